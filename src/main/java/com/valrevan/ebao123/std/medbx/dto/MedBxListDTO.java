/*
 * Reply listing one year's reimbursement records; each BxRecord repeats the four row values of
 * ClmListDTO.ClmDTO and adds three amount strings.
 */
package com.valrevan.ebao123.std.medbx.dto;

import java.util.List;
import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 医疗报销列表应答
 */
public class MedBxListDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String year;
    private List<BxRecord> bx_list;

    public String getYear() {
        return year;
    }

    public List<BxRecord> getBx_list() {
        return bx_list;
    }

    /** 一条报销记录 */
    public static class BxRecord {
        /**
         * Same name as the id in ClmAnaDTO, so a record can be matched to a detail reply by string
         * equality.
         */
        private String clm_id;
        private String clm_date;
        private String ent;
        private String med_type;
        /**
         * The three amounts are independent strings; no code here relates them, and each needs a
         * parse before use.
         */
        private String tot_fee;
        private String fund_pay;
        private String self_pay;

        public String getClm_id() {
            return clm_id;
        }

        public String getClm_date() {
            return clm_date;
        }

        public String getEnt() {
            return ent;
        }

        public String getMed_type() {
            return med_type;
        }

        public String getTot_fee() {
            return tot_fee;
        }

        public String getFund_pay() {
            return fund_pay;
        }

        public String getSelf_pay() {
            return self_pay;
        }
    }
}
