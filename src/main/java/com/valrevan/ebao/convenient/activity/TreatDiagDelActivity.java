/*
 * Shows one settlement's visit date and full diagnosis, taken from the intent extras "clm_date"
 * and "tatement_diagnose" and passed through StringUtil.toDisplayText before being shown.
 */
package com.valrevan.ebao.convenient.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.StringUtil;

/**
 * 结算单的诊断详情：就诊日期（结算单上显示的文字）和完整的诊断
 */
public class TreatDiagDelActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the two TextViews below are looked up.
		setContentView(R.layout.activity_treat_diag_del);
		setTitle("诊断详情");
		((TextView) findViewById(R.id.tv_diag_date)).setText(
				StringUtil.toDisplayText(getIntent().getStringExtra("clm_date")));
		((TextView) findViewById(R.id.tv_diag_detail)).setText(
				StringUtil.toDisplayText(getIntent().getStringExtra("tatement_diagnose")));
	}
}
