/*
 * Hides the soft keyboard using the window token of the focused view, or of the given view when
 * nothing has focus.
 */
package com.valrevan.ebao.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtil {

    public static void hideKeyboard(Activity activity, View view) {
        // The token only identifies the window, so any view in the activity's window works.
        View target = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : view;
        if (target == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }
}
