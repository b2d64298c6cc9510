/*
 * Holds one month's payment detail: header strings for month, county, organization, level and
 * gov_call, and a list of CollStat rows with base, organization and personal amounts.
 * MedInsStatDTO.PayStat nests an instance as its detail, so this type serves both as a reply of
 * its own and as a part inside a yearly list.
 */
package com.valrevan.ebao123.std.pay.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 医保缴费明细
 */
public class MedInsDetDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String month;
    private String county;
    private String si_org_name;
    private String coll_lvl;
    private String gov_call;
    private List<CollStat> coll_stat_list;

    public String getMonth() {
        return month;
    }

    public String getCounty() {
        return county;
    }

    public String getSi_org_name() {
        return si_org_name;
    }

    public String getColl_lvl() {
        return coll_lvl;
    }

    public String getGov_call() {
        return gov_call;
    }

    public List<CollStat> getColl_stat_list() {
        return coll_stat_list;
    }

    /** 一个缴费险种 */
    public static class CollStat {
        /**
         * This class shares its simple name with InsuranceDTO.CollStat but has different fields,
         * so refer to it through its outer class to keep the two apart.
         */
        private String si_cat;
        private String coll_base;
        private String org_coll;
        private String self_coll;

        public String getSi_cat() {
            return si_cat;
        }

        public String getColl_base() {
            return coll_base;
        }

        public String getOrg_coll() {
            return org_coll;
        }

        public String getSelf_coll() {
            return self_coll;
        }
    }
}
