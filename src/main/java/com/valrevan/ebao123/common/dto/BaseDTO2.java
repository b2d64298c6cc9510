package com.valrevan.ebao123.common.dto;

import java.io.Serializable;

/**
 * 带字符串 data 的门户应答：code（"0" 为成功）、message、data
 */
public class BaseDTO2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String message;

    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
