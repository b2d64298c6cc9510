/*
 * Offers a year choice in a popup list. The constructor fills years from the current calendar year
 * downward and wires up a ListView. A click on a row marks it, closes the popup and passes that
 * year's string to the listener. current holds the marked row and YearAdapter colours it. The two
 * set methods move the mark from outside without telling the listener. showPopupWindow and
 * dismissPopupWindow check isShowing first, so repeated calls do nothing.
 */
package com.valrevan.ebao.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A drop-down list of the last YEARS years, the current year first. A pick closes it and reports
 * the year as four digits, e.g. "2016". The current year is marked until setCurrentYearPosition or
 * setStatementsCurrentYearPosition moves the mark.
 */
public class YearsPicker {

    public interface OnYearsSelectedListener {
        void onYearsSelected(String year);
    }

    /** The same listener under the name some screens use. */
    public interface YearSelectListener extends OnYearsSelectedListener {
    }

    /** The same listener under the name some screens use. */
    public interface YearsSelectedListener extends OnYearsSelectedListener {
    }

    /**
     * Number of years listed: this year down to this year minus 9.
     */
    static final int YEARS = 10;

    private final Activity activity;
    private final OnYearsSelectedListener listener;
    private final ArrayList<String> years = new ArrayList<String>();
    private final YearAdapter adapter = new YearAdapter();
    private final PopupWindow popup;
    /**
     * Row of the marked year; it stays at 0, the current year, until a pick or a set call changes
     * it.
     */
    private int current;

    public YearsPicker(Activity activity, OnYearsSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < YEARS; i++) {
            // Position 0 is this year and position i is i years earlier, so the list runs newest
            // first.
            years.add(String.valueOf(thisYear - i));
        }
        ListView list = new ListView(activity);
        list.setBackgroundResource(R.color.view_panel_bg);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The mark moves and the popup closes before the listener runs.
                current = position;
                adapter.notifyDataSetChanged();
                dismissPopupWindow();
                YearsPicker.this.listener.onYearsSelected(years.get(position));
            }
        });
        // 120 dp in pixels, e.g. 240 px at density 2.
        int width = (int) (120 * activity.getResources().getDisplayMetrics().density);
        // The last argument makes the popup focusable while it is open.
        popup = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
    }

    public void showPopupWindow(View anchor) {
        // Nothing is shown while the activity is finishing or the popup is already up.
        if (!popup.isShowing() && !activity.isFinishing()) {
            popup.showAsDropDown(anchor);
        }
    }

    public void dismissPopupWindow() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /** date: a year or a date that starts with its year, e.g. "2016-05-03". */
    public void setCurrentYearPosition(String date) {
        // Null input or input shorter than four characters is ignored; otherwise the first four
        // characters are taken as the year.
        if (date != null && date.length() >= 4) {
            setStatementsCurrentYearPosition(date.substring(0, 4));
        }
    }

    /** Marks the year; a year not in the list leaves the mark where it is. */
    public void setStatementsCurrentYearPosition(String year) {
        // indexOf compares whole strings, so the year must match an entry exactly, with four
        // digits and nothing after them.
        int position = years.indexOf(year);
        if (position >= 0) {
            current = position;
            adapter.notifyDataSetChanged();
        }
    }

    private class YearAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return years.size();
        }

        @Override
        public Object getItem(int position) {
            return years.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused. Only new rows get padding and text size, while text and colours are
            // set every time because a reused row may still show another year's look.
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(activity);
                int padding = activity.getResources().getDimensionPixelSize(R.dimen.view_row_padding);
                row.setPadding(padding, padding, padding, padding);
                row.setTextSize(15);
            }
            // The shown text adds a suffix to the year; the listener still gets the bare year from
            // the list.
            row.setText(years.get(position) + "年");
            row.setTextColor(activity.getResources().getColor(position == current ? R.color.view_accent : R.color.view_text));
            row.setBackgroundResource(position == current ? R.color.view_selected_bg : R.color.view_panel_bg);
            return row;
        }
    }
}
