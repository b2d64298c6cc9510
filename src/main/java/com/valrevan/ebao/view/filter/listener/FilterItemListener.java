package com.valrevan.ebao.view.filter.listener;

/**
 * Hears the picks of a single filter list (a screen with both list kinds implements this and
 * FilterActionListener).
 */
public interface FilterItemListener extends OnFilterSingleClickListener {
}
