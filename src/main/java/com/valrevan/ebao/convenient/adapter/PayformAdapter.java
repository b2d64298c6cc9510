/*
 * Feeds an expandable list of claim payment lines. Each group is a payment record with a name and
 * an amount, and its children are the records in its detail list, which are of the same record
 * type. Counts, objects and views all index the held list by position, and a null detail list
 * counts as zero children. A group row shows an expand or collapse arrow only when the group has
 * details and a positive amount. Group and child rows use separate holder types because they
 * inflate different layouts.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.MoneyFormatUtil;
import com.valrevan.ebao123.std.clmana.dto.ClmPayDTO;

import java.util.ArrayList;
import java.util.List;

public class PayformAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<ClmPayDTO> mList = new ArrayList<ClmPayDTO>();
	
	public PayformAdapter(Context mContext,List<ClmPayDTO> mList){
		this.context = mContext;
		this.mList = mList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		//父条目数
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		//子条目数，没有明细的为 0
		return mList.get(groupPosition).getDtl_list() == null ? 0 : mList.get(groupPosition).getDtl_list().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		//父条目对象
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		//子条目对象
		return mList.get(groupPosition).getDtl_list().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		//分组id
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		//子条目id
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are plain positions, so they do not stay stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertview, ViewGroup parent) {
		//获得分组条目对象
		ClmPayDTO clmPayDTO = mList.get(groupPosition);
		GroupHolder holder;
		if(convertview == null){
			convertview = mInflater.inflate(R.layout.item_statement_form, null);
			holder = new GroupHolder();
			holder.nameView = (TextView) convertview.findViewById(R.id.statements_disp_name);
			holder.moneyView = (TextView) convertview.findViewById(R.id.statements_disp_money);
			holder.arrowIcon = (ImageView) convertview.findViewById(R.id.statements_arrow);
			convertview.setTag(holder);
		}else{
			holder = (GroupHolder) convertview.getTag();
		}
		// Worked cases: two details with money 12.5 show the arrow matching isExpanded, two
		// details with money 0 show no arrow, and a null detail list also shows none.
		// setImageResource(0) clears an arrow left on a recycled row.
		if(mList.get(groupPosition).getDtl_list() != null && getChildrenCount(groupPosition) >= 1){	//条目数大于等于1
			if(Float.valueOf(mList.get(groupPosition).getMoney()) > 0){
				if(isExpanded){
					holder.arrowIcon.setImageResource(R.drawable.health_icon_arrow_unfold);
				}else{
					holder.arrowIcon.setImageResource(R.drawable.health_icon_arrow_packup);
				}
			}else{
				holder.arrowIcon.setImageResource(0);
			}
			
		}else{//条目数小于1
			holder.arrowIcon.setImageResource(0);
		}
		
		holder.nameView.setText(clmPayDTO.getDisp_name());
		holder.moneyView.setText(MoneyFormatUtil.formatMoney(clmPayDTO.getMoney()));
		return convertview;
	}

	/**
	 * Children are payment records of the same type, read from the group's detail list, and show
	 * that record's name and formatted money.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertview, ViewGroup parent) {
		//获得子条目对象
		ClmPayDTO dto = mList.get(groupPosition).getDtl_list().get(childPosition);
		DetailHolder holder;
		if(convertview == null){
			convertview = mInflater.inflate(R.layout.item_statements_detail, null);
			holder = new DetailHolder();
			holder.nameView = (TextView) convertview.findViewById(R.id.payform_detail_name);
			holder.moneyView = (TextView) convertview.findViewById(R.id.payform_detail_money);
			convertview.setTag(holder);
		}else{
			holder = (DetailHolder) convertview.getTag();
		}
		holder.nameView.setText(dto.getDisp_name());
		holder.moneyView.setText(MoneyFormatUtil.formatMoney(dto.getMoney()));
		return convertview;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Matches the group's arrow test without the money check, so the children of a zero-amount
		// group stay selectable.
		return mList.get(groupPosition).getDtl_list() != null && getChildrenCount(groupPosition) >= 1;
	}
	
	class GroupHolder{
		TextView nameView;
		TextView moneyView;
		ImageView arrowIcon;
	}
	
	class DetailHolder{
		TextView nameView;
		TextView moneyView;
	}

}
