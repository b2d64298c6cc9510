package com.valrevan.ebao.view.filter.listener;

/**
 * The same as OnFilterSingleClickListener, under the name some screens use.
 */
public interface OnFilterSingleItemClickListener extends OnFilterSingleClickListener {
}
