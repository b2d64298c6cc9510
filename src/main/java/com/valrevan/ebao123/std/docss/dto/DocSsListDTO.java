/*
 * Reply listing documents. Unlike the nested classes of the other replies, Doc has setters, so
 * code can also build entries field by field.
 */
package com.valrevan.ebao123.std.docss.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 政策法规 / 常见问题文档列表应答
 */
public class DocSsListDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private List<Doc> doclist;

    public List<Doc> getDoclist() {
        return doclist;
    }

    /** 一篇文档（也由本地库 Knowledge 还原） */
    public static class Doc {
        private String docSsId;
        private String title;
        /**
         * The publish time stays a string, so sorting by it is text ordering unless it is parsed.
         */
        private String pubTime;
        /**
         * The setter stores the caller's list, not a copy, so later changes to that list show in
         * the entry.
         */
        private List<String> labels;

        public String getDocSsId() {
            return docSsId;
        }

        public void setDocSsId(String docSsId) {
            this.docSsId = docSsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }
    }
}
