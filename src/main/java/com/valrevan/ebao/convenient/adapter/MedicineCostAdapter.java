/*
 * Lists the line items of a claim, each with an item name, copay type, quantity with unit and
 * amount in yuan, plus a tappable area that opens a document page for the item. That area is
 * enabled only for items that carry a document id. The list passed to the constructor is held for
 * the adapter's lifetime, and no method replaces it. Rows reuse a holder cached in the view tag.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.NumberFormatUtil;
import com.valrevan.ebao123.std.clmana.dto.ClmDtlDTO;

import java.util.ArrayList;
import java.util.List;

public class MedicineCostAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ClmDtlDTO.ClmDetail> mList = new ArrayList<ClmDtlDTO.ClmDetail>();
	private String flag;
	public MedicineCostAdapter(Context mContext, List<ClmDtlDTO.ClmDetail> mList) {
		this.mContext = mContext;
		this.mList = mList;
		// Created once here and reused for every row inflation.
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	public void setFlag(String flag) {
		this.flag = flag;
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
	public View getView(final int position, View view, final ViewGroup parent) {
		ClmDtlDTO.ClmDetail detail = mList.get(position);
		CostHolder holder;
		if(view == null){
			view = mInflater.inflate(R.layout.item_cost_detail, null);
			holder = new CostHolder();
			holder.medicineNameView = (TextView) view.findViewById(R.id.cost_medicine_name);
			holder.typeView = (TextView) view.findViewById(R.id.tex_medicine_type);
			holder.boxNumView = (TextView) view.findViewById(R.id.tex_box_num);
			holder.moneyView = (TextView) view.findViewById(R.id.cost_medicine_money);
			holder.selectIcon = (ImageView) view.findViewById(R.id.img_cost_select);
			holder.selectLayout = (LinearLayout) view.findViewById(R.id.img_cost_select_lay);
			view.setTag(holder);
		}else{
			holder = (CostHolder) view.getTag();
		}
		
		// Disabling the layout stops its click listener below from firing on rows with no document
		// id. Both states are set on every bind, so a recycled row never keeps the previous item's
		// state.
		if (!TextUtils.isEmpty(detail.getDoc_id())) {
			holder.selectIcon.setEnabled(true);
			holder.selectLayout.setEnabled(true);
		} else {
			holder.selectIcon.setEnabled(false);
			holder.selectLayout.setEnabled(false);
		}
		holder.moneyView.setText(NumberFormatUtil.formatMoney(detail.getSum_money())+"元");
		holder.medicineNameView.setText(detail.getItem_name());
		holder.typeView.setText(detail.getCopay_type());
		// The count and the sale unit are joined directly, with no separator.
		holder.boxNumView.setText(detail.getCnt()+detail.getSale_unit());
		
		holder.selectLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,SiDicHtmlActivity.class);
				// Looks up the item at click time through the captured final position, and passes
				// "isShare" as false along with the document id.
				intent.putExtra("docId",mList.get(position).getDoc_id());
				intent.putExtra("isShare", false);
				mContext.startActivity(intent);
			}
		});
		return view;
	}
	
	class CostHolder{
		private TextView medicineNameView;
		private TextView typeView;
		private TextView boxNumView;
		private TextView moneyView;
		private ImageView selectIcon;
		private LinearLayout selectLayout;
	}
}
