package com.valrevan.ebao.util;

import android.app.Activity;
import android.content.Context;

import com.valrevan.ebao.view.CustomProgressDialog;

/**
 * 全局唯一的加载对话框
 */
public class LoadingDialogUtil {
    private static CustomProgressDialog dialog;
    private static Context owner;

    /** Shows the dialog over context; a dialog already showing there is kept. */
    public static void show(Context context) {
        if (dialog != null && owner == context && dialog.isShowing()) {
            return;
        }
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new CustomProgressDialog(context, "加载中…");
        dialog.setCancelable(true);
        owner = context;
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone with its activity
            }
        }
        dialog = null;
        owner = null;
    }
}
