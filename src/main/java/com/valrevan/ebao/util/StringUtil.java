/*
 * Turns text into display strings: blank text becomes "--", amounts go through MoneyFormatUtil,
 * years go through DateUtil, and private strings are masked.
 */
package com.valrevan.ebao.util;

import android.text.TextUtils;

/**
 * 文本显示
 */
public class StringUtil {
    public static final String PLACEHOLDER = "--";

    /** Null or blank shows "--". */
    public static String toDisplayText(String text) {
        // Text with content comes back untrimmed; only the emptiness test trims it.
        return text == null || text.trim().length() == 0 ? PLACEHOLDER : text;
    }

    public static String toDisplay(String text) {
        return toDisplayText(text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** 金额，两位小数 */
    public static String formatAmount(String amount) {
        return MoneyFormatUtil.format(amount);
    }

    /** 账户记录类别（缴费、消费等） */
    public static String formatType(String type) {
        return toDisplayText(type);
    }

    /** Four-digit year; empty means the current year. */
    public static String formatYear(String year) {
        return TextUtils.isEmpty(year) ? DateUtil.getCurrentYear() : DateUtil.formatYear(year);
    }

    /**
     * Masks the middle: "张三" gives "*三", "张三丰" "张*丰", "6222021234567890" "6222********7890".
     */
    public static String maskPrivate(String text) {
        // Null gives "" and a single character is shown unmasked.
        if (TextUtils.isEmpty(text) || text.length() == 1) {
            return nullToEmpty(text);
        }
        int n = text.length();
        if (n == 2) {
            return "*" + text.charAt(1);
        }
        // Past eight characters four are kept at each end, otherwise one; e.g. "12345678" keeps
        // one at each end and gives "1******8".
        int keep = n > 8 ? 4 : 1;
        StringBuilder sb = new StringBuilder(text.substring(0, keep));
        for (int i = keep; i < n - keep; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(n - keep)).toString();
    }
}
