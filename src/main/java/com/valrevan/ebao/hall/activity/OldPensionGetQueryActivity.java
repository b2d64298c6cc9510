/*
 * Lists the current user's monthly pension payments for one year and, when a month is tapped,
 * fetches that month's detail into a panel on the same screen. List and detail replies share
 * finishCallBack and are told apart by action name. Only the list request is kept in params, so
 * retry reloads the list for the last year requested, and every list reply hides the detail panel.
 * The title-bar year picker passes new years in through onYearsSelected.
 */
package com.valrevan.ebao.hall.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.app.insurance.InsuranceRequestBuilder;
import cn.valrevan.app.insurance.InsuranceService;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.MoneyFormatUtil;
import com.valrevan.ebao.util.StringUtil;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao123.std.pension.dto.PensionDetDTO;
import com.valrevan.ebao123.std.pension.dto.PensionListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 养老金领取查询：按年份列出每月发放，点击某月查看该月明细
 */
public class OldPensionGetQueryActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, YearsPicker.OnYearsSelectedListener {
	private ListView mListView;
	private LinearLayout layoutDetail;	// 某月明细
	private LinearLayout layoutItems;	// 明细中的各发放项目
	/**
	 * Header fields of the detail panel, written only by loadDetail.
	 */
	private TextView tvMonth, tvTotal, tvDate, tvBank;
	private YearsPicker picker;
	private PensionAdapter adapter;
	private InsuranceService service;
	private AdRequest params;	// 最近一次列表请求，重试时重发

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_pension_query);
		initView();
		// 空年份取默认年份，应答后选择器定位到应答的年份
		onYearsSelected("");
	}

	private void initView() {
		setTitle("养老金领取查询");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.titlebar_icon_date);
		btnRight.setOnClickListener(this);
		picker = new YearsPicker(this, this);

		layoutDetail = (LinearLayout) findViewById(R.id.layout_pension_detail);
		layoutItems = (LinearLayout) findViewById(R.id.layout_detail_items);
		tvMonth = (TextView) findViewById(R.id.tv_detail_month);
		tvTotal = (TextView) findViewById(R.id.tv_detail_total);
		tvDate = (TextView) findViewById(R.id.tv_detail_date);
		tvBank = (TextView) findViewById(R.id.tv_detail_bank);
		mListView = (ListView) findViewById(R.id.lv_pension);
		adapter = new PensionAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);

		service = InsuranceService.getInstance();
	}

	@Override
	public void onYearsSelected(String yearId) {
		// Overwrites params so that retry sends the request for this year.
		params = InsuranceRequestBuilder.buildOldPensionListRequest(
				UserManager.getInstance().getUserInfo().getMiId(), yearId);
		service.setListener(this);
		service.getOldPensionList(params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 查询所点月份的发放明细
		PensionListDTO.Pension item = (PensionListDTO.Pension) adapter.getItem(position);
		// The detail request is sent without being stored, so a later retry reloads the list, not
		// this detail.
		service.setListener(this);
		service.getOldPensionDetail(InsuranceRequestBuilder.buildOldPensionDetailRequest(
				UserManager.getInstance().getUserInfo().getMiId(), item.getMonth()));
	}

	@Override
	public void finishCallBack(String action, String code, Object data, String... extra) {
		if ("getOldPensionList".equals(action)) {
			// Any list reply, good or bad, hides the detail panel first, since the month it shows
			// may belong to the year being replaced.
			layoutDetail.setVisibility(View.GONE);
			if ("0".equals(code) && data != null) {
				PensionListDTO dto = (PensionListDTO) data;
				// The picker follows the year the reply names, which is how the empty year id sent
				// at startup gets a position.
				picker.setCurrentYearPosition(dto.getYear());
				adapter.setData(dto.getPension_list());
			} else {
				// A failed list reply empties the adapter so that the empty view can appear.
				adapter.setData(null);
			}
			// Attached once, on the first list reply, so no placeholder shows before an answer
			// arrives.
			if (mListView.getEmptyView() == null) {
				emptyView = mEmptyView.createEmptyView(mListView, "没有获取到相关数据");
				mListView.setEmptyView(emptyView);
			}
		} else if ("getOldPensionDetail".equals(action)) {
			// A failed detail reply changes nothing: the panel keeps its last month or stays
			// hidden.
			if ("0".equals(code) && data != null) {
				loadDetail((PensionDetDTO) data);
			}
		}
	}

	/**
	 * 显示某月明细：合计、发放日期、发放银行和各项目金额
	 */
	private void loadDetail(PensionDetDTO dto) {
		// The month uses the yyyy-MM pattern, while the pay date uses DateUtil's default pattern.
		tvMonth.setText(DateUtil.formatDate(dto.getMonth(), "yyyy-MM"));
		tvTotal.setText(MoneyFormatUtil.format(dto.getPay_amt()));
		tvDate.setText(DateUtil.formatDate(dto.getPay_date()));
		tvBank.setText(StringUtil.toDisplayText(dto.getBank_name()));
		// Rows from the previously shown month are removed first so that two months' items never
		// mix.
		layoutItems.removeAllViews();
		// With a null item list the panel shows the totals and no item rows.
		if (dto.getItem_list() != null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			for (PensionDetDTO.Item item : dto.getItem_list()) {
				// Inflated with layoutItems to get its layout params but not attached; the addView
				// call below attaches it.
				View row = inflater.inflate(R.layout.item_pension_detail, layoutItems, false);
				((TextView) row.findViewById(R.id.tv_item_name)).setText(item.getItem_name());
				((TextView) row.findViewById(R.id.tv_item_amount)).setText(MoneyFormatUtil.format(item.getItem_amt()));
				layoutItems.addView(row);
			}
		}
		// The panel becomes visible only after every field and row is filled.
		layoutDetail.setVisibility(View.VISIBLE);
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
		service.getOldPensionList(params);
		super.onReLoadViewData();
	}

	@Override
	protected void onDestroy() {
		picker.dismissPopupWindow();
		super.onDestroy();
	}

	/**
	 * 每月发放列表：月份、发放金额
	 */
	private class PensionAdapter extends BaseAdapter {
		private List<PensionListDTO.Pension> mData = new ArrayList<PensionListDTO.Pension>();

		void setData(List<PensionListDTO.Pension> data) {
			// Copies the given records into this list; a null list leaves zero rows.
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
				// Recycled rows are rebound with the month as yyyy-MM and the formatted amount.
				convertView = LayoutInflater.from(OldPensionGetQueryActivity.this).inflate(R.layout.item_pension, parent, false);
			}
			PensionListDTO.Pension item = mData.get(position);
			((TextView) convertView.findViewById(R.id.tv_pension_month)).setText(DateUtil.formatDate(item.getMonth(), "yyyy-MM"));
			((TextView) convertView.findViewById(R.id.tv_pension_amount)).setText(MoneyFormatUtil.format(item.getPay_amt()));
			return convertView;
		}
	}
}
