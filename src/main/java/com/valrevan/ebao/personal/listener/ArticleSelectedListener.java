/*
 * A single callback interface with no arguments and no return value.
 */
package com.valrevan.ebao.personal.listener;

/**
 * 首页左上按钮：打开或关闭侧滑的个人中心
 */
public interface ArticleSelectedListener {
    void onArticleSelected();
}
