/*
 * Reply listing past complaints as ComplainHistroy entries, each a row of text values with bcId as
 * its id.
 */
package com.valrevan.ebao123.std.bussiness.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 投诉记录列表应答
 */
public class ComplaintHistroyDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null unless filled from the reply; check before iterating.
     */
    private List<ComplainHistroy> complainHistroyList;

    public List<ComplainHistroy> getComplainHistroyList() {
        return complainHistroyList;
    }

    /** 一条投诉记录：bcId 为投诉编号 */
    public static class ComplainHistroy {
        /**
         * The only id in the entry, so picking one complaint from this list goes by this value.
         */
        private String bcId;
        private String recordNo;
        private String date;
        private String org;
        /**
         * Spelled teamFlg here but teamFlag in ComplaintDetailDTO and ComplaintRequestDTO; these
         * are separate fields.
         */
        private String teamFlg;

        public String getBcId() {
            return bcId;
        }

        public String getRecordNo() {
            return recordNo;
        }

        public String getDate() {
            return date;
        }

        public String getOrg() {
            return org;
        }

        public String getTeamFlg() {
            return teamFlg;
        }
    }
}
