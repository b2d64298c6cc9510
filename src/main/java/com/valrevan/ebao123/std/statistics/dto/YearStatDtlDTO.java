/*
 * Holds a list of DtlItem rows, each one settlement with fee, med_type_name, three dates,
 * org_name, sd_desc and pay_tot. All are read-only text assigned by no Java code.
 */
package com.valrevan.ebao123.std.statistics.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 一类费用背后的结算单排行应答
 */
public class YearStatDtlDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private List<DtlItem> list;

    public List<DtlItem> getList() {
        return list;
    }

    /** 一张结算单 */
    public static class DtlItem {
        private String fee;
        private String med_type_name;
        /**
         * entr_date, disch_date and clm_date stay text, so ordering by date needs parsing, and the
         * list keeps whatever order the reply gave.
         */
        private String entr_date;
        private String disch_date;
        private String clm_date;
        private String org_name;
        private String sd_desc;
        private String pay_tot;

        public String getFee() {
            return fee;
        }

        public String getMed_type_name() {
            return med_type_name;
        }

        public String getEntr_date() {
            return entr_date;
        }

        public String getDisch_date() {
            return disch_date;
        }

        public String getClm_date() {
            return clm_date;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getSd_desc() {
            return sd_desc;
        }

        public String getPay_tot() {
            return pay_tot;
        }
    }
}
