/*
 * Builds and shows a popup list of text rows at the bottom of the window, held in one PopupWindow
 * per singleton. showList inflates the rows and wires them to the caller's listener, showAt
 * attaches the popup at the bottom of the given view's window, and dismiss closes it. showList
 * must run before showAt, or nothing appears. The popup field is protected so that the subclass,
 * which keeps its own singleton, reuses it.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;

/**
 * 底部弹出的选项列表；点击的选项 TextView 交给监听者
 */
public class PopupSelector {
    private static PopupSelector instance;
    protected PopupWindow popup;

    protected PopupSelector() {
    }

    public static synchronized PopupSelector getInstance() {
        if (instance == null) {
            instance = new PopupSelector();
        }
        return instance;
    }

    /** Builds the list; showAt shows it. */
    public void showList(Context context, String[] items, View.OnClickListener listener) {
        // A list still open from an earlier call is closed before its PopupWindow reference is
        // replaced.
        dismiss();
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.util_popup_list, null);
        LinearLayout box = (LinearLayout) root.findViewById(R.id.util_popup_items);
        for (String item : items) {
            TextView row = (TextView) inflater.inflate(R.layout.util_popup_item, box, false);
            row.setText(item);
            // Every row shares the one listener, which receives the tapped TextView and so reads
            // the choice from its text. A row click does not dismiss the popup here.
            row.setOnClickListener(listener);
            box.addView(row);
        }
        root.findViewById(R.id.util_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The transparent background drawable, together with the focusable and outside-touchable
        // settings, lets a tap outside close the window.
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
    }

    public void showAt(View parent) {
        if (popup != null && !popup.isShowing()) {
            popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
