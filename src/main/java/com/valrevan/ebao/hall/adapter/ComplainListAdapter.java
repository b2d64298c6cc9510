/*
 * Shows complaint history records in a list, one row each with record number, date, organisation
 * and a yes/no team flag. setListData copies records into the adapter's own list and refreshes it.
 * getView recycles rows through a ComplainViewHolder kept in the row's plain tag.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintHistroyDTO.ComplainHistroy;

import java.util.ArrayList;
import java.util.List;

public class ComplainListAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Created once, then only cleared and refilled, never replaced.
	 */
	private List<ComplainHistroy> listData = new ArrayList<ComplainHistroy>();
	
	public ComplainListAdapter(Context c){
		this.mContext = c;
		this.mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 设置数据源
	 * @param list
	 */
	public void setListData(List<ComplainHistroy> list) {
		// The adapter's own list is emptied, then filled from the caller's list, which is left as
		// it is; a null argument keeps the current list.
		if(list != null){
			listData.clear();
			listData.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ComplainViewHolder cvh = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_complain, null);
			cvh = new ComplainViewHolder();
			cvh.complainIdView = (TextView)convertView.findViewById(R.id.tv_complain_id);
			cvh.dateView = (TextView)convertView.findViewById(R.id.tv_date);
			cvh.orgNameView = (TextView)convertView.findViewById(R.id.tv_complain_org_name);
			cvh.teamFlagView = (TextView)convertView.findViewById(R.id.tv_teamflag);
			convertView.setTag(cvh);
		} else {
			cvh = (ComplainViewHolder) convertView.getTag();
		}
		ComplainHistroy dto = (ComplainHistroy) getItem(position);
		cvh.complainIdView.setText(dto.getRecordNo());
		cvh.dateView.setText(dto.getDate());
		cvh.orgNameView.setText(dto.getOrg());
		// Only the exact string "1" shows 是; null or any other value shows 否.
		cvh.teamFlagView.setText("1".equals(dto.getTeamFlg())?"是":"否");
		// The record's BcId is stored on the row under comment_view_tag, apart from the holder in
		// the plain tag, for code that receives the row view.
		convertView.setTag(R.id.comment_view_tag, dto.getBcId());
		return convertView;
	}
	class ComplainViewHolder {
		TextView complainIdView;
		TextView dateView;
		TextView orgNameView;
		TextView teamFlagView;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, which fits the adapter not overriding hasStableIds.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public int getCount() {
		return listData==null ? 0 : listData.size();
	}

}
