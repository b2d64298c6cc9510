/*
 * Shows the signed-in user's account screen: the name and card number masked, the phone number,
 * and whether a gesture password is on. Rows lead to the phone change, password change and gesture
 * settings screens, plus a logout button. onCreate reads the current user from UserManager and
 * registers with EventDispatcher so that onMyInfoDTOChanged refreshes the fields; onDestroy
 * unregisters. Gesture status is reloaded from the local database on every onResume. Logout asks
 * for confirmation, then sends a request through AccountApi with this activity as the callback.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.api.AccountApi;
import cn.valrevan.app.api.LoginService;
import cn.valrevan.app.api.RequestBuilder;
import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbUserSwitch;

import com.valrevan.ebao.store.EventDispatcher;
import com.valrevan.ebao.store.ServiceCallbackListener;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.ClearCacheDialog;
import com.valrevan.ebao.util.LoginPrefs;
import com.valrevan.ebao.util.StringUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

public class AccountManagementActivity extends BaseActivity implements View.OnClickListener, ServiceCallbackListener {

    private RelativeLayout phone_num_lay, change_pwd_lay, gesture_pwd_lay;
    private TextView gesture_pwd_value, account_name_value, social_security_value, phone_num_value;
    /**
     * Set in initView; loadData reads the gesture switch row stored under pMiId.
     */
    private AppDbManager dbHelper;
    private DbUserSwitch dbUserSwitch;
    private String pMiId, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_management);
        // An exception (e.g. no cached user) is printed and the screen closes, so onResume's
        // loadData never runs without the dbHelper and pMiId that initView sets.
        try {
            initView();
            addUserChangeListener();
            initMyInfoDtoView(UserManager.getInstance().getMyInfoDTO());
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    /**
     * 添加登录、注销、个人信息更改的监听
     */
    private void addUserChangeListener() {
        EventDispatcher.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }


    private void loadData() {
        // A missing row counts as not opened. A row counts as opened when its status is anything
        // other than "0", so for example "1" shows gesture_opened.
        dbUserSwitch = dbHelper.loadUserSwitch(pMiId);
        if (dbUserSwitch != null) {
            if (dbUserSwitch.getGestureStatus().equals("0")) {
                gesture_pwd_value.setText(R.string.gesture_unopen);
            } else {
                gesture_pwd_value.setText(R.string.gesture_opened);
            }
        } else {
            gesture_pwd_value.setText(R.string.gesture_unopen);
        }
    }


    /**
     * A null DTO leaves the previous text in place. The name and card number pass through
     * StringUtil.maskPrivate, while the phone number is shown as given.
     */
    private void initMyInfoDtoView(MyInfoDTO myInfoDTO) {
        if (myInfoDTO != null) {
            account_name_value.setText(StringUtil.maskPrivate(myInfoDTO.getReal_name()));
            social_security_value.setText(StringUtil.maskPrivate(myInfoDTO.getCard_no()));
            phone_num_value.setText(myInfoDTO.getPhone_no());
        }
    }


    private void initView() {
        setTitle(R.string.account_management);
        dbHelper = AppDbManager.getInstance(this);
        userId = UserManager.getInstance().getUser().getId();
        pMiId = UserManager.getInstance().getUser().getMiId();
        phone_num_lay = (RelativeLayout) findViewById(R.id.phone_num_lay);
        change_pwd_lay = (RelativeLayout) findViewById(R.id.change_pwd_lay);
        gesture_pwd_lay = (RelativeLayout) findViewById(R.id.gesture_pwd_lay);

        gesture_pwd_value = (TextView) findViewById(R.id.gesture_pwd_value);
        account_name_value = (TextView) findViewById(R.id.account_name_value);
        social_security_value = (TextView) findViewById(R.id.social_security_value);
        phone_num_value = (TextView) findViewById(R.id.phone_num_value);

        phone_num_lay.setOnClickListener(this);
        change_pwd_lay.setOnClickListener(this);
        gesture_pwd_lay.setOnClickListener(this);
        findViewById(R.id.acc_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_num_lay:
                startActivity(new Intent(this, ChangPhoneNumberActivity.class));
                break;
            case R.id.change_pwd_lay:
                Intent intent = new Intent(this, ModifyPasswordActivity.class);
                // Passes 5 to ModifyPasswordActivity under the key com.valrevan.ebao.Extra; that
                // activity decides what the value means.
                intent.putExtra("com.valrevan.ebao.Extra", 5);
                startActivity(intent);
                break;
            case R.id.gesture_pwd_lay:
                startActivity(new Intent(this, GesturePwdActivity.class));
                break;
            case R.id.acc_logout:
                final ClearCacheDialog dialog = new ClearCacheDialog(this, "退出登录", "确定要退出登录吗？");
                dialog.show();
                // Confirm starts the logout and dismisses the dialog at once; the server reply
                // arrives later in finishCallBack.
                dialog.setClicklistener(new ClearCacheDialog.ClearCacheListener() {
                    @Override
                    public void onConfirm() {
                        loginOut();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }

    }

    private void loginOut() {
        LoginService loginService = AccountApi.getInstance();
        // The callback must be set before loginOut is called, so that the reply reaches
        // finishCallBack.
        loginService.setCallback(this);
        loginService.loginOut(RequestBuilder.buildLoginOutRequest());
    }

    /**
     * Required by ServiceCallbackListener; a login state change needs no action on this screen.
     */
    @Override
    public void onLoginStateChanged(int loginState, UserDTO userDTO) {

    }

    @Override
    public void finishCallBack(String action, String resultCode, Object result, String... params) {
        // Only a loginOut action with result code "0" counts. Any other action or code is ignored
        // without a message, and the screen stays open. On success the cached user and the login
        // flag are cleared before the screen closes.
        if ("loginOut".equals(action) && "0".equals(resultCode)) {
            ToastUtil2.show(this, "恭喜你，退出登录成功！");
            UserManager.getInstance().clearUser();
            LoginPrefs.setLoginState(false);
            finish();
        }
    }

    @Override
    public void onMyInfoDTOChanged(MyInfoDTO myInfoDTO) {
        initMyInfoDtoView(myInfoDTO);
    }

    @Override
    public void onMessageDTOChanged() {

    }
}
