/*
 * Shows account history records as an expandable list. Each record is one group row with date,
 * signed amount, type and balance, and has exactly one child row whose remark is built from the
 * record's place. Data arrives only through refreshListData, which replaces the list; groups and
 * children both read the record at groupPosition.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.MoneyFormatUtil;
import com.valrevan.ebao.util.StringUtil;
import com.valrevan.ebao123.std.medacc.dto.AccHisRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询医保账户（查看账户历史交易）
 */
public class MedicaAccountAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Starts empty, so the group count is 0 before the first refresh; refreshListData then keeps
	 * the passed list itself.
	 */
	private List<AccHisRecord> mList = new ArrayList<>();

	public MedicaAccountAdapter(Context context) {
		this.context = context;
	}


	public void refreshListData(List<AccHisRecord> list) {
		mList = list;
		notifyDataSetChanged();
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// getChild returns the child position rather than a record; getChildView reads the record
		// by group position instead.
		return childPosition;
	}


	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}


	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

		ChildHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_medica_account_child, null);
			holder = new ChildHolder();
			holder.remarkText = (TextView) view.findViewById(R.id.tv_remark);
			view.setTag(holder);
		} else {
			holder = (ChildHolder) view.getTag();
		}
		final AccHisRecord record = mList.get(groupPosition);
		// The account_remark resource is used as a format string whose argument is the record's
		// place.
		holder.remarkText.setText(String.format(context.getResources().getString(R.string.account_remark), record.getPlace()));


		return view;
	}


	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}


	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}


	@Override
	public int getGroupCount() {
		return mList.size();
	}


	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

		GroupHolder holder;
		if (view == null) {
			holder = new GroupHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_medica_account_group, null);
			holder.dateText = (TextView) view.findViewById(R.id.date);
			holder.amountText = (TextView) view.findViewById(R.id.amount);
			holder.typeText = (TextView) view.findViewById(R.id.type);
			holder.balanceText = (TextView) view.findViewById(R.id.balance);
			holder.arrow = (ImageView) view.findViewById(R.id.arrow);

			view.setTag(holder);
		} else {
			holder = (GroupHolder) view.getTag();
		}
		// The arrow image is set from isExpanded on every bind, since a recycled row may carry
		// another group's arrow.
		if (isExpanded) {
			holder.arrow.setImageResource(R.drawable.health_icon_arrow_unfold);
		} else {
			holder.arrow.setImageResource(R.drawable.health_icon_arrow_packup);
		}
		final AccHisRecord record = mList.get(groupPosition);
		holder.dateText.setText(DateUtil.formatDate(record.getDate()));// 消费日期
		try {
			// 处理金额
			Double amount = Double.valueOf(record.getMoney());
			// Only positive values get a "+" prefix. Example: "12.5" parses to 12.5 and is shown
			// as "+" followed by the formatted value; "-3" and "0" are formatted with no added
			// sign.
			String money = amount > 0 ? "+" + MoneyFormatUtil.formatMoney("" + amount) : MoneyFormatUtil.formatMoney("" + amount);;
			holder.amountText.setText(money);
		} catch (Exception e) {
			// An empty or non-numeric amount shows as missing, not as a recycled row's amount.
			holder.amountText.setText(MoneyFormatUtil.formatMoney(record.getMoney()));
		}
		holder.typeText.setText(StringUtil.formatType(record.getType()));// 消费类别
		// A record of type "缴费" whose balance is the string "0" or "0.00" passes null to
		// formatMoney instead of its balance; any other balance, such as "0.0", is formatted as
		// given.
		if ("缴费".equals(record.getType()) && ("0".equals(record.getBalance()) || "0.00".equals(record.getBalance()))) {
			holder.balanceText.setText(MoneyFormatUtil.formatMoney(null));
		} else {
			holder.balanceText.setText(MoneyFormatUtil.formatMoney(record.getBalance()));// 余额显示
		}

		holder.arrow.setVisibility(View.VISIBLE);

		return view;
	}


	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable when refreshListData replaces the list.
		return false;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupHolder {
		TextView dateText;
		TextView amountText;
		TextView typeText;
		TextView balanceText;
		public ImageView arrow;
		public LinearLayout container;
	}

	class ChildHolder {
		TextView remarkText;// 说明
	}
}
