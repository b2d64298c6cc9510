/*
 * Builds the convenience-services screen as a grid driven by ConvenientAdapter and routes item
 * clicks to the service screens by the clicked item's name. The inflated view is kept in the view
 * field, so later onCreateView calls return the same view without rebuilding it. The three
 * catalogue entries open one list screen with different INTENT_FLAG values, and the two guide
 * entries do the same with the policy query screen. The settlement and cost entries go through
 * startActivityForUser instead of a plain start.
 */
package com.valrevan.ebao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.convenient.activity.CostCountActivity;
import com.valrevan.ebao.convenient.activity.FindAgenciesActivity;
import com.valrevan.ebao.convenient.activity.FindHospitalActivity;
import com.valrevan.ebao.convenient.activity.FindPharmacyActivity;
import com.valrevan.ebao.convenient.activity.MicatListActivity;
import com.valrevan.ebao.convenient.activity.PolicyLawQueryActivity;
import com.valrevan.ebao.convenient.activity.ProblemActivity;
import com.valrevan.ebao.convenient.activity.StatementActivity;
import com.valrevan.ebao.convenient.adapter.ConvenientAdapter;
import com.valrevan.ebao.qiqihar.R;

/**
 * 便民服务：每行一个分组标题及其下的服务入口
 */
public class ConvenienPeopleFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field is inherited; when it is already set, the grid and its listener are not
        // set up again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_convenien_people, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("便民服务");
            // Both header buttons are hidden, so this page has no back or action button.
            view.findViewById(R.id.leftBtn).setVisibility(View.GONE);
            view.findViewById(R.id.rightBtn).setVisibility(View.GONE);
            GridView grid = (GridView) view.findViewById(R.id.convenient_grid);
            grid.setAdapter(new ConvenientAdapter(mContext));
            grid.setOnItemClickListener(this);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Reads the adapter from the clicked grid rather than keeping a field, which only works
        // while the grid's adapter is a ConvenientAdapter.
        ConvenientAdapter adapter = (ConvenientAdapter) parent.getAdapter();
        // The target class is set inside each case; only cases that break, rather than return,
        // reach the startActivity call at the end.
        Intent intent = new Intent();
        // 分组标题不在下列名称中，点击不响应
        switch (adapter.getItem(position).getName()) {
            case "找医院":
                intent.setClass(mContext, FindHospitalActivity.class);
                break;
            case "找药店":
                intent.setClass(mContext, FindPharmacyActivity.class);
                break;
            case "找经办机构":
                intent.setClass(mContext, FindAgenciesActivity.class);
                break;
            // The three catalogue entries share MicatListActivity, and only the INTENT_FLAG value
            // tells that screen which catalogue to load.
            case "药品目录":
                intent.setClass(mContext, MicatListActivity.class);
                intent.putExtra(MicatListActivity.INTENT_FLAG, MicatListActivity.INTENT_DRUGS);
                break;
            case "诊疗目录":
                intent.setClass(mContext, MicatListActivity.class);
                intent.putExtra(MicatListActivity.INTENT_FLAG, MicatListActivity.INTENT_DIAGNOSIS);
                break;
            case "材料目录":
                intent.setClass(mContext, MicatListActivity.class);
                intent.putExtra(MicatListActivity.INTENT_FLAG, MicatListActivity.INTENT_MATERIAL);
                break;
            // Policy and guide entries share PolicyLawQueryActivity and differ only in the flag
            // value.
            case "政策法规":
                intent.setClass(mContext, PolicyLawQueryActivity.class);
                intent.putExtra(PolicyLawQueryActivity.INTENT_FLAG, PolicyLawQueryActivity.INTENT_POLICY_LAW);
                break;
            case "办事指南":
                intent.setClass(mContext, PolicyLawQueryActivity.class);
                intent.putExtra(PolicyLawQueryActivity.INTENT_FLAG, PolicyLawQueryActivity.INTENT_WORK_GUIDE);
                break;
            case "常见问题":
                intent.setClass(mContext, ProblemActivity.class);
                break;
            case "结算单":
                // 结算单与费用统计按登录用户查询，需先登录
                startActivityForUser(new Intent(mContext, StatementActivity.class), true);
                return;
            case "费用统计":
                startActivityForUser(new Intent(mContext, CostCountActivity.class), true);
                return;
            // Any other name returns without starting anything, so an intent with no class set is
            // never launched.
            default:
                return;
        }
        startActivity(intent);
    }
}
