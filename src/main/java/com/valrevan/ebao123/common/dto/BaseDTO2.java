package com.valrevan.ebao123.common.dto;

/**
 * 带字符串 data 的门户应答：code（"0" 为成功）与 data
 */
public class BaseDTO2 extends BaseDTO {

    private static final long serialVersionUID = 1L;

    private String data;

    public String getData() {
        return data;
    }
}
