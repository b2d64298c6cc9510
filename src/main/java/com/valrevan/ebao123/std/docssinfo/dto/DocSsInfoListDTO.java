/*
 * Reply listing news items; each SsInfo holds an id, a title, up to three image ids and dispType,
 * all as text.
 */
package com.valrevan.ebao123.std.docssinfo.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 资讯列表应答
 */
public class DocSsInfoListDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private List<SsInfo> ssInfoList;

    public List<SsInfo> getSsInfoList() {
        return ssInfoList;
    }

    /** 一条资讯 */
    public static class SsInfo {
        private String infoId;
        private String infoTitle;
        /**
         * Three separate fields rather than a list; unused slots stay null, so counting images
         * means checking each one.
         */
        private String imgId1;
        private String imgId2;
        private String imgId3;
        /**
         * A text value; nothing here limits what it may hold.
         */
        private String dispType;

        public String getInfoId() {
            return infoId;
        }

        public String getInfoTitle() {
            return infoTitle;
        }

        public String getImgId1() {
            return imgId1;
        }

        public String getImgId2() {
            return imgId2;
        }

        public String getImgId3() {
            return imgId3;
        }

        public String getDispType() {
            return dispType;
        }
    }
}
