/*
 * Shows one set of filter choices as a list with one picked row. setFilterData copies the items
 * and resets the pick to the first row. A tap on a row moves the pick and reports index, position
 * and item to the listener. The items, the adapter and the pick all live in this view, and every
 * change calls notifyDataSetChanged so the rows repaint.
 */
package com.valrevan.ebao.view.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.view.filter.listener.OnFilterSingleClickListener;
import com.valrevan.ebao.view.filter.model.FilterItem;

import java.util.ArrayList;

/**
 * A list of choices of which one is picked (the first one to start with); a pick is reported with
 * this view's index.
 */
public class FilterSingleListView extends ListView {

    /**
     * This view's own copy of the choices, read by both the adapter and the click handler.
     */
    private final ArrayList<FilterItem> items = new ArrayList<FilterItem>();
    private final ItemAdapter adapter = new ItemAdapter();
    private OnFilterSingleClickListener listener;
    private int index;
    /**
     * Position of the picked row; 0 picks the first.
     */
    private int selected;

    public FilterSingleListView(Context context) {
        super(context);
        setBackgroundResource(R.color.view_panel_bg);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick moves even when no listener is set.
                selected = position;
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    // index is read at click time; it is 0 until setIndex is called.
                    listener.onClickFilterSingeItem(index, position, items.get(position));
                }
            }
        });
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnClickFilterSingleListItem(OnFilterSingleClickListener listener) {
        this.listener = listener;
    }

    /** The list is copied; the first choice becomes the picked one. */
    public void setFilterData(ArrayList<FilterItem> data) {
        items.clear();
        items.addAll(data);
        selected = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike setFilterData, this keeps the items and only moves the pick back to the first,
     * without calling the listener.
     */
    public void setFirstSelection() {
        selected = 0;
        adapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused; only new rows get padding and size, while text and colours are set
            // on every call.
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(getContext());
                int padding = getResources().getDimensionPixelSize(R.dimen.view_row_padding);
                row.setPadding(padding, padding, padding, padding);
                row.setTextSize(14);
            }
            // The picked row gets the accent colour on the selected background; the others get
            // normal text on the panel background.
            boolean picked = position == selected;
            row.setText(items.get(position).getName());
            row.setTextColor(getResources().getColor(picked ? R.color.view_accent : R.color.view_text));
            row.setBackgroundResource(picked ? R.color.view_selected_bg : R.color.view_panel_bg);
            return row;
        }
    }
}
