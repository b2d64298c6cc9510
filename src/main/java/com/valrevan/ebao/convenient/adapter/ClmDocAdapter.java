/*
 * Shows a list of claim documents by name and, as its own item click listener, opens the chosen
 * document in SiDicHtmlActivity. getView builds one row per Doc from the list given to the
 * constructor. It reuses recycled rows through a DocItemHolder kept as the view tag. onItemClick
 * reads the same list by position to build the intent, so the owning list view must register this
 * adapter as both its adapter and its click listener before taps open anything.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao123.std.clmana.dto.ClmDocDTO;

import java.util.ArrayList;
import java.util.List;

public class ClmDocAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<ClmDocDTO.Doc> mList = new ArrayList<ClmDocDTO.Doc>();

    public ClmDocAdapter(Context context, List<ClmDocDTO.Doc> list) {
        this.mContext = context;
        // The caller's list object is kept in place of the empty default, and both row drawing and
        // click handling index into it.
        this.mList = list;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClmDocDTO.Doc doc = mList.get(position);
        DocItemHolder holder;
        // Only a new row is inflated and searched for its name view; the holder stored as its tag
        // lets a recycled row skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_statements_knowledge,
                    null);
            holder = new DocItemHolder();
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.knowledge_doc_name);

            convertView.setTag(holder);
        } else {
            holder = (DocItemHolder) convertView.getTag();
        }

        holder.nameView.setText(doc.getDoc_name());

        return convertView;
    }

    class DocItemHolder {
        private TextView nameView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The doc id is sent as the "docSplitId" extra and the doc name as "share_content", both
        // taken from the clicked position.
        Intent intent = new Intent(mContext, SiDicHtmlActivity.class);
        intent.putExtra("docSplitId", mList.get(position).getDoc_id());
        intent.putExtra("share_content", mList.get(position).getDoc_name());
        mContext.startActivity(intent);

    }
}
