/*
 * Formats a distance value by passing it to NumberFormatUtil.formatNumber.
 */
package com.valrevan.ebao.util;

/**
 * 距离格式（公里，一位小数）
 */
public class DistanceFormatUtil {

    public static String format(double km) {
        return NumberFormatUtil.formatNumber(km);
    }
}
