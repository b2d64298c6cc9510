/*
 * Collects personal details for a universal insurance enrolment and passes them to
 * UniversalInsurance inside a NationalInsuranceBean. onCreate wires the views, then starts
 * AreaLoadTask, which reads the area JSON from assets off the UI thread, parses it with Gson and
 * hands the result to both area selectors while a loading dialog is showing. The selectors write
 * province, city and town codes straight into the bean. PopupSelector lists fill the household
 * type, its subtype, the job status and the no-work reason. On "next", getData reads every field,
 * validateFormatSuc checks the fields in order, and only a full pass copies them into the bean and
 * opens the next screen. onStop cancels an unfinished load, and onRestart starts it again.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.model.AreaBean;
import com.valrevan.ebao.model.InsuranceMap;
import com.valrevan.ebao.model.NationalInsuranceBean;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.EbaoAreaSelector;
import com.valrevan.ebao.util.IdCardUtil;
import com.valrevan.ebao.util.LoadingDialogUtil;
import com.valrevan.ebao.util.PopupSelector;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.util.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UniversalBaseInfo extends BaseActivity implements View.OnClickListener{

	/**
	 * getData looks up codes by displayed text: hashMap6 for both household levels and the job
	 * status, hashMap7 for the no-work reason.
	 */
	private InsuranceMap map;


	/**
	 * Every popup reuses this array, so it always holds whichever list was loaded last.
	 */
	private String[] list;
	private View mPopwinParent;
	private TextView mSuozaidi;				// 户口所在地Text
	private EbaoAreaSelector ebaoLiveAreaSelector;
	private EbaoAreaSelector ebaoHukouAreaSelector;
	private TextView mChoiceProvince;

	/**
	 * Kept in a field so onStop can cancel it and onRestart can see whether it was cancelled.
	 */
	private AreaLoadTask queryAreaAsynTask;

	private EditText mName;
	private EditText mPhonenum;
	private EditText mRegisterNum;
	private String usualAddress;   // 常住地址所在地区
	private String localAddress;   // 户口所在地所在地区

	private String name;
	private String phone;
	private String idCard;
	private Button mNextpage;
	private TextView mHukou;
	private String addressnum;
	private EditText mAddressNum1;
	private EditText mAddressNum2;
	private EditText mCorpName;
	private TextView mJobStatus;  //就业状态
	private String hukouType;
	private String jobStatus; //所选择的具体就业状态
	private String hukouXinzhiOne; //所选择的户口性质
	private String hukouXinzhiOneKey; //转换为数字
	private String hukouXinzhiTwo; //具体户口性质
	private String hukouXinzhiTwoKey; //转换数字
	private String jobStatusCode; //转换为标识代码
	private TextView choose_hukou;
	private TextView choose_reason;
	private EditText mHealthNum;

	private String healthNum;//医保卡号
	private String corpName;
	private String addressnum2;
	private NationalInsuranceBean nationalInsuranceBean;
	private LinearLayout llChoose;
	private LinearLayout llReason;
	private String chooseReason;  //所选择的无单位原因
	private String chooseReasonCode; //无单位原因转换为标识代码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personnal_info);
		initView();
		initListener();
		map = new InsuranceMap();
		nationalInsuranceBean = new NationalInsuranceBean();
		queryAreaAsynTask = new AreaLoadTask();
		queryAreaAsynTask.execute();
	}


	/**
	 * 读取json文本
	 */
	private String readAreaJson(){

		// Lines are joined with string concatenation. If opening or reading fails, whatever was
		// read so far is returned, which may be empty; parseAreas treats empty text as no data.
		String data="";
		BufferedReader lineReader=null;
		try {//读取assets下面的json文件

			InputStreamReader reader=new InputStreamReader(getResources().getAssets().open("regn.txt"));
			lineReader=new BufferedReader(reader);
			String str="";
			// readLine drops line terminators, so the lines are joined with no separator.
			while((str=lineReader.readLine())!=null){
				data+=str;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the reader also closes the asset stream under it.
			if (lineReader != null) {
				try {
					lineReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return data;

	}


	/**
	 * 将字符串去掉所有的空格
	 */
	public String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// \s* removes every whitespace run, including spaces inside JSON string values; for
			// example, "a b\n" becomes "ab". A null input gives an empty string.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}


	//设置监听
	private void initListener(){
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkBtnStatus();
			}
		};

		//设置点击事件
		mChoiceProvince.setOnClickListener(this);

		mSuozaidi.setOnClickListener(this);

		mNextpage.setOnClickListener(this);
		mJobStatus.setOnClickListener(this);
		mHukou.setOnClickListener(this);
		choose_hukou.setOnClickListener(this);
		choose_reason.setOnClickListener(this);
		
		// Picking a live-in area stores its codes in the bean at once and shows the joined names,
		// which validateFormatSuc later compares against the R.string.area_where placeholder.
		ebaoLiveAreaSelector = new EbaoAreaSelector(this, new EbaoAreaSelector.OnAreaSelectedListener() {

			@Override
			public void onAreaSelected(String provName, String cityName, String townName, String provCode,
			                           String cityCode, String townCode) {

				nationalInsuranceBean.setP_addr_prov(provCode);
				nationalInsuranceBean.setP_addr_city(cityCode);
				nationalInsuranceBean.setP_addr_town(townCode);
				mChoiceProvince.setText(provName + cityName + townName);
			}
		});


		// Same as the live-in selector, but for the household registration address fields.
		ebaoHukouAreaSelector = new EbaoAreaSelector(this, new EbaoAreaSelector.OnAreaSelectedListener() {

			@Override
			public void onAreaSelected(String provName, String cityName, String townName, String provCode,
			                           String cityCode, String townCode) {

				nationalInsuranceBean.setHukou_addr_prov(provCode);
				nationalInsuranceBean.setHukou_addr_city(cityCode);
				nationalInsuranceBean.setHukou_addr_town(townCode);

				mSuozaidi.setText(provName + cityName + townName);
			}
		});
	}

	/**
	 * 改变按钮状态
	 */
	private void checkBtnStatus(){
		   if(TextUtils.isEmpty(name)){
			   mNextpage.setEnabled(true);
		   }else{
			   mNextpage.setEnabled(false);
		   }
	}


	private void initView() {
		setTitle(R.string.universal_coverage_info);
		mNextpage=(Button) findViewById(R.id.btn_nextpage);
		mName=(EditText) findViewById(R.id.et_name);
		//自动获取焦点，弹起软键盘
		mName.setFocusable(true);
		mName.setFocusableInTouchMode(true);
		mName.requestFocus();

		mPhonenum=(EditText) findViewById(R.id.et_phone);
		mRegisterNum=(EditText) findViewById(R.id.et_register_number);
		mAddressNum1=(EditText) findViewById(R.id.et_address_number);
		mHealthNum = (EditText) findViewById(R.id.et_health_number);//医保卡号
		mAddressNum2=(EditText) findViewById(R.id.et_address_number2);
		mCorpName=(EditText) findViewById(R.id.et_address_number3);
		mChoiceProvince=(TextView) findViewById(R.id.tv_choice_province);
		mHukou=(TextView) findViewById(R.id.hukou_xingzhi);  //户口性质
		mSuozaidi=(TextView) findViewById(R.id.tv_suozaidi);   //户口所在地
		mJobStatus=(TextView) findViewById(R.id.job_status);
		choose_hukou = (TextView) findViewById(R.id.choose_hukou);//具体户口性质
		mPopwinParent=findViewById(R.id.mpop_parent);
		llChoose = (LinearLayout) findViewById(R.id.ll_choose);
		llReason = (LinearLayout) findViewById(R.id.ll_reason);
		choose_reason = (TextView) findViewById(R.id.choose_reason);

	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_choice_province:
				ebaoLiveAreaSelector.show();
				break;
			case R.id.hukou_xingzhi: //户口性质点击事件
				// Picking a household type resets the subtype text to "请选择" and shows its row, so
				// the subtype must be chosen again from the list that matches the new type;
				// validation rejects "请选择".
				list= getResources().getStringArray(R.array.house_hold);
				PopupSelector.getInstance().showList(UniversalBaseInfo.this,list,new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mHukou.setText(((TextView)view).getText().toString());
						PopupSelector.getInstance().dismiss();
						llChoose.setVisibility(View.VISIBLE);
						choose_hukou.setText("请选择");
						// hukouType holds the chosen household type. The choose_hukou branch reads
						// it, so that popup relies on a type being picked here first.
						hukouType = TextToString(mHukou);

					}
				});
				PopupSelector.getInstance().showAt(mPopwinParent);
				break;
			case R.id.choose_hukou:  //具体户口性质
				// If hukouType matches none of these four strings, list keeps whatever array was
				// loaded by the previous popup.
				if (hukouType.equals(getString(R.string.un_farming))){
				 list = getResources().getStringArray(R.array.house_hold_country);}
				if (hukouType.equals(getString(R.string.farming))){
				 list = getResources().getStringArray(R.array.house_hold_town);
				}
				if (hukouType.equals(getString(R.string.abroad))){
					list = getResources().getStringArray(R.array.house_hold_abroad);
				}
				if (hukouType.equals(getString(R.string.foreign))){
					list = getResources().getStringArray(R.array.house_hold_foreign);
				}
				PopupSelector.getInstance().showList(UniversalBaseInfo.this,list,new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						choose_hukou.setText(((TextView)view).getText().toString());
						PopupSelector.getInstance().dismiss();
					}
				});
				PopupSelector.getInstance().showAt(mPopwinParent);

				break;
			case R.id.tv_suozaidi:
				ebaoHukouAreaSelector.show();
				break;

			case R.id.job_status:  //就业状态点击事件
				// The job-status choice swaps between the company-name field and the reason row.
				// Choosing "no company" clears the company name, because getData reads that field
				// in every case. Choosing "has company" resets the reason to "请选择".
				list= getResources().getStringArray(R.array.has_company);
				PopupSelector.getInstance().showList(UniversalBaseInfo.this,list,new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mJobStatus.setText(((TextView)view).getText().toString());
						PopupSelector.getInstance().dismiss();
						String jobStatusText = TextToString(mJobStatus);
						if (jobStatusText.equals(getString(R.string.has_company))){
							mCorpName.setVisibility(View.VISIBLE);    //显示工作单位编辑框
							llReason.setVisibility(View.GONE);
							choose_reason.setText("请选择");
						}
						if (jobStatusText.equals(getString(R.string.un_has_company))){
							mCorpName.setVisibility(View.GONE);    //隐藏工作单位编辑框
							llReason.setVisibility(View.VISIBLE);

							mCorpName.setText("");  //清空单位全称编辑框
						}
					}
				});
				PopupSelector.getInstance().showAt(mPopwinParent);
				break;
			case R.id.choose_reason:
				list = getResources().getStringArray(R.array.un_has_company_reason);
				PopupSelector.getInstance().showList(UniversalBaseInfo.this,list,new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						choose_reason.setText(((TextView)view).getText().toString());
						PopupSelector.getInstance().dismiss();
					}
				});
				PopupSelector.getInstance().showAt(mPopwinParent);


				break;
			case R.id.btn_nextpage:  //点击下一步，跳转到社保信息
				// getData must run first, because validateFormatSuc reads only the fields that
				// getData fills.
				getData();
				if (validateFormatSuc()){
					nationalInsuranceBean.setP_name(name);
					nationalInsuranceBean.setPhone(phone);
					nationalInsuranceBean.setP_cert_no(idCard);
					nationalInsuranceBean.setP_addr(addressnum);
					nationalInsuranceBean.setSi_card_no(healthNum);
					nationalInsuranceBean.setHukou_type_id(hukouXinzhiOneKey);
					nationalInsuranceBean.setHukou_type_id1(hukouXinzhiTwoKey);
					nationalInsuranceBean.setHukou_addr(addressnum2);
					nationalInsuranceBean.setWork_flag(jobStatusCode);
					nationalInsuranceBean.setP_corp(corpName);
					nationalInsuranceBean.setNowork_reason(chooseReasonCode);

					// The bean goes to the next screen as the extra "NationalBasicInfo"; the area
					// codes in it were set earlier, when the areas were picked.
					Intent intent = new Intent(this, UniversalInsurance.class);
					intent.putExtra("NationalBasicInfo",nationalInsuranceBean);
					startActivity(intent);
				}


				break;
		}

	}


	private void getData() {
		//基本信息
		name = EditToString(mName);
		phone = EditToString(mPhonenum);
		idCard = EditToString(mRegisterNum);
		usualAddress = TextToString(mChoiceProvince);
		addressnum = EditToString(mAddressNum1);
		healthNum = EditToString(mHealthNum);
		hukouXinzhiOne = TextToString(mHukou);
		hukouXinzhiTwo = TextToString(choose_hukou);
		// A text with no entry in the map gives no code, so a subtype text that hashMap6 does not
		// list leaves hukouXinzhiTwoKey empty.
		hukouXinzhiOneKey = map.hashMap6.get(hukouXinzhiOne);
		hukouXinzhiTwoKey = map.hashMap6.get(hukouXinzhiTwo);
		localAddress = TextToString(mSuozaidi);
		addressnum2 = EditToString(mAddressNum2);
		jobStatus = TextToString(mJobStatus);
		jobStatusCode = map.hashMap6.get(jobStatus);
		corpName = EditToString(mCorpName);
		chooseReason = TextToString(choose_reason);
		chooseReasonCode = map.hashMap7.get(chooseReason);
	}




	/**
	 * 异步读取并解析省市区数据
	 */
	public class AreaLoadTask extends AsyncTask<Void, Void, List<AreaBean>> {
		@Override
		protected List<AreaBean> doInBackground(Void... params) {
			// Parsing runs on the background thread; applyAreas runs from onPostExecute on the UI
			// thread, where the selectors and the dialog can be touched.
			return parseAreas(params);
		}

		@Override
		protected void onPostExecute(List<AreaBean> areas) {
			applyAreas(areas);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog opens before the background work starts and is closed in applyAreas.
			LoadingDialogUtil.show(UniversalBaseInfo.this);
		}
		/**
		 * 解析省市区代码
		 *
		 * @param params
		 * @return
		 */
		protected List<AreaBean> parseAreas(Void... params) {

			String areaJson = readAreaJson();
			// Returns null when the text is empty or Gson fails; applyAreas then still closes the
			// dialog but leaves both selectors unchanged.
			if (!TextUtils.isEmpty(areaJson)) {
				try {
					// Whitespace is stripped before parsing, so area names containing spaces lose
					// them.
					areaJson =  replaceBlank(areaJson);
					List<AreaBean> areas = new Gson().fromJson(areaJson, new TypeToken<ArrayList<AreaBean>>() {
					}.getType());
					return areas;
				} catch (Exception e) {
					// ignored
				}
			}
			return null;
		}
		/**
		 * 应用省市地址
		 *
		 * @param areas
		 */
		protected void applyAreas(List<AreaBean> areas) {
			super.onPostExecute(areas);

			LoadingDialogUtil.dismiss();
			if (ebaoHukouAreaSelector != null&&areas!=null) {
				ebaoHukouAreaSelector.setAreas(areas);
			}
			if (ebaoLiveAreaSelector!= null&&areas!=null) {
				ebaoLiveAreaSelector.setAreas(areas);
			}

		}
	}


	/**
	 * EditText转换成String类型
	 * 
	 * @param view
	 * @return
	 */
	private String EditToString(EditText view) {
		// Entered text is trimmed, while TextToString returns label text unchanged, so the "请选择"
		// comparisons rely on exact label text.
		return view.getText().toString().trim();
	}

	/**
	 * TextView转换成String类型
	 * 
	 * @param view
	 * @return
	 */
	public String TextToString(TextView view) {
		return view.getText().toString();
	}


	/**
	 * 验证所输入的内容是否符合要求
	 * 
	 * @return
	 */
	private boolean validateFormatSuc() {
		// Each check shows a toast for the first failure and leaves valid false. For example, a
		// valid name, phone and ID card with the live-in area still showing the area_where
		// placeholder stops at "请选择常住地址".
		boolean valid = false;

		if (TextUtils.isEmpty(name)) {
			ToastUtil2.show(this, "请填写姓名");
		} else if (!ValidateUtil.isValidName(name)) {
			ToastUtil2.show(this, "请输入正确的姓名");
		}else if (TextUtils.isEmpty(phone)) {
			ToastUtil2.show(this, "请填写联系手机");
		}else if (!ValidateUtil.isValidPhone(phone)) {
			ToastUtil2.show(this, "请输入正确的联系手机");
		} else if (TextUtils.isEmpty(idCard)) {
			ToastUtil2.show(this, "请填写身份证号");
		} else {
			try {
				// IdCardUtil.validate returns a message string, and only the exact text "该身份证有效"
				// counts as valid; a ParseException is rejected too.
				String idCardValidate = IdCardUtil.validate(idCard);
				if (!idCardValidate.equals("该身份证有效")) {
					ToastUtil2.show(this, "请输入正确的身份证号");
					return valid;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				ToastUtil2.show(this, "请输入正确的身份证号");
				return valid;
			}
		// Both area texts fail when they are empty or still equal to the R.string.area_where
		// placeholder.
		if (TextUtils.isEmpty(usualAddress) || getString(R.string.area_where).equals(usualAddress)) {
			ToastUtil2.show(this, "请选择常住地址");
		}else if (TextUtils.isEmpty(addressnum)) {
			ToastUtil2.show(this, "请填写常住地址街道楼牌号");
		}else if (TextUtils.isEmpty(healthNum)) {
			ToastUtil2.show(this, "请填写医保卡号");
		}else if (!ValidateUtil.isValidMedicalCardNo(healthNum)) {
			ToastUtil2.show(this, "请输入正确的医保卡号");
		}else if (hukouXinzhiOne.equals("请选择"))
		{
			ToastUtil2.show(this,"请选择户口性质");
		}else if (hukouXinzhiTwo.equals("请选择"))
		{
			ToastUtil2.show(this,"请选择具体户口性质");
		}else if (TextUtils.isEmpty(localAddress) || getString(R.string.area_where).equals(localAddress)) {
			ToastUtil2.show(this, "请选择户口所在地");
		}else if (TextUtils.isEmpty(addressnum2)) {
			ToastUtil2.show(this, "请填写户口所在地街道楼牌号");
		}else if (TextUtils.isEmpty(jobStatus))
		{
			ToastUtil2.show(this,"请选择就业状态");
		 }else if (jobStatus.equals(getString(R.string.has_company))){
			if (TextUtils.isEmpty(corpName)){
				ToastUtil2.show(this,"请填写工作单位全称");
			}else {
				valid = true;
			}
		}else if (jobStatus.equals(getString(R.string.un_has_company))){
				if (chooseReason.equals("请选择")){
					ToastUtil2.show(this,"请选择无单位原因");
				}else {
					valid = true;
				}
		}else
		{
			valid = true;
		}
		}
		return valid;
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so applyAreas does not
		// run and the loading dialog is not dismissed at this point.
		if (queryAreaAsynTask != null
				&& queryAreaAsynTask.getStatus() != AsyncTask.Status.FINISHED) {
			queryAreaAsynTask.cancel(true);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The area task cancelled at stop starts again, so its dialog closes and both selectors get
		// their areas.
		if (queryAreaAsynTask.isCancelled()) {
			queryAreaAsynTask = new AreaLoadTask();
			queryAreaAsynTask.execute();
		}
	}

	
	
}
