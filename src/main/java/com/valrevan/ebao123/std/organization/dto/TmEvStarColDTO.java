/*
 * One review as five read-only strings, with no BaseDTO parent. ev_time and star_lvl_all stay
 * text, so sorting by time or averaging scores needs parsing first.
 */
package com.valrevan.ebao123.std.organization.dto;

/**
 * 一条评价
 */
public class TmEvStarColDTO {
    private String ent_id;
    private String user_code;
    private String ev_time;
    private String ev_content;
    private String star_lvl_all;

    public String getEnt_id() {
        return ent_id;
    }

    public String getUser_code() {
        return user_code;
    }

    public String getEv_time() {
        return ev_time;
    }

    public String getEv_content() {
        return ev_content;
    }

    public String getStar_lvl_all() {
        return star_lvl_all;
    }
}
