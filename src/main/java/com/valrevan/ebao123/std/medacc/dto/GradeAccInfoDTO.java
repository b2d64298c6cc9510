/*
 * Reply holding two balance strings and two AccHisRecord lists, paired by the cur and past/his
 * parts of their names.
 */
package com.valrevan.ebao123.std.medacc.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 医保账户（分级）应答：当年与历年余额及记录
 */
public class GradeAccInfoDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String year;
    private String cur_balance;
    private String past_balance;
    /**
     * Either list can be null when the reply omits it, so check each one on its own.
     */
    private List<AccHisRecord> acc_cur_list;
    private List<AccHisRecord> acc_his_list;

    public String getYear() {
        return year;
    }

    public String getCur_balance() {
        return cur_balance;
    }

    public String getPast_balance() {
        return past_balance;
    }

    public List<AccHisRecord> getAcc_cur_list() {
        return acc_cur_list;
    }

    public List<AccHisRecord> getAcc_his_list() {
        return acc_his_list;
    }
}
