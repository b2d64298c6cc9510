/*
 * Holds the status code that every subclass reply inherits; being Serializable carries over to all
 * subclasses.
 */
package com.valrevan.ebao123.common.dto;

import java.io.Serializable;

/**
 * 门户应答的公共部分：code（"0" 为成功）
 */
public class BaseDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    public String getCode() {
        return code;
    }
}
