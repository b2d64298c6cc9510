/*
 * Splash screen that asks the server for the global configuration and then moves on to
 * HomeActivity. The reply comes back through finishCallBack. The configuration is stored in
 * GlobalConfStore only when the code is "0", but the move to the home screen happens either way.
 */
package com.valrevan.ebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.valrevan.app.global.conf.GlobalConfParams;
import cn.valrevan.app.global.conf.GlobalConfRequester;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.GlobalConfStore;
import com.valrevan.ebao123.common.dto.global.GlobalConfDTO;

/**
 * 启动页
 */

public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        getGlobalConf();
    }


    private void getGlobalConf() {
        GlobalConfRequester requester = GlobalConfRequester.getInstance();
        requester.setCallback(this);
        requester.getGlobalConf(GlobalConfParams.build());
    }

    @Override
    public void finishCallBack(String methodName, String code, Object data, String... params) {
        super.finishCallBack(methodName, code, data, params);
        if ("getGlobalConf".equals(methodName)) {
            if ("0".equals(code)) {
                GlobalConfStore.setGlobalConf((GlobalConfDTO) data);
            }
            // Runs whether or not the request succeeded, so a failed request still reaches the
            // home screen, just without a new configuration.
            intoHomeActivity();
        }
    }

    @Override
    public void onStartCallBack(String methodName, String... params) {
    }

    private void intoHomeActivity() {
        // Posting with a 0 ms delay starts Home on a later main-loop pass, after this callback has
        // returned. This screen then finishes, so Back from Home never shows it again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LaunchActivity.this, HomeActivity.class));
                finish();
            }
        }, 0L);

    }
}
