/*
 * Verifies a phone number by SMS code for several flows chosen by the int extra read into type:
 * binding (2 or 7), changing (6), reporting a card lost (9), and otherwise the password-recovery
 * path. The send button starts a 60-second countdown and requests a code tagged with operateType.
 * The finish button checks the code's length and then either binds the number directly (6 and 7)
 * or asks the server to validate the code. Every server reply comes back through finishCallBack,
 * keyed by method name, which chains bind into user-info refresh, a stored message and navigation,
 * or chains validation into password setup or a loss report.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import cn.valrevan.app.api.AccountApi;
import cn.valrevan.app.api.LoginService;
import cn.valrevan.app.api.RequestBuilder;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.service.CardQueryService;
import cn.valrevan.app.service.ReportLossRequestFactory;
import cn.valrevan.app.service.ServiceActions;
import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbMessage;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.activity.TotalSICardReportLossActivity;
import com.valrevan.ebao.personal.activity.AccountManagementActivity;
import com.valrevan.ebao.personal.activity.ChangPhoneNumberActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.ActivityNavigator;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.ClearCacheDialog;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.util.ValidateUtil;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao123.std.personal.dto.SmsValidate;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

public class CheckPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    public static final String source = "com.valrevan.ebao.SOURCE";// 来源字段
    private EditTextWithDelete mEditPhone;
    private EditTextWithDelete mEditCode;
    private Button mBtnCounterDown;
    private Button mBtnCheckPhoneNext;
    /**
     * Read in onCreate from the "com.valrevan.ebao.Extra" extra, defaulting to -1 when absent; -1
     * and any unlisted value fall into initView's password-recovery branch.
     */
    private int type;// 6修改手机号 7绑定手机号 9挂失
    /**
     * With a 60000 ms total and 1000 ms interval the timer ticks about once a second for a minute.
     */
    private static final long COUNT_DOWN_INTERVAL = 1000, COUNT_DOWN_TOTAL = 60000;
    private CountDownTimer countDownTimer;
    private LoginService loginService;
    /**
     * Sent with every code request: "1" for types 2 and 7, "2" for type 6, "3" for type 9 and
     * every other value.
     */
    private String operateType;
    /**
     * Kept from getIntent so later steps can reuse it: the extras travel on when it is retargeted
     * to another screen, and FromLogin is read from it.
     */
    private Intent intent;
    /**
     * Set from the trimmed phone field on both send and check, and later stored as the verified
     * phone after validation succeeds.
     */
    private String phone;
    /**
     * Captured before any change so addChangeInfoMsgDb can quote the previous number in a type-6
     * message.
     */
    private MyInfoDTO mOldInfoDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phonenumber);
        // Registers this activity as the callback before any request can be sent, so every reply
        // reaches finishCallBack.
        addManager();
        intent = getIntent();
        // initView needs type, so it must be read first.
        type = intent.getIntExtra("com.valrevan.ebao.Extra", -1);
        initView();
        setListener();
        // The fields start empty, so this leaves the finish button disabled.
        checkBtnStatus();
        mOldInfoDTO = UserManager.getInstance().getMyInfo();
        if (UserManager.getInstance().getMyInfo() != null) {
            // For every flow except changing the number, a logged-in user with a stored phone gets
            // the field locked and prefilled. The prefilled value comes from getUser().getPhone(),
            // not from the getPhone_no() value tested here.
            if (type != 6 && !TextUtils.isEmpty(UserManager.getInstance().getMyInfo()
                    .getPhone_no())) {
                setPhoneEditEnabled();
                // This must stay after setListener, because setting 11 characters fires the
                // watcher, which cancels countDownTimer.
                mEditPhone.setText(UserManager.getInstance().getUser().getPhone());
            }
        }
    }

    private void initView() {
        initTopbar();
        mEditPhone = (EditTextWithDelete) findViewById(R.id.et_check_phone_number);
        mEditCode = (EditTextWithDelete) findViewById(R.id.et_check_phone_number_code);
        mBtnCounterDown = (Button) findViewById(R.id.btn_count_down);
        mBtnCheckPhoneNext = (Button) findViewById(R.id.btn_check_phone_next);
        if (type == 2 || type == 7) {
            operateType = "1";
            tvTitle.setText(R.string.register_bind_phone_number);
            mBtnCheckPhoneNext.setText("完成");
        } else if (type == 6) {
            operateType = "2";
            tvTitle.setText(R.string.change_bind_phone_number);
            mBtnCheckPhoneNext.setText("完成");
        } else if (type == 9) {
            tvTitle.setText("手机号");
            operateType = "3";
            mBtnCheckPhoneNext.setText("完成");
        } else {
            operateType = "3";
            tvTitle.setText(R.string.find_pwd_phone_number);
            // For password recovery the field is locked only when a user object exists.
            setPhoneEditEnabled();
        }
    }

    private void setListener() {
        mEditPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length other than 11, including while a countdown runs, disables the send
                // button.
                if (s.length() == 11) {
                    // Reaching 11 characters cancels any running countdown and re-enables sending,
                    // so a newly typed number can get a code at once. This relies on countDownTimer
                    // being assigned in setListener before any 11-character text is set.
                    countDownTimer.cancel();
                    mBtnCounterDown.setText(R.string.send_check_code);
                    mBtnCounterDown.setEnabled(true);
                } else {
                    mBtnCounterDown.setEnabled(false);
                }
                checkBtnStatus();
            }
        });
        // EditText监听器
        mEditCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();
            }
        });
        mBtnCounterDown.setOnClickListener(this);
        mBtnCheckPhoneNext.setOnClickListener(this);
        countDownTimer = new CountDownTimer(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59500 ms left shows 59.
                String text = getString(R.string.resend_check_code) + " " + millisUntilFinished / 1000;
                mBtnCounterDown.setText(text);
            }

            @Override
            public void onFinish() {
                // Re-enables sending once the minute ends, whatever the phone field holds.
                mBtnCounterDown.setEnabled(true);
                mBtnCounterDown.setText(R.string.send_check_code);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_count_down:
                // Sending is blocked with a toast when ValidateUtil rejects the number, even
                // though the button only enables at 11 characters.
                if (validateFormat()) {
                    sendCheckCode();
                }
                break;
            case R.id.btn_check_phone_next:
                checkCode();
                break;
        }
    }

    private void addManager() {
        loginService = AccountApi.getInstance();
        loginService.setCallback(this);
    }

    private boolean validateFormat() {
        boolean valid = true;
        if (!ValidateUtil.isPhoneNumber(mEditPhone.getText().toString())) {
            ToastUtil2.show(this, "手机号格式不正确，请重新输入");
            valid = false;
        }
        return valid;
    }

    /**
     * Phone and code are trimmed before use, so surrounding spaces do not break the six-character
     * rule.
     */
    private void checkCode() {
        phone = mEditPhone.getText().toString().trim();
        String smsCode = mEditCode.getText().toString().trim();
        if (smsCode.length() != 6) {
            ToastUtil2.show(this, "验证码长度不正确，请重新输入");
            return;
        } else {
            // Types 7 and 6 send phone and code straight to the bind call; the server checks the
            // code there, so no separate validation round trip is made.
            if (7 == type || 6 == type) {
                loginService.bindPhoneNum(RequestBuilder.buildBindPhoneRequest(UserManager.getInstance().getUser().getMiId(), phone, smsCode));
            } else {
                loginService.validateSmsCode(RequestBuilder.buildValidateSmsRequest(phone, smsCode));
            }
        }
    }

    private void sendCheckCode() {
        // The countdown starts before the request is sent, so the button is locked at once. A
        // failed reply in finishCallBack cancels it again.
        countDownTimer.start();
        mBtnCounterDown.setEnabled(false);
        phone = mEditPhone.getText().toString().trim();
        AdRequest request = RequestBuilder.buildSmsCodeRequest(phone, operateType);
        loginService.sendSmsCode(request);
    }

    @Override
    public void finishCallBack(String methodName, String retCode,
                               Object pojoData, String... param) {
        // Only a retCode of "0" counts as success in every branch; any other value, including
        // null, is a failure.
        if ("sendSmsCode".equals(methodName)) {// 获取验证码
            if ("0".equals(retCode)) {
                ToastUtil2.show(this, "发送验证码成功");
            } else {
                // On a failed send, the timer is cancelled and the button restored so the user can
                // retry at once.
                countDownTimer.cancel();
                mBtnCounterDown.setText(R.string.send_check_code);
                mBtnCounterDown.setEnabled(true);

            }
        } else if ("validateSmsCode".equals(methodName)) {// 校验验证码
            if ("0".equals(retCode)) {
                SmsValidate data = (SmsValidate) pojoData;
                // Stores the server's one-time code on UserManager for the following steps; if
                // pojoData is not an SmsValidate, the cast throws.
                UserManager.getInstance().setOnlyCode(data.getData().getOnlyCode());
                ToastUtil2.show(this, "校验码验证成功");

                UserManager.getInstance().getVerifyInfo().setPhone(phone);
                if ((7 == type) || (6 == type)) {
                    // Retargets the incoming intent, so its extras, including type, reach the next
                    // screen. CLEAR_TOP removes activities above an existing instance of that
                    // screen.
                    intent.setClass(this, ChangPhoneNumberActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mEditCode.setText("");
                    startActivity(intent);
                } else if (type == 9) {
                    sendReqLostSiCard();
                } else {
                    intent.setClass(this, SetPasswordActivity.class);
                    mEditCode.setText("");
                    startActivity(intent);
                }

            }
        } else if ("bindPhoneNum".equals(methodName)) {// 新绑定手机号
            if ("0".equals(retCode)) {
                // Success starts a user-info fetch whose reply, handled below, records a message
                // and navigates. A failed bind leaves the user on this page with no toast.
                refreshUserInfoDTOData();
                if (7 == type) {
                    ToastUtil2.showLong(this, "绑定成功");
                } else if (6 == type) {
                    ToastUtil2.showLong(this, "绑定成功");
                }
            }
        } else if ("getMyUserInfo".equals(methodName)) {
            if ("0".equals(retCode)) {
                MyInfoDTO myInfo = (MyInfoDTO) pojoData;
                UserManager.getInstance().setMyInfo(myInfo);
                // 只在取得新信息时记"成功"消息
                addChangeInfoMsgDb(myInfo);
            } else {
                ToastUtil2.show(this, "用户信息刷新失败");
            }
            // 跳转到手机账户管理
            if (7 == type) {
                boolean isLogin = intent.getBooleanExtra("FromLogin", false);
                if (isLogin) {
                    // When binding is part of login, the user goes back to HomeActivity instead of
                    // opening account management.
                    ActivityNavigator.getInstance().backTo(HomeActivity.class);
                } else {
                    startActivity(new Intent(this, AccountManagementActivity.class));
                }
            } else if (6 == type) {
                // 回到已打开的账户管理，关闭其上的更换手机号与本页
                startActivity(new Intent(this, AccountManagementActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        } else if (ServiceActions.REPORT_LOSS.equals(methodName)) { // 挂失社保卡
            // The result screen gets a boolean "result" extra. The back stack is first unwound to
            // HomeActivity, so the result screen opens on top of home.
            Intent toLossRet = new Intent(this, TotalSICardReportLossActivity.class);
            if ("0".equals(retCode)) {
                ToastUtil2.show(this, "提交成功");
                toLossRet.putExtra("result", true);
            } else {
                toLossRet.putExtra("result", false);
            }
            ActivityNavigator.getInstance().backTo(HomeActivity.class);
            startActivity(toLossRet);
        }

    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfoDTOData() {
        // Without a logged-in user no request is sent, so the chained navigation in finishCallBack
        // never runs.
        UserDTO userDto = UserManager.getInstance().getUser();
        if (userDto != null) {
            String id = userDto.getId();
            String miId = userDto.getMiId();
            AccountApi.getInstance().getMyUserInfo(RequestBuilder.buildMyInfoRequest(id, miId));
        }
    }

    private void checkBtnStatus() {
        // The finish button needs an 11-character trimmed phone and a non-empty code. The exact
        // six-digit rule is enforced only on click, in checkCode.
        if (!TextUtils.isEmpty(mEditPhone.getText().toString().trim())
                && !TextUtils.isEmpty(mEditCode.getText().toString().trim())
                && mEditPhone.getText().toString().trim().length() == 11) {
            mBtnCheckPhoneNext.setEnabled(true);
        } else {
            mBtnCheckPhoneNext.setEnabled(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to a destroyed activity's button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 在db里面添加用户信息变动时的消息
     *
     * @param myinfoDto 新的用户信息
     */
    private void addChangeInfoMsgDb(MyInfoDTO myinfoDto) {
        UserDTO userDto = UserManager.getInstance().getUser();
        if (userDto != null) {
            String miId = userDto.getMiId();
            // Saved unread ("0") with the send time as a string of epoch milliseconds.
            DbMessage messageEntity = new DbMessage();
            messageEntity.setMiId(miId);
            messageEntity.setRead_flag("0");
            messageEntity.setSend_time("" + System.currentTimeMillis());
            // Only types 7 and 6 set a title and content. For any other type the message is saved
            // with neither.
            if (7 == type) {
                messageEntity.setTitle("手机号绑定成功");
                messageEntity
                        .setContent("恭喜您，绑定手机号码成功；您的绑定手机号为" + myinfoDto.getPhone_no() + "。");
            } else if (6 == type) {
                messageEntity.setTitle("修改手机号成功");
                messageEntity
                        .setContent("恭喜您，修改手机号码成功；您的绑定手机号由原来的"
                                + mOldInfoDTO.getPhone_no() + "成功更改为"
                                + myinfoDto.getPhone_no() + "。");
            }
            AppDbManager.getInstance(this).saveMessage(messageEntity);

        } else {
            ToastUtil2.show(this, "用户未登录");
        }

    }

    /**
     * 挂失社保卡
     */
    private void sendReqLostSiCard() {
        // The first argument is passed as an empty string and the card holder is identified only
        // by the logged-in user's miId. The reply arrives under ServiceActions.REPORT_LOSS in
        // finishCallBack.
        AdRequest request = ReportLossRequestFactory.buildReportLoss("",
                UserManager.getInstance().getUser().getMiId());
        CardQueryService.getInstance()
                .send(request, ServiceActions.REPORT_LOSS);
    }

    @Override
    public void onBackPressed() {
        // Only a login-type-1 user binding a number during login is intercepted. Every other case
        // takes the normal back behaviour.
        if (UserManager.getInstance().getLoginType() == 1 && type == 7 && intent.getBooleanExtra("FromLogin", false)) {// 去掉手机号绑定流程的返回机制
            final ClearCacheDialog dialog = new ClearCacheDialog(this, "绑定手机号", "立即绑定", "暂不绑定", "为确保你的账户安全，请绑定手机号。");
            dialog.show();
            dialog.setClicklistener(new ClearCacheDialog.OnDialogClickListener() {

                @Override
                public void onPositiveClick() {
                    // "Bind now" just closes the dialog and keeps the user on this page.
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    // 跳转到登录界面
                    Intent intent = new Intent(CheckPhoneNumberActivity.this, LoginActivity.class);
                    // This local intent hides the field. It returns to login with extra 7, then
                    // closes this page.
                    intent.putExtra("com.valrevan.ebao.Extra", 7);
                    startActivity(intent);
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 用户已登录时手机号不可修改
     */
    private void setPhoneEditEnabled() {
        // Despite the name, this locks the field against editing, and only when a user object
        // exists; with no user it leaves the field as it is.
        if (UserManager.getInstance().getUser() != null) {
            mEditPhone.setEnabled(false);
            mEditPhone.setFocusable(false);
        }
    }

}
