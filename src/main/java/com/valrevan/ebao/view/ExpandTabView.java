/*
 * Builds a row of tabs from titles and a drop-down that shows one panel at a time. A click on a
 * tab calls toggle with that tab's index. toggle closes any open popup, moves the matching panel
 * into the shared panelBox and shows the popup under the row. openIndex records the open tab and
 * markTabs colours it. The popup's dismiss listener resets openIndex to -1 however the popup
 * closed: a tap outside, onPressBack or toggle itself. No tabs exist until setValue is called.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;

import java.util.ArrayList;

/**
 * A row of tabs, each opening its panel in a drop-down below the row; a second tap on the open tab,
 * a tap outside or onPressBack() closes it.
 */
public class ExpandTabView extends LinearLayout {

    private final ArrayList<TextView> tabs = new ArrayList<TextView>();
    private final ArrayList<View> panels = new ArrayList<View>();
    /**
     * The single host for whichever panel is open; the popup always shows this box, so switching
     * panels only swaps its child.
     */
    private final FrameLayout panelBox;
    private final PopupWindow popup;
    /**
     * -1 means no panel is open; toggle sets it and the dismiss listener clears it.
     */
    private int openIndex = -1;

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        panelBox = new FrameLayout(context);
        panelBox.setBackgroundResource(R.color.view_panel_bg);
        popup = new PopupWindow(panelBox, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openIndex = -1;
                markTabs();
            }
        });
    }

    /** titles[i] is the tab of views[i]. */
    public void setValue(ArrayList<String> titles, ArrayList<View> views) {
        // Drops the old tabs and panels; panels is refilled from the caller's list, so later
        // changes to that list don't reach this view.
        removeAllViews();
        tabs.clear();
        panels.clear();
        panels.addAll(views);
        int padding = getResources().getDimensionPixelSize(R.dimen.view_row_padding);
        for (int i = 0; i < titles.size(); i++) {
            // The captured index lets each tab's click listener toggle its own panel.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setSingleLine(true);
            tab.setTextSize(14);
            tab.setText(titles.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(index);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        markTabs();
    }

    public void setTitle(String title, int index) {
        // An index outside the tabs is ignored.
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).setText(title);
        }
    }

    /** Closes the open panel; false when none was open. */
    public boolean onPressBack() {
        if (popup.isShowing()) {
            popup.dismiss();
            return true;
        }
        return false;
    }

    private void toggle(int index) {
        // Read before onPressBack, because dismissing runs the listener that sets openIndex to -1.
        boolean wasOpen = index == openIndex;
        onPressBack();
        // A tap on the open tab only closes it. For example, with tab 1 open, tapping tab 1 leaves
        // none open, while tapping tab 2 closes 1 and opens 2. A title with no matching panel
        // opens nothing.
        if (wasOpen || index >= panels.size()) {
            return;
        }
        View panel = panels.get(index);
        // A view can have only one parent, so the panel is detached from its current parent before
        // it goes into panelBox.
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        panelBox.removeAllViews();
        panelBox.addView(panel);
        openIndex = index;
        markTabs();
        // Anchored to the whole row; the popup was created with match-parent width.
        popup.showAsDropDown(this);
    }

    private void markTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(getResources().getColor(i == openIndex ? R.color.view_accent : R.color.view_text));
        }
    }
}
