/*
 * Holds one month's pension payment: month, amount, pay date, bank, and a list of named Item
 * amounts. All values are text read through getters only, so summing item_list needs parsing, and
 * nothing here checks that the items add up to pay_amt.
 */
package com.valrevan.ebao123.std.pension.dto;

import java.util.List;
import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 养老金明细应答
 */
public class PensionDetDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String month;
    private String pay_amt;
    private String pay_date;
    private String bank_name;
    private List<Item> item_list;

    public String getMonth() {
        return month;
    }

    public String getPay_amt() {
        return pay_amt;
    }

    public String getPay_date() {
        return pay_date;
    }

    public String getBank_name() {
        return bank_name;
    }

    public List<Item> getItem_list() {
        return item_list;
    }

    /** 一项明细 */
    public static class Item {
        private String item_name;
        private String item_amt;

        public String getItem_name() {
            return item_name;
        }

        public String getItem_amt() {
            return item_amt;
        }
    }
}
