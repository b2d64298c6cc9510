/*
 * Checks a drawn gesture against the one stored for the current user and, on a match, logs in
 * again with saved credentials. The OK button hands the grid's input to verify and then resets the
 * grid whatever the result. The login reply arrives later in finishCallBack, which stores the user
 * and login state and closes the screen. A missing saved login key takes the same route as the
 * forget button.
 */
package com.valrevan.ebao.gesture.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.valrevan.app.api.AccountApi;
import cn.valrevan.app.api.RequestBuilder;
import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbUserSwitch;

import com.valrevan.ebao.b.model.SelectItem;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

/**
 * 手势密码验证：登录超时后绘制正确的手势，用保存的登录信息重新登录
 */
public class GestureVerifyActivity extends BaseActivity implements View.OnClickListener {

    private GestureGrid grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        setTitle("手势密码验证");
        grid = new GestureGrid(this);
        findViewById(R.id.gesture_ok).setOnClickListener(this);
        findViewById(R.id.gesture_reset).setOnClickListener(this);
        findViewById(R.id.gesture_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gesture_ok:
                verify(grid.getInput());
                // The reset runs right after verify, so a wrong gesture must be redrawn from the
                // first point.
                grid.reset();
                break;
            case R.id.gesture_reset:
                grid.reset();
                break;
            case R.id.gesture_forget:
                // 忘记手势密码：用密码登录，登录后清除手势密码
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("isClearGesture", true);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void verify(String code) {
        UserDTO user = UserManager.getInstance().getUser();
        DbUserSwitch userSwitch = user == null ? null
                : AppDbManager.getInstance(this).loadUserSwitch(user.getMiId());
        // No current user or no stored switch counts as a wrong gesture; otherwise the digit
        // string must equal getInputCode exactly, e.g. points 1, 2, 3, 5 give "1235".
        if (userSwitch == null || !code.equals(userSwitch.getInputCode())) {
            ToastUtil2.show(this, "手势密码错误，请重新绘制");
            return;
        }
        SelectItem key = UserManager.getInstance().getSavedLoginKey();
        if (key == null) {
            onClick(findViewById(R.id.gesture_forget));
            return;
        }
        // 登录名、加密后的密码、登录类型
        AccountApi api = AccountApi.getInstance();
        // The callback is set before sending so that the reply reaches finishCallBack here.
        api.setCallback(this);
        api.login(RequestBuilder.buildLoginRequest(key.getName(), key.getCode(), key.getRemark()));
    }

    @Override
    public void finishCallBack(String methodName, String code, Object data, String... params) {
        // Other methods and any code other than "0" are ignored, leaving the screen open with no
        // message.
        if ("login".equals(methodName) && "0".equals(code)) {
            UserManager.getInstance().setUser((UserDTO) data);
            // 类型"4"为第三方账号登录
            UserManager.getInstance().setLoginState("4".equals(UserManager.getInstance().getSavedLoginKey().getRemark()) ? 2 : 1);
            ToastUtil2.show(this, "登录成功");
            finish();
        }
    }
}
