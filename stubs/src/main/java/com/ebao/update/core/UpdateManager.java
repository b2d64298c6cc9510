package com.ebao.update.core;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the update library's UpdateManager. There is no update server here, so the settings
 * are ignored and every check finds the installed version current and says so.
 */
public class UpdateManager {

    public static void setAppKey(String key) {
    }

    public static void setChannel(String ch) {
    }

    public static void setAutoCheck(boolean auto) {
    }

    public static void checkUpdate(Context context) {
        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
