/*
 * Reads the bound phone number from UserManager when the screen is built. On the button tap it
 * hands off to CheckPhoneNumberActivity, passing an integer extra. This screen itself changes no
 * stored data.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.login.activity.CheckPhoneNumberActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;

/**
 * 更换绑定手机号：显示当前绑定的手机号，经短信验证（类型6）绑定新号码
 */
public class ChangPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_phone_number);
        setTitle(R.string.change_bind_phone_number);
        // 已取得个人信息时以其手机号为准，否则用登录用户的手机号
        String phone = UserManager.getInstance().getMyInfo() != null
                ? UserManager.getInstance().getMyInfo().getPhone_no()
                : UserManager.getInstance().getUser().getPhone();
        ((TextView) findViewById(R.id.tv_bound_phone)).setText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
        // The activity itself is the only listener, so onClick does not check the view id. Any
        // further view wired to this listener would also start the verification screen.
        findViewById(R.id.btn_change_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, CheckPhoneNumberActivity.class);
        // The extra key string and the value 6 are what the next screen receives. Both must stay
        // in step with the code that reads them in CheckPhoneNumberActivity.
        intent.putExtra("com.valrevan.ebao.Extra", 6);
        startActivity(intent);
    }
}
