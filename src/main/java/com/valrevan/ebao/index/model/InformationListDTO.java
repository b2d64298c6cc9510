/*
 * Response DTO carrying a list of DbSsInfo records; ssInfoList stays null until set, so readers
 * must check for null before use.
 */
package com.valrevan.ebao.index.model;

import cn.valrevan.app.sql.greendao.DbSsInfo;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.List;

/**
 * 拉取资讯列表返回数据DTO
 */
public class InformationListDTO extends BaseDTO {

    private static final long serialVersionUID = 5068195470415449178L;

    private List<DbSsInfo> ssInfoList = null;

    public List<DbSsInfo> getSsInfoList() {
        return ssInfoList;
    }

    public void setSsInfoList(List<DbSsInfo> ssInfoList) {
        this.ssInfoList = ssInfoList;
    }
}
