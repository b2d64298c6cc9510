/*
 * Collects a new password typed twice and submits it either as the last step of registration or as
 * a password reset, chosen by an int extra read in onCreate. A shared text watcher enables the
 * confirm button only while both trimmed fields are non-empty. A click validates both entries,
 * checks that they match, then builds a request from the stored user profile and the encrypted
 * password. The account service reports back through finishCallBack, which on code "0" calls
 * finishAllExcept(HomeActivity.class) and opens LoginActivity, and for registration also saves a
 * message to the local database.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.valrevan.app.api.AccountApi;
import cn.valrevan.app.api.LoginService;
import cn.valrevan.app.api.RequestBuilder;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbMessage;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.store.ActivityNavigator;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.b.model.UserProfile;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.login.util.PasswordValidator;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.util.CryptoUtil;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao123.common.dto.BaseDTO2;

public class SetPasswordActivity extends BaseActivity implements
		OnClickListener {

	private EditTextWithDelete mEditSetPwdOnce;
	private EditTextWithDelete mEditSetPwdTwice;
	private Button mBtnConfirm;
	/**
	 * Flow selector from the launching intent: 2 means registration, and any other value,
	 * including the default -1 when the extra is absent, means reset.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);
		// Read before initView, because initView uses it to pick the title and button text.
		type = getIntent().getIntExtra("com.valrevan.ebao.Extra", -1);
		initView();
		setListener();
		// Runs once at start so the button is disabled while both fields are still empty.
		checkBtnStatus();
	}

	private void setListener() {
		mBtnConfirm.setOnClickListener(this);
		// One watcher serves both fields, so an edit in either re-evaluates the button.
		TextWatcher watch = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				checkBtnStatus();				
			}
		};
		mEditSetPwdOnce.addTextChangedListener(watch);
		mEditSetPwdTwice.addTextChangedListener(watch);
	}

	private void checkBtnStatus() {
		// Trimming makes whitespace-only input count as empty, so typing "   " keeps the button
		// disabled.
		if(TextUtils.isEmpty(mEditSetPwdOnce.getText().toString().trim()) || TextUtils.isEmpty(mEditSetPwdTwice.getText().toString().trim())){
			mBtnConfirm.setEnabled(false);			
		}else{
			mBtnConfirm.setEnabled(true);
		}
	}

	private void initView() {
		initTopbar();
		mEditSetPwdOnce = (EditTextWithDelete) findViewById(R.id.et_setPwd_one);
		mEditSetPwdTwice = (EditTextWithDelete) findViewById(R.id.et_setPwd_two);
		mBtnConfirm = (Button) findViewById(R.id.btn_setPwd_ensure);

		// type 2: password is set during registration
		if (type == 2) {
			tvTitle.setText(R.string.register_set_password);
		} else {
			tvTitle.setText(R.string.reset_password);
			// Only the reset flow relabels the button; registration keeps the layout's own text.
			mBtnConfirm.setText(R.string.finish);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setPwd_ensure:
			setPwd();
			break;
		}
	}

	private void setPwd() {
		// Raw, untrimmed text is validated and sent.
		String newOncePwd = mEditSetPwdOnce.getText().toString();
		String newTwicePwd = mEditSetPwdTwice.getText().toString();
		// Both entries must pass PasswordValidator before equality is checked, so two identical
		// invalid entries show tip1 rather than tip2.
		if (PasswordValidator.isValid(newOncePwd) && PasswordValidator.isValid(newTwicePwd)) {
			if(!newOncePwd.equals(newTwicePwd)){
				ToastUtil2.show(this, getString(R.string.set_pwd_tip2));
			}else{
				LoginService loginService = AccountApi.getInstance();
				// Registers this activity so the request result arrives in finishCallBack.
				loginService.setCallback(this);
				// Registration reads real name, ID number, card digits, user name (third-party only)
				// and phone from the profile filled by earlier steps; reset needs only the phone.
				UserProfile userProfile = UserManager.getInstance().getUserProfile();

				if (type == 2) {
					// 参数依次为 name, id_no, sb_no, user_name, user_pass, phone
					AdRequest request=RequestBuilder.buildRegisterRequest(userProfile.getRealName(),userProfile.getIdNumber(),userProfile.getCardNo(),userProfile.getUserName(),CryptoUtil.encrypt(newOncePwd),userProfile.getPhone());
					loginService.register(request);
				} else {
					// Reset sends only the stored phone and the encrypted new password.
					AdRequest request=RequestBuilder.buildResetPsdRequest(userProfile.getPhone(),CryptoUtil.encrypt(newOncePwd));
					loginService.findPsd(request);
				}
			}
		} else {
			ToastUtil2.show(this, getString(R.string.set_pwd_tip1));
		}

	}

	@Override
	public void finishCallBack(String method, String code, Object data,
			String... msg) {
		if ("register".equals(method)) {
			// Only code "0" is handled; any other code gets no feedback here.
			if ("0".equals(code)) {
				ToastUtil2.showLong(this, "注册成功！");
				ActivityNavigator.getInstance().finishAllExcept(HomeActivity.class);
				// The response data is cast to BaseDTO2, whose getData supplies the stored message
				// id.
				addRegisterSucMsg((BaseDTO2)data);
				Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing LoginActivity in the task is brought
				// forward and the activities above it are closed.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} else if ("findPsd".equals(method)) {
			if ("0".equals(code)) {

				ToastUtil2.showLong(this, "重置成功！");
				ActivityNavigator.getInstance().finishAllExcept(HomeActivity.class);
				Intent intent = new Intent();
				// Unlike registration, the reset path starts LoginActivity without CLEAR_TOP.
				intent.setClass(SetPasswordActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 当用户注册成功时，向消息列表中添加一条注册成功通知消息
	 */
	private void addRegisterSucMsg(BaseDTO2 result) {
		DbMessage msg = new DbMessage();
		msg.setMiId(result.getData());
		msg.setRead_flag("0");
		// Send time is the current epoch time in milliseconds, turned into a string.
		msg.setSend_time(System.currentTimeMillis() + "");
		msg.setTitle("注册成功");
		msg.setContent("恭喜你，注册成功！");
		// Persisted through the app database manager so the message list can show it.
		AppDbManager.getInstance(this).saveMessage(msg);
	}

}
