/*
 * One account movement, used by both account replies; all five values, money and balance included,
 * are strings.
 */
package com.valrevan.ebao123.std.medacc.dto;

/**
 * 一条账户记录：type 为类别（如 "缴费"），money 带符号
 */
public class AccHisRecord {
    private String date;
    private String place;
    private String type;
    /**
     * Parse before any arithmetic; the sign is part of the text.
     */
    private String money;
    private String balance;

    public String getDate() {
        return date;
    }

    public String getPlace() {
        return place;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getBalance() {
        return balance;
    }
}
