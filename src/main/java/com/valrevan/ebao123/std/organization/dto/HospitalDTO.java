/*
 * Holds one hospital as fourteen read-only strings: identity, image, address, level, payment and
 * rating fields, plus distance and coordinates. No setter or constructor assigns them, so every
 * getter returns null unless the object was filled through reflection.
 */
package com.valrevan.ebao123.std.organization.dto;

import java.io.Serializable;

/**
 * 医院（作为 "dto" 传给地图页，故可序列化）
 */
public class HospitalDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String hosp_id;
    private String hosp_name;
    private String image;
    private String addr;
    private String level;
    private String is_selfpay;
    private String deduc;
    private String phone1;
    /**
     * treat_range_names is a single string, not a list, so any splitting is left to the reader.
     */
    private String treat_range_names;
    /**
     * star_lvl_all and ev_p_cnt arrive as text, so any rating or count arithmetic must parse them
     * first and cope with null.
     */
    private String star_lvl_all;
    private String ev_p_cnt;
    private String distance;
    private String longitude;
    private String latitude;

    public String getHosp_id() {
        return hosp_id;
    }

    public String getHosp_name() {
        return hosp_name;
    }

    public String getImage() {
        return image;
    }

    public String getAddr() {
        return addr;
    }

    public String getLevel() {
        return level;
    }

    public String getIs_selfpay() {
        return is_selfpay;
    }

    public String getDeduc() {
        return deduc;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getTreat_range_names() {
        return treat_range_names;
    }

    public String getStar_lvl_all() {
        return star_lvl_all;
    }

    public String getEv_p_cnt() {
        return ev_p_cnt;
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
