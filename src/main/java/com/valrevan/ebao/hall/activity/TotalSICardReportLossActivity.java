/*
 * Shows the user's social insurance card details and state, and sends a card in the normal state
 * on to phone verification for a temporary loss report. onCreate first shows any result extra,
 * then sends card info and card state requests, whose replies arrive in finishCallBack keyed by
 * action. A state other than normal triggers a third request for the loss record, whose date is
 * shown when present. The report button stays disabled until a state reply says normal.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.app.service.CardQueryService;
import cn.valrevan.app.service.ReportLossRequestFactory;
import cn.valrevan.app.service.ServiceActions;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.login.activity.CheckPhoneNumberActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.ClearCacheDialog;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.StringUtil;
import com.valrevan.ebao123.std.bussiness.dto.SiCardInfoDTO;
import com.valrevan.ebao123.std.bussiness.dto.SiCardStateDTO;
import com.valrevan.ebao123.std.bussiness.dto.SiCardStateQueryDTO;

/**
 * 社保卡临时挂失：显示卡信息和卡状态，正常的卡可经短信验证（CheckPhoneNumberActivity 类型9）挂失。
 * 挂失后 CheckPhoneNumberActivity 带 "result" 重新打开本页，显示挂失结果。
 */
public class TotalSICardReportLossActivity extends BaseActivity implements View.OnClickListener {
	private static final String STATE_NORMAL = "1";	// 卡状态：正常

	private TextView tvName, tvCardNo, tvBank, tvIssueDate, tvState, tvLossDate;
	private LinearLayout layoutLossDate;
	private Button btnReportLoss;
	private CardQueryService service;
	/**
	 * Read once in onCreate; every request this screen sends is built from it.
	 */
	private String miId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_si_card_report_loss);
		setTitle("社保卡临时挂失");
		initView();
		// Runs before any request, so the result text shows while the card data is still loading.
		showResult();
		service = CardQueryService.getInstance();
		miId = UserManager.getInstance().getUserInfo().getMiId();
		// Must come after the two assignments above, since sendRequest uses both service and miId.
		sendRequest();
	}

	private void initView() {
		tvName = (TextView) findViewById(R.id.tv_card_name);
		tvCardNo = (TextView) findViewById(R.id.tv_card_no);
		tvBank = (TextView) findViewById(R.id.tv_card_bank);
		tvIssueDate = (TextView) findViewById(R.id.tv_card_issue_date);
		tvState = (TextView) findViewById(R.id.tv_card_state);
		tvLossDate = (TextView) findViewById(R.id.tv_loss_date);
		layoutLossDate = (LinearLayout) findViewById(R.id.layout_loss_date);
		btnReportLoss = (Button) findViewById(R.id.btn_report_loss);
		btnReportLoss.setOnClickListener(this);
		// 卡状态返回正常后才可挂失
		btnReportLoss.setEnabled(false);
	}

	/**
	 * 挂失后重新打开时显示结果
	 */
	private void showResult() {
		TextView tvResult = (TextView) findViewById(R.id.tv_loss_result);
		if (getIntent().hasExtra("result")) {
			// Any value other than true, including an extra that is not a boolean, shows the
			// failure text.
			if (getIntent().getBooleanExtra("result", false)) {
				tvResult.setText("挂失成功！社保卡已临时挂失，请尽快到经办机构办理正式挂失及补卡手续。");
			} else {
				tvResult.setText("挂失失败，请稍后重试或到经办机构办理。");
			}
			tvResult.setVisibility(View.VISIBLE);
		} else {
			tvResult.setVisibility(View.GONE);
		}
	}

	private void sendRequest() {
		// Both requests share one listener; each reply is handled on its own branch, so neither
		// depends on the other arriving first.
		service.setListener(this);
		service.send(ReportLossRequestFactory.buildCardInfo(miId), ServiceActions.SI_CARD_INFO);
		service.send(ReportLossRequestFactory.buildCardState(miId), ServiceActions.SI_CARD_STATE);
	}

	@Override
	public void finishCallBack(String action, String code, Object data, String... extra) {
		// A failed or empty reply for any of the three actions is dropped silently, leaving the
		// fields and the button as they were.
		if (!"0".equals(code) || data == null) {
			return;
		}
		if (ServiceActions.SI_CARD_INFO.equals(action)) {
			SiCardInfoDTO info = (SiCardInfoDTO) data;
			tvName.setText(StringUtil.toDisplayText(info.getP_name()));
			tvCardNo.setText(StringUtil.toDisplayText(info.getSi_card_no()));
			tvBank.setText(StringUtil.toDisplayText(info.getBank_name()));
			tvIssueDate.setText(DateUtil.formatDate(info.getIssue_date()));
		} else if (ServiceActions.SI_CARD_STATE.equals(action)) {
			SiCardStateDTO state = (SiCardStateDTO) data;
			tvState.setText(StringUtil.toDisplayText(state.getCard_stat_name()));
			// Only the exact code "1" counts as normal; any other code, including null, disables
			// the button and asks for the loss record.
			boolean normal = STATE_NORMAL.equals(state.getCard_stat());
			btnReportLoss.setEnabled(normal);
			if (!normal) {
				// 非正常状态时查询挂失记录
				service.setListener(this);
				service.send(ReportLossRequestFactory.buildCardStateQuery(miId), ServiceActions.SI_CARD_STATE_QUERY);
			}
		} else if (ServiceActions.SI_CARD_STATE_QUERY.equals(action)) {
			SiCardStateQueryDTO loss = (SiCardStateQueryDTO) data;
			// A null or empty loss date leaves the visibility of the date row unchanged.
			if (loss.getLoss_date() != null && loss.getLoss_date().length() > 0) {
				tvLossDate.setText(DateUtil.formatDate(loss.getLoss_date()));
				layoutLossDate.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_report_loss) {
			final ClearCacheDialog dialog = new ClearCacheDialog(this, "社保卡临时挂失", "确定挂失", "取消",
					"挂失后社保卡将暂停使用，需验证绑定的手机号，确定要临时挂失吗？");
			dialog.setClicklistener(new ClearCacheDialog.ClearCacheListener() {
				@Override
				public void onConfirm() {
					dialog.dismiss();
					// 短信验证通过后由 CheckPhoneNumberActivity 提交挂失
					Intent intent = new Intent(TotalSICardReportLossActivity.this, CheckPhoneNumberActivity.class);
					intent.putExtra("com.valrevan.ebao.Extra", 9);
					// This screen is not finished here, so it stays in the back stack while
					// verification runs.
					startActivity(intent);
				}

				@Override
				public void onCancel() {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	@Override
	public void onReLoadViewData() {
		// Resends only the info and state requests; the loss record query follows again from the
		// state reply when needed.
		sendRequest();
		super.onReLoadViewData();
	}
}
