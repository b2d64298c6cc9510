/*
 * Reply carrying one date string, loss_date, with the inherited status code; it stays null if
 * absent.
 */
package com.valrevan.ebao123.std.bussiness.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 社保卡挂失状态查询应答
 */
public class SiCardStateQueryDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String loss_date;

    public String getLoss_date() {
        return loss_date;
    }
}
