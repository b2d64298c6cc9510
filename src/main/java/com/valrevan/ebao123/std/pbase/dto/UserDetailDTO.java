/*
 * Holds ten read-only strings of personal detail assigned by no Java code; UserInfoAllDTO carries
 * it as userDetail.
 */
package com.valrevan.ebao123.std.pbase.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 个人详情信息
 */
public class UserDetailDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String p_gend;
    private String p_mi_cat_name;
    private String p_ethnic;
    /**
     * p_age and p_birth are separate text fields, so nothing here keeps them in agreement, and any
     * age arithmetic needs parsing first.
     */
    private String p_age;
    private String p_birth;
    private String retire_time;
    private String mobile;
    private String hukou_addr;
    private String p_addr;
    /**
     * emp_lvl_name and p_mi_cat_name are names only; no matching ids come with them here.
     */
    private String emp_lvl_name;

    public String getP_gend() {
        return p_gend;
    }

    public String getP_mi_cat_name() {
        return p_mi_cat_name;
    }

    public String getP_ethnic() {
        return p_ethnic;
    }

    public String getP_age() {
        return p_age;
    }

    public String getP_birth() {
        return p_birth;
    }

    public String getRetire_time() {
        return retire_time;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHukou_addr() {
        return hukou_addr;
    }

    public String getP_addr() {
        return p_addr;
    }

    public String getEmp_lvl_name() {
        return emp_lvl_name;
    }
}
