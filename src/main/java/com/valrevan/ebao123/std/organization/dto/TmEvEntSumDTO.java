/*
 * One score row as three read-only strings, with no BaseDTO parent; the scores stay text and the
 * reader must parse them.
 */
package com.valrevan.ebao123.std.organization.dto;

/**
 * 医院的一项评分：disp_name 项名，star_lvl 分值，star_lvl_all 总分
 */
public class TmEvEntSumDTO {
    private String disp_name;
    private String star_lvl;
    private String star_lvl_all;

    public String getDisp_name() {
        return disp_name;
    }

    public String getStar_lvl() {
        return star_lvl;
    }

    public String getStar_lvl_all() {
        return star_lvl_all;
    }
}
