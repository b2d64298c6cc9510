/*
 * Reply listing settlement rows for a year; each ClmDTO holds four values that ClmAnaDTO also
 * carries, under the same names.
 */
package com.valrevan.ebao123.std.clmana.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 某年结算单列表应答
 */
public class ClmListDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private List<ClmDTO> list;

    public List<ClmDTO> getList() {
        return list;
    }

    /** 一张结算单 */
    public static class ClmDTO {
        /**
         * Same name as ClmAnaDTO's id field, so a row and its detail reply can be matched as equal
         * strings.
         */
        private String clm_id;
        private String clm_date;
        private String ent;
        private String med_type;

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
    }
}
