/*
 * List adapter for policy or guide documents that keeps its own copy of the rows. setData replaces
 * the contents and refreshes. getView fills a recycled row through a cached holder with the title,
 * the publish time formatted by DateUtil and the labels joined by single spaces.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 政策法规 / 办事指南列表：标题、发布日期、标签
 */
public class PolicyLawAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Owned by the adapter and never null, so getCount works before setData is ever called.
     */
    private List<DocSsListDTO.Doc> mList = new ArrayList<DocSsListDTO.Doc>();

    public PolicyLawAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the items, so the caller may keep filling its own list.
     */
    public void setData(List<DocSsListDTO.Doc> list) {
        mList.clear();
        // A null list empties the adapter instead of throwing.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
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
        // Uses the position as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created once per inflated row and stored as its tag, so recycled rows skip
        // the three findViewById lookups.
        PolicyHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_policy_law, null);
            holder = new PolicyHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_policy_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_policy_date);
            holder.labelView = (TextView) convertView.findViewById(R.id.tv_policy_labels);
            convertView.setTag(holder);
        } else {
            holder = (PolicyHolder) convertView.getTag();
        }
        DocSsListDTO.Doc doc = mList.get(position);
        holder.titleView.setText(doc.getTitle());
        holder.dateView.setText(DateUtil.formatDate(doc.getPubTime()));
        // 标签以空格分隔显示
        StringBuilder labels = new StringBuilder();
        // For labels ["医保","报销"] the text becomes "医保 报销"; with null or empty labels the text is
        // "", which also clears whatever a recycled row showed before.
        if (doc.getLabels() != null) {
            for (String label : doc.getLabels()) {
                if (labels.length() > 0) {
                    labels.append(' ');
                }
                labels.append(label);
            }
        }
        holder.labelView.setText(labels.toString());
        return convertView;
    }

    /**
     * Inner (non-static) class; it only caches the three TextViews of one row.
     */
    class PolicyHolder {
        TextView titleView;
        TextView dateView;
        TextView labelView;
    }
}
