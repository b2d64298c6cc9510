/*
 * Shows ranked cost detail rows for one statistic type and one cost category, both fixed at
 * construction, from a list of DtlItem records. Each row layout holds a normal visit block, a
 * block for the inpatient total with its medical type, and a block for the chronic severe disease
 * case. getView uses sta_type and cost_name to decide which blocks to fill and which to hide.
 * These two values never change on an instance, so every row takes the same branch, and visibility
 * set on one row never needs undoing when its view is recycled.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevan.ebao.personal.helper.TextStyleHelper;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.MoneyFormatUtil;
import com.valrevan.ebao123.std.statistics.dto.YearStatDtlDTO;

import java.util.ArrayList;
import java.util.List;

public class CostRankAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	private List<YearStatDtlDTO.DtlItem> mList = new ArrayList<YearStatDtlDTO.DtlItem>();
	/**
	 * This is compared as a string, and the value "3" selects the branch that hides the type label
	 * and the inpatient total block.
	 */
	private String sta_type;
	/**
	 * This serves both as row title text and as a branch key, matched exactly against "重症慢病" and
	 * "诊疗项目费用".
	 */
	private String cost_name;

	public CostRankAdapter(Context context, List<YearStatDtlDTO.DtlItem> list, String sta_type, String cost_name) {
		this.mContext = context;
		this.mList = list;
		this.sta_type = sta_type;
		this.cost_name = cost_name;
		this.mInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YearStatDtlDTO.DtlItem dto = mList.get(position);
		CostRankHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_cost_rank, null);
			holder = new CostRankHolder();
			holder.normalLayout = (LinearLayout) convertView.findViewById(R.id.rank_nomal_lay);
			holder.nameView = (TextView) convertView.findViewById(R.id.rank_medicine_name);
			holder.feeView = (TextView) convertView.findViewById(R.id.rank_medicine_fee);
			holder.dateView = (TextView) convertView.findViewById(R.id.rank_cost_date);
			holder.entView = (TextView) convertView.findViewById(R.id.rank_cost_ent);
			holder.payView = (TextView) convertView.findViewById(R.id.rank_hospitalize_fee);
			holder.typeView = (TextView) convertView.findViewById(R.id.rank_itme_type);
			holder.hospitalizeLayout = (RelativeLayout) convertView.findViewById(R.id.rank_hospitalize_lay);
			
			//重症慢病
			holder.diseaseView = (TextView) convertView.findViewById(R.id.rank_cost_disease);
			holder.chronicLayout = (LinearLayout) convertView.findViewById(R.id.rank_chronic_lay);
			holder.chronicNameView = (TextView) convertView.findViewById(R.id.rank_chronic_name);
			holder.chronicFeeView = (TextView) convertView.findViewById(R.id.rank_chronic_fee);
			holder.chronicDateView = (TextView) convertView.findViewById(R.id.rank_chronic_date);
			holder.chronicEntView = (TextView) convertView.findViewById(R.id.rank_chronic_ent);
			
			convertView.setTag(holder);
		} else {
			holder = (CostRankHolder) convertView.getTag();
		}
		
		// Type "3" titles the row as cost_name followed by "费用" and hides the type label and the
		// inpatient total block.
		if(sta_type.equals("3")){
			holder.nameView.setText(cost_name + "费用");
			holder.typeView.setVisibility(View.GONE);
			holder.hospitalizeLayout.setVisibility(View.GONE);
			// For the chronic category, the normal block is replaced by the chronic block, which
			// carries its own fee, dates, organisation and disease description.
			if(cost_name.equals("重症慢病"))
			{
				holder.normalLayout.setVisibility(View.GONE);
				holder.chronicLayout.setVisibility(View.VISIBLE);
				holder.chronicNameView.setText("就医费用");
				// Here the fee is printed unformatted with "元" appended, unlike the normal block,
				// which formats it through MoneyFormatUtil.
				holder.chronicFeeView.setText(dto.getFee() + "元");
				// Inpatient ("住院") records show an admission-to-discharge range, formatted
				// entr_date then "至" then formatted disch_date; all other records show the single
				// claim date.
				if(dto.getMed_type_name().equals("住院"))
					holder.chronicDateView.setText(DateUtil.formatDate(dto.getEntr_date()) + "至"
							+ DateUtil.formatDate(dto.getDisch_date()));
				else
					holder.chronicDateView.setText(DateUtil.formatDate(dto.getClm_date()));
				holder.chronicEntView.setText(dto.getOrg_name());
				holder.diseaseView.setText(dto.getSd_desc());
			}
		}else if(cost_name.equals("诊疗项目费用")){
			holder.nameView.setText("诊疗费用");
		}else{
			// The default branch also shows the total payable amount and the styled medical type.
			holder.nameView.setText(cost_name);
			holder.payView.setText(MoneyFormatUtil.format(dto.getPay_tot()));
			TextStyleHelper.apply(mContext, holder.typeView);
			holder.typeView.setText(dto.getMed_type_name());
		}
		
		// These lines run for every branch, including the chronic one where the normal block is
		// hidden, so its views are always filled.
		holder.feeView.setText(MoneyFormatUtil.format(dto.getFee()) + "元");
		// The same date rule applies as in the chronic block: an inpatient record shows a range,
		// and anything else shows the claim date.
		if (dto.getMed_type_name().equals("住院")) {
			holder.dateView.setText(DateUtil.formatDate(dto.getEntr_date()) + "至"
					+ DateUtil.formatDate(dto.getDisch_date()));
		} else {
			holder.dateView.setText(DateUtil.formatDate(dto.getClm_date()));
		}
		holder.entView.setText(dto.getOrg_name());
		return convertView;
	}

	class CostRankHolder {
		// 普通就诊
		private LinearLayout normalLayout;
		private TextView nameView;
		private TextView feeView;
		private TextView dateView;
		private TextView entView;
		
		// 住院费用总额
		private RelativeLayout hospitalizeLayout;
		private TextView payView;
		private TextView typeView;
		
		// 重症慢病
		private TextView diseaseView;
		private LinearLayout chronicLayout;
		private TextView chronicNameView;
		private TextView chronicFeeView;
		private TextView chronicDateView;
		private TextView chronicEntView;
	}

}
