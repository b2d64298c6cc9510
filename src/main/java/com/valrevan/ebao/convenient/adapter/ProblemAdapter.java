/*
 * Adapter for the common-questions list that displays the caller's list object directly instead of
 * copying it. Each row shows the title, and the document's docSsId is stored under the
 * R.id.comment_view_tag key so a click handler can read it from the clicked view.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;

import java.util.List;

/**
 * 常见问题列表。直接显示调用方的列表，调用方改动后 notifyDataSetChanged；
 * 每行以 R.id.comment_view_tag 携带 docSsId，供点击打开问题页面。
 */
public class ProblemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Shared with the caller, so changes the caller makes to this list show after
     * notifyDataSetChanged without a setter.
     */
    private List<DocSsListDTO.Doc> mList;

    public ProblemAdapter(Context context, List<DocSsListDTO.Doc> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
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
        // No holder: the title view is looked up on every bind, whether the row is new or
        // recycled.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_problem, null);
        }
        DocSsListDTO.Doc doc = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_problem_title)).setText(doc.getTitle());
        // Rewritten on each bind, so a recycled row always carries the docSsId of the item it
        // shows now, not the one it showed before.
        convertView.setTag(R.id.comment_view_tag, doc.getDocSsId());
        return convertView;
    }
}
