/*
 * Shows the current user's social-insurance payment list for one year. onCreate builds the views
 * and requests data at once; onYearsSelected builds the request, makes this activity the listener
 * of the shared InsuranceService and sends it. The result comes back through finishCallBack, which
 * fills the adapter or shows the empty text. The picker, a retry tap on the empty text and
 * onCreate all run the same request path. The scroll callbacks show or hide a bottom hairline and
 * change the bottom padding depending on whether the list sits at the top, the bottom or in
 * between.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.insurance.InsuranceService;
import cn.valrevan.app.insurance.InsuranceRequestBuilder;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.CustomPaymentAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao.util.NetworkUtil;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao123.std.pay.dto.SocInsStatDTO;

/**
 * 综合查询 全部社保缴费
 */
public class TotalSIPaymentQueryActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, YearsPicker.OnYearsSelectedListener {
	
	private Context mContext;
	private ListView mListView;					// 缴费数据列表
	private LinearLayout mllContent;				// ListView外的LinearLayout
	private TextView tvEmpty;			// 暂无缴费数据，或网络加载失败
	private RelativeLayout mLayout;
	private YearsPicker picker;
	private String curYear;
	private View mBottomTag;// 下滑过程中底下的细线
	private CustomPaymentAdapter adapter;
	private int mLvBottom = 0;//listview在滑到底部时的底部padding值
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sipayment_query);
		initView();
		// The first request goes out with an empty year; loadViewData later moves the picker to
		// whatever year the response carries.
		onYearsSelected("");
	}
	
	
	private void initView() {
		mContext = this;
		tvTitle.setText(R.string.index_social_security_payment);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.titlebar_icon_date);
		btnRight.setOnClickListener(this);
		
		picker = new YearsPicker(this, this);
		mLayout = (RelativeLayout) findViewById(R.id.layout_content);
		mListView = (ListView) findViewById(R.id.payment_content);
		mBottomTag = findViewById(R.id.query_payment_bottom_tag);
		mllContent = (LinearLayout) findViewById(R.id.payment_ll_content);
		tvEmpty = (TextView) findViewById(R.id.empty);
		adapter = new CustomPaymentAdapter(this);
		mListView.setAdapter(adapter);
		//为listview添加点击事件
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		mLvBottom = (int) getResources().getDimension(R.dimen.payment_query_listview_bottom);
	}

	/**
	 * 加载数据到listview中
	 * @param totalStatDTO
	 */
	private void loadViewData(SocInsStatDTO totalStatDTO) {
		picker.setCurrentYearPosition(totalStatDTO.getYear());//定位到选中年份
		
		// A non-empty list fills the adapter; an empty one hides the content layout and shows
		// tvEmpty instead.
		if (totalStatDTO.getColl_stat_list().size() > 0) {
			mLayout.setVisibility(View.VISIBLE);
			adapter.setData(totalStatDTO.getColl_stat_list());
			tvEmpty.setVisibility(View.GONE);
		} else {
			tvEmpty.setVisibility(View.VISIBLE);
			mLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Set by onScroll and read by onScrollStateChanged, so a drag that starts at either end keeps
	 * the hairline visible.
	 */
	private boolean isScrollBottomOrTop=false;
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.e("log","scrollState"+scrollState);
		// Starting a drag in the middle hides the hairline; going idle shows it again wherever the
		// list stopped.
		if(scrollState == SCROLL_STATE_TOUCH_SCROLL && !isScrollBottomOrTop){
			mBottomTag.setVisibility(View.GONE);
		}else if(scrollState == SCROLL_STATE_IDLE){
			mBottomTag.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The top test runs first, so a list that fits on screen takes this branch. For
			// example, with 5 rows all visible, first=0, visible=5 and total=5, so the padding
			// stays 0. An empty list also lands here.
			if (firstVisibleItem == 0) {
				Log.e("log","滑到顶部");
				isScrollBottomOrTop = true;
				mBottomTag.setVisibility(View.VISIBLE);
				mllContent.setPadding(0,0,0,0);
			} else if (visibleItemCount + firstVisibleItem == totalItemCount) {
				Log.e("log","滑到底部");
				isScrollBottomOrTop = true;
				mBottomTag.setVisibility(View.VISIBLE);
				// The extra bottom padding mLvBottom applies only when the list has scrolled to
				// its end and not all rows fit.
				mllContent.setPadding(0,0,0,mLvBottom);
			} else {
				Log.e("log","滑到中间");
				isScrollBottomOrTop = false;
				mBottomTag.setVisibility(View.GONE);
				mllContent.setPadding(0,0,0,0);
			}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent it=new Intent(mContext,TotalSIPaymentDetailActivity.class);
		// The month and insurance type come from String tags stored on the tapped row view under
		// pension_month and comment_view_tag.
		it.putExtra("MONTH", (String)view.getTag(R.id.pension_month));
		it.putExtra("SITYPE", (String)view.getTag(R.id.comment_view_tag));
		startActivity(it);
	}
	
	@Override
	public void finishCallBack(String method, String code, Object result,
							   String... params) {
		// Only the "getSiStateList" result updates the list; a code of "0" is the only value
		// treated as success.
		if("getSiStateList".equals(method)){
			if("0".equals(code)){
				SocInsStatDTO totalStatDTO = (SocInsStatDTO)result;
				loadViewData(totalStatDTO);
			}else{
				tvEmpty.setVisibility(View.VISIBLE);
				mLayout.setVisibility(View.GONE);
			}
		}
		// This runs after every callback, whatever the method, and sets the empty text's message
		// and icon by network state; only the offline case makes the text tappable, which retries
		// through onClick.
		if(NetworkUtil.isNetworkAvailable()){
			tvEmpty.setText("没有获取到相关数据");
			tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_blank, 0, 0);
		}else{
			tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_network_failure, 0, 0);
			tvEmpty.setText(Html.fromHtml(getResources().getString(R.string.no_net)));
			tvEmpty.setLineSpacing(20.0f, 1.2f);
			tvEmpty.setOnClickListener(this);
		}
	}

	@Override
	public void onYearsSelected(String curYear) {
		// The year is kept so that tapping the empty text can repeat the same query.
		this.curYear=curYear;
		//创建请求参数
		AdRequest request = InsuranceRequestBuilder.buildMiRecordListRequest(
				UserManager.getInstance()
				.getCurrentUser().getMiId(), this.curYear, "0", AppConstants.SI_TYPE_ALL);
		InsuranceService service = InsuranceService.getInstance();
		// The service is a shared instance, so the listener is reset to this activity before each
		// request.
		service.setListener(this);
		service.getSiStateList(request);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leftBtn:
			// The year popup is dismissed before finishing so that it does not outlive the
			// activity.
			picker.dismissPopupWindow();
			super.finish();
			break;
		case R.id.rightBtn://日期选择器
			if(picker==null){
				picker = new YearsPicker(this, this);
			}
			picker.showPopupWindow(v);
			break;
		case R.id.empty:
			onYearsSelected(curYear);
			break;
		}
	}
}
