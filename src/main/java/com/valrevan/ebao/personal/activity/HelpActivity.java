/*
 * Shows a web page under a title supplied by the caller, and keeps that title fixed after the page
 * finishes loading.
 */
package com.valrevan.ebao.personal.activity;

import android.widget.TextView;

import com.valrevan.ebao.base.BrowserActivity;

/**
 * 帮助中心、服务条款、隐私政策：以传入的title为标题，加载browser_url
 */
public class HelpActivity extends BrowserActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle(getIntent().getStringExtra("title"));
        // 网页加载完成时父类会用网页标题写tvTitle，换成不显示的TextView以保留传入的标题
        tvTitle = new TextView(this);
    }
}
