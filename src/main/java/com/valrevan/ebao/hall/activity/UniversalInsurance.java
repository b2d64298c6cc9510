/*
 * Collects five pairs of insurance codes from an InsuranceAdapter list, plus a declaration
 * checkbox and a commit button that sit in a footer below the list, and submits them as one
 * registration. onCreate reads the launching intent, initView finds the views, and initData wires
 * the adapter, the listeners and the NationalInsuranceBean taken from the intent extra
 * "NationalBasicInfo". A click copies the adapter's codes into the bean once isCheck passes.
 * doRequest then sends the bean through the shared InsuranceService, and finishCallBack closes the
 * screen on a successful saveRegister reply.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.valrevan.app.insurance.InsuranceRequestBuilder;
import cn.valrevan.app.insurance.InsuranceService;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.InsuranceAdapter;
import com.valrevan.ebao.model.NationalInsuranceBean;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.ToastUtil2;

public class UniversalInsurance extends BaseActivity implements View.OnClickListener{
	
	private ListView lv_insurance;
	private CheckBox checkBox;
	private Button commit;
	private InsuranceAdapter insuranceAdapter;
	private String[] codes;
	private View footer;
	/**
	 * Static, so it can outlive this instance; onDestroy clears it only while it still points into
	 * this activity.
	 */
	public static View mPopwinParent;
	private Intent intent;//意图
	
	private NationalInsuranceBean nationalBasicInfo;//获取intent数据的对象
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personnal_injury);
		intent=getIntent();
		// initView must run first, because initData uses the list, footer and button that it looks
		// up.
		initView();
		initData();
	}

	private void initData() {
		insuranceAdapter=new InsuranceAdapter(this);
		// The footer is added before setAdapter, which older Android versions require for ListView
		// footers.
		lv_insurance.addFooterView(footer);
		lv_insurance.setAdapter(insuranceAdapter);
		commit.setOnClickListener(this);
		
		//禁止手势滑动
				lv_insurance.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// This listener consumes every touch event except ACTION_MOVE, so those
						// events never reach the list's own touch handling; move events fall
						// through to it.
						if(event.getAction()==MotionEvent.ACTION_MOVE){
							return false;
						}else{
							return true;
						}
					}
				});
				
				lv_insurance.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
		});

        if (intent != null) {
        	// A missing extra falls back to an empty bean, so onClick has a bean to fill.
        	nationalBasicInfo = intent.getParcelableExtra("NationalBasicInfo");
        	  if (nationalBasicInfo == null) {
        		  nationalBasicInfo = new NationalInsuranceBean();
              }
          }
		
}
	
	private void initView() {
		this.setTitle(R.string.universal_coverage_info);
		lv_insurance=(ListView) findViewById(R.id.lv_insurance);
		mPopwinParent = findViewById(R.id.popup_window_parent);
		footer = LayoutInflater.from(this).inflate(R.layout.insurance_foot, null);
		checkBox=(CheckBox) footer.findViewById(R.id.checkBox);
		commit=(Button) footer.findViewById(R.id.btn_commit);
	}

	@Override
	public void onClick(View v){
		// The codes are read fresh on each click, and the indexing below needs at least ten
		// entries, one even and one odd slot per insurance kind.
		codes=insuranceAdapter.getCode();
		if(isCheck()){
			nationalBasicInfo.setInsur_endow_type(codes[0]);
			nationalBasicInfo.setInsur_endow_type1(codes[1]);
			nationalBasicInfo.setInsur_med_type(codes[2]);
			nationalBasicInfo.setInsur_med_type1(codes[3]);
			nationalBasicInfo.setInsur_unemp_type(codes[4]);
			nationalBasicInfo.setInsur_unemp_type1(codes[5]);
			nationalBasicInfo.setInsur_emp_type(codes[6]);
			nationalBasicInfo.setInsur_emp_type1(codes[7]);
			nationalBasicInfo.setInsur_mater_type(codes[8]);
			nationalBasicInfo.setInsur_mater_type1(codes[9]);
			doRequest(); 
		}

	}


	
	public void doRequest(){
		InsuranceService service = InsuranceService.getInstance();
		// This screen becomes the listener of the shared service instance before the request,
		// built from the filled bean, is sent; replies are handled in finishCallBack.
		service.setListener(this);
		service.saveRegister(InsuranceRequestBuilder.buildSaveRegisterRequest(nationalBasicInfo));
	}
	
	@Override
	public void finishCallBack(String method, String respResultCode, Object resultObj, String... params) {
		super.finishCallBack(method, respResultCode, resultObj, params);
		// A saveRegister reply with result code "0" tells the user and closes this step. Every other
		// reply gets only the base class handling.
		if("saveRegister".equals(method) && "0".equals(respResultCode)){
			ToastUtil2.show(UniversalInsurance.this, "登记成功");
			finish();
		}
	}
	
	/**
	 * Tests the odd slots in order and stops at the first null, so one click shows at most one
	 * message; the checkbox is checked last. Example: with codes[3] null, the medical insurance
	 * message shows and false is returned, even if later slots are empty too.
	 */
	public boolean isCheck() {
		boolean isValid = false;
		if((codes[1]==null)){
			ToastUtil2.show(UniversalInsurance.this, "请选择养老保险");
		}else if((codes[3]==null)){
			ToastUtil2.show(UniversalInsurance.this, "请选择医疗保险");
		}else if((codes[5]==null)){
			ToastUtil2.show(UniversalInsurance.this, "请选择失业保险");
		}else if((codes[7]==null)){
			ToastUtil2.show(UniversalInsurance.this, "请选择工伤保险");
		}else if((codes[9]==null)){
			ToastUtil2.show(UniversalInsurance.this, "请选择生育保险");
		}else if(!checkBox.isChecked()){
			ToastUtil2.show(UniversalInsurance.this, "请勾选声明条款");
		}else{
			isValid = true;
		}
		return isValid;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared popup parent is let go with this screen, so it does not keep the screen alive.
		if (mPopwinParent != null && mPopwinParent.getContext() == this) {
			// The context check stops an older instance, destroyed after a newer one has run
			// initView, from clearing the newer instance's value.
			mPopwinParent = null;
		}
	}
}
