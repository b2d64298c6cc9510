package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics class com.umeng.analytics.c (one-letter names as in the SDK):
 * the page and session hooks BaseActivity calls. No analytics are collected here, so each does nothing.
 */
public class c {

    public static void a(String name) {
    }

    public static void b(String name) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
