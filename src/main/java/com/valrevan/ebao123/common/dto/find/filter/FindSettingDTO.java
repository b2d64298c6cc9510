/*
 * Wraps the list of search-page settings; each entry is a SettingConditionDTO read by fid and
 * flag.
 */
package com.valrevan.ebao123.common.dto.find.filter;

import com.valrevan.ebao123.common.dto.SettingConditionDTO;
import java.util.List;

/**
 * 全局配置 9400：查找页的设置项列表
 */
public class FindSettingDTO {
    private List<SettingConditionDTO> list;

    public List<SettingConditionDTO> getList() {
        return list;
    }
}
