/*
 * Settings screen with a message-push toggle and a clear-cache row. With a user logged in, the
 * push state is kept in a per-user DbUserSwitch record found by miId, and a default record is
 * created if none exists. With no user, it is kept in LoginPrefs instead. initView must run before
 * initData, because initData uses dbHelper and the views. The cache row shows the combined cache
 * size and can be tapped only while that text is not empty.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbUserSwitch;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.BrowserActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.CacheUtil;
import com.valrevan.ebao.util.ClearCacheDialog;
import com.valrevan.ebao.util.LoginPrefs;

import java.io.File;

/**
 * 设置
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private RelativeLayout clear_cache_lay;
	private TextView cache_value;
	private Context mContext;
	private ToggleButton message_push_toggle;//消息推送
	private AppDbManager dbHelper;
	/**
	 * Set only in initData and only when a user is logged in; onCheckedChanged updates this same
	 * object.
	 */
	private DbUserSwitch push;
	private String pmiId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_setting);
		setTitle(R.string.mine_setting);
		initView();
		initData();
	}

	private void initView() {
		mContext = this;
		dbHelper = AppDbManager.getInstance(mContext);
		//消息推送
		message_push_toggle = (ToggleButton) findViewById(R.id.message_push_toggle);
		//清除缓存
		clear_cache_lay = (RelativeLayout) findViewById(R.id.clear_cache_lay);
		cache_value = (TextView) findViewById(R.id.cache_value);
		message_push_toggle.setOnCheckedChangeListener(this);
		clear_cache_lay.setOnClickListener(this);
	}

	private void initData() {
		if (UserManager.getInstance().getUser() != null) {
			pmiId = UserManager.getInstance().getUser().getMiId();
			// A first visit for this miId saves a default record with push and gesture set to "0"
			// and an empty input code.
			push = dbHelper.loadUserSwitch(pmiId);
			if (push == null) {
				push = new DbUserSwitch();
				push.setMiId(pmiId);
				push.setPushStatus("0");
				push.setGestureStatus("0");
				push.setInputCode("");
				dbHelper.saveUserSwitch(push);
			}
			// The listener is already attached, so setChecked here can call onCheckedChanged,
			// which writes the same value back.
			if (push.getPushStatus().equals("1")) {
				message_push_toggle.setChecked(true);
			} else {
				message_push_toggle.setChecked(false);
			}
		} else {
			if (LoginPrefs.isPushEnabled()) {
				message_push_toggle.setChecked(true);
			} else {
				message_push_toggle.setChecked(false);
			}
		}
		try {
			// The label shows the combined size of the application cache path and getCacheDir();
			// if that fails, the text stays as it was.
			cache_value.setText(CacheUtil.getCacheSize(new File(AndroidApplication
					.getInstance().getCachePath()), new File(getCacheDir()
					.getAbsolutePath())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty size label makes the row non-clickable, so there is nothing to clear.
		if (!cache_value.getText().toString().trim().equals("")) {
			clear_cache_lay.setClickable(true);
		} else {
			clear_cache_lay.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_cache_lay:
			final ClearCacheDialog dialog = new ClearCacheDialog(SettingActivity.this);
			dialog.show();
			dialog.setClicklistener(new ClearCacheDialog.ClearCacheListener() {
				@Override
				public void onCancel() {
					dialog.dismiss();
				}
				@Override
				public void onConfirm() {
					// 清除缓存
					CacheUtil.clearCache(new File(AndroidApplication.getInstance().getCachePath()));
					BrowserActivity.clearCache();
					try {
						cache_value.setText("");
					} catch (Exception e) {
						e.printStackTrace();
					}
					clear_cache_lay.setClickable(false);
					dialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}

	//消息推送
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The login state is checked again on each toggle, so the change goes to the database
		// record or to LoginPrefs depending on who is logged in now.
		if (UserManager.getInstance().getUser() != null) {
			if (isChecked) {
				push.setPushStatus("1");
				dbHelper.updateUserSwitch(push);
			} else {
				push.setPushStatus("0");
				dbHelper.updateUserSwitch(push);
			}
		} else {
			if (isChecked) {
				LoginPrefs.setPushEnabled(true);
			} else {
				LoginPrefs.setPushEnabled(false);
			}
		}
	}
}
