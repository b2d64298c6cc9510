/*
 * Shows the details of one complaint. The complaint id comes from the launching intent's "id"
 * extra and is sent with the current user's id through the shared CardQueryService. The reply
 * comes back through finishCallBack, and a successful reply fills the text fields. The personal
 * block is filled and shown only when the complaint's anmFlag is "0".
 */
package com.valrevan.ebao.hall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.service.CardQueryService;
import cn.valrevan.app.service.ReportLossRequestFactory;
import cn.valrevan.app.service.ServiceActions;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.StringUtil;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintDetailDTO;

//投诉详情
public class ComplainReportDetailActivity extends BaseActivity{
	
	
	private LinearLayout layoutBaseInfo;
	private TextView tvUserName;
	private TextView tvUserPhone;
	private TextView tvUserId;
	private TextView tvEntName;
	private TextView tvEntMan;
	private TextView tvEntTel;
	private TextView tvEntAddr;
	private TextView tvDate;
	private TextView tvComplainId;
	private TextView tvFactDesc;
	private TextView tvComplainReqDesc;
	private TextView tvAnmFlag;
	private TextView tvTeamFlag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_total_complain_detail);
		initView();
		// The extra is passed on unchanged, so a missing "id" extra is sent as null.
		String id = getIntent().getStringExtra("id");
		sendRequest(id);
	}
	
	
	private void initView(){
		tvTitle.setText("投诉详情");
		layoutBaseInfo = (LinearLayout) findViewById(R.id.layout_base_info);
		tvUserName = (TextView) findViewById(R.id.tv_complain_name);
		tvUserPhone = (TextView) findViewById(R.id.tv_complain_phone);
		tvUserId = (TextView) findViewById(R.id.tv_complain_userid);
		tvEntName = (TextView) findViewById(R.id.tv_complain_entname);
		tvEntMan = (TextView) findViewById(R.id.tv_complain_entman);
		tvEntTel = (TextView) findViewById(R.id.tv_complain_tel);
		tvEntAddr = (TextView) findViewById(R.id.tv_complain_entaddr);
		tvDate = (TextView) findViewById(R.id.tv_complain_date);
		tvComplainId = (TextView) findViewById(R.id.tv_complain_id);
		tvFactDesc = (TextView) findViewById(R.id.tv_complain_factdesc);
		tvComplainReqDesc = (TextView) findViewById(R.id.tv_complain_reqDesc);
		tvAnmFlag = (TextView) findViewById(R.id.tv_complain_anmflag);
		tvTeamFlag = (TextView) findViewById(R.id.tv_complain_teamflag);
	}
	
	private void sendRequest(String id){
		CardQueryService service = CardQueryService.getInstance();
		AdRequest request = ReportLossRequestFactory.getComplaintDetailParams(UserManager.getInstance().getUserInfo().getId(), id);
		// The listener must be set before send so that the reply is routed to this activity's
		// finishCallBack.
		service.setListener(this);
		service.send(request, ServiceActions.COMPLAINT_DETAIL);		
	}

	@Override
	public void finishCallBack(String action, String code, Object dataObj,
			String... params) {
		// The shared service also reports other actions, so only COMPLAINT_DETAIL is handled. Any
		// code other than "0" leaves the views as the layout defines them.
		if(ServiceActions.COMPLAINT_DETAIL.equals(action)){
			if("0".equals(code)){
				ComplaintDetailDTO result = (ComplaintDetailDTO) dataObj;
				setViewData(result);
			}
		}
	}
	
	private void setViewData(ComplaintDetailDTO result){
		tvEntName.setText(StringUtil.toDisplayText(result.getEntName()));
		tvEntMan.setText(StringUtil.toDisplayText(result.getEntChrgMan()));
		tvEntTel.setText(StringUtil.toDisplayText(result.getEntPhone()));
		tvEntAddr.setText(StringUtil.toDisplayText(result.getEntAddr()));
		tvDate.setText(StringUtil.toDisplayText(DateUtil.formatDate(result.getCdate())));
		// The complaint number field is filled from the reply's retCode value.
		tvComplainId.setText(StringUtil.toDisplayText(result.getRetCode()));
		tvFactDesc.setText(StringUtil.toDisplayText(result.getFactDesc()));
		tvComplainReqDesc.setText(StringUtil.toDisplayText(result.getReqDesc()));
		
		
		// Only the exact string "1" shows 是. Any other value, including null, shows 否.
		tvAnmFlag.setText("1".equals(result.getAnmFlag())?"是":"否");
		tvTeamFlag.setText("1".equals(result.getTeamFlag())?"是":"否");
		
		// The personal block is made visible only for exactly "0". For any other value it keeps
		// the layout's default visibility. These three fields are set without toDisplayText,
		// unlike the fields above.
		if("0".equals(result.getAnmFlag())){
			layoutBaseInfo.setVisibility(View.VISIBLE);
			tvUserName.setText(result.getpName());
			tvUserId.setText(result.getpIdNo());
			tvUserPhone.setText(result.getPhone());
		}
	}
	
	

}
