/*
 * A second popup-list singleton, separate from PopupSelector's, so two option lists can be held at
 * once. Its methods forward to the inherited showList and showAt, and isShowing reads the shared
 * popup field.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.view.View;

/**
 * 参保类别等的选项弹窗（PopupSelector 的另一实例）
 */
public class PopupUtil extends PopupSelector {
    private static PopupUtil instance;

    public static synchronized PopupUtil getInstance() {
        if (instance == null) {
            instance = new PopupUtil();
        }
        return instance;
    }

    public void initPopup(Context context, String[] items, View.OnClickListener listener) {
        showList(context, items, listener);
    }

    public void showPopup(View parent) {
        showAt(parent);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }
}
