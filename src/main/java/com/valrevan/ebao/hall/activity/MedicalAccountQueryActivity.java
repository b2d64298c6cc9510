/*
 * Shows medical account balances and record lists for a chosen year. Choosing a year in
 * YearsPicker calls onYearsSelected, which sends either a single-account or a graded-account
 * request depending on AppConstants.isSingleAccount. The reply reaches finishCallBack, which loads
 * it through the matching loadViewData overload. In graded mode, two tabs switch mList between the
 * current-year and history lists, and refreshListView pushes mList to the adapter and shows the
 * footer tip when there are records.
 */
package com.valrevan.ebao.hall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valrevan.app.insurance.InsuranceRequestBuilder;
import cn.valrevan.app.insurance.InsuranceService;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.MedicaAccountAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.MoneyFormatUtil;
import com.valrevan.ebao.util.StringUtil;
import com.valrevan.ebao.view.TipView;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao123.std.medacc.dto.AccHisRecord;
import com.valrevan.ebao123.std.medacc.dto.GradeAccInfoDTO;
import com.valrevan.ebao123.std.medacc.dto.SingleAccInfoDTO;

import java.util.ArrayList;
import java.util.List;

public class MedicalAccountQueryActivity extends BaseActivity implements
		View.OnClickListener ,RadioGroup.OnCheckedChangeListener,YearsPicker.YearSelectListener {

	private ExpandableListView listview;
	private RadioGroup layoutPastTab;

	/**
	 * mList is the list currently displayed. It points at mCurList or mHisList, or at the reply's
	 * list in single mode; it is never a separate copy.
	 */
	private List<AccHisRecord> mList = null;
	private List<AccHisRecord> mCurList = null;
	private List<AccHisRecord> mHisList = null;

	/**
	 * The last request is kept so that onReLoadViewData can resend it.
	 */
	private AdRequest accountParams;
	/**
	 * This remembers the selected tab so a new year's reply is shown on the same tab.
	 */
	private boolean isCurYear = true;

	private LinearLayout layoutTitleCurrent; // 当前年度
	private TextView tvCurrentBalance; // 当前余额
	private TextView tvTotalBalance; // 历史余额
	private TextView tvTab;
	private LinearLayout layoutTitlePast;/* 往年 */
	private TextView tvAccountBalance; // 账户余额
	private TextView tvYear;
	private MedicaAccountAdapter adapter;

	InsuranceService account = InsuranceService.getInstance();
	private YearsPicker picker;

	TipView footer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is cleared before initView and the first request, so both of them use the
		// graded layout and request.
		AppConstants.isSingleAccount = false;
		setContentView(R.layout.activity_hall_medica_account);
		initView();
		// The first load sends an empty year text.
		onYearsSelected("");
	}

	private void initView() {

		tvTitle.setText(R.string.medical_account_query);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.titlebar_icon_date);
		btnRight.setOnClickListener(this);
		picker = new YearsPicker(this, this);
		layoutTitleCurrent = (LinearLayout) findViewById(R.id.layout_title_current);
		tvAccountBalance = (TextView) findViewById(R.id.tv_account_balance);
		tvYear = (TextView) findViewById(R.id.tv_year);
		// The year label shows an empty value until a reply arrives.
		tvYear.setText(String.format(getResources().getString(
				R.string.medical_account_year), ""));
		tvCurrentBalance = (TextView) findViewById(R.id.tv_current_balance);
		tvTotalBalance = (TextView) findViewById(R.id.tv_total_balance);
		layoutTitlePast = (LinearLayout) findViewById(R.id.layout_title_past);
		listview = (ExpandableListView) findViewById(R.id.listview);
		tvTab = (TextView) findViewById(R.id.tv_tab);
		layoutPastTab = (RadioGroup) findViewById(R.id.layout_past_tab);

		if (AppConstants.isSingleAccount) {
			layoutTitlePast.setVisibility(View.GONE);
			layoutPastTab.setVisibility(View.GONE);
			tvTab.setVisibility(View.VISIBLE);

		} else {
			layoutPastTab.setOnCheckedChangeListener(this);
			layoutTitleCurrent.setVisibility(View.GONE);
			layoutTitlePast.setVisibility(View.VISIBLE);
			tvTab.setVisibility(View.GONE);
		}

		listview.setGroupIndicator(null);
		mList = new ArrayList<AccHisRecord>();
		mCurList = new ArrayList<AccHisRecord>();
		mHisList = new ArrayList<AccHisRecord>();

		adapter = new MedicaAccountAdapter(this);
		// The footer tip text is chosen by account mode.
		int tipId = 0;
		if (AppConstants.isSingleAccount) {
			tipId = R.string.medical_account_tip1;
		} else {
			tipId = R.string.medical_account_tip2;
		}
		footer = new TipView(this, tipId);
		// The footer stays hidden until refreshListView finds at least one record.
		footer.setVisibility(View.GONE);
		listview.addFooterView(footer);
		listview.setAdapter(adapter);
	}

	private void loadViewData(GradeAccInfoDTO entity) {

		tvCurrentBalance.setText(MoneyFormatUtil.formatMoney(entity.getCur_balance()));
		tvTotalBalance.setText(MoneyFormatUtil.formatMoney(entity.getPast_balance()));
		tvYear.setText(String
				.format(getResources().getString(R.string.medical_account_year),
						StringUtil.toDisplayText(DateUtil.formatYear(entity.getYear()))));
		mCurList.clear();
		// addAll fills the same mCurList object, so mList still points at it. mHisList, by
		// contrast, is replaced by the reply's own list object.
		mCurList.addAll(entity.getAcc_cur_list());
		mHisList.clear();
		mHisList  = entity.getAcc_his_list();

		// The tab remembered in isCurYear decides which list the new data shows.
		if (isCurYear)
			mList =  mCurList;
		else
			mList = mHisList;
		
		// The picker's selection is moved to the year the reply returned.
		picker.setCurrentYearPosition(entity.getYear());
		refreshListView();
		listview.setAdapter(adapter);
	}

	private void loadViewData(SingleAccInfoDTO entity) {
		tvAccountBalance.setText(MoneyFormatUtil.formatMoney(entity.getBalance()));
		tvYear.setText(String.format(getResources().getString(
				R.string.medical_account_year), StringUtil.toDisplayText(DateUtil
				.formatYear(entity.getYear()))));
		// In single mode the reply's history list is shown directly.
		mList  =  entity.getAcc_his_list();

		refreshListView();
	}
	
	private void refreshListView(){
		// The footer shows only for a non-null list with at least one record. For example, 0
		// records or null hides it.
		if (mList != null && mList.size() >= 1)
			footer.setVisibility(View.VISIBLE);
		else 
			footer.setVisibility(View.GONE);

		adapter.refreshListData(mList);
		listview.setAdapter(adapter);
	}

	/**********************************************************************
	 * 
	 * funcation:callBack
	 * 
	 **********************************************************************/

	@Override
	public void finishCallBack(String action, String code, Object dataObj,
			String... params) {

		// Only code "0" loads data. Other codes leave the previously shown data in place.
		if ("getGradeMiAccount".equals(action)) {
			if ("0".equals(code)) {
				GradeAccInfoDTO result = (GradeAccInfoDTO) dataObj;
				loadViewData(result);
			}
		} else if ("getSingleMiAccount".equals(action)) {
			if ("0".equals(code)) {
				SingleAccInfoDTO result = (SingleAccInfoDTO) dataObj;
				loadViewData(result);
			}
		}
		
		// The empty view is rebuilt after every reply, whatever the action or code.
		emptyView = mEmptyView.createEmptyView(listview, "没有获取到相关数据");
		listview.setEmptyView(emptyView);
	}

	@Override
	public void onYearsSelected(String text) {
		account.setListener(this);
		// Both request branches use the user's MiId and the selected year text, and the account
		// flag picks the builder and service call. The listener is set first so the reply reaches
		// this activity.
		if (AppConstants.isSingleAccount) {
			accountParams = InsuranceRequestBuilder.buildMiYearAccountRequest(UserManager.getInstance().getUserInfo()
					.getMiId(), text);
			account.getSingleMiAccount(accountParams);
		} else {
			accountParams = InsuranceRequestBuilder.buildMiYearSummaryRequest(UserManager.getInstance().getUserInfo()
					.getMiId(), text);
			account.getGradeMiAccount(accountParams);
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// The right title button opens the year picker, and the left one dismisses it.
		case R.id.rightBtn:
			picker.showPopupWindow(v);
			break;
		case R.id.leftBtn:
			picker.dismissPopupWindow();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching tabs only swaps which list mList points at and records the tab. No new request
		// is sent.
		switch (checkedId) {
		case R.id.radiobt_tab1:
			// 本年度
			mList = mCurList;
			isCurYear = true;
			break;
		case R.id.radiobt_tab2:
			// 历史
			mList = mHisList;
			isCurYear = false;
			break;
		default:
			break;
		}
		
		refreshListView();
	}
	
	@Override
	public void onReLoadViewData() {
		// The reload resends the last stored request through the graded-account call.
		account.getGradeMiAccount(accountParams);
		super.onReLoadViewData();
	}
}
