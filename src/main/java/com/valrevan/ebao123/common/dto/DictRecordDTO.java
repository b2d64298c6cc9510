/*
 * One dictionary choice from the portal: an id and the text to display.
 */
package com.valrevan.ebao123.common.dto;

/**
 * 字典项（筛选条件的一个选项）
 */
public class DictRecordDTO {
    private String id;
    private String dispName;

    public String getId() {
        return id;
    }

    public String getDispName() {
        return dispName;
    }
}
