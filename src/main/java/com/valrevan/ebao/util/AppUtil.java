/*
 * Reads the app's version name from the package manager, turning a missing name or an unknown
 * package into an empty string so callers can concatenate it directly.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtil {

    /** The manifest's versionName, "" when it has none. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
