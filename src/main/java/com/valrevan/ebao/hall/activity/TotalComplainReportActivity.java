/*
 * Lists the signed-in user's complaint and report history, and opens either a complaint's detail
 * page or the page for filing a new one. onCreate binds the list and its adapter, then requests
 * page "0" of AppConstants.PAGE_SIZE through CardQueryService, with this activity as the listener.
 * finishCallBack loads a successful ComplaintHistroyDTO into the adapter. The same first-page
 * request is sent again when a started activity returns and when the base class asks for a reload,
 * so the list picks up new complaints.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.service.CardQueryService;
import cn.valrevan.app.service.ReportLossRequestFactory;
import cn.valrevan.app.service.ServiceActions;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.ComplainListAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintHistroyDTO;

public class TotalComplainReportActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	private ListView mListview;
	private ComplainListAdapter adapter;
	private RelativeLayout layoutBottom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_hall_total_complain);
		initView();
		// The request is sent after initView so the adapter exists when the reply is loaded. Page
		// numbers are passed as strings and start at "0".
		sendRequest(UserManager.getInstance().getUserInfo().getId(), "0", AppConstants.PAGE_SIZE+"");
	}

	private void initView(){
		tvTitle.setText("投诉举报");
		mListview = (ListView) this.findViewById(R.id.listview);
		adapter = new ComplainListAdapter(this);
		mListview.setAdapter(adapter);
		
		layoutBottom = (RelativeLayout) this.findViewById(R.id.layout_bottom);
		layoutBottom.setOnClickListener(this);
		mListview.setOnItemClickListener(this);
	}

	private void sendRequest(String userId,String pageNo,String pageSize) {
		CardQueryService queryService = CardQueryService.getInstance();
		AdRequest request = ReportLossRequestFactory.buildRequest(userId, pageNo, pageSize);
		queryService.setListener(this);
		// The listener is set before send so the COMPLAINT_LIST reply reaches finishCallBack.
		queryService.send(request, ServiceActions.COMPLAINT_LIST);
		
	}


	@Override
	public void finishCallBack(String action, String code, Object data, String... extra) {
		// A failed reply leaves the adapter's current rows in place.
		if(ServiceActions.COMPLAINT_LIST.equals(action)){
			if("0".equals(code)){
				loadListData((ComplaintHistroyDTO) data);
			}
		}
		// The empty view is attached after every reply, successful or not, so the "还没有任何投诉哦"
		// message can appear only once a response has arrived.
		emptyView = mEmptyView.createEmptyView(mListview, "还没有任何投诉哦");
		mListview.setEmptyView(emptyView);
	}
	private void loadListData(ComplaintHistroyDTO data){
		adapter.setListData(data.getComplainHistroyList());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_bottom:
			Intent intent = new Intent(this,ComplainReportNoticeActivity.class);
			// Started for a result so that returning from the notice page triggers
			// onActivityResult and a list refresh. Request code 0 is never inspected.
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,ComplainReportDetailActivity.class);
		// The complaint id is read from the tag stored on the clicked row view under
		// R.id.comment_view_tag, not worked out from the position.
		intent.putExtra("id", (String) view.getTag(R.id.comment_view_tag));
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list is refreshed whatever the requestCode and resultCode, so any return, including
		// a cancel, reloads the first page.
		sendRequest(UserManager.getInstance().getUserInfo().getId(), "0", AppConstants.PAGE_SIZE+"");
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onReLoadViewData() {
		sendRequest(UserManager.getInstance().getUserInfo().getId(), "0", AppConstants.PAGE_SIZE+"");
		super.onReLoadViewData();
	}
	
}
