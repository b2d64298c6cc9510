/*
 * Shows social insurance collection details as an expandable list. Each CollDetail is a group row
 * with category, base or level, unit or government share, and personal share. A group expands to
 * one child row with organisation and county only when its coll_info stat is "1". Amount cells go
 * through setViewData, which shows either a formatted amount or a status icon chosen by the row's
 * coll_stat. setData copies the caller's list and refreshes; the row methods read mData by
 * position and the worker flag from UserManager.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.MoneyFormatUtil;
import com.valrevan.ebao.util.StringUtil;
import com.valrevan.ebao123.std.pay.dto.SocInsDetDTO.CollDetail;

import java.util.ArrayList;
import java.util.List;

public class CusSiPaymentDetailAdapter extends BaseExpandableListAdapter {
	private ArrayList<CollDetail> mData = new ArrayList<CollDetail>();
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Status codes compared with coll_stat in setViewData; judging by the icons chosen, they stand
	 * for paid, unpaid and not insured.
	 */
	private String STATU_FLAG_PAY = "1";
	private String STATU_FLAG_NOPAY = "2";
	private String STATU_FLAG_NOTIINSURED = "3";
	public CusSiPaymentDetailAdapter(Context context) {
		this.mContext = context;
		mInflater  = LayoutInflater.from(mContext);
	}

	/**
	 * The adapter keeps its own copy; a null argument throws from addAll after the old data has
	 * already been cleared.
	 */
	public void setData(List<CollDetail> data) {
		mData.clear();
		mData.addAll(data);
		notifyDataSetChanged();
	}
	
	
	/**
	 * Text is cleared first so a recycled cell never keeps an old amount. Non-empty content of
	 * exactly "-1.0" shows the paid icon with no text, and any other content is formatted as money
	 * with no icon. Empty or null content picks the icon from statuFlag, and a flag other than 1,
	 * 2 or 3 leaves the cell's previous icon in place.
	 */
	private void setViewData(TextView mTextView, String content,String statuFlag){
		mTextView.setText("");
		if(!TextUtils.isEmpty(content)){
			if(content.equals("-1.0")){
				Drawable icon = mContext.getResources().getDrawable(R.drawable.social_icon_pay);
				mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
			}else{
				mTextView.setText(MoneyFormatUtil.format(content));
				mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}else{
			if(STATU_FLAG_PAY.equals(statuFlag)){
				Drawable icon = mContext.getResources().getDrawable(R.drawable.social_icon_pay);
				mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
			}else if(STATU_FLAG_NOPAY.equals(statuFlag)){
				Drawable icon = mContext.getResources().getDrawable(R.drawable.social_icon_unpaid);
				mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
			}else if(STATU_FLAG_NOTIINSURED.equals(statuFlag)){
				Drawable icon = mContext.getResources().getDrawable(R.drawable.social_icon_nothing);
				mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
			}
		}
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Only groups whose coll_info stat is "1" can expand; the rest report no children.
		return mData.get(groupPosition).getColl_info().getStat().equals("1") ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// The group object is its own position, boxed as an Integer.
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mData.get(groupPosition).getColl_info();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,ViewGroup parent) {
		SiDetailViewHolder svh = null;
		if (convertView == null) {
			svh = new SiDetailViewHolder();
			convertView = mInflater.inflate(R.layout.item_sipayment_detail_parent, null);
			svh.siTypeView = (TextView) convertView.findViewById(R.id.si_type);
			svh.siBaseLineView = (TextView) convertView.findViewById(R.id.si_base_line);
			svh.siUnityView = (TextView) convertView.findViewById(R.id.si_unity);
			svh.siPersonView = (TextView) convertView.findViewById(R.id.si_person);
			svh.arrowView = (ImageView)convertView.findViewById(R.id.img_arrow);
			convertView.setTag(svh);
		} else {
			svh = (SiDetailViewHolder) convertView.getTag();
		}
		CollDetail mInfo = mData.get(groupPosition);
		String statuFlag = mInfo.getColl_stat();
		svh.siTypeView.setText(StringUtil.toDisplay(mInfo.getSi_cat()));
		setViewData(svh.siPersonView, mInfo.getSelf_coll(), statuFlag);
		// Workers get the base and the unit share as amounts. Others get the collection level as
		// plain text in the base column and the government share in the unit column.
		if(UserManager.getInstance().isWorker()){
			setViewData(svh.siBaseLineView, mInfo.getColl_base(), statuFlag);
			setViewData(svh.siUnityView, mInfo.getOrg_coll(), statuFlag);
		}else{
			svh.siBaseLineView.setText(StringUtil.toDisplay(mInfo.getColl_lvl()));
			setViewData(svh.siUnityView, mInfo.getGrv_coll(), statuFlag);
		}
		if("1".equals(mInfo.getColl_info().getStat())){
			if (isExpanded){
				svh.arrowView.setImageResource(R.drawable.health_icon_arrow_unfold);
			} else { 
				svh.arrowView.setImageResource(R.drawable.health_icon_arrow_packup);
			}
			svh.arrowView.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the arrow's space, unlike GONE, so rows with and without an arrow
			// stay aligned.
			svh.arrowView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		 // Child rows use the same holder class as group rows but fill only the two child fields.
		 // The list recycles group rows and child rows separately, so a recycled child row's tag
		 // has these fields set.
		 SiDetailViewHolder svh = null;
			if (convertView == null) {
				svh = new SiDetailViewHolder();
				convertView = mInflater.inflate(R.layout.item_sipayment_detail_child, null);
				svh.siOrgNameView = (TextView) convertView.findViewById(R.id.tv_si_org_name);
				svh.countyView = (TextView) convertView.findViewById(R.id.tv_county);
				convertView.setTag(svh);
			} else {
				svh = (SiDetailViewHolder) convertView.getTag();
			}
			CollDetail mInfo = mData.get(groupPosition);
			svh.siOrgNameView.setText(mInfo.getColl_info().getSi_org_name());
			svh.countyView.setText(mInfo.getColl_info().getCounty());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class SiDetailViewHolder {
		TextView siTypeView;
		TextView siBaseLineView;
		TextView siUnityView;
		TextView siPersonView;
		TextView siOrgNameView;
		TextView countyView;
		LinearLayout unusedLayout;
		ImageView unusedImageView;
		ImageView arrowView;
	}
}
