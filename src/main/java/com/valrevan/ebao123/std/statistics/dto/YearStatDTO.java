/*
 * Holds a year's total and a list of StatItem rows, each with an id, a name, a fee and a share.
 * Every value is a string, so charts or sums must parse total, fee and percent, and nothing here
 * checks that the fees add up to total or that the shares add up to 1.
 */
package com.valrevan.ebao123.std.statistics.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 年度费用统计应答：总额、年份与各类费用
 */
public class YearStatDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String total;
    private String year;
    private List<StatItem> list;

    public String getTotal() {
        return total;
    }

    public String getYear() {
        return year;
    }

    public List<StatItem> getList() {
        return list;
    }

    /** 一类费用：percent 为 0~1 的占比 */
    public static class StatItem {
        private String item_id;
        private String item_name;
        private String fee;
        private String percent;

        public String getItem_id() {
            return item_id;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getFee() {
            return fee;
        }

        public String getPercent() {
            return percent;
        }
    }
}
