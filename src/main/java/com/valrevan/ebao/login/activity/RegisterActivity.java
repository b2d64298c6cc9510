/*
 * Runs the first registration step: it collects a real name, an ID number and the last six digits
 * of the social insurance card, checks their format locally, then asks AccountApi to validate them
 * with this activity as the callback. On success it stores the values in UserManager's SI info and
 * reuses the launching intent to open either the phone-check screen (Next button) or
 * ThirdLoginActivity (title-bar button), chosen by the toThird flag set just before the request.
 * Failures count up in errorTimes and show a message for the returned code. A shared text watcher
 * enables Next only while the three identity fields hold text, and the card-number popup is
 * dismissed by any touch.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.valrevan.app.api.AccountApi;
import cn.valrevan.app.api.LoginService;
import cn.valrevan.app.api.RequestBuilder;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.KeyboardUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.util.ValidateUtil;
import com.valrevan.ebao.view.EditTextWithDelete;

public class RegisterActivity extends BaseActivity implements OnClickListener {

	private EditTextWithDelete mEditUsername, mEditIdentifyCard,
			mEditSocialInsuranceCard, mEditPwd;
	private Button mBtnNext;
	private TextWatcher textWatcher;
	private ImageView mIvEye, mIvQuestion;
	/**
	 * Tracks whether the password field currently shows its digits; showPwd flips it on each
	 * eye-icon click.
	 */
	private boolean showPwd = false;
	/**
	 * The launching intent, kept so its extras travel on to the next screen after validation.
	 */
	private Intent intent;
	private PopupWindow popupWindow;
	/**
	 * Captured from the fields on each submit and reused after a successful validation to fill the
	 * SI info.
	 */
	private String realName, idNum, siCardNum;
	// 验证错误次数
	private int errorTimes = 0;
	// 由标题栏"邮箱账号注册"发起
	private boolean toThird;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		intent = getIntent();
		initTopbar();
		initView();
		setListener();
		// Sets the initial button state, because the watchers fire only when text changes.
		checkBtnStatus();
		// The popup must exist before any touch reaches dispatchTouchEvent, which calls it without
		// a null check.
		initPopwindow();
	}

	private void initView() {
		tvTitle.setText(R.string.register);
		btnRight.setVisibility(View.INVISIBLE);
		// 标题栏右侧：邮箱账号注册（第三方验证页）
		android.widget.TextView rightTv = (android.widget.TextView) findViewById(R.id.rightTv);
		rightTv.setText(getString(R.string.login_type_mail) + getString(R.string.register));
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setOnClickListener(this);

		mBtnNext = (Button) findViewById(R.id.btn_register_next);

		mIvEye = (ImageView) findViewById(R.id.iv_register_pwd_show);
		mIvQuestion = (ImageView) findViewById(R.id.iv_register_question);
		// The question icon starts hidden, so its popup opens only if the icon is made visible
		// again.
		mIvQuestion.setVisibility(View.GONE);

		mEditUsername = (EditTextWithDelete) findViewById(R.id.et_register_username);
		mEditIdentifyCard = (EditTextWithDelete) findViewById(R.id.et_register_identify_card);
		mEditPwd = (EditTextWithDelete) findViewById(R.id.et_register_social_insurance_pwd);
		mEditSocialInsuranceCard = (EditTextWithDelete) findViewById(R.id.et_register_social_insurance_card);
		findViewById(R.id.register_background).setOnClickListener(this);
	}

	private void setListener() {

		mIvEye.setOnClickListener(this);
		mIvQuestion.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);

		textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkBtnStatus();
			}
		};

		// 检查是否可以设置下一步
		mEditUsername.addTextChangedListener(textWatcher);
		mEditIdentifyCard.addTextChangedListener(textWatcher);
		mEditSocialInsuranceCard.addTextChangedListener(textWatcher);
		mEditPwd.addTextChangedListener(textWatcher);

	}

	/**
	 * 检查是否可以设置下一步
	 */
	private void checkBtnStatus() {
		// The password field is not checked, so Next can be enabled while it is empty.
		if (TextUtils.isEmpty(mEditUsername.getText().toString().trim())
				|| TextUtils.isEmpty(mEditIdentifyCard.getText().toString()
						.trim())
				|| TextUtils.isEmpty(mEditSocialInsuranceCard.getText()
						.toString().trim())) {
			mBtnNext.setEnabled(false);
		} else {
			mBtnNext.setEnabled(true);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_background:
			KeyboardUtil.hideKeyboard(RegisterActivity.this,findViewById(R.id.register_background));
			break;
		case R.id.iv_register_question:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(mIvQuestion);
			}
			break;
		case R.id.iv_register_pwd_show:
			showPwd(); // 显示密码
			break;

		case R.id.btn_register_next:
			toThird = false;
			registerFirst();
			break;
		// Both buttons run the same validation; only toThird differs, and finishCallBack reads it
		// to pick the target screen.
		case R.id.rightTv:
			// 邮箱账号注册：社保信息验证通过后转到第三方验证页，而不是手机号验证
			toThird = true;
			registerFirst();
			break;

		}
	}

	private void initPopwindow() {
		View contentView = View.inflate(this, R.layout.pop_register_social_insurance_card, null);

		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The popup is not focusable but reacts to outside touches; tapping its own content also
		// dismisses it.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		contentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

	}

	/**
	 * 是否显示密码
	 */
	private void showPwd() {
		if (showPwd) {
			showPwd = false;
			// 设置为密码不可见
			mIvEye.setImageResource(R.drawable.authentication_icon_closed);
			// The field accepts digits only; adding the password variation masks them, and
			// dropping it shows them.
			mEditPwd.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		} else {
			showPwd = true;
			// 设置为密码可见
			mIvEye.setImageResource(R.drawable.authentication_icon_unfold);
			mEditPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		// Moves the cursor back to the end after the input type changes.
		mEditPwd.setSelection(mEditPwd.getText().toString().length());
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a showing popup before the window goes away, then drops the reference.
		if (popupWindow!=null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the popup is showing, the first touch anywhere only dismisses it and is consumed,
		// so it never reaches the views underneath.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 请求第一次注册
	 */
	private void registerFirst() {
		realName = mEditUsername.getText().toString();
		idNum = mEditIdentifyCard.getText().toString();
		siCardNum = mEditSocialInsuranceCard.getText().toString();

		boolean formatSuc = validateFormatSuc();
		// 验证格式
		if (formatSuc) {
			// The first two arguments are null and the last is empty; only the name, ID number and
			// card digits come from the form.
			AdRequest request = RequestBuilder.buildSiInfoValidateRequest(null,
					null, realName, idNum, siCardNum, "");
			LoginService acountService = AccountApi.getInstance();
			acountService.setCallback(this);
			acountService.validateSiInfo(request);
		}
	}

	/**
	 * 验证输入的格式
	 * 
	 * @return
	 */
	private boolean validateFormatSuc() {
		// Checks run in order, and only the first failure shows its toast. For example, a valid
		// name and ID with the card digits "12345" fails the length-6 check.
		boolean formatSuc = false;

		// 验证真实姓名
		if (!ValidateUtil.isRealName(realName)) {
			ToastUtil2.showToast(this, "姓名格式不正确，请重新输入");
		} else if (!ValidateUtil.isIdNum(idNum)) {
			ToastUtil2.showToast(this, "身份证号码格式不正确，请重新输入");
		} else if (siCardNum.length() != 6) {
			ToastUtil2.showToast(this, "请输入医保卡号后六位进行校验");
		} else {
			formatSuc = true;
		}
		return formatSuc;
	}

	@Override
	public void finishCallBack(String methodId, String code, Object response,
			String... params) {

		if ("siInfoValidate".equals(methodId)) {
			if ("0".equals(code)) {

				ToastUtil2.showSuccessToast(this, "验证成功");
				com.valrevan.ebao.store.UserManager.getInstance().getSiInfo()
						.setName(realName).setCode(idNum)
						.setRemark(siCardNum);
				// Reusing the launching intent keeps whatever extras the caller put on it, such as
				// the mode extra 2 from LoginActivity; the tip extra is added for both targets.
				intent.setClass(this, toThird ? ThirdLoginActivity.class : CheckPhoneNumberActivity.class);
				intent.putExtra("com.ebao.net.Login.TIP", getString(R.string.login_type_mail));
				startActivity(intent);
				// Clears the password field after moving on, so it is empty if the user comes
				// back.
				mEditPwd.setText("");

			} else {
				// errorTimes only ever grows, so from the third failure on (counts 3, 4, and so
				// on) the contact-office message replaces the code-specific ones.
				errorTimes += 1;
				if (errorTimes > 2) {
					ToastUtil2.showToast(this, "多次错误，请联系当地社保（医保）机构");
				} else if ("25001".equals(code)) {
					ToastUtil2.showToast(this, "用户信息不匹配，请重新输入");
				} else if ("25002".equals(code)) {
					ToastUtil2.showToast(this, "社保信息已被绑定注册");
				} else if ("25022".equals(code)) {
					ToastUtil2.showToast(this, "该账号已注册,请直接登录");
				} else {
					ToastUtil2.showToast(this, "信息验证失败，请重新输入");
				}

			}
		}

	}

}
