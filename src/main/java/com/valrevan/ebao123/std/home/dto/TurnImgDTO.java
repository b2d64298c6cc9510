/*
 * Reply listing home-page carousel images; each ImageDTO pairs an image id with a link, both as
 * text.
 */
package com.valrevan.ebao123.std.home.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 首页轮播图应答
 */
public class TurnImgDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null unless filled; check before counting slides.
     */
    private List<ImageDTO> img_list;

    public List<ImageDTO> getImg_list() {
        return img_list;
    }

    /** 一张轮播图：image_id 为图片编号，url 为点击打开的网页 */
    public static class ImageDTO {
        private String image_id;
        private String url;

        public String getImage_id() {
            return image_id;
        }

        public String getUrl() {
            return url;
        }
    }
}
