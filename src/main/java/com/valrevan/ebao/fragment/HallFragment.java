/*
 * Builds the service hall screen from four grids, each backed by a HallShowAdapter and all
 * reporting taps to this fragment. The layout is inflated on the first onCreateView call and kept
 * in the inherited view field, so later calls return the same tree without rebuilding the grids. A
 * tap is matched to an activity class by the tapped HallItem's title, not by its position, and
 * that class is launched through startActivityForUser.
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
import com.valrevan.ebao.hall.activity.MedicalAccountQueryActivity;
import com.valrevan.ebao.hall.activity.MedicalSubmitAccountQueryActivity;
import com.valrevan.ebao.hall.activity.OldPensionGetQueryActivity;
import com.valrevan.ebao.hall.activity.TotalBasicInfoActivity;
import com.valrevan.ebao.hall.activity.TotalComplainReportActivity;
import com.valrevan.ebao.hall.activity.TotalMIPaymentQueryActivity;
import com.valrevan.ebao.hall.activity.TotalSICardReportLossActivity;
import com.valrevan.ebao.hall.activity.TotalSIPaymentQueryActivity;
import com.valrevan.ebao.hall.activity.UniversalBaseInfo;
import com.valrevan.ebao.hall.adapter.HallItem;
import com.valrevan.ebao.hall.adapter.HallShowAdapter;
import com.valrevan.ebao.qiqihar.R;

import java.util.ArrayList;

/**
 * 服务大厅：医疗保险、养老保险、基本信息、社保服务四组宫格
 */
public class HallFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and fills the grids; every later call returns
        // the cached view as it is.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_hall, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("服务大厅");
            view.findViewById(R.id.leftBtn).setVisibility(View.GONE);
            view.findViewById(R.id.rightBtn).setVisibility(View.GONE);
            // The integer given to each HallShowAdapter is passed through unchanged; the service
            // grid passes 0 and supplies its items itself through addData.
            initGrid(R.id.hall_medical_grid, new HallShowAdapter(mContext, 47));
            initGrid(R.id.hall_pension_grid, new HallShowAdapter(mContext, 31));
            initGrid(R.id.hall_info_grid, new HallShowAdapter(mContext, 15));
            // 社保服务：无固定项的分类，由addData加入缴费查询、社保卡挂失、投诉举报
            HallShowAdapter service = new HallShowAdapter(mContext, 0);
            ArrayList<HallItem> items = new ArrayList<HallItem>();
            // These titles must match the case labels in onItemClick character for character, or
            // tapping them opens nothing.
            items.add(new HallItem(R.drawable.hall_icon_pay, "社保缴费查询"));
            items.add(new HallItem(R.drawable.hall_icon_account, "社保卡临时挂失"));
            items.add(new HallItem(R.drawable.hall_icon_pen, "投诉举报"));
            service.addData(items);
            initGrid(R.id.hall_service_grid, service);
        }
        return view;
    }

    /**
     * Finds the grid inside the cached view, so this may run only after inflation; every grid uses
     * this fragment as its click listener.
     */
    private void initGrid(int id, HallShowAdapter adapter) {
        GridView grid = (GridView) view.findViewById(id);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Class<?> target = null;
        // Because routing goes by title, a title changed in an adapter without the matching case
        // here leaves that cell doing nothing; a null title would make the string switch throw
        // NullPointerException.
        switch (((HallItem) parent.getItemAtPosition(position)).getTitle()) {
            case "医保账户查询":
                target = MedicalAccountQueryActivity.class;
                break;
            case "医保报销查询":
                target = MedicalSubmitAccountQueryActivity.class;
                break;
            case "医保缴费查询":
                target = TotalMIPaymentQueryActivity.class;
                break;
            case "养老金领取查询":
                target = OldPensionGetQueryActivity.class;
                break;
            case "基本信息查询":
                target = TotalBasicInfoActivity.class;
                break;
            case "全民参保登记":
                target = UniversalBaseInfo.class;
                break;
            case "社保缴费查询":
                target = TotalSIPaymentQueryActivity.class;
                break;
            case "社保卡临时挂失":
                target = TotalSICardReportLossActivity.class;
                break;
            case "投诉举报":
                target = TotalComplainReportActivity.class;
                break;
        }
        // 空白项不响应；其余经登录、权限、养老金与挂失的校验后打开
        if (target != null) {
            startActivityForUser(new Intent(mContext, target), true);
        }
    }
}
