/*
 * Shows the charge items of one settlement claim for one cost category. The claim, category,
 * medical type and dates come from intent extras, and the user's id comes from UserManager.
 * onCreate must run initView, getIntentData and loadData in that order, because getIntentData
 * writes into the views and adapter that initView creates, and loadData sends the ids that
 * getIntentData stores. finishCallBack refills the adapter's list and shows the date controls only
 * while the network is available. For inpatient (住院) claims, tapping the date range opens a dialog
 * bounded by the admission and discharge dates, and each picked date sends a new charge request.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.request2.RequestBuilder;
import cn.valrevan.app.request2.RequestManager;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.MedicineCostAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.NetworkUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.view.DateSelectDialog;
import com.valrevan.ebao.view.OnDateSelectedListener;
import com.valrevan.ebao123.std.clmana.dto.ClmDtlDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MedicineCostDetailsActivity extends BaseActivity implements View.OnClickListener
{

	private Context	mContext;
	private TextView cost_hosp_date, inhosp_datenum, cost_current_date;
	private ListView cost_current_listview;
	private RelativeLayout cost_hosp_date_lay;

	private String clm_id, item_cat_id, med_type, p_mi_id, clm_date, entr_date, disch_date;
	private RequestManager requestManager;
	private MedicineCostAdapter costAdapter;
	/**
	 * Backing list handed to the adapter at construction; finishCallBack clears and refills it
	 * rather than replacing it.
	 */
	private List<ClmDtlDTO.ClmDetail> clmDetails = new ArrayList<ClmDtlDTO.ClmDetail>();
	/**
	 * Turns a date picked in the dialog into the yyyyMMdd string sent with the charge request.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyyMMdd");
	private Date select_date;
	private String chrg_time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_cost);
		initView();
		getIntentData();
		loadData();
	}

	private void initView()
	{
		mContext = this;
		cost_hosp_date = (TextView) findViewById(R.id.cost_hosp_date);
		inhosp_datenum = (TextView) findViewById(R.id.inhosp_datenum);
		cost_current_date = (TextView) findViewById(R.id.cost_current_date);
		cost_hosp_date_lay = (RelativeLayout) findViewById(R.id.cost_hosp_date_lay);
		// Both date controls start hidden; finishCallBack reveals them once a reply arrives while
		// the network is up.
		cost_current_date.setVisibility(View.GONE);
		cost_hosp_date_lay.setVisibility(View.GONE);
		cost_current_listview = (ListView) findViewById(R.id.cost_current_list);

		costAdapter = new MedicineCostAdapter(mContext, clmDetails);
		cost_current_listview.setAdapter(costAdapter);
		
		cost_hosp_date_lay.setOnClickListener(this);
	}

	private void getIntentData()
	{
		p_mi_id = UserManager.getInstance().getUser().getMiId();
		clm_id = getIntent().getStringExtra("clm_id");
		item_cat_id = getIntent().getStringExtra("item_cat_id");
		med_type = getIntent().getStringExtra("med_type");
		clm_date = getIntent().getStringExtra("clm_date");
		entr_date = getIntent().getStringExtra("entr_date");
		disch_date = getIntent().getStringExtra("disch_date");
		// item_cat_id must be present because equals is called on it. Values 1 to 4 prefix the
		// title with drugs, treatment, materials or other; any other value leaves the title
		// unchanged.
		if (item_cat_id.equals("1"))
		{
			setTitle("药物" + getString(R.string.medicine_cost_detail));
		}
		else if (item_cat_id.equals("2"))
		{
			setTitle("诊疗" + getString(R.string.medicine_cost_detail));
		}
		else if (item_cat_id.equals("3"))
		{
			setTitle("材料" + getString(R.string.medicine_cost_detail));
		}
		else if (item_cat_id.equals("4"))
		{
			setTitle("其他" + getString(R.string.medicine_cost_detail));
		}
		costAdapter.setFlag(item_cat_id);
		if (!"住院".equals(med_type))
		{
			cost_hosp_date_lay.setVisibility(View.GONE);
		}else{
			cost_hosp_date.setText(DateUtil.formatDisplayDate(entr_date)+"至"+DateUtil.formatDisplayDate(disch_date));
		}
		select_date = DateUtil.parseDate(clm_date);
		cost_current_date.setText(DateUtil.formatDisplayDate(clm_date));
		// Passes discharge as the end and admission as the start, so the shown count covers the
		// stay including both end days.
		inhosp_datenum.setText(getCalculateDay(disch_date,entr_date));
	}

	private void loadData()
	{
		requestManager = RequestManager.getInstance();
		requestManager.setListener(this);
		requestManager.sendRequest(RequestBuilder.buildClaimChargeRequest(p_mi_id, clm_id, item_cat_id, 
				DateUtil.formatCompactDate(clm_date)));
	}

	@Override
	public void finishCallBack(String requestType, String resultCode, Object dto, String... args)
	{
		if ("get_cost_detail_list".equals(requestType))
		{
			if ("0".equals(resultCode))
			{
				ClmDtlDTO clmDtlDTO = (ClmDtlDTO) dto;
				// Clearing before addAll stops the rows for a newly picked date from piling up
				// behind the rows for the previous date.
				clmDetails.clear();
				clmDetails.addAll(clmDtlDTO.getList());
				// Setting the adapter again makes the list view read the refilled data.
				cost_current_listview.setAdapter(costAdapter);
			}
			else if ("35103".equals(resultCode))
			{
				ToastUtil2.show(this,"查询结算单费用明细失败");
			}
		}
		// The placeholder is built once, on the first reply, and kept for later replies.
		if(cost_current_listview.getEmptyView() == null){
			emptyView = mEmptyView.createEmptyView(cost_current_listview, "很抱歉，未找到相关数据");
			cost_current_listview.setEmptyView(emptyView);
		}
		if(NetworkUtil.isNetworkAvailable()){
			cost_current_date.setVisibility(View.VISIBLE);
			// Only inpatient claims get the date-range row back; other types keep it hidden.
			if("住院".equals(med_type)){
				cost_hosp_date_lay.setVisibility(View.VISIBLE);
			}
		}else{
			cost_current_date.setVisibility(View.GONE);
			cost_hosp_date_lay.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onReLoadViewData()
	{
		loadData();
	}

	private String getCalculateDay(String end, String start)
	{
		// Both strings are read as millisecond counts. The difference in whole days plus one
		// counts both end days, so a difference of 172800000 gives 2 + 1 = "3天". Non-numeric input
		// makes parseLong throw.
		Long diff = (Long.parseLong(end) - Long.parseLong(start)) / (1000 * 24 * 60 * 60) + 1;
		return diff + "天";
	}

	private OnDateSelectedListener	listener	= new OnDateSelectedListener()
												{
													@Override
													public void onDateSelected(Date date)
													{
														requestManager.sendRequest(RequestBuilder
																.buildClaimChargeRequest(p_mi_id, clm_id, item_cat_id, 
																		mFormatter.format(date)));
														// select_date is stored so the dialog reopens at the
														// last picked date.
														select_date = date;
														cost_current_date.setText(DateUtil.formatDisplay(select_date));
													}

													@Override
													public void onCancel()
													{
													}
												};

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.cost_hosp_date_lay:
				DateSelectDialog.Builder builder = new DateSelectDialog.Builder(getSupportFragmentManager());
				builder.setListener(listener).setSelectDate(select_date)
						.setMinDate(DateUtil.parseDate(entr_date))
						.setMaxDate(DateUtil.parseDate(disch_date)).build()
						.show();
				break;
			default:
				break;
		}
	}
}
