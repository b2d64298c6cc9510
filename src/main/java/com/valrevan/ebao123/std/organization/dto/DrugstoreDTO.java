/*
 * Holds one drugstore as seven strings read through getters only. There are no setters and no
 * constructor, so the fields get values only through reflection and stay null otherwise.
 */
package com.valrevan.ebao123.std.organization.dto;

import java.io.Serializable;

/**
 * 药店（作为 "dto" 传给地图页，故可序列化）
 */
public class DrugstoreDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String drugstore_name;
    private String addr;
    private String is_selfpay;
    private String phone1;
    /**
     * distance, longitude and latitude are text, so callers must parse them before doing
     * arithmetic, and a null or malformed value fails at that point rather than here.
     */
    private String distance;
    private String longitude;
    private String latitude;

    public String getDrugstore_name() {
        return drugstore_name;
    }

    public String getAddr() {
        return addr;
    }

    public String getIs_selfpay() {
        return is_selfpay;
    }

    public String getPhone1() {
        return phone1;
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
