/*
 * Holds one person's insured status: region, employment type, p_si_cat_id, p_corp, a CollStat list
 * of per-type statuses, and a nested YbInfo. Everything is read-only text assigned by no Java
 * code, so the nested object and the list may be null and need checks before use.
 */
package com.valrevan.ebao123.std.pbase.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 参保信息：p_si_cat_id 为 "1" 时显示单位
 */
public class InsuranceDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String regn_tc;
    private String emp_type_name;
    private String p_si_cat_id;
    private String p_corp;
    private List<CollStat> coll_stat_list;
    private YbInfo yb_info;

    public String getRegn_tc() {
        return regn_tc;
    }

    public String getEmp_type_name() {
        return emp_type_name;
    }

    public String getP_si_cat_id() {
        return p_si_cat_id;
    }

    public String getP_corp() {
        return p_corp;
    }

    public List<CollStat> getColl_stat_list() {
        return coll_stat_list;
    }

    public YbInfo getYb_info() {
        return yb_info;
    }

    /** 一个险种的缴费状态 */
    public static class CollStat {
        /**
         * This CollStat carries only si_type and coll_stat, unlike MedInsDetDTO.CollStat, which
         * has amounts. The two share a simple name, so use the outer class name to tell them
         * apart.
         */
        private String si_type;
        private String coll_stat;

        public String getSi_type() {
            return si_type;
        }

        public String getColl_stat() {
            return coll_stat;
        }
    }

    /** 医保待遇信息 */
    public static class YbInfo {
        private String mi_treat_type;
        private String mi_treat_stat;
        private String tot_coll_month;
        /**
         * hzbz, jbfdx and defdx are kept as strings exactly as received.
         */
        private String hzbz;
        private String jbfdx;
        private String defdx;

        public String getMi_treat_type() {
            return mi_treat_type;
        }

        public String getMi_treat_stat() {
            return mi_treat_stat;
        }

        public String getTot_coll_month() {
            return tot_coll_month;
        }

        public String getHzbz() {
            return hzbz;
        }

        public String getJbfdx() {
            return jbfdx;
        }

        public String getDefdx() {
            return defdx;
        }
    }
}
