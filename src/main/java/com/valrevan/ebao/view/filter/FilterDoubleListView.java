/*
 * Builds a filter panel: a scrolling column of group titles, each over a three-column grid, above
 * a row of two equal buttons. setDoubleFilterData makes one GroupAdapter per group, each with its
 * own copy of the items and its own selected position. A tap on a grid cell updates that group's
 * adapter and reports index, the group's position, the item's position and the item. The reset
 * button returns every adapter to position 0 and then tells the listener; the complete button only
 * tells the listener.
 */
package com.valrevan.ebao.view.filter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.view.NoScrollGridView;
import com.valrevan.ebao.view.filter.listener.OnFilterDoubleClickListener;
import com.valrevan.ebao.view.filter.model.FilterGroup;
import com.valrevan.ebao.view.filter.model.FilterItem;

import java.util.ArrayList;

/**
 * A panel of titled groups of choices, one pick per group (the first one to start with), with
 * "重置" and "完成" buttons. Picks are reported with this view's index and the group's position.
 */
public class FilterDoubleListView extends LinearLayout {

    /**
     * Holds the titles and grids; setDoubleFilterData clears and refills it.
     */
    private final LinearLayout groupsBox;
    /**
     * One adapter per group, in group order, kept so clickReset can reach every group's selection.
     */
    private final ArrayList<GroupAdapter> adapters = new ArrayList<GroupAdapter>();
    private OnFilterDoubleClickListener listener;
    /**
     * A number from the caller, passed back with every pick so the listener can tell panels apart;
     * it is 0 until setIndex is called.
     */
    private int index;

    public FilterDoubleListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.view_panel_bg);
        int padding = getResources().getDimensionPixelSize(R.dimen.view_row_padding);

        ScrollView scroll = new ScrollView(context);
        groupsBox = new LinearLayout(context);
        groupsBox.setOrientation(VERTICAL);
        groupsBox.setPadding(padding, 0, padding, padding);
        scroll.addView(groupsBox);
        // Height 0 with weight 1 gives the scrolled groups the space the button row leaves, so the
        // buttons stay in view.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        TextView reset = makeButton("重置", R.color.view_cell_bg, R.color.view_text);
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selections go back to the first choices before the listener hears of the
                // reset.
                clickReset();
                if (listener != null) {
                    listener.onClickReset();
                }
            }
        });
        TextView complete = makeButton("完成", R.color.view_accent, R.color.view_title_text);
        complete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickComplete();
                }
            }
        });
        buttons.addView(reset, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(complete, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * bgColor is a resource applied as the background; textColor is a colour resource resolved
     * here.
     */
    private TextView makeButton(String text, int bgColor, int textColor) {
        TextView button = new TextView(getContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.view_row_padding);
        button.setPadding(0, padding, 0, padding);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextSize(15);
        button.setBackgroundResource(bgColor);
        button.setTextColor(getResources().getColor(textColor));
        return button;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnClickFilterDoubleListItem(OnFilterDoubleClickListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the panel from the groups; every group starts on its first choice. */
    public void setDoubleFilterData(ArrayList<FilterGroup> groups) {
        // Old titles, grids and adapters are dropped, so earlier picks are lost.
        groupsBox.removeAllViews();
        adapters.clear();
        int padding = getResources().getDimensionPixelSize(R.dimen.view_row_padding);
        for (int g = 0; g < groups.size(); g++) {
            // Captured per group for that grid's click listener.
            final int groupPosition = g;
            final GroupAdapter adapter = new GroupAdapter(groups.get(g).getItems());
            adapters.add(adapter);

            TextView title = new TextView(getContext());
            title.setPadding(0, padding, 0, padding / 2);
            title.setTextColor(getResources().getColor(R.color.view_text));
            title.setText(groups.get(g).getGroupName());
            groupsBox.addView(title);

            // This grid measures to the height of all its rows, so the outer ScrollView scrolls
            // the whole panel rather than each grid scrolling on its own.
            NoScrollGridView grid = new NoScrollGridView(getContext());
            grid.setNumColumns(3);
            grid.setHorizontalSpacing(padding / 2);
            grid.setVerticalSpacing(padding / 2);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only this group's choice changes. For example, tapping the third cell of
                    // group 1 sets that adapter's selected to 2 and reports index, 1, 2 and the
                    // item.
                    adapter.selected = position;
                    adapter.notifyDataSetChanged();
                    if (listener != null) {
                        // index is read at click time, so setIndex may be called after the data is
                        // set.
                        listener.onClickFilterDoubleItem(index, groupPosition, position, adapter.items.get(position));
                    }
                }
            });
            groupsBox.addView(grid);
        }
    }

    /** Every group back on its first choice. */
    public void clickReset() {
        // This makes no listener call; the reset button adds that after calling here.
        for (GroupAdapter adapter : adapters) {
            adapter.selected = 0;
            adapter.notifyDataSetChanged();
        }
    }

    private class GroupAdapter extends BaseAdapter {

        final ArrayList<FilterItem> items;
        /**
         * Position of the picked cell; it starts at the field default of 0, so the first choice
         * shows as picked.
         */
        int selected;

        GroupAdapter(ArrayList<FilterItem> items) {
            // Copied, so later changes to the group's list don't change the cells shown.
            this.items = new ArrayList<FilterItem>(items);
        }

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
            // Cells are reused, so text and colours are set on every call; only new cells get
            // padding, gravity and size.
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(getContext());
                int padding = getResources().getDimensionPixelSize(R.dimen.view_row_padding) / 2;
                cell.setPadding(0, padding, 0, padding);
                cell.setGravity(Gravity.CENTER);
                cell.setSingleLine(true);
                cell.setTextSize(13);
            }
            // The picked cell gets title-text colour on the accent background; the others get
            // normal text on the cell background.
            boolean picked = position == selected;
            cell.setText(items.get(position).getName());
            cell.setTextColor(getResources().getColor(picked ? R.color.view_title_text : R.color.view_text));
            cell.setBackgroundResource(picked ? R.color.view_accent : R.color.view_cell_bg);
            return cell;
        }
    }
}
