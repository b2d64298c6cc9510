/*
 * Holds a list of CollDetail rows, one per si_cat, each with a status, amounts, level, grv_coll
 * and a nested CollInfo. All values are read-only and assigned by no Java code, so any of them,
 * coll_info included, may be null.
 */
package com.valrevan.ebao123.std.pay.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 五险缴费明细应答
 */
public class SocInsDetDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private List<CollDetail> coll_stat_list;

    public List<CollDetail> getColl_stat_list() {
        return coll_stat_list;
    }

    /** 一个险种的缴费明细 */
    public static class CollDetail {
        private String si_cat;
        private String coll_stat;
        private String self_coll;
        private String coll_base;
        private String org_coll;
        private String coll_lvl;
        private String grv_coll;
        /**
         * coll_info may be absent, so readers must check it for null before they read its stat.
         */
        private CollInfo coll_info;

        public String getSi_cat() {
            return si_cat;
        }

        public String getColl_stat() {
            return coll_stat;
        }

        public String getSelf_coll() {
            return self_coll;
        }

        public String getColl_base() {
            return coll_base;
        }

        public String getOrg_coll() {
            return org_coll;
        }

        public String getColl_lvl() {
            return coll_lvl;
        }

        public String getGrv_coll() {
            return grv_coll;
        }

        public CollInfo getColl_info() {
            return coll_info;
        }
    }

    /** 缴费机构信息：stat 为 "1" 时显示 */
    public static class CollInfo {
        /**
         * stat is a string, so the check against "1" is a string comparison; written as
         * "1".equals(stat), a null stat simply fails the check instead of throwing.
         */
        private String stat;
        private String si_org_name;
        private String county;

        public String getStat() {
            return stat;
        }

        public String getSi_org_name() {
            return si_org_name;
        }

        public String getCounty() {
            return county;
        }
    }
}
