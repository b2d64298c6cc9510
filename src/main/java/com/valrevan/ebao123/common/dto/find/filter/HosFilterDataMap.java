/*
 * Holds four fixed dictionary groups, one field each, for the search filters.
 */
package com.valrevan.ebao123.common.dto.find.filter;

import com.valrevan.ebao123.common.dto.DictRecordGroupDTO;

/**
 * 筛选字典：区县 REGN 与医院筛选组 HOSP01~HOSP03
 */
public class HosFilterDataMap {
    /**
     * Each group is its own field, so adding another group means a new field and getter; a group
     * the reply omits stays null.
     */
    private DictRecordGroupDTO REGN;
    private DictRecordGroupDTO HOSP01;
    private DictRecordGroupDTO HOSP02;
    private DictRecordGroupDTO HOSP03;

    public DictRecordGroupDTO getREGN() {
        return REGN;
    }

    public DictRecordGroupDTO getHOSP01() {
        return HOSP01;
    }

    public DictRecordGroupDTO getHOSP02() {
        return HOSP02;
    }

    public DictRecordGroupDTO getHOSP03() {
        return HOSP03;
    }
}
