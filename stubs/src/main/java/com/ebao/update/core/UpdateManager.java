package com.ebao.update.core;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the update library's UpdateManager. There is no update server here, so every check
 * finds the installed version current and says so.
 */
public class UpdateManager {

    private static String appKey;
    private static String channel;
    private static boolean autoCheck;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setChannel(String ch) {
        channel = ch;
    }

    public static void setAutoCheck(boolean auto) {
        autoCheck = auto;
    }

    public static void checkUpdate(Context context) {
        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
