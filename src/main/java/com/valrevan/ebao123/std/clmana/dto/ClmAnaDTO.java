/*
 * Reply for one settlement's detail. It repeats the four row fields of ClmListDTO.ClmDTO under the
 * same names, then adds dates, amounts kept as text, and pay_list, the top of a tree of ClmPayDTO
 * items.
 */
package com.valrevan.ebao123.std.clmana.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 结算单详情应答
 */
public class ClmAnaDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String clm_id;
    private String clm_date;
    private String ent;
    private String med_type;
    private String diag;
    private String entr_date;
    private String disch_date;
    /**
     * This amount and the three fees below are strings; sums or comparisons need a parse, which
     * fails on null or non-numeric text.
     */
    private String pay_tot;
    private String deduc;
    private String drug_fee;
    private String exam_fee;
    private String other_fee;
    /**
     * Top level of the ClmPayDTO tree; each item may hold its own dtl_list.
     */
    private List<ClmPayDTO> pay_list;

    public String getClm_id() {
        return clm_id;
    }

    public String getClm_date() {
        return clm_date;
    }

    public String getEnt() {
        return ent;
    }

    public String getMed_type() {
        return med_type;
    }

    public String getDiag() {
        return diag;
    }

    public String getEntr_date() {
        return entr_date;
    }

    public String getDisch_date() {
        return disch_date;
    }

    public String getPay_tot() {
        return pay_tot;
    }

    public String getDeduc() {
        return deduc;
    }

    public String getDrug_fee() {
        return drug_fee;
    }

    public String getExam_fee() {
        return exam_fee;
    }

    public String getOther_fee() {
        return other_fee;
    }

    public List<ClmPayDTO> getPay_list() {
        return pay_list;
    }
}
