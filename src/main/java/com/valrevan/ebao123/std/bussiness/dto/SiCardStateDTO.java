/*
 * Reply holding a card state in two text fields, card_stat and card_stat_name, beside the status
 * code.
 */
package com.valrevan.ebao123.std.bussiness.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 社保卡状态应答
 */
public class SiCardStateDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String card_stat;
    private String card_stat_name;

    public String getCard_stat() {
        return card_stat;
    }

    public String getCard_stat_name() {
        return card_stat_name;
    }
}
