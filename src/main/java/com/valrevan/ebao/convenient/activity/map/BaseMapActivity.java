/*
 * Base screen for the nearby-places maps: it gets a location, sends the subclass's list request
 * through the shared OrgManager and marks each returned place. The order is locate, then
 * onReceiveLocation, which sets longitude and latitude and calls buildRequest, then
 * finishCallBack, which clears the map and calls showPlaces. showPlaces in turn calls addPlace per
 * place. The four abstract methods supply the title word, list type, request and result parsing.
 * markerCount is reset per result, so the summary line counts only places placed on this pass.
 */
package com.valrevan.ebao.convenient.activity.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.valrevan.app.init.DataCacheManager;
import cn.valrevan.app.init.LocationManager;
import cn.valrevan.app.org.OrgManager;
import cn.valrevan.app.params.AdRequest;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;

import stub.map.MapView;

/**
 * 附近机构地图的父类：取当前位置，经 OrgManager（与查找页相同）请求附近机构，标在地图上
 */
public abstract class BaseMapActivity extends BaseActivity implements BDLocationListener {

	protected MapView mMapView;
	protected TextView tvInfo;	// 定位与结果提示
	protected String longitude;
	protected String latitude;
	/**
	 * Counts only places that addPlace actually marked, not the "my location" marker.
	 */
	private int markerCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_map);
		setTitle("附近" + getPlaceName());
		mMapView = (MapView) findViewById(R.id.map_view);
		tvInfo = (TextView) findViewById(R.id.tv_map_info);
		locate();
	}

	/**
	 * 查找页刚定位过时直接用缓存的位置，否则重新定位
	 */
	private void locate() {
		// A cached fix is used directly, so no location listener is registered in that case.
		BDLocation location = DataCacheManager.getInstance().getLocation();
		if (location != null) {
			onReceiveLocation(location);
		} else {
			tvInfo.setText("正在定位中...");
			LocationManager.getInstance().addLocationListener(this);
			LocationManager.getInstance().start();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Removed first so only one fix is used; later updates from LocationManager do not resend
		// the request.
		LocationManager.getInstance().removeLocationListener(this);
		if (location == null) {
			tvInfo.setText("获取当前位置失败！");
			return;
		}
		// Stored as strings built from doubles, so finishCallBack can parse them back for the
		// own-position marker.
		longitude = location.getLongitude() + "";
		latitude = location.getLatitude() + "";
		OrgManager org = OrgManager.getInstance();
		org.addListener(this);
		// buildRequest runs only here, after longitude and latitude are set, so subclasses may
		// read those fields inside it.
		org.send(buildRequest(), getListType());
	}

	@Override
	public void finishCallBack(String cmd, String code, Object result, String... params) {
		// Any code other than "0", or a null result, keeps the previous markers and only shows the
		// not-found text.
		if (!"0".equals(code) || result == null) {
			tvInfo.setText("未找到附近的" + getPlaceName());
			return;
		}
		mMapView.clear();
		mMapView.addMarker(Double.parseDouble(latitude), Double.parseDouble(longitude), "我的位置");
		// Reset before showPlaces. For example, three places where one has an empty latitude gives
		// "附近共有2家药店" on the drugstore map.
		markerCount = 0;
		showPlaces(result);
		tvInfo.setText("附近共有" + markerCount + "家" + getPlaceName());
	}

	/**
	 * 坐标有效时加一个标记
	 */
	protected void addPlace(String lat, String lng, String title) {
		// Empty latitude or longitude is skipped without throwing and without counting.
		if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
			return;
		}
		try {
			mMapView.addMarker(Double.parseDouble(lat), Double.parseDouble(lng), title);
			markerCount++;
		} catch (NumberFormatException e) {
			// 坐标无效的机构不标
		}
	}

	@Override
	public void onReLoadViewData() {
		// Locates again before the base reload, so a retry may reuse the cached location or start
		// a fresh one.
		locate();
		super.onReLoadViewData();
	}

	@Override
	protected void onDestroy() {
		// Stops location callbacks to a destroyed screen when the fix never arrived.
		LocationManager.getInstance().removeLocationListener(this);
		super.onDestroy();
	}

	/** 机构名称，如"医院" */
	protected abstract String getPlaceName();

	/** 与查找页相同的列表类型 */
	protected abstract String getListType();

	/** 附近的第一页，不带关键字和筛选 */
	protected abstract AdRequest buildRequest();

	/** 把应答中的机构用 addPlace 标出 */
	protected abstract void showPlaces(Object result);
}
