/*
 * Pins the display formats of DateUtil, StringUtil, MoneyFormatUtil, NumberFormatUtil and
 * DistanceFormatUtil with sample inputs, including null, empty and unparseable ones.
 */
package com.valrevan.ebao.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * How dates, amounts, distances and private numbers are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilTest {

    @Test
    public void datesInEveryServerFormat() {
        assertEquals("2016-03-15", DateUtil.formatDate("20160315"));
        assertEquals("2016-03-15", DateUtil.formatDate("2016-03-15 10:20:30"));
        assertEquals("2016-03-15 10:20", DateUtil.formatDate("20160315102030", "yyyy-MM-dd HH:mm"));
        assertEquals("2016-03", DateUtil.formatDate("201603", "yyyy-MM"));
        assertEquals("2016", DateUtil.getYear("2016-03-15"));
        assertEquals("20160315", DateUtil.formatCompactDate("2016-03-15"));
        assertEquals("2016-03-15", DateUtil.formatDisplay(DateUtil.parseDate("20160315")));
        Date day = DateUtil.parseDate("2016-03-15");
        // A string of epoch milliseconds parses back to the same instant.
        assertEquals(day, DateUtil.parseDate(String.valueOf(day.getTime())));
        // no date: shown as given
        assertNull(DateUtil.parseDate("20161332"));
        assertEquals("未知", DateUtil.formatDate("未知"));
        // Null formats to an empty string.
        assertEquals("", DateUtil.formatDate(null));
        // An empty year falls back to the current calendar year, so the expected value follows the
        // clock.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), StringUtil.formatYear(""));
    }

    @Test
    public void amountsHaveTwoDecimals() {
        assertEquals("12.50", MoneyFormatUtil.format("12.5"));
        // A third decimal of 5 rounds up, so 2.345 becomes 2.35.
        assertEquals("2.35", MoneyFormatUtil.format("2.345"));
        assertEquals("1200.00", MoneyFormatUtil.format(1200f));
        // Null and unparseable amounts both show as 0.00, while formatMoney shows an empty amount
        // as --.
        assertEquals("0.00", MoneyFormatUtil.format((String) null));
        assertEquals("0.00", MoneyFormatUtil.format("abc"));
        assertEquals("--", MoneyFormatUtil.formatMoney(""));
        assertEquals("-30.10", MoneyFormatUtil.formatMoney("-30.1"));
        // round brings 34.999998 to exactly 35.0, as the zero tolerance requires.
        assertEquals(35.0f, MoneyFormatUtil.round(34.999998f), 0f);
        assertEquals("12.30", NumberFormatUtil.formatMoney("12.3"));
    }

    @Test
    public void distancesInKmWithOneDecimal() {
        // Metres divided by 1000 give km; 2.345 shows as 2.3 with one decimal, and 0.46 below
        // rounds to 0.5.
        assertEquals("2.3", DistanceFormatUtil.format(2345 / 1000.0));
        assertEquals("0.5", NumberFormatUtil.formatNumber(0.46));
        assertEquals("12.0", NumberFormatUtil.formatNumber(12));
    }

    @Test
    public void privateTextIsMaskedInTheMiddle() {
        assertEquals("*芳", StringUtil.maskPrivate("王芳"));
        assertEquals("欧*修", StringUtil.maskPrivate("欧阳修"));
        // Two characters mask the first one and three mask the middle one; the 16-digit number
        // keeps four digits at each end with eight stars between.
        assertEquals("2302********0004", StringUtil.maskPrivate("2302021000150004"));
        assertEquals("", StringUtil.maskPrivate(null));
        // Blank text displays as --.
        assertEquals("--", StringUtil.toDisplayText(" "));
    }
}
