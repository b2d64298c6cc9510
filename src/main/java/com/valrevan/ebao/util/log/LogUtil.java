package com.valrevan.ebao.util.log;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {
    private static final String TAG = "ebao";

    /** With args the message is a String.format pattern. */
    public static void debug(String msg, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
