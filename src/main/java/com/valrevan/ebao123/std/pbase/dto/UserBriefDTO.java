/*
 * Holds a name, a certificate number and a card number as three read-only strings assigned by no
 * Java code; UserInfoAllDTO carries it as its userBrief part.
 */
package com.valrevan.ebao123.std.pbase.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 个人基本信息
 */
public class UserBriefDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String p_name;
    private String p_cert_no;
    private String si_card_no;

    public String getP_name() {
        return p_name;
    }

    public String getP_cert_no() {
        return p_cert_no;
    }

    public String getSi_card_no() {
        return si_card_no;
    }
}
