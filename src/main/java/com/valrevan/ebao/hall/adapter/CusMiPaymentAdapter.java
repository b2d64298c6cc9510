/*
 * Drives an expandable list of medical insurance payment periods. Each group row shows a PayStat's
 * period, collection status and self-paid amount. Each group has exactly one child row with that
 * period's MedInsDetDTO detail. Both row kinds check UserManager's worker flag on every call:
 * workers get month dates and a per-category breakdown, others get years and the resident detail
 * layout. refreshListData swaps in a new list and triggers the redraws that run through
 * getGroupView and getChildView.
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
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.MoneyFormatUtil;
import com.valrevan.ebao.util.StringUtil;
import com.valrevan.ebao123.std.pay.dto.MedInsDetDTO;
import com.valrevan.ebao123.std.pay.dto.MedInsStatDTO.PayStat;

import java.util.ArrayList;
import java.util.List;

public class CusMiPaymentAdapter extends BaseExpandableListAdapter  {
	
    private List<PayStat> mList;
    private Context context;
    /**
     * Overwritten with the current group's detail on each getChildView call, so it only has
     * meaning during that call.
     */
    private MedInsDetDTO mInfo;
    private LayoutInflater inflater;
    
   
	public CusMiPaymentAdapter(Context c){
		this.mList = new ArrayList<PayStat>();
		this.context = c;
    	inflater =LayoutInflater.from(context);
	}

    /**
	 * 刷新数据
	 * @param list
	 */
	public void refreshListData(List<PayStat> list) {
		// The caller's list is kept by reference, not copied, so the caller's later changes show
		// on the next redraw. It must not be null, because getGroupCount and the row methods call
		// it directly.
		this.mList = list;
		 this.notifyDataSetChanged();
	}
	
    @Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		PaymentGroupViewHolder pgh = null;
		if(convertView == null){
			pgh = new PaymentGroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mi_payment, null);
			pgh.dateView = (TextView)convertView.findViewById(R.id.tv_date);
			pgh.payStatusView = (TextView)convertView.findViewById(R.id.tv_pay_statu);
			pgh.collView = (TextView)convertView.findViewById(R.id.tv_coll);
			pgh.arrowView = (ImageView)convertView.findViewById(R.id.arrow);
			convertView.setTag(pgh);
		}else{
			pgh = (PaymentGroupViewHolder)convertView.getTag();
		}
		// The arrow image is set on every call because a recycled group row may come from a group
		// in the other state.
		if (isExpanded)
		{
			pgh.arrowView.setImageResource(R.drawable.health_icon_arrow_unfold);
		}
		else
		{
			pgh.arrowView.setImageResource(R.drawable.health_icon_arrow_packup);
		}
		PayStat dto = mList.get(groupPosition);
		// Workers see the period as year and month, others as the year only.
		if(UserManager.getInstance().isWorker()){
			pgh.dateView.setText(DateUtil.formatDate(dto.getMonth(), "yyyy-MM"));
		}else{
			pgh.dateView.setText(DateUtil.formatDate(dto.getMonth(), "yyyy"));
		}
		
		pgh.payStatusView.setText(dto.getColl_stat());
		pgh.collView.setText(MoneyFormatUtil.format(dto.getSelf_coll()));
		return convertView;
	}

	
	 @Override
	 public View getChildView(final int groupPosition, final int childPosition,	boolean isLastChild, 
			 View convertView, ViewGroup parent) {
		 
			 PayStat payStat = mList.get(groupPosition);
			 mInfo= payStat.getDetail();
			 PaymentDetailViewHolder pdvh_resident =null;
			 PaymentDetailViewHolder pdvh_worker =null;
			 // A group without detail gets a fresh row, so no other group's detail stays in it.
			 if (mInfo == null) {
				 convertView = null;
			 }
			 // A recycled row's holder type follows the worker flag at the time the row was
			 // inflated, so the else branch relies on the flag being unchanged since then.
			 if(convertView== null){
				 if(!UserManager.getInstance().isWorker()){
					 pdvh_resident = new PaymentDetailViewHolder();
					 convertView = inflater.inflate(R.layout.item_mi_payment_detail, null);
					 pdvh_resident.govCallView = (TextView)convertView.findViewById(R.id.tv_gov_call);
					 pdvh_resident.gradeView =(TextView)convertView.findViewById(R.id.tv_grade);
					 pdvh_resident.addrView =(TextView)convertView.findViewById(R.id.tv_addr);
					 pdvh_resident.dateView = (TextView)convertView.findViewById(R.id.tv_date);
					 convertView.setTag(pdvh_resident);
				}else{
					pdvh_worker = new PaymentDetailViewHolder();
					convertView = inflater.inflate(R.layout.item_mi_payment_detail_worker, null);
					pdvh_worker.orgNameView =(TextView)convertView.findViewById(R.id.tv_org_name);
					pdvh_worker.baseView =(TextView)convertView.findViewById(R.id.tv_base);
					pdvh_worker.layoutTypeView =(LinearLayout)convertView.findViewById(R.id.layout_type);
					pdvh_worker.addrView =(TextView)convertView.findViewById(R.id.tv_addr);
					pdvh_worker.dateView = (TextView)convertView.findViewById(R.id.tv_date);
					convertView.setTag(pdvh_worker);
				
					}
			 }else{
				 if(!UserManager.getInstance().isWorker()){
					 pdvh_resident=(PaymentDetailViewHolder)convertView.getTag();
				}else{
					 pdvh_worker=(PaymentDetailViewHolder)convertView.getTag();	
				}
			 }

			 // With no detail, the fresh row stays empty.
			 if (mInfo != null) {
				 if(!UserManager.getInstance().isWorker()){
					 pdvh_resident.govCallView.setText(MoneyFormatUtil.format(mInfo.getGov_call()));
					 pdvh_resident.gradeView.setText(StringUtil.toDisplay(mInfo.getColl_lvl()));
					 pdvh_resident.addrView.setText(StringUtil.toDisplay(mInfo.getCounty()));
					 pdvh_resident.dateView.setText(StringUtil.toDisplay(DateUtil.formatDate(mInfo.getMonth(), "yyyy-MM")));
					}else {
						int layoutSize=mInfo.getColl_stat_list().size();
						// The breakdown is rebuilt on every bind: old sub-rows from a recycled row
						// are dropped, then one sub-row is added per coll_stat_list entry.
						pdvh_worker.layoutTypeView.removeAllViews();
						for(int i=0;i<layoutSize;i++){
							View holderView = inflater.inflate(R.layout.mi_payment_insurance, null);
							// Each sub-row takes its list index as view id, so the loop below can
							// find it again; with three entries the ids are 0, 1 and 2.
							holderView.setId(i);
							pdvh_worker.layoutTypeView.addView(holderView);
						}
						pdvh_worker.orgNameView.setText(StringUtil.toDisplay(mInfo.getSi_org_name()));
						
						for(int j=0;j<mInfo.getColl_stat_list().size();j++){
							// findViewById searches the whole row depth first and returns the
							// first view with id j.
							View itemView = convertView.findViewById(j);
							if(itemView != null){
								((TextView)itemView.findViewById(R.id.tv_type)).setText(StringUtil.toDisplay(mInfo.getColl_stat_list().get(j).getSi_cat())+":");
								((TextView)itemView.findViewById(R.id.tv_base)).setText(MoneyFormatUtil.format(mInfo.getColl_stat_list().get(j).getColl_base()));
								((TextView)itemView.findViewById(R.id.tv_org_coll)).setText(MoneyFormatUtil.format(mInfo.getColl_stat_list().get(j).getOrg_coll()));
								((TextView)itemView.findViewById(R.id.tv_self_coll)).setText(MoneyFormatUtil.format(mInfo.getColl_stat_list().get(j).getSelf_coll()));
							}
						}
						pdvh_worker.addrView.setText(StringUtil.toDisplay(mInfo.getCounty()));
						pdvh_worker.dateView.setText(DateUtil.formatDate(mInfo.getMonth(), "yyyy-MM"));
				}
			 }
			 
		return convertView;
	}
	
	 class PaymentGroupViewHolder{
		TextView dateView;
		TextView payStatusView;
		TextView collView;
		public ImageView arrowView;
		public LinearLayout collLayout;
	}
	 
	class PaymentDetailViewHolder{
		TextView govCallView;
		TextView gradeView;
		TextView addrView;
		TextView dateView;
		TextView baseView;
		TextView orgNameView;
		LinearLayout layoutTypeView;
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
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the detail row; getChild returns the group's PayStat
		// itself.
		return 1;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they do not stay stable across list changes.
		return false;
	}

	@Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
