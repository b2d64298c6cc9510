/*
 * Converts dp values to whole pixels for the current screen density, rounding to the nearest
 * pixel.
 */
package com.valrevan.ebao.util;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        // For example, 3dp at density 1.5 is 4.5, and adding 0.5 before the cast truncates to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
