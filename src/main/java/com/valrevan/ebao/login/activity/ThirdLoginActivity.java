/*
 * Lets a user either log in with a third-party account or verify one as the first step of
 * registration, depending on an int extra where 1 means login. Both fields share a watcher that
 * enables submit only when both trimmed values are non-empty. The TIP string from the intent names
 * the account source, fills the user-name hint and is highlighted inside the tip text. Submit
 * sends either a login request with type "4" or, after local format checks, a validation request,
 * and the service answers in finishCallBack. A successful validation stores the user name in the
 * profile and moves on to CheckPhoneNumberActivity with extra 2.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.valrevan.app.api.AccountApi;
import cn.valrevan.app.api.LoginService;
import cn.valrevan.app.api.RequestBuilder;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.store.ActivityNavigator;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.b.model.SelectItem;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.util.CryptoUtil;
import com.valrevan.ebao.util.ValidateUtil;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

public class ThirdLoginActivity extends BaseActivity implements OnClickListener{
	
	/**
	 * Account-source label from the intent; it feeds the hint and tip text and tells checkInfo
	 * whether mail rules apply.
	 */
	private String tip;
	private LoginService loginService;
	private EditTextWithDelete mUser;
	private EditTextWithDelete mPsd;
	
	private Button mSubmit;
	private int type;
	/**
	 * Kept in fields because finishCallBack and saveLoginKey read them after the asynchronous
	 * response.
	 */
	private String userName;
	private String password;
	private TextWatcher textWatcher;
	/**
	 * Set only in login(), so saveLoginKey stores "4" as the remark.
	 */
	private String loginType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_login);
		
		initManager();
		initView();
	}

	private void initManager() {
		loginService = AccountApi.getInstance();
		// The callback is registered before any request can be sent from this screen.
		loginService.setCallback(this);
	}

	private void initView() {
		textWatcher = new TextWatcher() {
			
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
		mUser = (EditTextWithDelete) findViewById(R.id.third_user_name);
		mUser.addTextChangedListener(textWatcher);
		mPsd = (EditTextWithDelete) findViewById(R.id.third_user_psd);
		mPsd.addTextChangedListener(textWatcher);
		mSubmit = (Button) findViewById(R.id.btn_third_register_next);
		mSubmit.setOnClickListener(this);
		// 1 selects login; any other value, including the default -1, selects registration.
		type = getIntent().getIntExtra("com.valrevan.ebao.Extra", -1);
		tip = getIntent().getStringExtra("com.ebao.net.Login.TIP");
		TextView mTip = (TextView) findViewById(R.id.tv_third_login_tip);
		initTopbar();
		// If the TIP extra is absent, string concatenation puts the text "null" into the hint.
		mUser.setHint("请输入"  + tip + "用户名");
		if(1==type){
			tvTitle.setText(R.string.login);
			mSubmit.setText(R.string.login);
			// String.format fills the source label and an action word into the resource text.
			setTextPan(mTip,String.format(getString(R.string.register_third_tip),tip,"登录"));
		}else{
			tvTitle.setText(R.string.register);
			setTextPan(mTip,String.format(getString(R.string.register_third_tip),tip,"验证"));
		}
		checkBtnStatus();
	}
	
	private void checkBtnStatus() {
		if(TextUtils.isEmpty(mUser.getText().toString().trim()) || TextUtils.isEmpty(mPsd.getText().toString().trim())){
			mSubmit.setEnabled(false);			
		}else{
			mSubmit.setEnabled(true);
		}
	}

	/**
	 * Colors only the first occurrence of tip, for example a 2-character tip at index 4 gets a
	 * span over 4 to 6 with an exclusive end. If the text or tip is empty, or the text lacks tip,
	 * the TextView is left unchanged.
	 */
	private void setTextPan(TextView tvDeclaration,String text) {
		if (!TextUtils.isEmpty(text)&& !TextUtils.isEmpty(tip) && text.contains(tip)) {
			int start = text.indexOf(tip);
			int end = start + tip.length();
			SpannableString spannableString = new SpannableString(text);
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(
					getResources().getColor(R.color.color_blue_009eef));
			spannableString.setSpan(blueSpan, start, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvDeclaration.setText(spannableString);
		}
	}

	private void login(){
		// Fixed login type for this flow; it is sent with the request and later saved with the
		// account.
		loginType = "4";
		userName = mUser.getText().toString().trim();
		password = mPsd.getText().toString().trim();
		AdRequest request= RequestBuilder.buildLoginRequest(userName,CryptoUtil.encrypt(password),loginType);
		loginService.login(request);
	}

	private void register(){
		userName = mUser.getText().toString().trim();
		password = mPsd.getText().toString().trim();
		// Local checks run first; on failure a toast is shown and no request is sent.
		if (checkInfo()) {
			// Only the user name and encrypted password are sent; the other four parameters are
			// null.
			AdRequest request= RequestBuilder.buildSiInfoValidateRequest(userName, CryptoUtil.encrypt(password), null, null, null, null);
			loginService.validateSiInfo(request);
		}
	}

	@Override
	public void onClick(View v) {
		if(mSubmit.getId()==v.getId()){
			if(1==type){
				login();
			}else{
				register();
			}
		}		
	}
	
	private boolean checkInfo() {
		boolean verifyResult = false;
		userName.indexOf("@", 0);
		if(tip.equals(getResources().getString(R.string.login_type_mail))){
			int pos = userName.indexOf("@",0);
			// Because || short-circuits, substring runs only when isEmail accepts the name.
			if(!ValidateUtil.isEmail(userName)||!ValidateUtil.isValidFormat(userName.substring(0, pos))){
				ToastUtil2.showShort(this, "用户名格式不正确，请重新输入");
				return verifyResult;
			}
		}else if(!ValidateUtil.isValidFormat(userName)){
			ToastUtil2.showShort(this, "用户名格式不正确，请重新输入");
			return verifyResult;
		}
		if(ValidateUtil.isValidFormat(password)){
			verifyResult = true;
		}else{
			ToastUtil2.showShort(this, "密码格式不正确，请重新输入");
		}
		return verifyResult;
	}

	@Override
	public void finishCallBack(String method, String code, Object data,
			String... msg) {
		if("login".equals(method)){
			if("0".equals(code)){
				ToastUtil2.showShort(this, "恭喜你，登录成功！");
				// Stores the returned UserDTO and sets login state 2 before saving credentials.
				UserManager.getInstance().setUser((UserDTO)data);
				UserManager.getInstance().setLoginState(2);
				saveLoginKey();
				ActivityNavigator.getInstance().finishAllExcept(HomeActivity.class);
				// Reads the user just stored; when it has no phone, phone checking opens with
				// extra 7 and FromLogin=true.
				if (TextUtils.isEmpty(UserManager.getInstance().getUser().getPhone())) {
					Intent intent = new Intent(this, CheckPhoneNumberActivity.class);
					intent.putExtra("com.valrevan.ebao.Extra", 7);
					intent.putExtra("FromLogin", true);
					startActivity(intent);
				}
			}
		}else if("siInfoValidate".equals(method)){
			if("0".equals(code)){
				ToastUtil2.showShort(this, "第三方验证通过！");
				// SetPasswordActivity later reads this user name from the same profile when it
				// builds the register request.
				UserManager.getInstance().getUserProfile().setUserName(userName);
				Intent intent = new Intent(this, CheckPhoneNumberActivity.class);
				intent.putExtra("com.valrevan.ebao.Extra", 2);
				// Clearing the password also disables submit through the watcher.
				mPsd.setText("");
				startActivity(intent);
			}else{
				// Only validation failures show a message; failed logins get no feedback here.
				ToastUtil2.showShort(this, "用户信息不匹配，请重新输入");
			}
		}
	}

	private void saveLoginKey() {
		// Bundles the name, encrypted password and login type so UserManager can store the
		// account.
		SelectItem siUser = new SelectItem();
		siUser.setName(userName);
		siUser.setCode(CryptoUtil.encrypt(password));
		siUser.setRemark(loginType);
		UserManager.getInstance().saveLoginAccount(siUser);
	}
}
