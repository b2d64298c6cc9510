/*
 * Reply with a list of Doc entries, each a pair of doc_id and doc_name strings.
 */
package com.valrevan.ebao123.std.clmana.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 结算单相关知识文档应答
 */
public class ClmDocDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private List<Doc> list;

    public List<Doc> getList() {
        return list;
    }

    /** 一篇文档 */
    public static class Doc {
        /**
         * ClmDtlDTO.ClmDetail carries a field of the same name.
         */
        private String doc_id;
        private String doc_name;

        public String getDoc_id() {
            return doc_id;
        }

        public String getDoc_name() {
            return doc_name;
        }
    }
}
