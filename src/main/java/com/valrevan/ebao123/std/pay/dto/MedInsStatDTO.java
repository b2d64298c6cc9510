/*
 * Holds a year and its list of PayStat periods. Each period gives a month, a status and a personal
 * amount, and can embed the full MedInsDetDTO for that month, so one reply can carry the list and
 * its details together.
 */
package com.valrevan.ebao123.std.pay.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 医保缴费年度记录应答
 */
public class MedInsStatDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String year;
    /**
     * This list has the same name as the one in MedInsDetDTO but holds PayStat items, not
     * CollStat.
     */
    private List<PayStat> coll_stat_list;

    public String getYear() {
        return year;
    }

    public List<PayStat> getColl_stat_list() {
        return coll_stat_list;
    }

    /** 一期缴费，detail 为其明细 */
    public static class PayStat {
        private String month;
        private String coll_stat;
        private String self_coll;
        private MedInsDetDTO detail;

        public String getMonth() {
            return month;
        }

        public String getColl_stat() {
            return coll_stat;
        }

        public String getSelf_coll() {
            return self_coll;
        }

        public MedInsDetDTO getDetail() {
            return detail;
        }
    }
}
