package com.valrevan.ebao.view.filter.listener;

import com.valrevan.ebao.view.filter.model.FilterItem;

/**
 * Hears a FilterDoubleListView: a pick (the view's index, the group, the choice in the group),
 * and its "完成" and "重置" buttons.
 */
public interface OnFilterDoubleClickListener {

    void onClickFilterDoubleItem(int index, int groupPosition, int position, FilterItem item);

    void onClickComplete();

    void onClickReset();
}
