/*
 * Base screen for activities that ties network callbacks, analytics and navigation tracking to the
 * Android lifecycle. It locks portrait orientation and registers with ActivityNavigator on create,
 * and undoes that on destroy. It registers with CallbackRegistry on resume, unregisters on pause,
 * and cancels its requests on stop. A request's start shows the shared loading dialog, and its
 * finish runs error handling, then the subclass hook finishCallBack, then dismisses the dialog.
 * Overriding setContentView(int) wires the top bar and empty-view helper, so setTitle depends on
 * that call having run first.
 */
package com.valrevan.ebao.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;
import cn.valrevan.app.error.ErrorCodeHandler;
import cn.valrevan.app.network.RequestDispatcher;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.store.ActivityNavigator;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.EmptyViewHelper;
import com.valrevan.ebao.util.KeyboardUtil;
import com.valrevan.ebao.util.LoadingDialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有Activity的基类
 */
public class BaseActivity extends FragmentActivity implements View.OnTouchListener,CallbackListener, EmptyViewHelper.ReloadListener {
	/**
	 * Filled by initTopbar from the layout; each stays null when the layout given to
	 * setContentView(int) lacks the matching id.
	 */
	protected ImageButton btnLeft;
	protected ImageButton btnRight;
	protected TextView tvTitle;
	protected EmptyViewHelper mEmptyView;
	protected View emptyView;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	// 获取自定义的Application
	public AndroidApplication getAndroidApplication() {
		return (AndroidApplication) getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every subclass inherits the portrait lock unless it sets a different orientation after
		// calling super.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActivityNavigator.getInstance().register(this);
		MobclickAgent.onPageStart("ebao");
	}

	@Override
	protected void onResume() {

		// Paired with the unregister in onPause, so the listener is registered only while the
		// screen is resumed.
		CallbackRegistry.getInstance().register(this);// 注册回调

		super.onResume();
		// 友盟-----------------------开始
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {

		CallbackRegistry.getInstance().unregister(this);// 注销回调

		super.onPause();
		// 友盟-----------------------结束
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		/**
		 * 取消此Activity请求的所有网络请求
		 */
		RequestDispatcher.cancelRequests(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityNavigator.getInstance().unregister(this);
		// The managers' shared registry (setListener, addListener ...) lets go of this screen.
		CallbackRegistry.getInstance().release(this);
		// Closes a loading dialog opened by onStartCallBack whose request never finished before
		// the screen was destroyed.
		LoadingDialogUtil.dismiss();
		MobclickAgent.onPageEnd("ebao");
	}

	/*
	 * 初始化titlebar
	 */
	protected void initTopbar() {
		// 左按钮
		btnLeft = (ImageButton) findViewById(R.id.leftBtn);
		// Routing through onBackPressed means a subclass's back override, such as walking web
		// history, also applies to this button.
		if (btnLeft != null) {
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}

		// 右按钮
		btnRight = (ImageButton) findViewById(R.id.rightBtn);

		tvTitle = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Must follow super.setContentView because findViewById needs the inflated layout;
		// setContentView(View) is not overridden, so that path leaves the top bar unset and
		// mEmptyView null.
		initTopbar();
		mEmptyView = new EmptyViewHelper(this);
		mEmptyView.setReloadListener(this);
	}

	// 设置标题
	@Override
	public void setTitle(int resId) {
		// Requires setContentView(int) to have run with a layout containing tv_title; otherwise
		// tvTitle is null.
		tvTitle.setText(resId);
	}

	@Override
	public void setTitle(CharSequence title) {
		tvTitle.setText(title);
	}

	@Override
	public void onStartCallBack(String methodName, String... params) {
		// Every request start shows the dialog; onFinishCallBack dismisses it.
		LoadingDialogUtil.show(this);
	}

	@Override
	public void onResumeCallBack() {

	}

	/**
	 * Final, so subclasses cannot change the order: shared error handling, then their
	 * finishCallBack, then dialog dismissal and hiding the empty view.
	 */
	@Override
	public final void onFinishCallBack(String methodName,
			String code, Object data, String... params) {
		ErrorCodeHandler.handleErrorCode(this, methodName, code, data, params);
		finishCallBack(methodName, code, data, params);
		LoadingDialogUtil.dismiss();
		if (mEmptyView != null) {
			mEmptyView.hide();
		}
	}

	/**
	 * Override point for request results; the default does nothing.
	 */
	public void finishCallBack(String methodName, String code,
			Object data, String... params) {
	}

	/**
	 * 进入Activity
	 * 
	 * @param intent
	 */
	protected void startActivityForUser(Intent intent) {
			// A null intent is ignored; with no current user the login screen opens instead, and
			// the requested screen is not started afterwards.
			if (intent != null) {
				if (UserManager.getInstance().getCurrentUser() != null) {
					startActivity(intent);
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
			}
	}

	@Override
	public void onReLoadViewData() {

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// On press-down only, the keyboard is hidden if some view holds focus with a window token;
		// the result comes from the activity's default onTouchEvent.
		if (event.getAction() == MotionEvent.ACTION_DOWN) { // 隐藏软键盘
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				KeyboardUtil.hideKeyboard(this, view);
			}
		}
		return super.onTouchEvent(event);
	}
}
