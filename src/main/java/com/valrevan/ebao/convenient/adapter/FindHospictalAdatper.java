/*
 * Binds a list of hospital records to list rows, each showing a picture, name, address, an
 * optional level, a non-insurance badge, a star rating and a distance. Data comes in through a
 * constructor or setData, which swaps the held list and asks the view to redraw. getCount, getItem
 * and getView then all read that same list by position. On a row's first bind the layout is
 * inflated and its child views are cached in a holder kept as the row's tag; later binds reuse
 * that holder, so every field is set again on each bind.
 */
package com.valrevan.ebao.convenient.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.store.ImageHelper;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.NumberFormatUtil;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindHospictalAdatper extends BaseAdapter {
	private Context context;
	private List<HospitalDTO> hospitalList = new ArrayList<HospitalDTO>();
	private Dialog dialog;
	private ImageLoader imageLoader;

	
	public FindHospictalAdatper(Context context) {
		this.context = context;
		imageLoader = AndroidApplication.getInstance().initImageLoader(context);
	}

	
	public FindHospictalAdatper(Context context, List<HospitalDTO> mList) {
		this.context = context;
		// Keeps the caller's list object itself, not a copy, so later changes to that list appear
		// once the adapter is told to redraw.
		this.hospitalList = mList;
		imageLoader = AndroidApplication.getInstance().initImageLoader(context);
	}

	/**
	 * Replaces the held list rather than appending to it. The argument must not be null, because
	 * getCount calls size() on it.
	 */
	public void setData(List<HospitalDTO> list) {
		hospitalList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return hospitalList.size();
	}

	@Override
	public HospitalDTO getItem(int position) {
		return hospitalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HospitalHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_side_hospital, null);
			holder = new HospitalHolder();

			holder.hospitalImage = (ImageView) view
					.findViewById(R.id.img_hostictal);
			holder.nameView = (TextView) view.findViewById(R.id.tv_honpital_name);
			holder.levelView = (TextView) view.findViewById(R.id.tv_hospital_level);
			holder.selfPayView = (TextView) view.findViewById(R.id.tv_hospital_selfpay);

			holder.ratingBar = (RatingBar) view
					.findViewById(R.id.ratingBar_honpital);
			holder.addrView = (TextView) view.findViewById(R.id.tv_honpital_addr);
			holder.distanceView = (TextView) view
					.findViewById(R.id.tv_hospital_distance);

			view.setTag(holder);
		} else {
			holder = (HospitalHolder) view.getTag();
		}
		HospitalDTO item = hospitalList.get(position);

		// The hospital id goes under its own tag key and the holder keeps the default tag, so the
		// id can be read back from the row view.
		view.setTag(R.id.comment_view_tag, item.getHosp_id());
		holder.nameView.setText(item.getHosp_name());
		holder.addrView.setText(item.getAddr());
		
		if(!TextUtils.isEmpty(item.getLevel())){
			holder.levelView.setText(item.getLevel());
			holder.levelView.setVisibility(View.VISIBLE);
		}else{
			holder.levelView.setVisibility(View.GONE);
		}
		
		if("true".equals(item.getIs_selfpay())){
			holder.selfPayView.setVisibility(View.VISIBLE);
			holder.selfPayView.setText("非医保");
		}else{
			holder.selfPayView.setVisibility(View.GONE);
		}
		
		// The rating shows only when there are more than five reviews. For example, a count of "6"
		// with a star level of "4.5" shows 4.5 stars, while a count of "5" hides the bar.
		// INVISIBLE keeps the bar's space in the layout, unlike GONE.
		if (!TextUtils.isEmpty(item.getStar_lvl_all()) && !TextUtils.isEmpty(item.getEv_p_cnt())
				&& Integer.valueOf(item.getEv_p_cnt()) > 5) {
			holder.ratingBar.setVisibility(View.VISIBLE);
			holder.ratingBar.setRating(Float.parseFloat(item.getStar_lvl_all()));
		} else {
			holder.ratingBar.setVisibility(View.INVISIBLE);
		}
		
		// A null or unparseable distance makes parseDouble throw, and the catch leaves 0.0, which
		// hides the label below.
		double distance = 0.0;
		try {
			distance = Double.parseDouble(item.getDistance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		holder.distanceView.setVisibility(View.VISIBLE);
		// Worked cases: 0.7 truncates to 0 and is hidden, 850.6 shows "850m", 25000 shows
		// ">20.0km", and 1500 becomes 1.5 before it is formatted and given a "km" suffix.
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

        imageLoader.displayImage(ImageHelper.getImageUrl(item.getImage()), holder.hospitalImage, ImageHelper.getInstance().displayOptions);

		return view;
	}

	class HospitalHolder {
		ImageView hospitalImage;
		TextView nameView;		//名称
		TextView levelView;		//等级
		TextView selfPayView;	//自费
		RatingBar ratingBar;	//医院得分
		TextView addrView;		//地址
		TextView distanceView;	//距离
	}
	
	
}
