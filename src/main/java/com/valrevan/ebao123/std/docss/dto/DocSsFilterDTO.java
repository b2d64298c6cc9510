/*
 * Two lists of filter labels, each DocLabel an id with its text, carried with the status code.
 */
package com.valrevan.ebao123.std.docss.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 政策法规筛选标签：险种 siTypeList 与人员类别 pSiCatList
 */
public class DocSsFilterDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private List<DocLabel> siTypeList;
    /**
     * Either list is null when absent; treat null and empty alike before building filter rows.
     */
    private List<DocLabel> pSiCatList;

    public List<DocLabel> getSiTypeList() {
        return siTypeList;
    }

    public List<DocLabel> getpSiCatList() {
        return pSiCatList;
    }

    /** 一个筛选标签 */
    public static class DocLabel {
        private String labelId;
        private String labelDesc;

        public String getLabelId() {
            return labelId;
        }

        public String getLabelDesc() {
            return labelDesc;
        }
    }
}
