/*
 * Holds one count kept as a string, with neither BaseDTO nor Serializable as a parent.
 */
package com.valrevan.ebao123.std.organization.dto;

/**
 * 医院评价条数
 */
public class TmEvEntInfosCountDTO {
    private String infoCount;

    public String getInfoCount() {
        return infoCount;
    }
}
