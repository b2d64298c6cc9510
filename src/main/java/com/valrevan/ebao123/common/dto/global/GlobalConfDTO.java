/*
 * Reply of the global configuration call; each field holds one numbered block, and all three share
 * the inherited status code.
 */
package com.valrevan.ebao123.common.dto.global;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindHosFilterInfoDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindSettingDTO;
import com.valrevan.ebao123.std.docss.dto.DocSsFilterDTO;

/**
 * 全局配置应答：data9400 查找设置，data9500 查找筛选字典，data15203 政策法规筛选标签
 */
public class GlobalConfDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    /**
     * A block absent from the reply leaves its field null, so callers check each getter on its
     * own.
     */
    private FindSettingDTO data9400;
    private FindHosFilterInfoDTO data9500;
    private DocSsFilterDTO data15203;

    public FindSettingDTO getData9400() {
        return data9400;
    }

    public FindHosFilterInfoDTO getData9500() {
        return data9500;
    }

    public DocSsFilterDTO getData15203() {
        return data15203;
    }
}
