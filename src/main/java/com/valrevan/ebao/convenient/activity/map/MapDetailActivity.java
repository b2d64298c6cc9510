/*
 * Shows one place on a map with its name and address, taken from whichever of the three DTO types
 * arrives in the "dto" extra. The place gets a marker only when both of its coordinates are
 * present and parse as numbers. A second marker for the user comes only from the location cached
 * in DataCacheManager; this screen never starts a new location request.
 */
package com.valrevan.ebao.convenient.activity.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.valrevan.app.init.DataCacheManager;

import com.baidu.location.BDLocation;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao123.std.organization.dto.DrugstoreDTO;
import com.valrevan.ebao123.std.organization.dto.HandleDTO;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;

import java.io.Serializable;

import stub.map.MapView;

/**
 * 一个机构（extra "dto"：HospitalDTO / HandleDTO / DrugstoreDTO）在地图上的位置，有定位时同时标出当前位置
 */
public class MapDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_detail);
		setTitle("位置");
		MapView mapView = (MapView) findViewById(R.id.map_view);

		// All four stay null when the extra is missing or of any other type, so name and address
		// show no text and no place marker is added.
		String name = null, addr = null, lat = null, lng = null;
		Serializable dto = getIntent().getSerializableExtra("dto");
		if (dto instanceof HospitalDTO) {
			HospitalDTO hospital = (HospitalDTO) dto;
			name = hospital.getHosp_name();
			addr = hospital.getAddr();
			lat = hospital.getLatitude();
			lng = hospital.getLongitude();
		} else if (dto instanceof HandleDTO) {
			HandleDTO agency = (HandleDTO) dto;
			name = agency.getAgency_name();
			addr = agency.getAddr();
			lat = agency.getLatitude();
			lng = agency.getLongitude();
		} else if (dto instanceof DrugstoreDTO) {
			DrugstoreDTO store = (DrugstoreDTO) dto;
			name = store.getDrugstore_name();
			addr = store.getAddr();
			lat = store.getLatitude();
			lng = store.getLongitude();
		}
		((TextView) findViewById(R.id.tv_map_name)).setText(name);
		((TextView) findViewById(R.id.tv_map_addr)).setText(addr);

		// Both coordinates must be non-empty; a value that does not parse as a number is caught
		// below, so the screen still opens with name and address.
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
			try {
				mapView.addMarker(Double.parseDouble(lat), Double.parseDouble(lng), name);
			} catch (NumberFormatException e) {
				// 坐标无效时不标
			}
		}
		// Added regardless of whether the place marker succeeded, so the map can show only the
		// user's position.
		BDLocation location = DataCacheManager.getInstance().getLocation();
		if (location != null) {
			mapView.addMarker(location.getLatitude(), location.getLongitude(), "我的位置");
		}
	}
}
