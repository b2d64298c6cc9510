/*
 * Collects feedback text and sends it with device details through AccountApi. The screen closes
 * when the server replies with code "0". The activity sets itself as the API callback before each
 * send, so the reply arrives in finishCallBack.
 */
package com.valrevan.ebao.personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.valrevan.app.api.AccountApi;
import cn.valrevan.app.api.RequestBuilder;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.CryptoUtil;
import com.valrevan.ebao.util.ToastUtil2;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setTitle("意见反馈");
        mEditContent = (EditText) findViewById(R.id.et_feedback_content);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so input made only of spaces counts as empty. Such input is
        // rejected before any request is built.
        String content = mEditContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil2.show(this, "请输入反馈内容");
            return;
        }
        // 与登录请求相同的设备信息：版本、机型、屏幕、系统版本、系统类型、运营商、网络类型
        AccountApi api = AccountApi.getInstance();
        api.setCallback(this);
        // Screen size is sent as one string, width then height joined by "*", for example
        // "1080*1920".
        api.feedBack(RequestBuilder.buildFeedbackRequest(content, CryptoUtil.getAppVersion(this),
                android.os.Build.MODEL, ToastUtil2.getScreenWidth(this) + "*" + ToastUtil2.getScreenHeight(this),
                android.os.Build.VERSION.RELEASE, "1", CryptoUtil.getOperatorName(this),
                CryptoUtil.getNetworkType(this)));
    }

    @Override
    public void finishCallBack(String methodName, String code, Object data, String... params) {
        // Any other method name, or a non-zero code, leaves the screen open with the typed text
        // intact so the user can submit again. No failure message is shown here.
        if ("feedBack".equals(methodName) && "0".equals(code)) {
            ToastUtil2.show(this, "感谢您的反馈！");
            finish();
        }
    }
}
