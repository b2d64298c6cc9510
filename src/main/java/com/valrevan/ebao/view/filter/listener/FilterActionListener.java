package com.valrevan.ebao.view.filter.listener;

/**
 * Hears a double filter panel: its picks and its complete / reset actions (a screen with both list
 * kinds implements this and FilterItemListener).
 */
public interface FilterActionListener extends OnFilterDoubleClickListener {
}
