/*
 * Carries a catalog list reply: the BaseDTO fields plus a list of MiCat entries, each a flat set
 * of seven strings with getters and setters.
 */
package com.valrevan.ebao123.std.micat.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 目录列表应答
 */
public class MiCatListDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    /**
     * This field has a getter but no setter and no constructor assigns it, so it stays null unless
     * it is set through reflection. A reply without entries can leave it null rather than empty,
     * so callers must check it for null before they iterate.
     */
    private List<MiCat> miCatList;

    /**
     * Returns the stored list itself, not a copy, so changing the returned list changes this
     * reply.
     */
    public List<MiCat> getMiCatList() {
        return miCatList;
    }

    /** 目录条目（也由本地库 MicatInfo 还原） */
    public static class MiCat {
        /**
         * docId exists only on list entries, not on MiCatDetailDTO, and the level comes both as
         * miItemLvlId and as miItemLvlValue.
         */
        private String docId;
        private String miItemName;
        private String miItemCode;
        private String manufName;
        private String specDesc;
        private String miItemLvlId;
        private String miItemLvlValue;

        public String getDocId() {
            return docId;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public String getMiItemName() {
            return miItemName;
        }

        public void setMiItemName(String miItemName) {
            this.miItemName = miItemName;
        }

        public String getMiItemCode() {
            return miItemCode;
        }

        public void setMiItemCode(String miItemCode) {
            this.miItemCode = miItemCode;
        }

        public String getManufName() {
            return manufName;
        }

        public void setManufName(String manufName) {
            this.manufName = manufName;
        }

        public String getSpecDesc() {
            return specDesc;
        }

        public void setSpecDesc(String specDesc) {
            this.specDesc = specDesc;
        }

        public String getMiItemLvlId() {
            return miItemLvlId;
        }

        public void setMiItemLvlId(String miItemLvlId) {
            this.miItemLvlId = miItemLvlId;
        }

        public String getMiItemLvlValue() {
            return miItemLvlValue;
        }

        public void setMiItemLvlValue(String miItemLvlValue) {
            this.miItemLvlValue = miItemLvlValue;
        }
    }
}
