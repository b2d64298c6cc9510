/*
 * The Builder fills the fields of one instance directly. show() adds it under a fixed tag, and
 * onCreateDialog builds an AlertDialog around a DatePicker that is limited to the bounds and
 * preset to the chosen date or today.
 */
package com.valrevan.ebao.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog to pick a day between a min and a max date, made by its Builder; "确定" reports the
 * date, "取消" (or backing out) reports onCancel.
 */
public class DateSelectDialog extends DialogFragment {

    /**
     * Stored so that show() needs no argument.
     */
    private FragmentManager manager;
    private OnDateSelectedListener listener;
    private Date selectDate;
    private Date minDate;
    private Date maxDate;

    public static class Builder {

        private final DateSelectDialog dialog = new DateSelectDialog();

        public Builder(FragmentManager manager) {
            dialog.manager = manager;
        }

        public Builder setListener(OnDateSelectedListener listener) {
            dialog.listener = listener;
            return this;
        }

        public Builder setSelectDate(Date date) {
            dialog.selectDate = date;
            return this;
        }

        public Builder setMinDate(Date date) {
            dialog.minDate = date;
            return this;
        }

        public Builder setMaxDate(Date date) {
            dialog.maxDate = date;
            return this;
        }

        public DateSelectDialog build() {
            return dialog;
        }
    }

    public void show() {
        show(manager, "DateSelectDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        // Each bound is optional; with none set, the picker's own range applies.
        if (minDate != null) {
            picker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            picker.setMaxDate(maxDate.getTime());
        }
        // Defaults to today when no date was given.
        Calendar c = Calendar.getInstance();
        if (selectDate != null) {
            c.setTime(selectDate);
        }
        // Calendar.MONTH and DatePicker months are both 0-based, so the month passes across
        // unchanged.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return new AlertDialog.Builder(getActivity()).setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no listener the pick is dropped, and the dialog still closes.
                        if (listener != null) {
                            Calendar picked = Calendar.getInstance();
                            // clear() zeroes every field first, so the reported Date is at
                            // 00:00:00.000 local time instead of carrying the current time of day.
                            picked.clear();
                            picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                            listener.onDateSelected(picked.getTime());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }).create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached by the back key or a cancelling tap outside. The 取消 button reports onCancel
        // itself, so the listener hears of a cancel either way.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
