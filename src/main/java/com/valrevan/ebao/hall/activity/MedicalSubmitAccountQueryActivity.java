/*
 * Lists the current user's medical claim records for one year and opens StatementActivity with the
 * tapped record's clm_id. The first load and each choice in the title-bar year picker both go
 * through onYearsSelected, which builds the request, keeps it in params and sends it. The reply
 * comes back in finishCallBack, which fills BxAdapter and moves the picker to the year named in
 * the reply. Retry resends params, so it repeats the last year requested.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.app.insurance.InsuranceRequestBuilder;
import cn.valrevan.app.insurance.InsuranceService;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.activity.StatementActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.MoneyFormatUtil;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao123.std.medbx.dto.MedBxListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 医保报销查询：按年份列出报销记录，点击一条查看其结算单
 */
public class MedicalSubmitAccountQueryActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, YearsPicker.OnYearsSelectedListener {
	private ListView mListView;
	private YearsPicker picker;
	private BxAdapter adapter;
	private InsuranceService service;
	private AdRequest params;	// 最近一次请求，重试时重发

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medical_submit_account_query);
		initView();
		// An empty year id is sent first; the picker then takes its position from the year in the
		// reply.
		onYearsSelected("");
	}

	private void initView() {
		setTitle("医保报销查询");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.titlebar_icon_date);
		btnRight.setOnClickListener(this);
		picker = new YearsPicker(this, this);

		mListView = (ListView) findViewById(R.id.lv_medical_submit);
		adapter = new BxAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		service = InsuranceService.getInstance();
	}

	/**
	 * Replaces params on every call, so a later retry asks again for this year and not for the
	 * first one.
	 */
	@Override
	public void onYearsSelected(String yearId) {
		// 只取第一页，与医保缴费查询一致
		params = InsuranceRequestBuilder.buildMiClaimListRequest(
				UserManager.getInstance().getUserInfo().getMiId(), yearId, "0", AppConstants.MI_PAGE_SIZE);
		// The listener is set again before each send because the service is a shared instance
		// obtained through getInstance.
		service.setListener(this);
		service.getMiBXList(params);
	}

	@Override
	public void finishCallBack(String action, String code, Object data, String... extra) {
		if ("getMiBXList".equals(action)) {
			if ("0".equals(code) && data != null) {
				MedBxListDTO dto = (MedBxListDTO) data;
				picker.setCurrentYearPosition(dto.getYear());
				adapter.setData(dto.getBx_list());
			} else {
				// A failed or empty reply clears the rows, so records from a previously chosen
				// year do not stay on screen.
				adapter.setData(null);
			}
			// The empty view is attached on the first reply rather than in initView, so the
			// placeholder text cannot appear before any answer has come back.
			if (mListView.getEmptyView() == null) {
				emptyView = mEmptyView.createEmptyView(mListView, "没有获取到相关数据");
				mListView.setEmptyView(emptyView);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The raw list position indexes the adapter directly, which holds only while the list has
		// no header views.
		MedBxListDTO.BxRecord record = (MedBxListDTO.BxRecord) adapter.getItem(position);
		Intent intent = new Intent(this, StatementActivity.class);
		intent.putExtra("clm_id", record.getClm_id());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rightBtn) {
			picker.showPopupWindow(v);
		}
	}

	@Override
	public void onReLoadViewData() {
		service.setListener(this);
		service.getMiBXList(params);
		super.onReLoadViewData();
	}

	@Override
	protected void onDestroy() {
		picker.dismissPopupWindow();
		super.onDestroy();
	}

	/**
	 * 报销记录：就诊日期、医院、就诊类型，总费用、统筹支付、个人支付
	 */
	private class BxAdapter extends BaseAdapter {
		/**
		 * setData copies the records into this list, so later changes to the reply's list object
		 * do not reach the adapter.
		 */
		private List<MedBxListDTO.BxRecord> mData = new ArrayList<MedBxListDTO.BxRecord>();

		/**
		 * A null list leaves zero rows; for example, after a failed request getCount returns 0 and
		 * the empty view shows.
		 */
		void setData(List<MedBxListDTO.BxRecord> data) {
			mData.clear();
			if (data != null) {
				mData.addAll(data);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The row is inflated against the parent without being attached, as a list row
				// must be; recycled rows are rebound in full below.
				convertView = LayoutInflater.from(MedicalSubmitAccountQueryActivity.this).inflate(R.layout.item_medical_submit, parent, false);
			}
			MedBxListDTO.BxRecord record = mData.get(position);
			((TextView) convertView.findViewById(R.id.tv_bx_date)).setText(DateUtil.formatDate(record.getClm_date()));
			((TextView) convertView.findViewById(R.id.tv_bx_ent)).setText(record.getEnt());
			((TextView) convertView.findViewById(R.id.tv_bx_type)).setText(record.getMed_type());
			((TextView) convertView.findViewById(R.id.tv_bx_total)).setText(MoneyFormatUtil.format(record.getTot_fee()));
			((TextView) convertView.findViewById(R.id.tv_bx_fund)).setText(MoneyFormatUtil.format(record.getFund_pay()));
			((TextView) convertView.findViewById(R.id.tv_bx_self)).setText(MoneyFormatUtil.format(record.getSelf_pay()));
			return convertView;
		}
	}
}
