/*
 * Displays a static introduction layout under a fixed title. It loads no data and handles no
 * input.
 */
package com.valrevan.ebao.personal.activity;

import android.os.Bundle;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;

/**
 * 功能简介
 */
public class IntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        setTitle("功能简介");
    }
}
