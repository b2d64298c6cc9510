package com.valrevan.ebao.view;

import java.util.Date;

/**
 * Hears a DateSelectDialog: the date picked, or that it was cancelled.
 */
public interface OnDateSelectedListener {

    void onDateSelected(Date date);

    void onCancel();
}
