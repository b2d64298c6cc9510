/*
 * One node of a fee tree: a label, a money string, and child nodes of the same type.
 */
package com.valrevan.ebao123.std.clmana.dto;

import java.util.List;

/**
 * 一项支付费用，dtl_list 为其明细
 */
public class ClmPayDTO {
    private String disp_name;
    private String money;
    /**
     * A walk over the tree must stop where this is null or empty.
     */
    private List<ClmPayDTO> dtl_list;

    public String getDisp_name() {
        return disp_name;
    }

    public String getMoney() {
        return money;
    }

    public List<ClmPayDTO> getDtl_list() {
        return dtl_list;
    }
}
