/*
 * Lists service agencies with their name, address, optional phone and distance, and gives each row
 * a call action and a map action. Data comes from the constructor or from setData, which swaps the
 * list and redraws. getView inflates item_side_service for new rows and keeps the views in an
 * AgencyHolder tag. On every bind it fills the text from the row's HandleDTO and attaches fresh
 * click listeners that capture that DTO. Calling goes through PhoneUtil.dial, and the map action
 * starts MapDetailActivity with the DTO as the "dto" extra.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.convenient.activity.map.MapDetailActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.DistanceFormatUtil;
import com.valrevan.ebao.util.PhoneUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao123.std.organization.dto.HandleDTO;

import java.util.ArrayList;
import java.util.List;

public class FindAgenciesAdatper extends BaseAdapter {

	private Context context;
	/**
	 * This empty default is used by the one-argument constructor, so getCount returns 0 until
	 * setData is called.
	 */
	private List<HandleDTO> agencies = new ArrayList<HandleDTO>();

	public FindAgenciesAdatper(Context context) {
		this.context = context;
	}

	public FindAgenciesAdatper(Context context, List<HandleDTO> agencies) {
		this.context = context;
		this.agencies = agencies;
	}

	public void setData(List<HandleDTO> agencies) {
		this.agencies = agencies;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return agencies.size();
	}

	@Override
	public HandleDTO getItem(int position) {
		return agencies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AgencyHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_side_service, null);
			holder = new AgencyHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.telView = (TextView) convertView.findViewById(R.id.tv_item_tel);
			holder.addrView = (TextView) convertView.findViewById(R.id.tv_item_addr);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.tv_item_distance);
			holder.callLayout = (LinearLayout) convertView.findViewById(R.id.layout_call);
			holder.gotoLayout = (LinearLayout) convertView.findViewById(R.id.layout_goto);

			convertView.setTag(holder);
		} else {
			holder = (AgencyHolder) convertView.getTag();
		}

		// The record is final so the click listeners below can capture it. The listeners are
		// replaced on each bind, so a recycled row never acts on its old record.
		final HandleDTO dto = getItem(position);
		holder.nameView.setText(dto.getAgency_name());
		holder.addrView.setText("地址 : " + dto.getAddr());
		// An empty phone hides the line entirely, and the VISIBLE branch restores it for a
		// recycled row that was hidden.
		if (TextUtils.isEmpty(dto.getPhone())) {
			holder.telView.setVisibility(View.GONE);
		} else {
			holder.telView.setVisibility(View.VISIBLE);
			holder.telView.setText("电话 ： " + dto.getPhone());
		}
		// The distance is treated as metres, and a value that fails to parse stays 0, which hides
		// the label.
		double h_distance = 0;
		try {
			h_distance = Double.parseDouble(dto.getDistance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The label is reset to visible first, because a recycled row may have been hidden.
		holder.distanceView.setVisibility(View.VISIBLE);
		// Examples: 0.6 truncates to 0 and is hidden; 999.7 shows "999m"; 1500 shows
		// DistanceFormatUtil.format(1.5) followed by "km"; 20000 or more shows ">20.0km".
		if ((int) h_distance == 0) {
			holder.distanceView.setVisibility(View.INVISIBLE);
		} else if (h_distance < 1000) {
			holder.distanceView.setText((int) h_distance + "m");
		} else if (h_distance >= 20000) {
			holder.distanceView.setText(">20.0km");
		} else {
			holder.distanceView.setText(DistanceFormatUtil.format(h_distance / 1000)+ "km");
		}

		holder.callLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String h_phone = dto.getPhone();
				// When the phone is empty, a toast reports that there is no phone instead of
				// dialling.
				if (!TextUtils.isEmpty(h_phone)) {
					call(h_phone);
				} else {
					ToastUtil2.show(context, "暂无电话");
				}
			}
		});

		holder.gotoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 经纬度都有才能定位
				if (dto != null && !TextUtils.isEmpty(dto.getLatitude())
						&& !TextUtils.isEmpty(dto.getLongitude())) {
					Intent intent = new Intent(context, MapDetailActivity.class);
					// Passing the DTO as an extra requires HandleDTO to be Serializable or
					// Parcelable so that a putExtra overload accepts it.
					intent.putExtra("dto", dto);
					context.startActivity(intent);
				} else {
					ToastUtil2.show(context, "暂不能定位");
				}

			}
		});

		return convertView;
	}

	private void call(String phone) {
		PhoneUtil.dial(context, phone);
	}

	class AgencyHolder {
		TextView nameView;
		TextView telView;
		TextView addrView;
		TextView reservedView;
		TextView unusedView;
		TextView distanceView;
		LinearLayout callLayout;
		LinearLayout gotoLayout;
	}
}
