/*
 * Holds a year and a list of Pension rows, each a month and its amount as text. PensionDetDTO has
 * the same month and pay_amt fields plus a date, a bank and items.
 */
package com.valrevan.ebao123.std.pension.dto;

import java.util.List;
import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 养老金列表应答
 */
public class PensionListDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String year;
    private List<Pension> pension_list;

    public String getYear() {
        return year;
    }

    public List<Pension> getPension_list() {
        return pension_list;
    }

    /** 一个月的养老金 */
    public static class Pension {
        private String month;
        private String pay_amt;

        public String getMonth() {
            return month;
        }

        public String getPay_amt() {
            return pay_amt;
        }
    }
}
