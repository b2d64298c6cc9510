/*
 * Holds a year and a list of PayStat periods. Each period carries si_type, coll_mon and five
 * *_coll_stat status strings, all read through getters only.
 */
package com.valrevan.ebao123.std.pay.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 五险缴费总览应答；各 *_coll_stat 为 1 已缴、2 未缴、3 无
 */
public class SocInsStatDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String year;
    private List<PayStat> coll_stat_list;

    public String getYear() {
        return year;
    }

    public List<PayStat> getColl_stat_list() {
        return coll_stat_list;
    }

    /** 一期五险缴费状态 */
    public static class PayStat {
        private String si_type;
        private String coll_mon;
        /**
         * The five statuses are separate fields, not a list, so a reader has to name each one, and
         * a new kind would need its own field and getter.
         */
        private String yl_coll_stat;
        private String yil_coll_stat;
        private String sye_coll_stat;
        private String gs_coll_stat;
        private String sy_coll_stat;

        public String getSi_type() {
            return si_type;
        }

        public String getColl_mon() {
            return coll_mon;
        }

        public String getYl_coll_stat() {
            return yl_coll_stat;
        }

        public String getYil_coll_stat() {
            return yil_coll_stat;
        }

        public String getSye_coll_stat() {
            return sye_coll_stat;
        }

        public String getGs_coll_stat() {
            return gs_coll_stat;
        }

        public String getSy_coll_stat() {
            return sy_coll_stat;
        }
    }
}
