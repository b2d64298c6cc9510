/*
 * Holds one agency as six read-only strings; nothing in Java code assigns them, so they stay null
 * unless they are set through reflection.
 */
package com.valrevan.ebao123.std.organization.dto;

import java.io.Serializable;

/**
 * 经办机构（作为 "dto" 传给地图页，故可序列化）
 */
public class HandleDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String agency_name;
    private String addr;
    private String phone;
    /**
     * distance and the two coordinates are text and need parsing before any arithmetic.
     */
    private String distance;
    private String longitude;
    private String latitude;

    public String getAgency_name() {
        return agency_name;
    }

    public String getAddr() {
        return addr;
    }

    public String getPhone() {
        return phone;
    }

    public String getDistance() {
        return distance;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
