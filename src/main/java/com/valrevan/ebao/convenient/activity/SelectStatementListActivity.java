/*
 * Lists the user's settlement statements for one year and returns the chosen statement's clm_id to
 * the caller as an activity result. The caller passes the claim date, the ent text and the medical
 * type as extras, and the first four characters of the date give the starting year. Each picked
 * year, including the initial one, builds a year request through RequestBuilder and sends it
 * through the shared RequestManager. The reply comes back in finishCallBack and replaces the list
 * contents.
 */
package com.valrevan.ebao.convenient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request2.RequestBuilder;
import cn.valrevan.app.request2.RequestManager;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.ClmListAdapter;
import com.valrevan.ebao.personal.helper.TextStyleHelper;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao123.std.clmana.dto.ClmListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * @FileName: com.valrevan.ebao.convenient.activity.SelectStatementListActivity.java
 * @Desctrition:查询结算单列表
 */
public class SelectStatementListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YearsPicker.OnYearsSelectedListener {
    private TextView select_diagnose_date, select_diagnose_hosp, select_diagnose_type, select_current_year;
    private ListView select_listView;
    private LinearLayout select_top_lay;

    private RequestManager requestManager;
    private AdRequest mComrequestParams;
    private ClmListAdapter clmListAdapter;
    /**
     * Passed to ClmListAdapter and refilled in place by finishCallBack, followed by
     * notifyDataSetChanged.
     */
    private List<ClmListDTO.ClmDTO> listDTOs = new ArrayList<>();
    private Context mContext;
    private Intent mIntent;
    /**
     * p_mi_id is the logged-in user's miId sent with each request; current_year holds only the
     * starting year.
     */
    private String p_mi_id, clm_id, clm_date, ent, med_type, current_year;
    /**
     * Every request asks for records starting at 0 with a count of 20, so only the first 20 of a
     * year are fetched.
     */
    private String recordStart = "0", recordCount = "20";
    private YearsPicker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_statements);
        setTitle(R.string.select_statements);
        initView();
        initData();
        // Called directly to send the first request. It needs initData to have set current_year
        // and registered requestManager.
        onYearsSelected(current_year);
    }

    private void initView() {
        mContext = SelectStatementListActivity.this;
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.titlebar_icon_date);
        btnRight.setOnClickListener(this);
        // Created before the first onYearsSelected call, which uses it.
        picker = new YearsPicker(this, this);
        select_diagnose_date = (TextView) findViewById(R.id.select_diagnose_date);
        select_diagnose_hosp = (TextView) findViewById(R.id.select_diagnose_hosp);
        select_diagnose_type = (TextView) findViewById(R.id.select_diagnose_type);
        select_current_year = (TextView) findViewById(R.id.select_current_year);
        select_listView = (ListView) findViewById(R.id.select_current_list);
        select_top_lay = (LinearLayout) findViewById(R.id.select_top_lay);
        clmListAdapter = new ClmListAdapter(mContext, listDTOs);
        select_listView.setAdapter(clmListAdapter);
        select_listView.setOnItemClickListener(this);
        select_top_lay.setOnClickListener(this);
    }

    private void initData() {
        p_mi_id = UserManager.getInstance().getUserInfo().getMiId();
        clm_date = getIntent().getStringExtra("clm_date");
        ent = getIntent().getStringExtra("ent");
        med_type = getIntent().getStringExtra("med_type");
        // Takes the first four characters as the year, so clm_date must be present and at least
        // four characters long.
        current_year = clm_date.substring(0, 4);
        select_diagnose_date.setText(clm_date);
        select_diagnose_hosp.setText(ent);
        TextStyleHelper.setTextStyle(mContext, select_diagnose_type);
        select_diagnose_type.setText(med_type);
        /*注册网络监听器*/
        requestManager = RequestManager.getInstance();
        // Makes this activity the listener so statement replies reach finishCallBack; it must
        // precede the first send.
        requestManager.setListener(this);
    }

    @Override
    public void finishCallBack(String requestName, String errorCode, Object data, String... requestUrls) {
        // Other request names skip straight to the empty-view setup.
        if ("statements_list".equals(requestName)) {
            if ("0".equals(errorCode)) {
                ClmListDTO dto = (ClmListDTO) data;
                // Cleared on success even when the reply has no list, which leaves the empty view
                // showing.
                listDTOs.clear();
                if (dto.getList() != null) {
                    listDTOs.addAll(dto.getList());
                    if (dto.getList() != null && dto.getList().size() > 0) {
                        // The header text and picker position follow the first statement's
                        // clm_date when it is non-empty.
                        if (!TextUtils.isEmpty(dto.getList().get(0).getClm_date())) {
                            String year = DateUtil.getYear(dto.getList().get(0).getClm_date());
                            picker.setCurrentYearPosition(dto.getList().get(0).getClm_date());
                            select_current_year.setText(year + getString(R.string.statement_all_num));
                        }
                    }
                }
                clmListAdapter.notifyDataSetChanged();
            } else if ("35102".equals(errorCode)) {
                ToastUtil2.showToast(mContext, "查询结算单列表失败");
            }
        }
        // Set after every reply to this listener, whatever the request name or outcome.
        emptyView = mEmptyView.createEmptyView(select_listView, "本年度暂无结算单");
        select_listView.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // leftBtn only dismisses the picker here.
            case R.id.leftBtn:
                picker.dismissPopupWindow();
                break;
            case R.id.rightBtn:
                picker.showPopupWindow(v);
                break;
            // Tapping the top summary area closes the screen without setting a result.
            case R.id.select_top_lay:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mIntent = new Intent();
        // Returns the tapped statement's clm_id with RESULT_OK, then closes.
        mIntent.putExtra("clm_id", listDTOs.get(position).getClm_id());
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onYearsSelected(String year) {
        // Label and picker are updated before sending, so they show the requested year while the
        // reply is pending.
        select_current_year.setText(year + getString(R.string.statement_all_num));
        picker.setStatementsCurrentYearPosition(year);
        // Stored so onReLoadViewData can resend the same year.
        mComrequestParams = RequestBuilder.buildYearRecordRequest(p_mi_id, year, recordStart, recordCount);
        requestManager.sendRequest(mComrequestParams);
    }

    /**
     * Resends the last year request. onCreate always sets mComrequestParams, so it is present once
     * the screen is up.
     */
    @Override
    public void onReLoadViewData() {
        requestManager.sendRequest(mComrequestParams);
        super.onReLoadViewData();
    }
}
