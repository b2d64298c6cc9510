/*
 * Runs a login screen that sorts the typed account into a phone number, ID number or user name,
 * then builds a login request with the encrypted password and sends it through AccountApi. The
 * reply arrives in finishCallBack. On code "0" it stores the user in UserManager, saves the login
 * key, optionally resets gesture settings and opens the home screen, adding a phone-binding step
 * when the user has no phone. On "25008" it shows the remaining attempts or a lock dialog. Text
 * watchers enable the login button only while both fields hold non-blank text, and a layout
 * listener tracks the keyboard height so the password field can be scrolled into view. setListener
 * must run after initView, because it uses the views that initView looks up.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.TextView;

import cn.valrevan.app.api.AccountApi;
import cn.valrevan.app.api.RequestBuilder;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbUserSwitch;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.store.ActivityNavigator;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.b.model.SelectItem;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.login.util.PasswordValidator;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.KeyboardUtil;
import com.valrevan.ebao.util.LoginPrefs;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.util.CryptoUtil;
import com.valrevan.ebao.util.ValidateUtil;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao.view.LockUserDialog;
import com.valrevan.ebao.view.SpringScrollView;
import com.valrevan.ebao123.common.dto.BaseDTO2;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

public class LoginActivity extends BaseActivity implements OnClickListener {

	private EditTextWithDelete mEditUserName,mEditPassword;
	private TextView mTvForgetPassword;
	private Button mBtnLogin;
	private String loginName, password,loginType;
	private SpringScrollView mRootView;
	/**
	 * Mode read from the launching intent's extra, -1 when absent; values 4 and 5 make the back
	 * button open HomeActivity instead of just finishing.
	 */
	private int type;
	/**
	 * When true, a successful login loads that user's switch record and clears its gesture status
	 * and input code.
	 */
	private boolean isClearGesture = false;

	/**
	 * Root-view height minus the visible window height, recomputed on every layout; used as the
	 * scroll offset for the password field. For example, a 1920 px root with a visible frame from
	 * 0 to 1100 gives 820.
	 */
	private int mHeightDifference;
	private DbUserSwitch dbUserSwitch;
	private AppDbManager dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		type = getIntent().getIntExtra("com.valrevan.ebao.Extra", -1);
		isClearGesture = getIntent().getBooleanExtra("isClearGesture", false);
		dbHelper= AppDbManager.getInstance(this);
		initTopbar();
		initView();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Calls UserManager refresh on every resume, including the first one right after onCreate.
		UserManager.getInstance().refresh();
	}

	private void initView() {
		// 设置标题
		tvTitle.setText(R.string.login);
		// 隐藏右边菜单按钮
		btnRight.setVisibility(View.INVISIBLE);

		TextView rightTv = (TextView) findViewById(R.id.rightTv);
		// 修改右边按钮的文字
		rightTv.setText(R.string.register);
		rightTv.setVisibility(View.VISIBLE);
		// 设置点击事件
		rightTv.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		findViewById(R.id.login_background).setOnClickListener(this);

		mRootView = (SpringScrollView) findViewById(R.id.ssv_all);
		// The listener fires on every layout pass, so mHeightDifference follows the keyboard as it
		// opens and closes.
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 测试键盘是否弹出
				// 获取当前界面可视部分
				Rect r = new Rect();// 存放可视区域的矩形
				mRootView.getWindowVisibleDisplayFrame(r);
				// 获取屏幕的高度
				int screenHeight = mRootView.getRootView().getHeight();
				// 此处就是用来获取键盘的高度的，在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
				mHeightDifference = screenHeight - (r.bottom - r.top);
			}
		});
		
		mEditUserName = (EditTextWithDelete) findViewById(R.id.et_login_username);
		SelectItem keyItem = UserManager.getInstance().getSavedLoginKey();
		// The account name is prefilled only when the login status is 1 and a saved key exists;
		// the password is never prefilled.
		if(UserManager.getInstance().getLoginStatus()==1 
				&& keyItem!=null ){
			mEditUserName.setText(keyItem.getName());
		}
		mEditPassword = (EditTextWithDelete) findViewById(R.id.et_login_password);

		mTvForgetPassword = (TextView) findViewById(R.id.tv_login_forget_password);
		mBtnLogin = (Button) findViewById(R.id.btn_login_click);
		// 登录按钮下方：邮箱账号登录（第三方登录页，类型1）
		TextView thirdLogin = new TextView(this);
		thirdLogin.setText(getString(R.string.login_type_mail) + getString(R.string.login));
		thirdLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent third = new Intent(LoginActivity.this, ThirdLoginActivity.class);
				third.putExtra("com.valrevan.ebao.Extra", 1);
				third.putExtra("com.ebao.net.Login.TIP", getString(R.string.login_type_mail));
				startActivity(third);
			}
		});
		((android.view.ViewGroup) findViewById(R.id.login_background)).addView(thirdLogin);

		// 检查按钮点击状态
		checkBtnStatus();
	}

	private void setListener() {
		// 忘记密码
		mTvForgetPassword.setOnClickListener(this);

		// 点击登录
		mBtnLogin.setOnClickListener(this);

		// On touch-down, scrolls the root by the keyboard height so the password field sits above
		// the keyboard; returning false lets the edit text still handle the touch itself.
		mEditPassword.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// 按下事件
				case MotionEvent.ACTION_DOWN:
					mEditPassword.requestFocus();
					mRootView.scrollTo(0, mHeightDifference);
					break;
				}
				return false;
			}
		});
		mEditUserName.addTextChangedListener(new TextWatcher() {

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
		});
		mEditPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Repeats the scroll on every edit so the field stays visible while typing.
				mRootView.scrollTo(0, mHeightDifference);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkBtnStatus();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.leftBtn:
			// Modes 4 and 5 go back to an existing HomeActivity, using CLEAR_TOP so activities
			// above it are removed; other modes just close this screen.
			if (type == 4 || type == 5) {
				Intent intent = new Intent(this, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} else {
				finish();
			}
			break;

		case R.id.rightTv: // 注册事件
			Intent register = new Intent(LoginActivity.this, RegisterActivity.class);
			register.putExtra("com.valrevan.ebao.Extra", 2);
			startActivity(register);
			break;

		case R.id.tv_login_forget_password:
			Intent intentFindPsd = new Intent(LoginActivity.this, CheckPhoneNumberActivity.class);
			intentFindPsd.putExtra("com.valrevan.ebao.Extra", 3);
			startActivity(intentFindPsd);
			break;

		case R.id.btn_login_click: // 登录
			loginRequest();
			break;
		case R.id.login_background:
			KeyboardUtil.hideKeyboard(this, findViewById(R.id.login_background));
			break;
		}
	}

	/**
	 * 登录操作请求
	 */
	private void loginRequest() {

		loginName = mEditUserName.getText().toString();
		password = mEditPassword.getText().toString();

		AdRequest request = null;
		// The first matching validator sets the account type: phone "1", ID number "2", user name
		// "3". The same code goes into the request and is later stored as the login key's remark.
		// Input that matches none shows a toast, and nothing is sent.
		if (ValidateUtil.isPhoneNum(loginName)) {
			loginType ="1";
		    request = RequestBuilder.buildLoginRequest(loginName, CryptoUtil.encrypt(password),loginType);
		} else if (ValidateUtil.isIdNum(loginName)) {
			loginType="2";
			request = RequestBuilder.buildLoginRequest(loginName, CryptoUtil.encrypt(password),loginType);
		} else if(ValidateUtil.isUserName(loginName)){
			loginType="3";
			request = RequestBuilder.buildLoginRequest(loginName, CryptoUtil.encrypt(password),loginType);
		}else{
			ToastUtil2.showToast(this, "用户名格式不正确，请重新输入");
			return;
		}

		// 验证格式
		boolean formatSuc = validateFormat();
		// The request is already built, but it is sent only when the password passes
		// validateFormat; otherwise validateFormat has already shown its toast.
		if (formatSuc) { // 格式正确，登录
			AccountApi acountService = AccountApi.getInstance();
			// Registers this activity so the reply comes back to finishCallBack with methodId
			// "login".
			acountService.setCallback(this);
			acountService.login(request);
		}
	}

	/**
	 * 验证输入的格式
	 * 
	 * @return
	 */
	private boolean validateFormat() {
		boolean formatSuc = true;
		// 验证密码格式
		if (!PasswordValidator.isValidPassword(password)) {
			formatSuc = false;
			ToastUtil2.showToast(this, "密码输入格式不正确，请重新输入");
		}
		return formatSuc;
	}

	/**
	 * 保存用户的账户和密码 已加密
	 */
	private void saveLoginKey() {
		// Packs the account name, the encrypted password and the account type code into a
		// SelectItem and hands it to UserManager.
		SelectItem loginItem =  new SelectItem();
		loginItem.setName(loginName);
		loginItem.setCode(CryptoUtil.encrypt(password));
		loginItem.setRemark(loginType);
        UserManager.getInstance().setLoginKey(loginItem);
	}

	/**
	 * 检查按钮状态
	 */
	private void checkBtnStatus() {
		// Uses trimmed text, so whitespace-only input keeps the button disabled, while
		// loginRequest sends the untrimmed text.
		if (TextUtils.isEmpty(mEditUserName.getText().toString().trim())
				|| TextUtils.isEmpty(mEditPassword.getText().toString().trim())) {
			mBtnLogin.setEnabled(false);
		} else {
			mBtnLogin.setEnabled(true);
		}
	}

	@Override
	public void finishCallBack(String methodId, String code, Object response, String... params) {

		// 登录请求回调
		if ("login".equals(methodId)) {
			if ("0".equals(code)) { // 请求后台接口成功
				
				// The response is cast to UserDTO here, so a success reply must carry that type.
				UserManager.getInstance().setUser((UserDTO)response);
				UserManager.getInstance().setLoginState(1);
				saveLoginKey();
				
				// 保存用户登录信息
				LoginPrefs.saveLoginInfo(((UserDTO) response).getMiId(), 5);

				// The switch record is looked up by the response's miId, and the cleared gesture
				// status and input code are written back to the database.
				if (isClearGesture) { 
					// true清除上次的手势密码，需要重置手势密码
					dbUserSwitch = dbHelper.loadUserSwitch(((UserDTO) response).getMiId());
					dbUserSwitch.setGestureStatus("0");
					dbUserSwitch.setInputCode("");
					dbHelper.updateUserSwitch(dbUserSwitch);
				}
				ToastUtil2.showSuccessToast(this,"登录成功");

				// Opens home first, then stacks the phone-binding screen (mode 7, FromLogin true)
				// on top when the stored user's phone is empty.
				ActivityNavigator.getInstance().toActivity(HomeActivity.class);
				
				if(TextUtils.isEmpty(UserManager.getInstance().getUser().getPhone())){
					Intent bindPhone = new Intent(this, CheckPhoneNumberActivity.class);
					bindPhone.putExtra("com.valrevan.ebao.Extra", 7);
					bindPhone.putExtra("FromLogin", true);
					startActivity(bindPhone);	
				}
				
			} else if ("25008".equals(code)) {

				int time;
				try {
					// For 25008 the reply's data is the remaining attempt count. If it does not
					// parse as an integer, the method returns without showing a message. For
					// example, "2" shows a toast saying 2 attempts remain, and "0" shows the lock
					// dialog.
					time = Integer.valueOf(((BaseDTO2) response).getData());
				} catch (Exception e) {
					if ("modifyPsd".equals(methodId)) {
						ToastUtil2.showToast(this, "原密码错误，请重新输入");
					}
					return;
				}
				if (time > 0) {
					ToastUtil2.showToast(this, "密码错误,还可输入" + time + "次");
				} else if (time == 0) {
					new LockUserDialog(this, "该账户已被锁定，请等待15分钟后再试或尝试找回密码").show();
				} else if ("modifyPsd".equals(methodId)) {
					ToastUtil2.showToast(this, "原密码错误，请重新输入");
				}
			}
		}
	}

}
