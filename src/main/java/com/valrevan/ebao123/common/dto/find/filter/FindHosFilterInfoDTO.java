/*
 * Wrapper that nests the search filter dictionaries one level down, under dataMap.
 */
package com.valrevan.ebao123.common.dto.find.filter;

/**
 * 全局配置 9500：查找页的筛选字典
 */
public class FindHosFilterInfoDTO {
    private HosFilterDataMap dataMap;

    public HosFilterDataMap getDataMap() {
        return dataMap;
    }
}
