/*
 * Reply holding one year, one balance and one AccHisRecord list, the single-list counterpart of
 * GradeAccInfoDTO.
 */
package com.valrevan.ebao123.std.medacc.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 医保账户（单一）应答
 */
public class SingleAccInfoDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String year;
    /**
     * The balance is text; parse it before arithmetic.
     */
    private String balance;
    private List<AccHisRecord> acc_his_list;

    public String getYear() {
        return year;
    }

    public String getBalance() {
        return balance;
    }

    public List<AccHisRecord> getAcc_his_list() {
        return acc_his_list;
    }
}
