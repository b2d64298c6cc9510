/*
 * Shows short or long toasts, opens the dialer and reads the screen size in pixels. Every toast
 * method funnels into toast(), which skips null contexts and empty messages. The success and error
 * variants differ from show only by name.
 */
package com.valrevan.ebao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示、拨号与屏幕尺寸
 */
public class ToastUtil2 {

    public static void show(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showSuccess(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    private static void toast(Context context, String msg, int duration) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            // The application context keeps the toast from holding on to an Activity that may be
            // finishing.
            Toast.makeText(context.getApplicationContext(), msg, duration).show();
        }
    }

    /** Opens the dialer with the first of several numbers ("a,b" or "a;b" dials a). */
    public static void callPhone(Context context, String phone) {
        // Splits on ASCII and full-width commas and semicolons, "、" and whitespace; e.g.
        // "0452-1234567；0452-7654321" dials 0452-1234567. Blank text splits to a single "" and
        // shows the no-number toast.
        String number = phone == null ? "" : phone.trim().split("[,，;；、\\s]+")[0];
        if (number.length() == 0) {
            show(context, "暂无联系电话");
            return;
        }
        // ACTION_DIAL only fills in the dialer and leaves placing the call to the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
