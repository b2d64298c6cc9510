/*
 * Shows hospital reviews as rows with the reviewer code, a formatted time, a star rating and the
 * review text. Unlike the hospital and drugstore adapters, setData appends to the held list, so
 * repeated calls add batch after batch. A null batch only triggers a redraw. Rows reuse a holder
 * cached in the view tag.
 */
package com.valrevan.ebao.convenient.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao123.std.organization.dto.TmEvStarColDTO;

import java.util.ArrayList;
import java.util.List;

public class HospitalEvaluateAdapter extends BaseAdapter {
	private Context context;
	private List<TmEvStarColDTO> evaluateList = new ArrayList<TmEvStarColDTO>();
	private Dialog dialog;


	public HospitalEvaluateAdapter(Context context) {
		this.context = context;
	}


	public HospitalEvaluateAdapter(Context context, List<TmEvStarColDTO> mList) {
		this.context = context;
		// Keeps the caller's list object, so later setData calls append into that same list.
		this.evaluateList = mList;
	}

	public void setData(List<TmEvStarColDTO> list) {
		if(list != null){
			evaluateList.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return evaluateList.size();
	}

	@Override
	public TmEvStarColDTO getItem(int position) {
		return evaluateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		EvaluateHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_hospital_evaluate, null);
			holder = new EvaluateHolder();

			holder.userNameView = (TextView) view.findViewById(R.id.tv_evaluate_name);
			holder.timeView = (TextView) view.findViewById(R.id.tv_evaluate_time);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar_evaluate);
			holder.contentView = (TextView) view.findViewById(R.id.tv_evaluate_info);
			
			
			view.setTag(holder);
		} else {
			holder = (EvaluateHolder) view.getTag();
		}
		
		TmEvStarColDTO tmEv = evaluateList.get(position);
		
		holder.userNameView.setText(tmEv.getUser_code());
		holder.timeView.setText(DateUtil.formatDate(tmEv.getEv_time()));
		holder.contentView.setText(tmEv.getEv_content());
		
		// An empty rating or one above five is reset to zero. For example, "4.5" shows 4.5 stars
		// and "6" shows none. Setting zero also clears the stars a recycled row carried over.
		if (!TextUtils.isEmpty(tmEv.getStar_lvl_all()) && Float.valueOf(tmEv.getStar_lvl_all())<=5) {
			holder.ratingBar.setRating(Float.parseFloat(tmEv.getStar_lvl_all()));
		} else {
			holder.ratingBar.setRating(0);
		}
		
		// Stores the review's entity id under its own tag key, so it can be read from the row view
		// without disturbing the holder tag.
		view.setTag(R.id.comment_view_tag, tmEv.getEnt_id());
		return view;
	}

	class EvaluateHolder {
		TextView userNameView;
		TextView timeView;
		RatingBar ratingBar;
		TextView contentView;
	}


}
