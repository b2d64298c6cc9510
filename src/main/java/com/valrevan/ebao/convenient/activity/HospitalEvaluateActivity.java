/*
 * Shows a paged list of evaluations for one entity whose ent_id and total count arrive as intent
 * extras. onCreate wires the AutoListView and adapter, then sends the first request, and onLoad
 * and onReLoadViewData send the same request again. Each request uses the adapter's current item
 * count as its offset, so it asks for the rows after those already shown. finishCallBack passes a
 * successful EVALUATE_LIST reply to the adapter and ends the list's loading state.
 */
package com.valrevan.ebao.convenient.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request2.RequestBuilder;
import cn.valrevan.app.request.RequestCode;
import cn.valrevan.app.request2.RequestManager;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.HospitalEvaluateAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao123.std.organization.dto.TmEvStarColDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvStarColListDTO;

import java.util.List;

public class HospitalEvaluateActivity extends BaseActivity implements AutoListView.OnLoadListener
{

	private String	ent_id;
	private HospitalEvaluateAdapter	adapter;
	
	private AutoListView listview;
	private TextView tvCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_evaluate);

		tvTitle.setText("医院评价");
		ent_id=getIntent().getStringExtra("ent_id");
		tvCount=(TextView) findViewById(R.id.tv_all_count);
		listview=(AutoListView) findViewById(R.id.listview);
		listview.setOnLoadListener(this);
		listview.setHeaderVisible(false);
		listview.setPageSize(AppConstants.PAGE_SIZE);
		
		adapter=new HospitalEvaluateAdapter(this);
		listview.setAdapter(adapter);
		sendEvaluateRequest();
	}
	private void sendEvaluateRequest()
	{
		tvCount.setText("全部评价("+getIntent().getStringExtra("count")+")");
		RequestManager requestManager=RequestManager.getInstance();
		// The offset is adapter.getCount(), so the first call sends "0" and, for example, 20 rows
		// already shown send "20".
		AdRequest request=RequestBuilder.buildEvaluateListRequest(ent_id,adapter.getCount()+"",AppConstants.PAGE_SIZE+"");
		// Setting the listener before each send makes this activity's finishCallBack receive the
		// reply.
		requestManager.setListener(this);
		requestManager.sendRequest(request, RequestCode.EVALUATE_LIST);
	}
	@Override
	public void finishCallBack(String requestType, String resultCode, Object dto, String... args)
	{
		if("0".equals(resultCode))
		{
			if(RequestCode.EVALUATE_LIST.equals(requestType))
			{
				setEvaluateList((TmEvStarColListDTO)dto);
			}
		}
		// Runs for every reply, success or not, so an empty or failed load still gets the
		// no-evaluations placeholder and the list always leaves its loading state.
		emptyView=mEmptyView.createEmptyView(listview, "暂无评价");
		listview.setEmptyView(emptyView);
		listview.onLoadComplete();
	}
	private void setEvaluateList(TmEvStarColListDTO dto)
	{
		List<TmEvStarColDTO> list=dto.getList();
		adapter.setData(list);
		listview.setResultSize(dto.getList().size());
	}
	@Override
	public void onLoad()
	{
		sendEvaluateRequest();
	}
	@Override
	public void onReLoadViewData()
	{
		sendEvaluateRequest();
		super.onReLoadViewData();
	}
	
}
