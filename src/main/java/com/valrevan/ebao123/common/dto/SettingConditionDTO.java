/*
 * Plain read-only record for one setting; both values stay strings, so the flag is compared as
 * text.
 */
package com.valrevan.ebao123.common.dto;

/**
 * 查找页的设置项：fid 为设置编号，valid_flag 为 "1" 时启用
 */
public class SettingConditionDTO {
    private String fid;
    private String valid_flag;

    public String getFid() {
        return fid;
    }

    public String getValid_flag() {
        return valid_flag;
    }
}
