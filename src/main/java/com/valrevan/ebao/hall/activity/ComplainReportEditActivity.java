/*
 * Runs the complaint entry form. On start it shows the cached user's name and phone, then asks
 * InsuranceService for basic info, which replaces them and fills the ID number. A draft is
 * restored from the "complain_edit_info" preferences file, where it is stored as JSON under
 * "complain". Every back press saves the draft, and a successful submit clears it. Text watchers
 * enable the submit button only while entity name, fact description and request description are
 * all non-empty. Submit checks the contact phone and the text lengths, then sends a DTO built from
 * the current screen contents.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.valrevan.app.insurance.InsuranceRequestBuilder;
import cn.valrevan.app.insurance.InsuranceService;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.service.CardQueryService;
import cn.valrevan.app.service.ReportLossRequestFactory;
import cn.valrevan.app.service.ServiceActions;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.CryptoUtil;
import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.util.ValidateUtil;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintRequestDTO;
import com.valrevan.ebao123.std.pbase.dto.UserInfoAllDTO;

public class ComplainReportEditActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvUserName;
	private TextView tvUserPhone;
	private TextView tvUserId;
	private EditText etEntName;
	private EditText etEntAddr;
	private EditText etEntChrgMan;
	private EditText etEntPhone;
	private EditText etFactDesc;
	private EditText etReqDesc;
	private TextView tvFactdescNum;
	private TextView tvReqdescNum;
	private ToggleButton toggleAnmFlag;
	private ToggleButton toggleTeamFlag;
	private Button btnSubmit;

	/**
	 * This is the name of the preferences file that holds the draft. Clearing the draft clears
	 * this whole file.
	 */
	private String COMPLAIN_EDIT_INFO = "complain_edit_info"; // 保存编辑的数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_total_complain_edit);
		initView();
		sendRequestGetBaseInfo();
	}

	private void initView() {
		tvTitle.setText("我要投诉");
		tvUserName = (TextView) findViewById(R.id.tv_complain_name);
		tvUserPhone = (TextView) findViewById(R.id.tv_complain_phone);
		tvUserId = (TextView) findViewById(R.id.tv_complain_id);
		etEntName = (EditText) findViewById(R.id.et_complain_entname);
		etEntAddr = (EditText) findViewById(R.id.et_complain_entaddr);
		etEntChrgMan = (EditText) findViewById(R.id.et_complain_entchrgman);
		etEntPhone = (EditText) findViewById(R.id.et_complain_entphone);
		etFactDesc = (EditText) findViewById(R.id.et_complain_factdesc);
		etReqDesc = (EditText) findViewById(R.id.et_complain_reqdesc);
		tvFactdescNum = (TextView) findViewById(R.id.tv_complain_factdesc_num);
		tvReqdescNum = (TextView) findViewById(R.id.tv_complain_reqdesc_num);
		toggleAnmFlag = (ToggleButton) findViewById(R.id.toggle_anmflag);
		toggleTeamFlag = (ToggleButton) findViewById(R.id.toggle_teamflag);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
		// These are placeholder values from the cached user. setBaseInfo overwrites them when the
		// basic info reply arrives.
		tvUserName.setText(UserManager.getInstance().getUserInfo().getUserName());
		// The ID number is filled from the basic info reply.
		tvUserPhone.setText(UserManager.getInstance().getUserInfo().getPhone());
		// The watchers are attached before setDefaultData, so restoring a draft through setText
		// fires them. That updates the submit button and the character counters.
		etEntName
				.addTextChangedListener(new ComplaintTextWatcher(etEntName
						.getId()));
		etFactDesc.addTextChangedListener(new ComplaintTextWatcher(etFactDesc
				.getId()));
		etReqDesc.addTextChangedListener(new ComplaintTextWatcher(etReqDesc
				.getId()));
		
		setDefaultData();
	}
	
	private void setDefaultData(){
		// The result is null when no draft is stored or when the stored JSON fails to parse.
		ComplaintRequestDTO data = getComplainEditInfo();
		if(data != null){
			etEntName.setText(data.getEntName());
			etEntAddr.setText(data.getEntAddr());
			etEntChrgMan.setText(data.getEntChrgMan());
			etEntPhone.setText(data.getEntPhone());
			etFactDesc.setText(data.getFactDesc());
			etReqDesc.setText(data.getReqDesc());
			// A stored flag of "1" checks the toggle. Any other value unchecks it.
			toggleAnmFlag.setChecked( data.getAnmFlag().equals("1")?true:false );
			toggleTeamFlag.setChecked( data.getTeamFlag().equals("1")?true:false );
		}
	}

	private void sendRequest(ComplaintRequestDTO entity) {
		CardQueryService service = CardQueryService.getInstance();
		// The reply comes back through finishCallBack with action SUBMIT_COMPLAINT.
		AdRequest request = ReportLossRequestFactory.getSubmitComplaintParams(entity);
		service.setListener(this);
		service.send(request, ServiceActions.SUBMIT_COMPLAINT);
	}

	private void sendRequestGetBaseInfo() {
		InsuranceService query = InsuranceService.getInstance();
		// The user's MiId is used for the lookup. The reply arrives with action
		// "getUserBasicInfo".
		AdRequest request = InsuranceRequestBuilder.buildMiQueryByIdRequest(UserManager.getInstance().getUserInfo()
				.getMiId());
		query.setListener(this);
		query.getUserBasicInfo(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			String factDesc = etFactDesc.getText().toString().trim();
			String reqDesc = etReqDesc.getText().toString().trim();
			String phone = etEntPhone.getText().toString().trim();
			//check phone number format
			if(!TextUtils.isEmpty(phone)){
				if (!ValidateUtil.isMobile(phone) && !ValidateUtil.isLandline(phone)) {
					ToastUtil2.showToast(this, "请输入正确格式单位联系电话！");
					return;
				}
			}
			// The limit applies to trimmed length. For example, 199 characters plus surrounding
			// spaces pass, while 201 characters after trimming are rejected.
			if (factDesc.length() > 200 || reqDesc.length() > 200) {
				ToastUtil2.showToast(this, "内容已超过最大限制");
				return;
			}

			// The DTO is read from the views at the moment of the click, so it reflects any later
			// basic info update.
			sendRequest(getComplaintRequestDTO());
			break;
		default:
			break;
		}
	}

	@Override
	public void finishCallBack(String action, String code, Object dataObj,
			String... params) {
		if (ServiceActions.SUBMIT_COMPLAINT.equals(action)) {
			if ("0".equals(code)) {
				ToastUtil2.showToast(this, "提交成功");
				// The draft is cleared before finish. finish does not go through onBackPressed, so
				// the draft is not saved again and the next open starts empty.
				setComplainEditInfo(null);
				setResult(RESULT_CANCELED);
				finish();
			} else {
				// On failure the activity stays open and the stored draft is left as it was.
				ToastUtil2.showToast(this, "数据提交失败，请尝试其他投诉方式");
			}
		} else if ("getUserBasicInfo".equals(action)) {
			if ("0".equals(code)) {
				UserInfoAllDTO data = (UserInfoAllDTO) dataObj;
				setBaseInfo(data);
			}
		}
	}

	private ComplaintRequestDTO getComplaintRequestDTO() {
		// The user id comes from the cached user. Name, ID number and phone are read from the
		// on-screen text views, so they hold basic info values once that reply has arrived.
		String userId = UserManager.getInstance().getUserInfo().getId();
		String userName = tvUserName.getText().toString().trim();
		String userIdNo = tvUserId.getText().toString().trim();
		String phone = tvUserPhone.getText().toString().trim();
		String entName = etEntName.getText().toString().trim();
		String entAddr = etEntAddr.getText().toString().trim();
		String entChrgMan = etEntChrgMan.getText().toString().trim();
		String entPhone = etEntPhone.getText().toString().trim();
		String factDesc = etFactDesc.getText().toString().trim();
		String reqDesc = etReqDesc.getText().toString().trim();
		// Toggle states are encoded as "1" for checked and "0" for unchecked. setDefaultData reads
		// them back the same way.
		String teamFlag = toggleTeamFlag.isChecked() ? "1" : "0";
		String anmFlag = toggleAnmFlag.isChecked() ? "1" : "0";
		ComplaintRequestDTO entity = new ComplaintRequestDTO();
		entity.setUserId(userId);
		entity.setpName(userName);
		entity.setpIdNo(userIdNo);
		entity.setPhone(phone);
		entity.setEntName(entName);
		entity.setEntAddr(entAddr);
		entity.setEntChrgMan(entChrgMan);
		entity.setEntPhone(entPhone);
		entity.setFactDesc(factDesc);
		entity.setReqDesc(reqDesc);
		entity.setAnmFlag(anmFlag);
		entity.setTeamFlag(teamFlag);
		// entCode is always sent as an empty string.
		entity.setEntCode("");
		return entity;
	}

	@Override
	public void onBackPressed() {
		// The draft is saved on every back press, even when all fields are empty. The next open
		// then restores those empty values.
		setComplainEditInfo(getComplaintRequestDTO());
		super.onBackPressed();
	}

	private void setComplainEditInfo(ComplaintRequestDTO data) {
		SharedPreferences sp = getSharedPreferences(COMPLAIN_EDIT_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Passing null wipes every key in the file. Otherwise the DTO is written as JSON. commit
		// writes synchronously before returning.
		if(data == null){
			edit.clear();
		}else{
			String jsonStr = JsonUtil.toJson(data);
			edit.putString("complain", jsonStr);
		}
		edit.commit();
	}
	
	private void setBaseInfo(UserInfoAllDTO data){
		// This assumes the reply carries both a brief part and a detail part.
		tvUserName.setText(data.getUserBrief().getP_name());
		tvUserId.setText(data.getUserBrief().getP_cert_no());
		tvUserPhone.setText(data.getUserDetail().getMobile());
	}
	
	private ComplaintRequestDTO getComplainEditInfo(){
		SharedPreferences sp = getSharedPreferences(COMPLAIN_EDIT_INFO, Context.MODE_PRIVATE);
		String dataStr = sp.getString("complain", "");
		ComplaintRequestDTO data = null;
		// A missing or empty string yields null. A parse failure is printed and also yields null.
		if( !TextUtils.isEmpty(dataStr) ){
			try {
				data = JsonUtil.fromJson(dataStr, ComplaintRequestDTO.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
	/**
	 * Each watcher stores the id of the field it watches and uses it to decide what to update.
	 */
	class ComplaintTextWatcher implements TextWatcher{

		private int viewId;
		
		public ComplaintTextWatcher(int id){
			this.viewId = id;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			// All three watched fields recheck the submit button. The two description fields also
			// refresh their character counters.
			switch (viewId) {
			case R.id.et_complain_entname:
				checkSummitBtnState();
				break;
			case R.id.et_complain_factdesc:
				checkSummitBtnState();
				CryptoUtil.updateCharCount(ComplainReportEditActivity.this, s, tvFactdescNum);
				break;
			case R.id.et_complain_reqdesc:
				checkSummitBtnState();
				CryptoUtil.updateCharCount(ComplainReportEditActivity.this, s, tvReqdescNum);
				break;
			default:
				break;
			}
		}
	}
	
	private void checkSummitBtnState(){
		String name = etEntName.getText().toString().trim();
		String factDesc = etFactDesc.getText().toString().trim();
		String reqDesc = etReqDesc.getText().toString().trim();
		// Each value is trimmed first, so a field holding only spaces counts as empty and keeps
		// the button disabled.
		if(!TextUtils.isEmpty(factDesc) && !TextUtils.isEmpty(reqDesc) 
				&& !TextUtils.isEmpty(name)){
			btnSubmit.setEnabled(true);
		}else{
			btnSubmit.setEnabled(false);
		}
	}
}
