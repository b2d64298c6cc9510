/*
 * Backs an expandable list that uses only group rows, one per CostFormItem, each with a name, a
 * formatted amount and an arrow. There are no children, so child lookups return null or 0 and no
 * child view is ever requested. Group views are inflated once from item_statement_form and reused
 * through a holder kept in the view tag. The arrow image is set only for amounts above zero and
 * cleared otherwise, so a recycled row never keeps the previous row's arrow.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.convenient.model.CostFormItem;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.MoneyFormatUtil;

import java.util.ArrayList;

public class CostformAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	/**
	 * The list is stored as given, and the group count and group views read it directly.
	 */
	private ArrayList<CostFormItem> mList;
	private Context context;

	public CostformAdapter(Context context, ArrayList<CostFormItem> mList) {
		this.context = context;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// 费用项没有子项
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are plain positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CostFormItem costFormItem = mList.get(groupPosition);
		CostformGroupHolder groupHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_statement_form, null);
			groupHolder = new CostformGroupHolder();
			groupHolder.nameView = (TextView) convertView
					.findViewById(R.id.statements_disp_name);
			groupHolder.moneyView = (TextView) convertView
					.findViewById(R.id.statements_disp_money);
			groupHolder.arrowView = (ImageView) convertView
					.findViewById(R.id.statements_arrow);

			convertView.setTag(groupHolder);
		} else {
			groupHolder = (CostformGroupHolder) convertView.getTag();
		}

		// Example: a money value of "12.5" shows the arrow, while "0" or a negative amount clears
		// it by setting resource 0.
		if (Float.valueOf(costFormItem.getMoney()) > 0) {
			groupHolder.arrowView.setImageResource(R.drawable.convenient_icon_arrow);
		} else {
			groupHolder.arrowView.setImageResource(0);
		}
		groupHolder.nameView.setText(costFormItem.getName());
		groupHolder.moneyView.setText(MoneyFormatUtil.format(costFormItem
				.getMoney()));

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// This is never called while getChildrenCount returns 0.
		return null;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class CostformGroupHolder {
		TextView nameView;
		TextView moneyView;
		ImageView arrowView;
	}

}
