/*
 * Loads the signed-in user's basic insurance profile and shows it on a screen with collapsible
 * sections. onCreate binds every view in initView, then sendRequest registers this activity as the
 * InsuranceService listener and asks for the record by the user's MiId. The reply arrives in
 * finishCallBack, which passes a successful UserInfoAllDTO to showDataOnView. That method fills
 * the brief, detail and insurance blocks, using small helpers that turn status codes into labels
 * and month counts into year-and-month text. onClick only toggles section visibility and the arrow
 * icons.
 */
package com.valrevan.ebao.hall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.app.insurance.InsuranceRequestBuilder;
import cn.valrevan.app.insurance.InsuranceService;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.StringUtil;
import com.valrevan.ebao.view.SpringScrollView;
import com.valrevan.ebao123.std.pbase.dto.InsuranceDTO;
import com.valrevan.ebao123.std.pbase.dto.UserBriefDTO;
import com.valrevan.ebao123.std.pbase.dto.UserDetailDTO;
import com.valrevan.ebao123.std.pbase.dto.UserInfoAllDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基本信息查询页面
 */
public class TotalBasicInfoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Scrolled to the bottom after the job info section is expanded, so the newly opened content
	 * comes into view.
	 */
	private SpringScrollView mScrollView;
	private TextView mBasicName,mBasicSiNum,mBasicSiCardNum;
	private TextView mDetailSex,mDetailEthnic,mDetailBirDate,mMiCatName,mDetailAge,mDetailReTime,mDetailMobile,mAddr,mHukouAddr,mEmpLvl,mSiRegin,mSiPType,mSiUnity,mSiCollState,mTreatType,mTreatState,mTotalMonth,mHzbz,mJbfdx,mDefdx;
	/**
	 * mExpandDetail is shown by mActionExpand and hidden by mActionClose, and the expand control
	 * is hidden while the detail is open. The other two are sections toggled by the arrow images
	 * below.
	 */
	private View mExpandDetail,mActionExpand,mActionClose,mExpandSiInfo,mExpandGetJobInfo;
	private ImageView mActionSiInfo,mActionGetJobInfo;
	/**
	 * Looked up only when the insurance block succeeds, and made visible when the category id is
	 * "1".
	 */
	LinearLayout mLayoutEmpType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_total_basicinfo);
		// Views are bound before the request goes out so that showDataOnView has targets for the
		// reply.
		initView();
		sendRequest();
	}

	private void initView(){
		tvTitle.setText("基本信息查询");
		mScrollView = (SpringScrollView) this.findViewById(R.id.scrollView);
		
		mExpandDetail = this.findViewById(R.id.basic_info_expandable_detail);
		
		mActionExpand = this.findViewById(R.id.action_expandable_detail);
		mActionExpand.setOnClickListener(this);
		
		mActionClose = this.findViewById(R.id.action_close_detail);
		mActionClose.setOnClickListener(this);
		
		mActionSiInfo = (ImageView) this.findViewById(R.id.action_expand_join_si_info);
		mActionSiInfo.setOnClickListener(this);
		
		mActionGetJobInfo = (ImageView) this.findViewById(R.id.action_expand_get_job_info);
		mActionGetJobInfo.setOnClickListener(this);
		
		mExpandSiInfo = this.findViewById(R.id.expandable_si_info);
		
		mExpandGetJobInfo = this.findViewById(R.id.expandable_job_info);
		
		mBasicName = (TextView) this.findViewById(R.id.basic_info_name);
		mBasicSiNum = (TextView) this.findViewById(R.id.basic_info_si_num);
		mBasicSiCardNum = (TextView) this.findViewById(R.id.basic_info_card_num);
		mDetailSex = (TextView) this.findViewById(R.id.bi_detatil_sex);
		mDetailEthnic = (TextView) this.findViewById(R.id.bi_detatil_ethnic);
		mDetailBirDate = (TextView) this.findViewById(R.id.bi_detatil_birth_date);
		mMiCatName = (TextView) this.findViewById(R.id.bi_detatil_p_mi_cat_name);
		mDetailAge = (TextView) this.findViewById(R.id.bi_detatil_ages);
		mDetailReTime = (TextView) this.findViewById(R.id.bi_detatil_retire_time);
		mDetailMobile = (TextView) this.findViewById(R.id.bi_detatil_mobile);
		mAddr = (TextView) this.findViewById(R.id.bi_detatil_addr);
		mHukouAddr = (TextView) this.findViewById(R.id.bi_detatil_hukou_addr);
		mEmpLvl = (TextView) this.findViewById(R.id.bi_detatil_emp_lvl);
		
		mSiRegin = (TextView) this.findViewById(R.id.si_info_regin);
		mSiPType = (TextView) this.findViewById(R.id.si_info_emp_type);
		mSiUnity = (TextView) this.findViewById(R.id.si_info_unity);
		mSiCollState = (TextView) this.findViewById(R.id.si_info_coll_state);
		mTreatType = (TextView) this.findViewById(R.id.si_info_mi_treat_type);
		mTreatState = (TextView) this.findViewById(R.id.si_info_mi_treat_stat);
		mTotalMonth = (TextView) this.findViewById(R.id.si_info_total_month);
		mHzbz = (TextView) this.findViewById(R.id.si_info_mi_hzbz);
		mJbfdx = (TextView) this.findViewById(R.id.si_info_mi_jbfdx);
		mDefdx = (TextView) this.findViewById(R.id.si_info_mi_defdx);
	}

	private void sendRequest() {
		// The record is looked up by the MiId of the user held in UserManager. The listener is set
		// before the call so the reply is routed to finishCallBack.
		AdRequest request = InsuranceRequestBuilder.buildMiQueryByIdRequest(UserManager.getInstance().getUserInfo().getMiId());
		InsuranceService service = InsuranceService.getInstance();
		service.setListener(this);
		service.getUserBasicInfo(request);
	}

	@Override
	public void finishCallBack(String action, String code, Object data,
			String... extra) {
		// Only a getUserBasicInfo reply with code "0" is displayed. Any other code leaves every
		// field at its layout default, and no error is shown here.
		if("getUserBasicInfo".equals(action)){
			if("0".equals(code)){
				showDataOnView((UserInfoAllDTO)data);
			}
		}
	}

	/**
	 * Each of the three blocks is checked on its own, so a failed detail block still lets the
	 * brief and insurance blocks fill in.
	 */
	private void showDataOnView(UserInfoAllDTO data){
		UserBriefDTO userBrief = data.getUserBrief();//个人基本信息
		// A block counts as valid only when it is present and carries code "0".
		if(userBrief != null && "0".equals(userBrief.getCode())){
			mBasicName.setText(StringUtil.toDisplayText(userBrief.getP_name()));
			mBasicSiNum.setText(StringUtil.toDisplayText(userBrief.getP_cert_no()));
			mBasicSiCardNum.setText(StringUtil.toDisplayText(userBrief.getSi_card_no()));
		}
		UserDetailDTO detailDTO = data.getUserDetail();//个人详情信息
		if(detailDTO != null && "0".equals(detailDTO.getCode())){
			mDetailSex.setText(StringUtil.toDisplayText(detailDTO.getP_gend()));
			mMiCatName.setText(StringUtil.toDisplayText(detailDTO.getP_mi_cat_name()));
			mDetailEthnic.setText(StringUtil.toDisplayText(detailDTO.getP_ethnic()));
			mDetailAge.setText(StringUtil.toDisplayText(detailDTO.getP_age()));
			mDetailBirDate.setText(StringUtil.toDisplayText(DateUtil.formatDate(detailDTO.getP_birth())));
			mDetailReTime.setText(StringUtil.toDisplayText(DateUtil.formatDate(detailDTO.getRetire_time())));
			mDetailMobile.setText(StringUtil.toDisplayText(detailDTO.getMobile()));
			mHukouAddr.setText(StringUtil.toDisplayText(detailDTO.getHukou_addr()));
			mAddr.setText(StringUtil.toDisplayText(detailDTO.getP_addr()));
			mEmpLvl.setText(StringUtil.toDisplayText(detailDTO.getEmp_lvl_name()));
		}
		InsuranceDTO insuranceDTO = data.getInsurance();//参保信息
		if(insuranceDTO != null && "0".equals(insuranceDTO.getCode())){
			mSiRegin.setText(StringUtil.toDisplayText(insuranceDTO.getRegn_tc()));
			mSiPType.setText(StringUtil.toDisplayText(insuranceDTO.getEmp_type_name()));
			// The employer row is made visible only when p_si_cat_id is "1", and then the unit
			// name fills mSiUnity. For other categories the row keeps whatever visibility the
			// layout gives it.
			mLayoutEmpType=(LinearLayout)findViewById(R.id.layout_emptype);
			if("1".equals(insuranceDTO.getP_si_cat_id())){
				mLayoutEmpType.setVisibility(View.VISIBLE);
				mSiUnity.setText(StringUtil.toDisplayText(insuranceDTO.getP_corp()));
			}
			// A null list leaves the collection-state text untouched. An empty list also sets
			// nothing, because the loop never runs.
			List<InsuranceDTO.CollStat> coll_stat_list = insuranceDTO.getColl_stat_list();
			if(coll_stat_list != null){
				Map<String,Object> map = new HashMap<String, Object>();
				// Each entry is appended as "type(status label)", with the label coming from
				// collStatName.
				StringBuffer buffer = new StringBuffer();
				
				for (int i = 0; i < coll_stat_list.size(); i++) {
					InsuranceDTO.CollStat collStat = coll_stat_list.get(i);
					map.put(collStat.getSi_type(), this.collStatName(collStat.getColl_stat()));
					buffer.append(collStat.getSi_type()+ "(" + this.collStatName(collStat.getColl_stat()) + ")");
					// The separator is added before any line break. With three entries A, B and C
					// the text reads "A(x)、B(y)、\nC(z)". With exactly two entries it ends in a
					// bare line break.
					if(i != coll_stat_list.size() - 1){
						buffer.append("、");
					}
					// This is true for odd i, so a new line starts after every second entry.
					if(i != 0 && (i + 1) % 2 == 0){
						buffer.append("\n");
					}
					// The text is reset on each pass with the buffer so far, so only the final
					// pass's text remains. Every occurrence of "中断" in it is coloured red.
					mSiCollState.setText(setTextHighlight(buffer.toString(), "中断"));
				}
				
			}
		}
		// yb_info is read whenever insuranceDTO exists, without the code "0" check that the blocks
		// above use.
		InsuranceDTO.YbInfo ybInfo = insuranceDTO != null ? insuranceDTO.getYb_info() : null;
		if(ybInfo != null){
			mTreatType.setText(StringUtil.toDisplayText(ybInfo.getMi_treat_type()));
			mTreatState.setText(StringUtil.toDisplayText(ybInfo.getMi_treat_stat()));
			// The total paid months go through getYearLimite, so "30" is shown as "2年6个月".
			mTotalMonth.setText(StringUtil.toDisplayText(getYearLimite(ybInfo.getTot_coll_month())));
			mHzbz.setText(StringUtil.toDisplayText(ybInfo.getHzbz()));
			// Amounts go through StringUtil.formatAmount rather than toDisplayText, and 元 is
			// appended directly to the result.
			mJbfdx.setText(StringUtil.formatAmount(ybInfo.getJbfdx())+"元");
			mDefdx.setText(StringUtil.formatAmount(ybInfo.getDefdx())+"元");
		}
	}

	/**
	 * Colours the first "中断" in parStr blue and sets the spanned text. If parStr is empty or lacks
	 * the keyword, the TextView is left as it was.
	 */
	private void setTextPan(TextView mTextView,String parStr){
		if(TextUtils.isEmpty(parStr))
			return;
		String keyword = "中断";
		if(TextUtils.isEmpty(keyword))
			return;
		if(parStr.contains(keyword)){
			// indexOf finds only the first occurrence, so later ones keep the default colour.
			int offset = parStr.indexOf(keyword);
			SpannableString sp = new SpannableString(parStr);
			//设置高亮样式一
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blue_009eef)), offset, offset + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTextView.setText(sp);
		}
	}
	
	/**
	 * Controls are matched by comparing their ids with the stored views' ids, so each control
	 * needs a distinct id in the layout.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == mActionExpand.getId()){
			mExpandDetail.setVisibility(View.VISIBLE);
			mActionExpand.setVisibility(View.GONE);
		}else if(v.getId() == mActionClose.getId()){
			mExpandDetail.setVisibility(View.GONE);
			mActionExpand.setVisibility(View.VISIBLE);
		}else if(v.getId() == mActionSiInfo.getId()){
			// The toggle keys off the current visibility. GONE opens the section and shows the
			// unfold arrow, and anything else, VISIBLE or INVISIBLE, closes it.
			if(mExpandSiInfo.getVisibility() == View.GONE){
				mExpandSiInfo.setVisibility(View.VISIBLE);
				mActionSiInfo.setImageResource(R.drawable.health_icon_arrow_unfold);
			}else{
				mExpandSiInfo.setVisibility(View.GONE);
				mActionSiInfo.setImageResource(R.drawable.health_icon_arrow_packup);
			}
		}else if(v.getId() == mActionGetJobInfo.getId()){
			if(mExpandGetJobInfo.getVisibility() == View.GONE){
				mExpandGetJobInfo.setVisibility(View.VISIBLE);
				// The scroll is posted rather than run at once, so it happens on a later pass of
				// the main loop after the newly visible section has been laid out.
				mActionGetJobInfo.setImageResource(R.drawable.health_icon_arrow_unfold);
				//滚动到底部
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						mScrollView.fullScroll(View.FOCUS_DOWN);
					}
				});
			}else{
				mExpandGetJobInfo.setVisibility(View.GONE);
				mActionGetJobInfo.setImageResource(R.drawable.health_icon_arrow_packup);
			}
		}
	}
	/**
	 * 是否参保断效字符替换
	 */
	private String isSiJoinTrue(String str){
		// Only the exact string "1" maps to 正常. Null and every other value, including "0", map to
		// 中断.
		if(str != null && str.equals("1")){
			return "正常";
		}else{
			return "中断";
		}
	}
	/**
	 * @return 年-月
	 */
	private String getYearLimite(String src){
		try{
			int monthsPerYear = 12;
			// Integer.valueOf throws NumberFormatException for null or non-numeric input, and that
			// exception is caught below.
			int month = Integer.valueOf(src);
			// Examples: 12 gives "1年", 30 gives "2年6个月", and 24 gives "2年0个月" because only exactly
			// 12 gets the short form. 7 gives "7个月". Zero and negative values take the months
			// branch, so -3 gives "-3个月".
			if(month == 12){
				return "1年";
			}else if(month > 12){
				return month / monthsPerYear + "年"+month % monthsPerYear+"个月";
			}else{
				return  month  + "个月";
			}
		}catch(Exception e){
			// Unparseable input, such as "abc" or null, is returned unchanged.
			return src;
		}
	}
	/**
	 * 处理人员
	 */
	private String personTypeName(String type){
		// Maps the person-type codes "1", "2" and "3" to labels. Null becomes "--", and any other
		// code is returned as it is.
		if(type == null){
			return "--";
		}else if(type.equals("1")){
			return "职工";
		}else if(type.equals("2")){
			return "居民";
		}else if(type.equals("3")){
			return "特殊人员";
		}
		return type;
	}
	/**
	 * 处理缴费状态变更字段
	 */
	private String collStatName(String str){
		// Codes "0" to "3" map to labels. Null gives "--", and unknown codes pass through
		// unchanged, so they appear raw in the collection-state text.
		if(str == null){
			return "--";
		}else if(str.equals("0")){
			return "未参保";
		}else if(str.equals("1")){
			return "参保缴费";
		}else if(str.equals("2")){
			return "暂停缴费";
		}else if(str.equals("3")){
			return "终止参保";
		}
		return str;
	}
	/**
	 * 高亮显示字体
	 */
	private SpannableString setTextHighlight(String strOrg,String hStr){
		// Unlike setTextPan, every match is coloured red, not just the first.
		SpannableString strRet = new SpannableString(strOrg);  
	    // hStr is compiled as a regular expression, so characters such as "(" or "." in it act as
	    // regex syntax rather than as literal text.
	    Pattern p = Pattern.compile(hStr);  
	    Matcher m = p.matcher(strRet);  
	    while(m.find()){  
	        int start = m.start();  
	        int end = m.end();  
	        //设置高亮颜色(格式化效果)
	        strRet.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red_e93636)),  
	                start,  
	                end,  
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	    }  
		return strRet;
		
	}
}
