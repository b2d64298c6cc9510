/*
 * Shows the complaint notice, and a tap on the bottom bar opens the complaint form.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;

/**
 * 投诉须知
 */
public class ComplainReportNoticeActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_hall_total_complain_notice);
		((RelativeLayout) findViewById(R.id.layout_bottom))
				.setOnClickListener(this);
		tvTitle.setText("投诉须知");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, ComplainReportEditActivity.class));
		// Finishing here means pressing back in the form does not return to this notice.
		finish();
	}

}
