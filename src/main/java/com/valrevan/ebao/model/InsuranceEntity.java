/*
 * Adds no fields to BaseDTO and only declares its own serialVersionUID.
 */
package com.valrevan.ebao.model;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 全民参保登记（saveRegister）的应答：只有 code 与 message
 */
public class InsuranceEntity extends BaseDTO {
    private static final long serialVersionUID = 1L;
}
