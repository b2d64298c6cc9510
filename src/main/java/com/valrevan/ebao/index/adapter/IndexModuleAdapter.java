/*
 * Turns a list of IndexModule entries into rows showing each entry's icon and title, reusing
 * inflated rows through an IndexModuleViewHolder kept in the view's tag.
 */
package com.valrevan.ebao.index.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.index.model.IndexModule;
import com.valrevan.ebao.qiqihar.R;

import java.util.ArrayList;

/**
 * 首页项目模块适配器
 */
public class IndexModuleAdapter extends BaseAdapter {
    ArrayList<IndexModule> moduleData;
    private Context mContext;
    private LayoutInflater mInflater;

    public IndexModuleAdapter(Context context, ArrayList<IndexModule> data) {
        this.mContext = context;
        // The list is kept as given, not copied, so the caller's later changes show after
        // notifyDataSetChanged.
        this.moduleData = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return moduleData.size();
    }

    @Override
    public Object getItem(int position) {
        return moduleData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items before it are added or removed.
        return position;
    }
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IndexModuleViewHolder holder;
        // A row is inflated and its views looked up only when no recycled view is passed;
        // otherwise the holder from the tag is reused, so icon and title must be set on every
        // call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_module, null);
            holder = new IndexModuleViewHolder();
            holder.icon=(ImageView)convertView.findViewById(R.id.img_icon);
            holder.title = (TextView)convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (IndexModuleViewHolder) convertView.getTag();
        }
        holder.icon.setImageResource(moduleData.get(position).getIconRes());
        holder.title.setText(moduleData.get(position).getTitle());
        return convertView;
    }
}
