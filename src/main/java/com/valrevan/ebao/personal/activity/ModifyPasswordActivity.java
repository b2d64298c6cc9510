/*
 * Changes the account password. The submit button is enabled only while all three fields hold
 * text, and a TextWatcher checks this on every edit. On submit the new password is checked with
 * PasswordValidator, compared with its confirmation and with the old password, and then both
 * passwords are encrypted and sent through AccountApi. A successful callback closes the home
 * screen, stores a local notice message, and sends the user back to the login screen.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import cn.valrevan.app.api.AccountApi;
import cn.valrevan.app.api.LoginService;
import cn.valrevan.app.api.RequestBuilder;
import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbMessage;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.login.util.PasswordValidator;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.ActivityNavigator;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.CryptoUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

/**
 * 修改密码
 * 
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditTextWithDelete mEditOriginalPwd;
	private EditTextWithDelete mEditNewPwdOnce;
	private EditTextWithDelete mEditNewPwdTwice;
	private Button mBtnModifyPwdFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		initView();
		initListener();
		checkBtnStatus();
	}

	/**
	 * 
	 * 逻辑描述：检查按钮状态
	 */
	private void checkBtnStatus() {
		// Each field is trimmed before the check, so input made only of whitespace counts as empty
		// and keeps the button disabled.
		if (!TextUtils.isEmpty(mEditOriginalPwd.getText().toString().trim()) && //
				!TextUtils.isEmpty(mEditNewPwdOnce.getText().toString().trim()) && //
				!TextUtils.isEmpty(mEditNewPwdTwice.getText().toString().trim())) {
			mBtnModifyPwdFinish.setEnabled(true);
		} else {
			mBtnModifyPwdFinish.setEnabled(false);
		}
	}

	private void initListener() {
		mBtnModifyPwdFinish.setOnClickListener(this);
		// One watcher is shared by all three fields, so any edit checks the whole form again.
		TextWatcher watcher = new TextWatcher() {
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
		mEditOriginalPwd.addTextChangedListener(watcher);
		mEditNewPwdOnce.addTextChangedListener(watcher);
		mEditNewPwdTwice.addTextChangedListener(watcher);
	}

	private void initView() {
		initTopbar();
		tvTitle.setText(R.string.modify_password);
		mEditOriginalPwd = (EditTextWithDelete) findViewById(R.id.et_modify_Pwd);
		mEditNewPwdOnce = (EditTextWithDelete) findViewById(R.id.et_modify_Pwd_new_one);
		mEditNewPwdTwice = (EditTextWithDelete) findViewById(R.id.et_modify_Pwd_new_two);
		mBtnModifyPwdFinish = (Button) findViewById(R.id.btn_modify_Pwd_finish);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_modify_Pwd_finish:
			modifyPwd();
			break;

		default:
			break;
		}
	}

	/**
	 * 逻辑描述：修改密码
	 */
	private void modifyPwd() {
		String oldPwd = mEditOriginalPwd.getText().toString().trim();
		String newPwd1 = mEditNewPwdOnce.getText().toString().trim();
		String newPwd2 = mEditNewPwdTwice.getText().toString().trim();

		// The checks run in this order, so only the first failure is shown. For example, "abc"
		// typed twice fails validity before the match test is reached.
		if (!PasswordValidator.isValid(newPwd1) || !PasswordValidator.isValid(newPwd2)) {
			ToastUtil2.show(this, getString(R.string.modify_pwd_error_tip1));
		} else if (!newPwd1.equals(newPwd2)) {//新密码一二不一致
			ToastUtil2.show(this, getString(R.string.modify_pwd_error_tip3));
		} else if (oldPwd.equals(newPwd1)) {//新旧密码一致
			ToastUtil2.show(this, getString(R.string.modify_pwd_error_tip2));
		} else {//接口请求
			modifyPsd(oldPwd, newPwd1);
		}

	}

	private void modifyPsd(String oldPwd, String newPwd) {
		LoginService service = AccountApi.getInstance();
		service.setCallback(this);
		// Both passwords are encrypted before they are sent, with the new one passed first and the
		// old one second.
		service.modifyPsd(RequestBuilder.buildModifyPsdRequest(CryptoUtil.encrypt(newPwd), CryptoUtil.encrypt(oldPwd)));
	}

	@Override
	public void finishCallBack(String tag, String errorCode, Object result, String... params) {
		// Any other tag or error code is ignored, so a failed change leaves the user on this
		// screen with no message from here.
		if ("modifyPsd".equals(tag) && "0".equals(errorCode)) {
			ActivityNavigator.getInstance().finishActivity(HomeActivity.class);
			ToastUtil2.showSuccess(this, "修改成功");
			// 添加通知
			addChangeInfoDb();
			// This activity's own launching intent is reused, so its extras go to LoginActivity;
			// CLEAR_TOP removes the activities above an existing login screen.
			Intent intent = getIntent();
			intent.setClass(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}

	/**
	 * 添加更改信息提醒
	 */
	private void addChangeInfoDb() {
		UserDTO user = UserManager.getInstance().getUser();
		if (user != null) {
			DbMessage message = new DbMessage();
			// The send time is stored as a string of epoch milliseconds, and read_flag starts at
			// "0".
			message.setSend_time(System.currentTimeMillis() + "");
			message.setRead_flag("0");
			message.setTitle("修改密码成功");
			message.setContent("恭喜您，修改APP服务密码成功。");
			message.setMiId(user.getMiId());
			AppDbManager.getInstance(this).saveMessage(message);
		} else {
			ToastUtil2.showError(this, "用户未登录");
		}
	}
}
