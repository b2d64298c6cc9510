/*
 * Holds an icon resource id and a title for one hall grid cell, with no setters; HallFragment
 * routes clicks by the title.
 */
package com.valrevan.ebao.hall.adapter;

/**
 * 服务大厅宫格中的一项：图标与标题，图标为0表示空白占位
 */
public class HallItem {
    private int iconId;
    private String title;

    public HallItem(int iconId, String title) {
        this.iconId = iconId;
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }
}
