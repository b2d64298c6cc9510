/*
 * Lists the ranked detail rows behind one yearly cost item picked in CostCountActivity. onCreate
 * reads the item's year, name, statistic type and id from the intent and builds the list adapter
 * on the shared dtlItems list. It then requests the first page of detail rows. finishCallBack
 * refills that list in place and attaches the empty view.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.valrevan.app.request2.RequestBuilder;
import cn.valrevan.app.request2.RequestManager;

import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.CostRankAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao123.std.statistics.dto.YearStatDtlDTO;

import java.util.ArrayList;
import java.util.List;

public class CostRankActivity extends BaseActivity implements View.OnClickListener {

    private RequestManager requestManager;
    private String p_mi_id;
    private ListView rank_listview;
    private CostRankAdapter costRankAdapter;
    private List<YearStatDtlDTO.DtlItem> dtlItems = new ArrayList<>();

    private Context mContext;
    private String cost_name;
    private String sta_type;
    private String cost_id;
    private String year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_rank);
        getExtra();
        // Removes "费用" from the name before adding "费用排名", so the word appears only once in the
        // title even when the name already ends with it.
        setTitle(cost_name.replaceAll("费用", "") + "费用排名");

        // getExtra has to run before this, because the adapter is built with sta_type and
        // cost_name.
        initView();
        loadData();
    }

    private void getExtra() {
        mContext = this;
        cost_name = getIntent().getStringExtra("cost_name");
        sta_type=getIntent().getStringExtra("sta_type");
        cost_id=getIntent().getStringExtra("cost_id");
        year=getIntent().getStringExtra("year");
    }

    private void initView() {
        rank_listview = (ListView) findViewById(R.id.cost_rank_list);
        costRankAdapter = new CostRankAdapter(mContext, dtlItems,sta_type,cost_name);
        rank_listview.setAdapter(costRankAdapter);
    }

    private void loadData() {
        p_mi_id=UserManager.getInstance().getUserInfo().getMiId();
        requestManager = RequestManager.getInstance();
        requestManager.setListener(this);
        // Requests rows from record 0 with AppConstants.PAGE_SIZE rows per page; reloads call this
        // same method and get the same first page.
        requestManager.getCostYearStatDetail(RequestBuilder.buildStatisticsDetailRequest(p_mi_id,year,sta_type,cost_id,"0", AppConstants.PAGE_SIZE + ""));
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void finishCallBack(String apiName, String retCode, Object obj, String... params) {
        if ("get_cost_year_stat_del".equals(apiName)) {
            if ("0".equals(retCode)) {
                YearStatDtlDTO yearStatDtlDTO = (YearStatDtlDTO) obj;
                // Refilled in place because the adapter holds this list.
                dtlItems.clear();
                dtlItems.addAll(yearStatDtlDTO.getList());

                costRankAdapter.notifyDataSetChanged();
            }else if ("40011".equals(retCode)){
                ToastUtil2.show(mContext,"查询个人年度统计详细排名数据错误");
            }
        }
        // Runs after every callback, whatever the API or result, so an empty list shows the
        // no-cost message.
        emptyView=mEmptyView.createEmptyView(rank_listview, "您还没有任何费用哦");
        rank_listview.setEmptyView(emptyView);
    }

    @Override
    public void onReLoadViewData() {
        loadData();
        super.onReLoadViewData();
    }
}
