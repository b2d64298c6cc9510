/*
 * A named dictionary group from the portal, with its choices held in groupList.
 */
package com.valrevan.ebao123.common.dto;

import java.util.List;

/**
 * 字典组：组编号、组名与其字典项
 */
public class DictRecordGroupDTO {
    private List<DictRecordDTO> groupList;
    private String groupId;
    private String groupName;

    /**
     * Stays null unless filled from the reply, so check it before iterating.
     */
    public List<DictRecordDTO> getGroupList() {
        return groupList;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
