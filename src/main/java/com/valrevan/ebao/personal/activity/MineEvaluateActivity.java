/*
 * Shows the user's evaluations in two paged lists, one pending and one done, and switches between
 * them with a radio group. The radio listener sets the mode and posts a Handler message, which
 * swaps which list and empty view are visible. loadData runs on every resume and asks
 * RequestManager for the first page of both lists. Responses come back through finishCallBack,
 * keyed by tag, and fill the lists that the adapters share. onLoad asks for the next page from the
 * current tab's list size and appends the result.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valrevan.app.request2.RequestBuilder;
import cn.valrevan.app.request2.RequestManager;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.personal.adapter.HaveEvalAdapter;
import com.valrevan.ebao.personal.adapter.WouldEvalAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao123.std.evaluate.dto.MyEvalDTO;
import com.valrevan.ebao123.std.evaluate.dto.MyEvalDTO.MyEval;
import com.valrevan.ebao123.std.evaluate.dto.UnevalDTO;
import com.valrevan.ebao123.std.evaluate.dto.UnevalDTO.Uneval;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价
 * 
 */
public class MineEvaluateActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private Context mContext;
	private RadioGroup evaluate_group;
	private AutoListView evaluate_listview;//我的待评价
	private AutoListView have_evaluate_listview;//我的已评价
	private View have_emptyView;
	private WouldEvalAdapter mWouldEvalAdapter;//我的待评价Adapter
	private HaveEvalAdapter mHaveEvalAdapter;//我的已评价Adapter
	/**
	 * Backing lists that the two adapters also hold, so callbacks change them in place with
	 * clear/addAll and then call notifyDataSetChanged.
	 */
	private ArrayList<Uneval> mWouldEvals = new ArrayList<>();
	private ArrayList<MyEval> mHaveEvals=new ArrayList<>();
	
	/**
	 * "0" and "1" both pick the visible tab and serve as the mode echoed back in params[0]: "0"
	 * replaces a list and "1" appends a page to it.
	 */
	public static final String TYPE_WOULD="0";
	public static final String TYPE_HAVE="1";
	private String type=TYPE_WOULD;
	
	/**
	 * Paging values are sent as strings; a full reload always starts at offset "0" with pages of
	 * 20.
	 */
	private String start = "0";
	private String count = "20";
	private String userId;
	private String pMiId;
	
	private RequestManager requestManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_evaluate);
		setTitle(R.string.mine_appraise);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means that returning to this screen drops any appended pages
		// and shows only the first page of each list.
		loadData();
	}

	private void loadData() {
		// getUser() is dereferenced without a check, so a logged-in user must exist whenever
		// loadData runs.
		userId = UserManager.getInstance().getUser().getId();
		pMiId = UserManager.getInstance().getUser().getMiId();
		requestManager = RequestManager.getInstance();
		// Registering this activity routes both responses to finishCallBack.
		requestManager.setListener(this);
		// Both first-page requests pass TYPE_WOULD ("0") as the mode, so their callbacks clear the
		// lists before filling them.
		requestManager.getMyWouldEvaList(RequestBuilder.buildHealthListRequest(start, count, userId, pMiId), TYPE_WOULD);
    	requestManager.getMyHaveEvaList(RequestBuilder.buildHealthListPagedRequest(start, count, userId, pMiId), TYPE_WOULD);
    }

	@Override
	public void finishCallBack(String tag, String resultCode, Object result, String... params) {
		// params[0] is the mode string passed with the request, not the tab the user is on.
		if("getMyWouldEvaList".equals(tag)){
			evaluate_listview.onRefreshComplete();
			if("0".equals(resultCode)){
				UnevalDTO dto = (UnevalDTO) result;
				List<Uneval> evals=dto.getUnevallist();
				// Example: a reload ("0") with 5 items leaves mWouldEvals at 5; a later page ("1")
				// with 3 items grows it to 8 and also ends the load-more footer.
				switch (params[0]) {
				case TYPE_WOULD:
					mWouldEvals.clear();
					if (evals != null)
						mWouldEvals.addAll(evals);
					break;
				case TYPE_HAVE:
					evaluate_listview.onLoadComplete();
					if (evals != null)
						mWouldEvals.addAll(evals);
					break;
				}
				// The list is told how many items this page returned, which is 0 when the page was
				// null or empty.
				if (evals != null&&evals.size()>0) {
					evaluate_listview.setResultSize(evals.size());
				}else{
					evaluate_listview.setResultSize(0);
				}
				// The adapter is refreshed only while its tab is shown; switching tabs triggers
				// the refresh through the Handler.
				if (type.equals(TYPE_WOULD)) {
					mWouldEvalAdapter.notifyDataSetChanged();	
				}
			}else if("45001".equals(resultCode)){
				if(mWouldEvals!=null&&mWouldEvals.size()>0){
					evaluate_listview.setResultSize(mWouldEvals.size());	
					if(type.equals(TYPE_HAVE)){
						evaluate_listview.setVisibility(View.GONE);
					}
				}else{
					evaluate_listview.setResultSize(0);
				}
				ToastUtil2.showError(this, "获取我的待评价列表失败");
			}else{
				if(mWouldEvals!=null&&mWouldEvals.size()>0){
					evaluate_listview.setResultSize(mWouldEvals.size());	
					if(type.equals(TYPE_HAVE)){
						evaluate_listview.setVisibility(View.GONE);
					}
				}else{
					evaluate_listview.setResultSize(0);
				}
			}
		}
		// The done list is handled the same way, but with its own DTO and its own error code,
		// 45004.
		if("getMyHaveEvaList".equals(tag)){
			have_evaluate_listview.onRefreshComplete();
			if("0".equals(resultCode)){
				MyEvalDTO dto = (MyEvalDTO) result;
				List<MyEval> evals=dto.getMyeval();
				switch (params[0]) {
				case TYPE_WOULD:
					mHaveEvals.clear();
					if (evals != null)
						mHaveEvals.addAll(evals);
					break;
				case TYPE_HAVE:
					// 结束加载
					have_evaluate_listview.onLoadComplete();
					if (evals != null)
						mHaveEvals.addAll(evals);
					break;
				}
				if (evals != null&&evals.size()>0) {
					have_evaluate_listview.setResultSize(evals.size());
					// Keeps the done list hidden while the pending tab is selected, because a
					// response can arrive after a tab switch.
					if(type.equals(TYPE_WOULD)){
						have_evaluate_listview.setVisibility(View.GONE);
					}
				}else{
					have_evaluate_listview.setResultSize(0);
				}
				if (type.equals(TYPE_HAVE)) {
					mHaveEvalAdapter.notifyDataSetChanged();	
				}
			}else if("45004".equals(resultCode)){
				if(mHaveEvals!=null&&mHaveEvals.size()>0){
					have_evaluate_listview.setResultSize(mHaveEvals.size());	
					if(type.equals(TYPE_WOULD)){
						have_evaluate_listview.setVisibility(View.GONE);
					}
				}else{
					have_evaluate_listview.setResultSize(0);
				}
				ToastUtil2.showError(this, "获取我的已评价列表失败");
			}else{
				if(mHaveEvals!=null&&mHaveEvals.size()>0){
					have_evaluate_listview.setResultSize(mHaveEvals.size());	
					if(type.equals(TYPE_WOULD)){
						have_evaluate_listview.setVisibility(View.GONE);
					}
				}else{
					have_evaluate_listview.setResultSize(0);
				}
			}
		}
		// The shared empty TextView, hidden in initView, is shown after the first response of
		// either kind.
		TextView tv=(TextView)findViewById(android.R.id.empty);
		tv.setVisibility(View.VISIBLE);
	}
	
	private void initView() {
		mContext=this;
		evaluate_listview=(AutoListView) findViewById(R.id.evaluate_listview);
		have_evaluate_listview=(AutoListView) findViewById(R.id.have_evaluate_listview);
		evaluate_group=(RadioGroup) findViewById(R.id.evaluate_group);
		
		// Both adapters get the same list instances that finishCallBack changes.
		mWouldEvalAdapter=new WouldEvalAdapter(mContext, mWouldEvals);
		mHaveEvalAdapter=new HaveEvalAdapter(mContext, mHaveEvals);
		
		evaluate_listview.setAdapter(mWouldEvalAdapter);
		have_evaluate_listview.setAdapter(mHaveEvalAdapter);
		
		// emptyView and mEmptyView come from BaseActivity; the Handler toggles these two empty
		// views as the tabs change.
		emptyView = mEmptyView.createEmptyView(evaluate_listview,
				"您还没待评价数据");
		TextView tv=(TextView) findViewById(android.R.id.empty);
		tv.setVisibility(View.GONE);
		have_emptyView = mEmptyView.createEmptyView(have_evaluate_listview,
				"您还没有评价过哦");
		// Only the pending list gets item clicks, which its adapter handles.
		evaluate_listview.setOnItemClickListener(mWouldEvalAdapter);
		evaluate_listview.setEmptyView(emptyView);
		// The pull-to-refresh headers are hidden, and onRefresh only ends the animation without
		// making a request.
		evaluate_listview.setHeaderVisible(false);
		evaluate_listview.setOnLoadListener(this);
		have_evaluate_listview.setEmptyView(have_emptyView);
		have_evaluate_listview.setHeaderVisible(false);
		have_evaluate_listview.setOnLoadListener(this);
		
		// type is updated at once so that callbacks and onLoad see the new tab; the view swap is
		// posted to the main looper.
		evaluate_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.btn_would_evaluate){
					type=TYPE_WOULD;
					mHandler.sendEmptyMessage(WOULD);
				}else if(checkedId==R.id.btn_have_evaluate){
					type=TYPE_HAVE;
					mHandler.sendEmptyMessage(HAVE);
				}
			}
		});
	}
	
	/**
	 * Used only as msg.what values for mHandler; they need only to differ from each other.
	 */
	private static final int WOULD=0xF001;
	private static final int HAVE=0xF002;
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WOULD:
				evaluate_listview.setVisibility(View.VISIBLE);
				have_evaluate_listview.setVisibility(View.GONE);
				have_emptyView.setVisibility(View.GONE);	
				emptyView.setVisibility(View.VISIBLE);
				mWouldEvalAdapter.notifyDataSetChanged();
				break;
			case HAVE:
				have_emptyView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				evaluate_listview.setVisibility(View.GONE);
				have_evaluate_listview.setVisibility(View.VISIBLE);
				mHaveEvalAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		// On start, only the visible tab's list has its result size set again from the items it
		// already holds.
		if(type.equals(TYPE_WOULD)&&mWouldEvals!=null)
			evaluate_listview.setResultSize(mWouldEvals.size());
		else if(type.equals(TYPE_HAVE)&&mHaveEvals!=null)
			have_evaluate_listview.setResultSize(mHaveEvals.size());
	}

	@Override
	public void onLoad() {
		// The next page starts at the current item count. For example, with 20 items loaded the
		// request is start "20", count "20", mode "1" (append).
		if(type.equals(TYPE_WOULD)&&mWouldEvals!=null&&mWouldEvals.size()>0){	
			String s = mWouldEvals == null ? "0" :
				(mWouldEvals.size() + "");
				loadWouldData(s, "1");
		}else if(type.equals(TYPE_HAVE)&&mHaveEvals!=null&&mHaveEvals.size()>0){
			String s = mHaveEvals == null ? "0" :
				(mHaveEvals.size() + "");
				loadHaveData(s, "1");
		}else{
			if(evaluate_listview.getVisibility()==View.VISIBLE)
			evaluate_listview.onLoadComplete();
			if(have_evaluate_listview.getVisibility()==View.VISIBLE)
			have_evaluate_listview.onLoadComplete();
		}
	}

	private void loadHaveData(String start,String type){
		requestManager.getMyHaveEvaList(RequestBuilder.buildHealthListPagedRequest(start, count, userId, pMiId), type);
	}
	
	private void loadWouldData(String start,String type){
		requestManager.getMyWouldEvaList(RequestBuilder.buildHealthListRequest(start, count, userId, pMiId), type);
	}

	@Override
	public void onRefresh() {
		// Refresh only stops the spinner on both lists; the data is fetched again on resume or
		// through onReLoadViewData.
		if(evaluate_listview!=null)
		evaluate_listview.onRefreshComplete();
		if(have_evaluate_listview!=null)
		have_evaluate_listview.onRefreshComplete();
	}
	
	@Override
	public void onReLoadViewData() {
		// The requests are sent first, and then the base class reload logic runs.
		loadData();
		super.onReLoadViewData();
	}
}
