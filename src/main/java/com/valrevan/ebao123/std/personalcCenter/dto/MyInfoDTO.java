/*
 * Holds six read-only strings for the current user's page, assigned by no Java code; eval_count is
 * a count kept as text.
 */
package com.valrevan.ebao123.std.personalcCenter.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 我的信息应答
 */
public class MyInfoDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * name, real_name and user_name are three separate fields; AccountApiTest checks real_name for
     * the logged-in user.
     */
    private String real_name;
    private String user_name;
    private String card_no;
    private String phone_no;
    private String eval_count;

    public String getName() {
        return name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public String getEval_count() {
        return eval_count;
    }
}
