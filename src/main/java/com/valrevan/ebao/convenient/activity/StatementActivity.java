/*
 * Shows one social-insurance settlement statement. onCreate runs initView and then loadData, which
 * asks the shared RequestManager singleton for the claim. finishCallBack with tag
 * "statements_info" fills the header views and the two list models, then requests the records; tag
 * "sratements_knowledge" fills the knowledge list. A RadioGroup switches the ExpandableListView
 * between the pay adapter and the cost adapter through mHandler, and `type` records which one is
 * showing for onGroupClick. Picking another statement returns a new clm_id through
 * onActivityResult, and loadResultData reloads with it.
 */
package com.valrevan.ebao.convenient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valrevan.app.request2.RequestBuilder;
import cn.valrevan.app.request2.RequestManager;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.ClmDocAdapter;
import com.valrevan.ebao.convenient.adapter.CostformAdapter;
import com.valrevan.ebao.convenient.adapter.PayformAdapter;
import com.valrevan.ebao.convenient.model.CostFormItem;
import com.valrevan.ebao.personal.helper.TextStyleHelper;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.MoneyFormatUtil;
import com.valrevan.ebao.util.NetworkUtil;
import com.valrevan.ebao.util.StringUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.view.NoScrollListView;
import com.valrevan.ebao.view.SpringScrollView;
import com.valrevan.ebao123.std.clmana.dto.ClmAnaDTO;
import com.valrevan.ebao123.std.clmana.dto.ClmDocDTO;
import com.valrevan.ebao123.std.clmana.dto.ClmPayDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 社保结算单详情
 */
public class StatementActivity extends BaseActivity implements
		View.OnClickListener, ExpandableListView.OnGroupClickListener {
	private ArrayList<ClmAnaDTO> mWouldEvals = new ArrayList<>();
	/**
	 * clmPayDTOs, costlists and docs are the same list objects held by their adapters, so they are
	 * cleared and refilled in place and never reassigned.
	 */
	private List<ClmPayDTO> clmPayDTOs = new ArrayList<>();
	private ArrayList<CostFormItem> costlists = new ArrayList<>();
	private List<ClmDocDTO.Doc> docs=new ArrayList<>();
	private PayformAdapter payformAdapter;
	private CostformAdapter costformAdapter;
	private CostFormItem costFormBean;
	private RadioGroup statement_group;
	private RadioButton btn_pay_form;
	private RadioButton btn_cost_form;
	private ExpandableListView statement_list;
	private SpringScrollView statement_dataview;
	private LinearLayout emptyView;
	private TextView tvEmpty;
	private ClmDocAdapter clmDocAdapter;
	private TextView statement_date;
	private TextView statement_diagnose_type;
	private TextView statement_hosp;
	private TextView statement_diagnose;
	private NoScrollListView knowledge_list;
	private LinearLayout statement_top_lay;// 点一下跳到待遇结算记录
	private LinearLayout statement_diagnose_lay;// 点一下跳到病种明细
	private View statement_diagnose_line;
	private String p_mi_id, clm_id;
	private Intent mIntent;
	private Context mContext;
	private RequestManager requestManager;
	/**
	 * recordStart and recordCount are passed unchanged into every records request; nothing in this
	 * class changes them.
	 */
	private String recordStart = "0";
	private String recordCount = "";
	/**
	 * Starts as TYPE_PAY to match the pay tab, which is checked once data loads.
	 */
	private String type = "0";
	public static final String TYPE_PAY = "0";
	public static final String TYPE_COST = "1";
	private String med_type;
	private String tatement_diagnose;
	private String clm_date;
	private String entr_date;
	private String disch_date;
	private TextView statement_deductible;
	private TextView statement_deductible_value;
	private TextView statement_total_cost_value;
	/**
	 * Message 0x0000F001 swaps in the pay adapter and 0x0000F002 the cost adapter. The Handler
	 * binds to the looper of the thread that builds the activity, so setAdapter runs there after
	 * the current callback returns.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x0000F001:
				statement_list.setAdapter(payformAdapter);
				break;
			case 0x0000F002:
				statement_list.setAdapter(costformAdapter);
				break;
			}
		};
	};
	/**
	 * Request code that onActivityResult matches for the statement picker.
	 */
	public static final int SELECT_LIST = 0x00000001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement);
		setTitle(R.string.statements_unscramble);
		// initView must come first: loadData needs p_mi_id and requestManager, which are set there.
		initView();
		loadData();
	}
	
	/**
	 * Used for the first load and for the retry tap on the empty view.
	 */
	private void loadData(){
		requestManager.request(RequestBuilder.buildClaimQueryRequest(p_mi_id,StringUtil.nullToEmpty(clm_id)));
	}

	private  void  loadResultData(){
		// 选结算单页已把请求的接收者换成它自己，先指回本页
		requestManager.setListener(this);
		requestManager.request(RequestBuilder.buildClaimQueryRequest(p_mi_id,StringUtil.nullToEmpty(clm_id)));
	}
	@Override
	public void finishCallBack(String interfaceTag, String errorCode,
			Object resObj, String... errorMsg) {
		// Responses are told apart only by interface tag; any other tag is ignored.
		if ("statements_info".equals(interfaceTag)) {
			if ("0".equals(errorCode)) {
				ClmAnaDTO clmAnaDTO = (ClmAnaDTO) resObj;
				// A null body shows the empty view and stops here, so no records request is sent
				// and tvEmpty keeps its current text.
				if (clmAnaDTO == null) {
					statement_dataview.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					return; // 空应答只显示空页面
				} else {
					emptyView.setVisibility(View.GONE);
					statement_dataview.setVisibility(View.VISIBLE);
					// Resets the tab to pay, so `type` and the shown adapter match the freshly
					// loaded pay list.
					btn_pay_form.setChecked(true);
				}
				loadViewData(clmAnaDTO);
				med_type = clmAnaDTO.getMed_type();
				statement_diagnose.setText(clmAnaDTO.getDiag());
				tatement_diagnose=clmAnaDTO.getDiag();
				// clm_id is replaced with the server's value, so the records request and the
				// detail intents use the id from the response.
				clm_id=clmAnaDTO.getClm_id();
				clm_date=clmAnaDTO.getClm_date();
				entr_date=clmAnaDTO.getEntr_date();
				disch_date=clmAnaDTO.getDisch_date();

				// Records are requested only after a successful, non-null statement response.
				requestManager.requestRecords(RequestBuilder.buildClaimRecordRequest(p_mi_id,StringUtil.nullToEmpty(clm_id), recordStart, recordCount));

			} else {
				statement_dataview.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				// The tap-to-retry listener is attached only in the offline case; onClick on
				// tv_empty calls loadData again.
				if (NetworkUtil.isNetworkAvailable()) {
					tvEmpty.setText(R.string.statement_empty_text);
					tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.common_blank, 0, 0);
				} else {

					tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.common_network_failure, 0, 0);
					tvEmpty.setText(Html.fromHtml(getResources().getString(
							R.string.no_net)));
					tvEmpty.setLineSpacing(20, (float) 1.2);
					tvEmpty.setOnClickListener(this);
				}
			}
		} else if ("sratements_knowledge".equals(interfaceTag)) {// 相关社保知识列表
			if ("0".equals(errorCode)) {
				ClmDocDTO clmDocDTO = (ClmDocDTO) resObj;
				docs.clear();
				// The content is replaced, not appended, so repeated responses don't pile up
				// entries.
				docs.addAll(clmDocDTO.getList());
				clmDocAdapter.notifyDataSetChanged();
			} else if ("35121".equals(errorCode)) { // 属于相关知识请求
				ToastUtil2.show(mContext, "查询结算单相关社保知识列表失败");
			}
		}
	}

	private void loadViewData(ClmAnaDTO clmAnaDTO) {
		// 结算单明细
		statement_date.setText(DateUtil.formatDate(clmAnaDTO.getClm_date()));
		statement_hosp.setText(clmAnaDTO.getEnt());
		//显示就诊类型
		if(TextUtils.isEmpty(clmAnaDTO.getMed_type())){
			statement_diagnose_type.setVisibility(View.GONE);
		}else{
			statement_diagnose_type.setVisibility(View.VISIBLE);
			TextStyleHelper.applyStyle(mContext,statement_diagnose_type);
			statement_diagnose_type.setText(clmAnaDTO.getMed_type());
		}
		//为住院时，显示起付线，否则不显示
		if(!"住院".equals(clmAnaDTO.getMed_type())){
			statement_deductible.setVisibility(View.GONE);
			statement_deductible_value.setVisibility(View.GONE);
		}else{
			statement_deductible.setVisibility(View.VISIBLE);
			statement_deductible_value.setVisibility(View.VISIBLE);
		}

		// The diagnosis row is hidden for pharmacy purchases ("药店购药") and whenever the diagnosis
		// is empty, so TreatDiagDelActivity can't be opened without a diagnosis.
		if ("药店购药".equals(clmAnaDTO.getMed_type())){
			statement_diagnose_lay.setVisibility(View.GONE);
			statement_diagnose_line.setVisibility(View.GONE);
		}else if (TextUtils.isEmpty(clmAnaDTO.getDiag())) {
			statement_diagnose_lay.setVisibility(View.GONE);
			statement_diagnose_line.setVisibility(View.GONE);
		} else {
			statement_diagnose_lay.setVisibility(View.VISIBLE);
			statement_diagnose_line.setVisibility(View.VISIBLE);
		}
		statement_total_cost_value.setText(MoneyFormatUtil.formatMoney(clmAnaDTO.getPay_tot())+"元");
		statement_deductible_value.setText(MoneyFormatUtil.formatMoneyValue(clmAnaDTO.getDeduc())+"元");
		// 支付费用
		clmPayDTOs.clear();
		if (clmAnaDTO.getPay_list() != null) {
			clmPayDTOs.addAll(clmAnaDTO.getPay_list());
		}
		// The pay list is refreshed by setting the adapter again through the handler, not by
		// notifying the adapter.
		mHandler.sendEmptyMessage(0x0000F001);

		// 费用类别
		costlists.clear();
		// Exactly three fixed categories are built. Their item category ids ("1", "2", "4") travel
		// as item_cat_id to MedicineCostDetailsActivity. No handler message follows, so the cost
		// adapter shows this data when the cost tab is next selected.
		costFormBean = new CostFormItem();
		costFormBean.setName("药物费用");
		costFormBean.setMoney(clmAnaDTO.getDrug_fee());
		costFormBean.setItemCatId("1");
		costlists.add(costFormBean);
		costFormBean = new CostFormItem();
		costFormBean.setName("诊疗项目费用");
		costFormBean.setMoney(clmAnaDTO.getExam_fee());
		costFormBean.setItemCatId("2");
		costlists.add(costFormBean);
		costFormBean = new CostFormItem();
		costFormBean.setName("其他费用");
		costFormBean.setMoney(clmAnaDTO.getOther_fee());
		costFormBean.setItemCatId("4");
		costlists.add(costFormBean);
	}

	private void initView() {
		mContext = this;
		// Needs a logged-in user, because getUser() is dereferenced right away.
		p_mi_id = UserManager.getInstance().getUser().getMiId();
		clm_id = getIntent().getStringExtra("clm_id");
		requestManager = RequestManager.getInstance();
		requestManager.setListener(this);

		statement_hosp = (TextView) findViewById(R.id.statement_hosp);
		statement_top_lay = (LinearLayout) findViewById(R.id.statement_top_lay);
		statement_diagnose_lay = (LinearLayout) findViewById(R.id.statement_diagnose_lay);
		statement_diagnose_line = findViewById(R.id.statement_diagnose_line);
		statement_list = (ExpandableListView) findViewById(R.id.statement_list);
		statement_date = (TextView) findViewById(R.id.statement_date);
		statement_diagnose_type = (TextView) findViewById(R.id.statement_diagnose_type);
		statement_diagnose = (TextView) findViewById(R.id.statement_diagnose);
		statement_total_cost_value=(TextView) findViewById(R.id.statement_total_cost_value);
		statement_deductible_value=(TextView) findViewById(R.id.statement_deductible_value);
		statement_deductible = (TextView) findViewById(R.id.statement_deductible);
		statement_group = (RadioGroup) findViewById(R.id.statement_group);
		btn_pay_form = (RadioButton) findViewById(R.id.btn_pay_form);
		btn_cost_form = (RadioButton) findViewById(R.id.btn_cost_form);
		statement_dataview = (SpringScrollView) findViewById(R.id.statement_dataview);
		emptyView = (LinearLayout) findViewById(R.id.empty);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		knowledge_list = (NoScrollListView) findViewById(R.id.knowledge_list);

		payformAdapter = new PayformAdapter(mContext, clmPayDTOs);
		costformAdapter = new CostformAdapter(mContext, costlists);
		clmDocAdapter=new ClmDocAdapter(mContext,docs);
		knowledge_list.setAdapter(clmDocAdapter);
		statement_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// `type` is set before the message is sent, so onGroupClick reads the mode
						// of the adapter about to be shown.
						if (checkedId == R.id.btn_pay_form) {
							type = TYPE_PAY;
							mHandler.sendEmptyMessage(0x0000F001);
						} else if (checkedId == R.id.btn_cost_form) {
							type = TYPE_COST;
							mHandler.sendEmptyMessage(0x0000F002);
						}
					}
				});
		statement_list.setOnGroupClickListener(this);

		statement_top_lay.setOnClickListener(this);
		statement_diagnose_lay.setOnClickListener(this);
		knowledge_list.setOnItemClickListener(clmDocAdapter);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true tells ExpandableListView the click is handled, so the group does not
		// expand. In cost mode that is always the case: a category with money 0 does nothing, and
		// one above 0 opens its detail page. In pay mode a group with money "0" is blocked and one
		// with "12.5" expands.
		if (type.equals(TYPE_COST)) {
			if (Float.valueOf(costlists.get(groupPosition).getMoney()) > 0) {
				mIntent = new Intent(this, MedicineCostDetailsActivity.class);
				mIntent.putExtra("item_cat_id",costlists.get(groupPosition).getItemCatId());
				mIntent.putExtra("clm_id", clm_id);
				mIntent.putExtra("med_type", med_type);
				mIntent.putExtra("clm_date", clm_date);
				mIntent.putExtra("entr_date", entr_date);
				mIntent.putExtra("disch_date", disch_date);
				startActivity(mIntent);
			}
			return true;
		} else {
			return Float.valueOf(clmPayDTOs.get(groupPosition).getMoney()) <= 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// These extras are the texts currently displayed (for example the formatted date), not the
		// raw response fields.
		case R.id.statement_top_lay:// 选择结算单
			mIntent = new Intent(mContext, SelectStatementListActivity.class);
			mIntent.putExtra("med_type", statement_diagnose_type.getText().toString().trim());
			mIntent.putExtra("ent", statement_hosp.getText().toString().trim());
			mIntent.putExtra("clm_date", statement_date.getText().toString().trim());
			startActivityForResult(mIntent, SELECT_LIST);
			break;
		// The date passed is the displayed, formatted text, while the diagnosis is the raw value
		// from the last response.
		case R.id.statement_diagnose_lay:// 选择病种
			mIntent = new Intent(mContext, TreatDiagDelActivity.class);
			mIntent.putExtra("clm_date", statement_date.getText().toString().trim());
			mIntent.putExtra("tatement_diagnose", tatement_diagnose);
			startActivity(mIntent);
			break;
		case R.id.tv_empty:
			loadData();
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_LIST:
			if (resultCode == Activity.RESULT_OK) {
				// With RESULT_OK the picker must return a non-null Intent, since data is read
				// without a check.
				clm_id = data.getStringExtra("clm_id");
				// The reload goes through loadResultData, which first makes this activity the
				// RequestManager listener again.
				loadResultData();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
