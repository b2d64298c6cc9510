/*
 * Reply listing detail rows for one fee class; each ClmDetail holds an item name, a copay type, a
 * count, a unit and a sum, all as text.
 */
package com.valrevan.ebao123.std.clmana.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 一类费用的明细应答
 */
public class ClmDtlDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private List<ClmDetail> list;

    public List<ClmDetail> getList() {
        return list;
    }

    /** 一条费用明细 */
    public static class ClmDetail {
        /**
         * Shares its name with the id in ClmDocDTO.Doc.
         */
        private String doc_id;
        private String item_name;
        private String copay_type;
        /**
         * Count and sum are strings too; multiplying cnt by a price or adding sums needs a parse
         * first.
         */
        private String cnt;
        private String sale_unit;
        private String sum_money;

        public String getDoc_id() {
            return doc_id;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getCopay_type() {
            return copay_type;
        }

        public String getCnt() {
            return cnt;
        }

        public String getSale_unit() {
            return sale_unit;
        }

        public String getSum_money() {
            return sum_money;
        }
    }
}
