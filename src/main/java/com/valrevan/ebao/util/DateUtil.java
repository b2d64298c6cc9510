/*
 * Normalizes server date strings by stripping everything but the digits, picking a pattern from
 * how many digits remain, and parsing strictly. The formatting methods all go through parseDate
 * and fall back to the original text when it is not a date.
 */
package com.valrevan.ebao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期解析与显示。服务器日期可为 yyyyMMdd、yyyy-MM-dd、yyyy-MM-dd HH:mm:ss、yyyyMM、yyyy 或毫秒数
 */
public class DateUtil {
    public static final String DISPLAY = "yyyy-MM-dd";

    /** Reads the digits of text; null when they form no date. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        String d = text.replaceAll("\\D", "");
        // Only text made entirely of 13 digits is read as epoch milliseconds; 13 digits mixed with
        // separators falls through to the yyyyMMdd branch.
        if (d.length() == 13 && d.equals(text.trim())) {
            return new Date(Long.parseLong(d));
        }
        String pattern;
        // Extra digits are cut off. For example, 2000-01-02 08:30:00 gives 20000102083000 and a
        // full timestamp, while 2000-01-02 08:30 has 12 digits and keeps only 20000102. Five or
        // seven digits match no pattern.
        if (d.length() >= 14) {
            d = d.substring(0, 14);
            pattern = "yyyyMMddHHmmss";
        } else if (d.length() >= 8) {
            d = d.substring(0, 8);
            pattern = "yyyyMMdd";
        } else if (d.length() == 6) {
            pattern = "yyyyMM";
        } else if (d.length() == 4) {
            pattern = "yyyy";
        } else {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        // Strict parsing rejects impossible values such as 20000230 instead of rolling them over
        // into March.
        f.setLenient(false);
        try {
            return f.parse(d);
        } catch (ParseException e) {
            return null;
        }
    }

    /** e.g. "20160315" gives "2016-03-15"; text that is no date is returned as it is, null as "". */
    public static String formatDate(String text) {
        return formatDate(text, DISPLAY);
    }

    public static String formatDate(String text, String pattern) {
        Date date = parseDate(text);
        if (date == null) {
            return text == null ? "" : text;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatYear(String text) {
        return formatDate(text, "yyyy");
    }

    public static String getYear(String text) {
        return formatYear(text);
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static String formatDisplayDate(String text) {
        return formatDate(text, DISPLAY);
    }

    public static String formatDisplay(Date date) {
        return date == null ? "" : new SimpleDateFormat(DISPLAY, Locale.CHINA).format(date);
    }

    /** The form requests take, e.g. "2016-03-15" gives "20160315". */
    public static String formatCompactDate(String text) {
        return formatDate(text, "yyyyMMdd");
    }
}
