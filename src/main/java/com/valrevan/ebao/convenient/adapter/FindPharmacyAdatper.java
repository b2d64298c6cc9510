/*
 * Binds drugstore records to list rows that show the name, address, phone, a non-insurance badge
 * and a distance, plus two action areas per row. The list is held by reference and replaced by
 * setData, which triggers a redraw; getView reads each item through getItem. A holder caches the
 * child views when a row is first inflated, so recycled rows skip the lookups. Each bind attaches
 * fresh click listeners that capture that row's record. One listener dials the record's phone
 * through a helper, and the other opens a map screen with the record when it has coordinates.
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
import com.valrevan.ebao.util.NumberFormatUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao123.std.organization.dto.DrugstoreDTO;

import java.util.ArrayList;
import java.util.List;

public class FindPharmacyAdatper extends BaseAdapter{
	private Context context;
	private List<DrugstoreDTO> pharmacies = new ArrayList<DrugstoreDTO>();

	public FindPharmacyAdatper(Context context) {
		this.context = context;
	}

	public FindPharmacyAdatper(Context context, List<DrugstoreDTO> mList) {
		this.context = context;
		this.pharmacies = mList;
	}

	/**
	 * Replaces the list rather than appending to it. The argument must not be null, because
	 * getCount calls size() on it.
	 */
	public void setData(List<DrugstoreDTO> list) {
		pharmacies = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pharmacies.size();
	}

	@Override
	public DrugstoreDTO getItem(int position) {
		return pharmacies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PharmacyHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_side_service, null);
			holder = new PharmacyHolder();

			holder.nameView = (TextView) view.findViewById(R.id.tv_item_name);
			holder.telView = (TextView) view.findViewById(R.id.tv_item_tel);
			holder.addrView = (TextView) view.findViewById(R.id.tv_item_addr);
			holder.distanceView = (TextView) view.findViewById(R.id.tv_item_distance);
			
			holder.selfPayLayout = (LinearLayout)view.findViewById(R.id.layout_selfpay);
			holder.selfPayView = (TextView)view.findViewById(R.id.tv_item_selfpay);
			
			holder.callLayout = (LinearLayout)view.findViewById(R.id.layout_call);
			holder.gotoLayout = (LinearLayout)view.findViewById(R.id.layout_goto);

			view.setTag(holder);
		} else {
			holder = (PharmacyHolder) view.getTag();
		}
		// Declared final so the click listeners below can capture it. Because each bind replaces
		// the listeners, a recycled row never acts on the record it showed before.
		final DrugstoreDTO mPharmacy = getItem(position);
		holder.nameView.setText(mPharmacy.getDrugstore_name());
		holder.addrView.setText("地址 : " + mPharmacy.getAddr());
		
		if("true".equals(mPharmacy.getIs_selfpay())){
			holder.selfPayView.setText("非医保");
			holder.selfPayLayout.setVisibility(View.VISIBLE);
		}else{
			holder.selfPayLayout.setVisibility(View.GONE);
		}
		
		if(TextUtils.isEmpty(mPharmacy.getPhone1())){
			holder.telView.setVisibility(View.GONE);
		}else{
			holder.telView.setVisibility(View.VISIBLE);
			holder.telView.setText("电话 : " + mPharmacy.getPhone1());
		}
		
		// Uses the same distance rules as the hospital rows. A missing or unparseable value falls
		// back to 0.0 and hides the label, values under 1000 show whole metres, values over 20000
		// show ">20.0km", and anything else is shown in kilometres through the formatter; for
		// example, 3200 becomes 3.2 before formatting.
		double distance = 0.0;
		try {
			distance = Double.parseDouble(mPharmacy.getDistance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.distanceView.setVisibility(View.VISIBLE);
		if ((int)distance == 0){
			holder.distanceView.setVisibility(View.INVISIBLE);
		}else if (distance<1000)
		{
			holder.distanceView.setText((int)distance+"m");
		}
		else if (distance>20000)
		{
			holder.distanceView.setText(">20.0km");
		}
		else {
			holder.distanceView.setText(NumberFormatUtil.formatNumber(distance/1000)+"km");
		}
		
		holder.callLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The phone number is read again at click time, and an empty one shows a toast
				// instead of dialing.
				String tel = mPharmacy.getPhone1();
				if(!TextUtils.isEmpty(tel)){
					call(tel);
				}else {
					ToastUtil2.show(context, "暂无电话");
				}
			}
		});
		
		holder.gotoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 经纬度都有才能定位
				if(mPharmacy != null && !TextUtils.isEmpty(mPharmacy.getLatitude()) && !TextUtils.isEmpty(mPharmacy.getLongitude())){
					// Reached only when both coordinates are non-empty. The whole record goes into
					// the "dto" extra, so DrugstoreDTO must be a type that putExtra accepts, such
					// as Serializable or Parcelable.
					Intent intent = new Intent(context, MapDetailActivity.class);
					intent.putExtra("dto", mPharmacy);
					context.startActivity(intent);
				}else{
					ToastUtil2.show(context, "暂不能定位");
				}
				
			}
		});
		return view;
	}

	class PharmacyHolder {
		TextView nameView;
		TextView addrView;
		TextView telView;
		TextView distanceView;
		LinearLayout selfPayLayout;
		TextView selfPayView;
		LinearLayout callLayout;
		LinearLayout gotoLayout;
		TextView spareTextB;
		TextView spareTextC;
	}
	
	/**
	 * Hands dialing to the toast helper, using this adapter's context.
	 */
	private void call(String tel){
		ToastUtil2.callPhone(context,tel);
	}
}
