/*
 * Reply holding four text values about a card beside the status code; the issue date stays a
 * string, so any date handling must parse it.
 */
package com.valrevan.ebao123.std.bussiness.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 社保卡信息应答
 */
public class SiCardInfoDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String p_name;
    private String si_card_no;
    private String bank_name;
    private String issue_date;

    public String getP_name() {
        return p_name;
    }

    public String getSi_card_no() {
        return si_card_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getIssue_date() {
        return issue_date;
    }
}
