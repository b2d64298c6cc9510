/*
 * Supplies one shared set of image display options and builds image addresses from an id by
 * filling the {image_id} slot of ApiConfig.IMAGE_URL.
 */
package com.valrevan.ebao.store;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrevan.ebao.qiqihar.R;

import cn.valrevan.app.network.ApiConfig;

/**
 * 图片地址与显示选项
 */
public class ImageHelper {
    private static ImageHelper instance;

    /** 列表与详情图片共用的显示选项：占位图、内存与磁盘缓存 */
    public final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.util_image_placeholder)
            .showImageForEmptyUri(R.drawable.util_image_placeholder)
            .showImageOnFail(R.drawable.util_image_placeholder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static synchronized ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    /** An empty id gives "", which the loader shows as the placeholder. */
    public static String getImageUrl(String imageId) {
        if (TextUtils.isEmpty(imageId)) {
            return "";
        }
        // String.replace swaps every occurrence, so a template that names {image_id} twice gets
        // the id in both places; for example, id abc puts abc in each slot.
        return ApiConfig.IMAGE_URL.replace("{image_id}", imageId);
    }
}
