/*
 * Wraps the BaseDTO fields around a nested Data that holds onlyCode. Either data or onlyCode may
 * be null, so check getData() for null before taking the code.
 */
package com.valrevan.ebao123.std.personal.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.io.Serializable;

/**
 * 校验短信验证码应答：data.onlyCode 为后续注册、找回密码所用的凭证
 */
public class SmsValidate extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    /** 校验结果 */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String onlyCode;

        public String getOnlyCode() {
            return onlyCode;
        }
    }
}
