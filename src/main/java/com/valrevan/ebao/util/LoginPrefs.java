/*
 * Keeps the login flag, the medical insurance number, the gesture-password tries and the push
 * switch in one private SharedPreferences file. The file is fetched through the application
 * instance on every call, so nothing is cached between calls.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrevan.ebao.application.AndroidApplication;

/**
 * 登录相关的本地设置
 */
public class LoginPrefs {
    private static final String PREFS = "login_prefs";

    private static SharedPreferences prefs() {
        return AndroidApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 登录成功：保存医保号与手势密码可尝试次数，并记为已登录 */
    public static void saveLoginInfo(String miId, int gestureTries) {
        // commit writes synchronously on the calling thread, so all three keys are on disk
        // together when this returns.
        prefs().edit().putString("mi_id", miId).putInt("gesture_tries", gestureTries)
                .putBoolean("logged_in", true).commit();
    }

    public static void setLoginState(Boolean loggedIn) {
        prefs().edit().putBoolean("logged_in", loggedIn).commit();
    }

    /** 未登录时的消息推送开关，默认打开 */
    public static boolean isPushEnabled() {
        // A missing key reads as true, so push stays on until setPushEnabled(false) is saved.
        return prefs().getBoolean("push_enabled", true);
    }

    public static void setPushEnabled(boolean enabled) {
        prefs().edit().putBoolean("push_enabled", enabled).commit();
    }
}
