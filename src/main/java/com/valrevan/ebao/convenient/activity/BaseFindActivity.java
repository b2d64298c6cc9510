/*
 * Abstract base for the nearby-institution finder screens: it checks location permission, inflates
 * a shared layout, reads the page type from the intent and wires the title search bar, filter tabs
 * and paged list before asking the subclass for filter data. Location fixes arrive in
 * onReceiveLocation, which fills the address line, stores longitude and latitude as strings and,
 * except on type 3 pages, calls sendRequest. OrgManager replies come back through finishCallBack
 * and go to the subclass's loadListViewData or loadListErrView. Type 3 pages start locating on
 * their first onResume instead of in onCreate. The location listener is added in onResume and
 * removed in onPause.
 */
package com.valrevan.ebao.convenient.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.init.LocationManager;
import cn.valrevan.app.org.OrgCmd;
import cn.valrevan.app.org.OrgManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.GlobalConfStore;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.CommomSearchLayout;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.filter.model.FilterItem;
import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.SettingConditionDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindSettingDTO;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 附近机构查找页面的通用父类，主要是标题搜索、定位等
 */
public abstract class BaseFindActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, BDLocationListener, AutoListView.OnLoadListener {

	protected EditText etSearch; // 标题的检索框
	protected ExpandTabView mSingleTab; // 过滤控件
	protected ExpandTabView mDoubleTab; // 双菜单
	public AutoListView mListview; // ListView控件
	private Animation operatingAnim; // 动画
	private ImageView mImgRefresh; // 地图刷新 动画
	protected CommomSearchLayout searchTitleLayout; // 标题搜索头部

	protected BaseAdapter adapter; // 适配器

	/**
	 * Set true when a keyword is submitted. The next clear only resets it; a clear with no active
	 * keyword shows the list again.
	 */
	protected boolean isHaveSearchKey = false; // 是否有检索条件
	protected String serachKeyString = ""; // 搜索条件

	protected boolean isSearchKey = false; // 检索
	/**
	 * Starts true and is set false after the first onResume of a type 3 page, so that deferred
	 * location runs once.
	 */
	protected boolean isLoc = true; // 定位

	/**
	 * Read from the "SearchPageType" extra, default 4. Type 3 hides the condition bar and defers
	 * location to onResume; type 4 opens the search page when the edit box is tapped.
	 */
	protected int searchPageType; // 页面类型
	protected TextView mLocaTextView; // 当前位置，定位信息...
	protected LinearLayout mUnderLayout; // 标题栏以下条件view
	protected LocationManager mBdClient;
	protected String emptyTip;
	/**
	 * String forms of the last non-null fix, written in onReceiveLocation; they stay null until
	 * the first fix arrives.
	 */
	protected String longitude;
	protected String latitude;

	protected OrgManager org;
	protected RelativeLayout layoutSearch;
	protected Context mContext;

	/**
	 * Links the request made in isHasPermission to the check in onRequestPermissionsResult.
	 */
	public static int REQUEST_CODE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// If permission is missing, the check also fires the runtime request; creation goes on
		// either way, with a toast.
		if(!isHasPermission()){
			ToastUtil2.showToast(this,"未开启定位权限,会影响您的正常使用，请手动去开启");
		}
		mContext=this;
		setContentView(R.layout.activity_find_pharmacy);
		searchPageType = getIntent().getIntExtra("SearchPageType", 4);

		// Order matters: getLocationInfo needs mBdClient from initManagerObj and mImgRefresh and
		// operatingAnim from initCommonView, and initView needs mListview.
		initManagerObj();
		initCommonView(); // 上部标题等
		initView(); // 子类处理，设置adapter
		// Filter conditions are requested only when the global config is loaded.
		if (GlobalConfStore.getConf() != null) {
			getFilterInfo(); // 获取标题搜索过滤条件
		}

		if (searchPageType != 3) {
			getLocationInfo(); // 类型3的页面不在此处定位
		}

	}

	/**
	 * Starts the location client, shows the locating text and spins the refresh icon;
	 * onReceiveLocation stops the spin.
	 */
	private void getLocationInfo() {
		// 百度定位服务
		mBdClient.start();
		mLocaTextView.setText("正在定位中...");
		mImgRefresh.startAnimation(operatingAnim); // 开始加载刷新
	}

	/**
	 * 初始化管理对象和定位客户端
	 */
	private void initManagerObj() {
		org = OrgManager.getInstance();
		// Registers this activity so OrgManager results reach finishCallBack.
		org.addListener(this);
		mBdClient = LocationManager.getInstance();
		mBdClient.addLocationListener(this);
	}

	public void setTitle(String title) {
		searchTitleLayout.setTitle(title);
	}

	private void initCommonView() {
		mLocaTextView = (TextView) findViewById(R.id.find_current_location);
		mUnderLayout = (LinearLayout) findViewById(R.id.under_search_edit_content);

		// 类型3的页面隐藏条件菜单view
		if (searchPageType == 3) {
			mUnderLayout.setVisibility(View.GONE);
		} else {
			mUnderLayout.setVisibility(View.VISIBLE);
		}

		searchTitleLayout = (CommomSearchLayout) findViewById(R.id.title_search);
		etSearch = (EditText) findViewById(R.id.tv_search);

		// Not focusable, so a tap never opens the keyboard here and goes to doGoSearch instead.
		etSearch.setFocusable(false);
		etSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doGoSearch(); // 子类实现
			}
		});

		mSingleTab = (ExpandTabView) findViewById(R.id.btn_filter);
		mDoubleTab = (ExpandTabView) findViewById(R.id.convenient_find_filter);

		layoutSearch = (RelativeLayout) findViewById(R.id.layout_serach);

		mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
		mListview = (AutoListView) findViewById(R.id.listview);
		mListview.setVisibility(View.GONE);

		// A linear interpolator keeps the refresh icon spinning at constant speed.
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.location_icon_refresh);
		operatingAnim.setInterpolator(new LinearInterpolator());
		mImgRefresh.setOnClickListener(this);

		mListview.setHeaderVisible(false);

		// Used when the empty view is created lazily in finishCallBack or onResume.
		emptyTip = "未找到相关机构";

		searchTitleLayout.setRightDefaultImg(R.drawable.titlebar_icon_map_normal);
		searchTitleLayout.setDefaultMode(searchPageType);
		searchTitleLayout.setEditListenter(new CommomSearchLayout.EditListener() {

			@Override
			public void onSearch(String text, boolean isClear) {
				// 隐藏条件隐藏布局
				if (mListview.getEmptyView() != null) {
					((TextView) findViewById(android.R.id.empty)).setVisibility(View.GONE);
					operateSearch();
				}
				mListview.setVisibility(View.GONE);
				mUnderLayout.setVisibility(View.VISIBLE);
				// After a submitted search, the first clear only resets the flag and the list
				// stays hidden; a clear with no active keyword makes the list visible.
				if (isClear) {
					if (isHaveSearchKey) {
						isHaveSearchKey = false;
					} else {
						mListview.setVisibility(View.VISIBLE);
					}
				} else {
					isHaveSearchKey = true;
					serachKeyString = text;
					// Passes 0 for page and size; the subclass reads the keyword from
					// serachKeyString.
					searchKeyData(0, 0); // 搜索条件请求逻辑,子类实现
				}
			}

			@Override
			public void onEditClick() {
				// 点击输入框中搜索
				if (searchPageType == 4) {
					doGoSearch();
				}
			}
		});
		mListview.setPageSize(AppConstants.PAGE_SIZE);
		mListview.setOnLoadListener(this);

	}

	/**
	 * 跳转到查询页面
	 */
	protected void doGoSearch() {

	}

	/**
	 * 父类设置适配器
	 */
	protected void initView() {
		// The subclass must assign adapter before this runs; otherwise the list gets a null
		// adapter.
		mListview.setAdapter(adapter);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// When focus arrives, the search row is hidden and focus moves to the title search bar.
		if (hasFocus) {
			layoutSearch.setVisibility(View.GONE);
			searchTitleLayout.setFocus();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the refresh icon is handled; other ids fall through.
			case R.id.img_refresh: // 刷新地图定位信息
				getLocationInfo();
				break;
		}
	}

	@Override
	public void finishCallBack(String cmd, String result_code, Object result, String... gotoCmd) {
		// Result code "0" means success, and each of the three find commands goes to
		// loadListViewData. Any other code goes to loadListErrView, whatever the command.
		if ("0".equals(result_code)) {
			if (OrgCmd.FIND_NEARBY.equals(cmd)) {
				loadListViewData((BaseDTO) result);
			} else if (OrgCmd.FIND_BY_KEY.equals(cmd)) {
				loadListViewData((BaseDTO) result);
			} else if (OrgCmd.FIND_BY_FILTER.equals(cmd)) {
				loadListViewData((BaseDTO) result);
			}
		} else {
			loadListErrView();
		}

		// The empty view is created once; its text is shown again after every callback.
		if (mListview.getEmptyView() == null) {
			emptyView = mEmptyView.createEmptyView(mListview, emptyTip);
			mListview.setEmptyView(emptyView);
		}
		((TextView) findViewById(android.R.id.empty)).setVisibility(View.VISIBLE);
	}

	/**
	 * 加载服务器数据
	 */
	protected abstract void loadListViewData(BaseDTO baseDTO);

	/**
	 * 加载异常
	 */
	protected abstract void loadListErrView();

	/**
	 * 请求后台接口
	 */
	protected abstract void sendRequest();

	/**
	 * 按搜索条件请求数据
	 */
	public abstract void searchKeyData(int pageNo, int pageSize);

	/**
	 * 获取过滤条件数据
	 */
	public abstract void getFilterInfo();

	/**
	 * 百度定位结果回调
	 */
	@SuppressLint("SetTextI18n")
	@Override
	public void onReceiveLocation(BDLocation location) {
		// The spin stops whether or not a fix came back.
		if (mImgRefresh != null) {
			mImgRefresh.clearAnimation();
		}

		if (location != null) {
			if (mLocaTextView != null) {
				if (location.hasAddr() && !TextUtils.isEmpty(location.getAddress().address)) {
					// When province and city match, the city is left out so the name is not
					// repeated: province "A", city "A", district "B", street "C" gives "当前位置：ABC".
					if (location.getProvince().equals(location.getCity())) {
						mLocaTextView.setText("当前位置：" + location.getProvince() + location.getDistrict() + location.getStreet());
					} else {
						mLocaTextView.setText("当前位置：" + location.getProvince() + location.getCity()
								+ location.getDistrict() + location.getStreet());
					}
				} else {
					mLocaTextView.setText("当前位置：未获取到位置");
				}
			}
		} else {
			ToastUtil2.showToast(this, "获取当前位置失败！");
		}
		// On a null fix the previous coordinates are kept.
		if (location != null) {
			longitude = location.getLongitude() + "";
			latitude = location.getLatitude() + "";
		}

		// Non-type-3 pages refresh the list after every callback, even a null one.
		if (searchPageType != 3) {
			// 定位后，自动刷新列表
			sendRequest();
		}

	}

	/**
	 * 从容器中找到指定字段的实体，并且获取这个对象的单项选择的值
	 * 
	 * @param mContainer
	 *            容器属性
	 * @param propInName
	 *            字段名
	 * @return 单选的值，没有对应实体时返回 null
	 */
	protected String getSingleValue(HashMap<String, FilterItem> mContainer, String propInName) {
		// Returns null when the key is absent, and otherwise the item's single-choice value.
		return mContainer.get(propInName) != null ? mContainer.get(propInName).getValue() : null;
	}

	/**
	 * 设置过滤后的信息
	 */
	public abstract void setFilterInfo(Object settingData, Object filterData);

	/**
	 * 显示的过滤布局
	 */
	public abstract void showFilterView();

	@Override
	protected void onResume() {
		// Re-added on each resume, to pair with its removal in onPause.
		mBdClient.addLocationListener(this);
		super.onResume();


		// First resume of a type 3 page: the empty view is prepared, location starts, and isLoc
		// blocks any repeat.
		if (isLoc && searchPageType == 3) {

			if (mListview.getEmptyView() == null) {
				emptyView = mEmptyView.createEmptyView(mListview, emptyTip);
				mListview.setEmptyView(emptyView);
			}
			getLocationInfo();
			isLoc = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Removed while paused, so no location callbacks arrive when the screen is in the
		// background.
		mBdClient.removeLocationListener(this);
		super.onPause();
	}

	@Override
	public void onReLoadViewData() {
		// Restarts location before the base reload runs.
		getLocationInfo();
		super.onReLoadViewData();
	}

	/**
	 * 按 fid 查找过滤设置项
	 * 
	 * @param dto
	 * @param fid
	 * @return 匹配的设置项，找不到时返回 null
	 */
	public SettingConditionDTO getFilterSettingObj(FindSettingDTO dto, String fid) {
		// Linear scan that returns the first entry whose fid equals the argument, or null when
		// none matches.
		Iterator<SettingConditionDTO> iterator = dto.getList().iterator();
		SettingConditionDTO settingDTO = null;

		while (iterator.hasNext()) {
			settingDTO = iterator.next();
			if (settingDTO.getFid().equals(fid)) {
				return settingDTO;
			}
		}
		return null;
	}

	/**
	 * 点击输入框的显示图片处理
	 */
	public void operateSearch() {
		if (mEmptyView != null) {
			// Sets empty mode 3 for the search path; operateFilter sets 2.
			this.mEmptyView.setEmptyMode(3);
		}
	}

	/**
	 * 点击筛选框的显示图片处理
	 */
	public void operateFilter() {
		if (mEmptyView != null) {
			this.mEmptyView.setEmptyMode(2);
		}
	}
	/**
	 * 适配6.0
	 * 定位权限动态申请
	 * @return 返回true，可以获取到位置权限
	 */
	public boolean isHasPermission(){
		boolean isHas=true;
		// Both coarse and fine location are needed. If either is missing, both are requested,
		// false is returned and the answer arrives in onRequestPermissionsResult.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
			isHas=false;
		}
		return isHas;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if(requestCode==REQUEST_CODE){
			// getLocationInfo runs once for each granted entry, so granting both permissions
			// starts it twice.
			for(int i=0;i<grantResults.length;i++){
				if(grantResults[i]==PackageManager.PERMISSION_GRANTED)
					getLocationInfo();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
