/*
 * Plain bean for one home-page module: a title and an icon drawable resource id, which
 * IndexModuleAdapter shows in each row, plus an order value.
 */
package com.valrevan.ebao.index.model;

/**
 * 首页模块model
 */
public class IndexModule {

    private String title;
    private int iconRes;
    private int order;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
