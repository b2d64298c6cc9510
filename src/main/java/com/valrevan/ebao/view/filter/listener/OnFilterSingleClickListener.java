package com.valrevan.ebao.view.filter.listener;

import com.valrevan.ebao.view.filter.model.FilterItem;

/**
 * Hears a pick in a FilterSingleListView: index is the view's index (setIndex), position the row
 * picked.
 */
public interface OnFilterSingleClickListener {

    void onClickFilterSingeItem(int index, int position, FilterItem item);
}
