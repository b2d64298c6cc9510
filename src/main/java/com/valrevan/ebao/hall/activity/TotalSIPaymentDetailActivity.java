/*
 * Shows one period's social insurance payment detail in an expandable list, with the period and
 * type read from the MONTH and SITYPE extras. The request is built once in onCreate and kept in
 * params, so retry resends the same period. A reply with at least one collection entry fills
 * CusSiPaymentDetailAdapter and reveals the column header.
 */
package com.valrevan.ebao.hall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.app.insurance.InsuranceRequestBuilder;
import cn.valrevan.app.insurance.InsuranceService;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.CusSiPaymentDetailAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao123.std.pay.dto.SocInsDetDTO;

/**
 * 社保缴费明细：某期（MONTH）各险种的缴费情况，SITYPE 为 "1" 时按年缴费
 */
public class TotalSIPaymentDetailActivity extends BaseActivity {
	private ExpandableListView mListView;
	private LinearLayout layoutHead;	// 列标题
	private CusSiPaymentDetailAdapter adapter;
	private InsuranceService service;
	private AdRequest params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_si_payment_detail);
		setTitle("缴费明细");
		// Either extra may be absent; a null SITYPE fails the "1" test below and gets the yyyy-MM
		// pattern.
		String month = getIntent().getStringExtra("MONTH");
		String siType = getIntent().getStringExtra("SITYPE");

		TextView tvPeriod = (TextView) findViewById(R.id.tv_si_period);
		// 与列表页一致："1" 只显示年份，其余显示年月
		tvPeriod.setText(DateUtil.formatDate(month, "1".equals(siType) ? "yyyy" : "yyyy-MM"));
		// 职工显示缴费基数和单位缴费，其他人员显示缴费档次和政府补贴
		if (!UserManager.getInstance().isWorker()) {
			((TextView) findViewById(R.id.tv_head_base)).setText("缴费档次");
			((TextView) findViewById(R.id.tv_head_unity)).setText("政府补贴");
		}
		layoutHead = (LinearLayout) findViewById(R.id.layout_si_head);
		// The header stays hidden until a reply with entries arrives, so no column titles sit over
		// an empty list.
		layoutHead.setVisibility(View.GONE);
		mListView = (ExpandableListView) findViewById(R.id.lv_si_detail);
		// Null removes the default group expand indicator.
		mListView.setGroupIndicator(null);
		adapter = new CusSiPaymentDetailAdapter(this);
		mListView.setAdapter(adapter);

		service = InsuranceService.getInstance();
		params = InsuranceRequestBuilder.buildMiMonthlyRecordRequest(
				UserManager.getInstance().getUserInfo().getMiId(), month);
		sendRequest();
	}

	private void sendRequest() {
		service.setListener(this);
		service.getSiStateListDetail(params);
	}

	@Override
	public void finishCallBack(String action, String code, Object data, String... extra) {
		if ("getSiStateListDetail".equals(action)) {
			// A null or empty collection list is handled like a failure: only the header is
			// hidden, and the adapter keeps the data it last held.
			if ("0".equals(code) && data != null
					&& ((SocInsDetDTO) data).getColl_stat_list() != null
					&& ((SocInsDetDTO) data).getColl_stat_list().size() > 0) {
				adapter.setData(((SocInsDetDTO) data).getColl_stat_list());
				layoutHead.setVisibility(View.VISIBLE);
			} else {
				layoutHead.setVisibility(View.GONE);
			}
			// Attached on the first reply only, so the placeholder never shows before an answer
			// arrives.
			if (mListView.getEmptyView() == null) {
				emptyView = mEmptyView.createEmptyView(mListView, "没有获取到相关数据");
				mListView.setEmptyView(emptyView);
			}
		}
	}

	@Override
	public void onReLoadViewData() {
		sendRequest();
		super.onReLoadViewData();
	}
}
