/*
 * Formats amounts to two decimals with half-up rounding through BigDecimal. Text input is trimmed
 * and parsed first, and empty or unparsable text falls back to "0.00" or "--" depending on the
 * method.
 */
package com.valrevan.ebao.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式：两位小数
 */
public class MoneyFormatUtil {

    /** e.g. "12.5" gives "12.50"; null or no number gives "0.00". */
    public static String format(String money) {
        BigDecimal value = parse(money);
        return value == null ? "0.00" : scale(value);
    }

    public static String format(float money) {
        // Float.toString gives the shortest decimal that reads back as the float, so 0.1f becomes
        // "0.10" rather than the long binary expansion new BigDecimal(0.1f) would carry.
        return scale(new BigDecimal(Float.toString(money)));
    }

    /** As format, but a missing amount shows "--". */
    public static String formatMoney(String money) {
        BigDecimal value = parse(money);
        return value == null ? "--" : scale(value);
    }

    public static String formatMoneyValue(String money) {
        return format(money);
    }

    /** Rounds to two decimals, e.g. 34.999998f gives 35.0f. */
    public static float round(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    private static BigDecimal parse(String money) {
        if (TextUtils.isEmpty(money)) {
            return null;
        }
        try {
            // Trimming lets " 12.5 " parse, while text such as "12元" throws and ends up as null.
            return new BigDecimal(money.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String scale(BigDecimal value) {
        // HALF_UP sends 2.345 to 2.35 and -2.345 to -2.35, and toPlainString prints the digits
        // without an exponent.
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
