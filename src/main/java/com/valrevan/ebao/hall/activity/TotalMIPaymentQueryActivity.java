/*
 * Shows the signed-in user's medical insurance payment records for a chosen year in an expandable
 * list, with a year picker opened from the title bar. initView gets the InsuranceService instance
 * and registers this activity as its listener. onCreate then issues the first query through
 * onYearsSelected, the same path the picker uses. Each query is kept in params, and the
 * getMiStateList reply returns in finishCallBack. loadViewData then moves the picker to the
 * returned year and shows or hides the list and its header.
 */
package com.valrevan.ebao.hall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import cn.valrevan.app.insurance.InsuranceRequestBuilder;
import cn.valrevan.app.insurance.InsuranceService;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.CusMiPaymentAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao123.std.pay.dto.MedInsStatDTO;

import java.util.ArrayList;

/**
 * 医疗保险缴费查询
 */
public class TotalMIPaymentQueryActivity extends BaseActivity implements View.OnClickListener,YearsPicker.OnYearsSelectedListener{
	private LinearLayout layoutHeader;
	private ExpandableListView mListView;
	private CusMiPaymentAdapter adapter;
	private YearsPicker picker;
	/**
	 * Set in initView, and onYearsSelected uses it, so initView must run first.
	 */
	InsuranceService service ;
	/**
	 * The last query sent, kept so that onReLoadViewData can repeat it.
	 */
	AdRequest params;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mipayment_query);
		initView();
		// The first load goes through the same handler as a picker selection, passing an empty
		// year id.
		this.onYearsSelected("");
	}

	
	private void initView(){
		tvTitle.setText(R.string.medical_pay_query);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.titlebar_icon_date);
		btnRight.setOnClickListener(this);
		picker = new YearsPicker(this, this);
		
		layoutHeader = (LinearLayout) this.findViewById(R.id.si_detail_index);
		// The header stays hidden until a reply with at least one record arrives.
		layoutHeader.setVisibility(View.GONE);
		mListView = (ExpandableListView) this.findViewById(R.id.mi_payment_lv);
		
		adapter = new CusMiPaymentAdapter(this);
		mListView.setAdapter(adapter);
		
		service = InsuranceService.getInstance();
		service.setListener(this);
	}
	
	private void loadViewData(MedInsStatDTO data){
		// The picker position follows the year in the reply, so the picker matches the data shown.
		picker.setCurrentYearPosition(data.getYear());
		// The list and header are shown only for a non-empty record list. Otherwise both are
		// hidden.
		if(data.getColl_stat_list().size() > 0){
			mListView.setVisibility(View.VISIBLE);
			layoutHeader.setVisibility(View.VISIBLE);
		}else{
			mListView.setVisibility(View.GONE);
			layoutHeader.setVisibility(View.GONE);
		}
		adapter.refreshListData(data.getColl_stat_list());
		// Reattaching the adapter makes the list rebuild from scratch with the refreshed data.
		mListView.setAdapter(adapter);
	}
	
	@Override
	public void finishCallBack(String action, String code, Object data,
			String... extra) {
		if("getMiStateList".equals(action)){
			// On failure or null data the rows are cleared, the list stays visible and the header
			// is hidden, leaving the empty view to show the no-data message.
			if("0".equals(code) && data != null){
				MedInsStatDTO infoDTO = (MedInsStatDTO) data;
				loadViewData(infoDTO);
			}else{
				adapter.refreshListData(new ArrayList<>());
				mListView.setVisibility(View.VISIBLE);
				layoutHeader.setVisibility(View.GONE);
			}
		}
		// The empty view is attached after every reply, whichever branch ran.
		emptyView = mEmptyView.createEmptyView(mListView, "没有获取到相关数据");
		mListView.setEmptyView(emptyView);
	}


	@Override
	public void onYearsSelected(String yearId) {
		// Requests page "0" with MI_PAGE_SIZE, and stores the built request in params before
		// sending so a reload can reuse it.
		params = InsuranceRequestBuilder.buildMiYearRecordListRequest(UserManager.getInstance().getUserInfo().getMiId(), yearId, "0", AppConstants.MI_PAGE_SIZE);
		service.getMiStateList(params);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leftBtn:
			// The picker's popup is dismissed before finishing so its window does not outlive the
			// activity.
			picker.dismissPopupWindow();
			finish();
			break;
		case R.id.rightBtn:
			picker.showPopupWindow(v);
			break;
		default:
			break;
		}
	}
	@Override
	public void onReLoadViewData() {
		// Repeats the last query, including its year.
		service.getMiStateList(params);
		super.onReLoadViewData();
	}
}
