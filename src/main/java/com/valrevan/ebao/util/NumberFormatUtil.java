package com.valrevan.ebao.util;

import java.util.Locale;

/**
 * 数字格式
 */
public class NumberFormatUtil {

    /** One decimal, e.g. 2.345 gives "2.3" (distances in km). */
    public static String formatNumber(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    public static String formatMoney(String money) {
        return MoneyFormatUtil.format(money);
    }
}
