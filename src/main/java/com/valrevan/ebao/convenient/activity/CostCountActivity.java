/*
 * Shows a user's yearly medical cost statistics for one year and one of three statistic types, as
 * a total, a pie chart and a list. onCreate builds the views. loadData then sets the colour
 * palette, user id, request manager and year, and onYearsSelected sends the first request. Year
 * picks, radio-button changes and reloads all send the same get_cost_year_stat request with
 * current_year and sta_type. finishCallBack takes the response, refills statItems (which the list
 * adapter shares) and rebuilds the chart's parallel label, value and colour lists through
 * addPieEntry. Tapping a list item whose fee is nonzero opens CostRankActivity for that item.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valrevan.app.request2.RequestBuilder;
import cn.valrevan.app.request2.RequestManager;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.CostCountAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.MoneyFormatUtil;
import com.valrevan.ebao.util.NetworkUtil;
import com.valrevan.ebao.util.StringUtil;
import com.valrevan.ebao.view.NoScrollListView;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao123.std.statistics.dto.YearStatDTO;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Legend;

import java.util.ArrayList;
import java.util.List;

public class CostCountActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YearsPicker.YearsSelectedListener {

    private TextView total_year, total_amount;
    private NoScrollListView cost_count_list;
    private RadioGroup cost_radiogroup;
    private LinearLayout emptyLayout;
    private PieChart cost_pieChart;
    private CostCountAdapter costCountAdapter;
    private LinearLayout total_lay;
    private View cost_pieChart_line;

    /**
     * Statistic type sent with every request, one of TYPE_PAY, TYPE_COST or TYPE_TREATMENT; the
     * radio group changes it and onItemClick passes it on to the rank screen.
     */
    private String sta_type = TYPE_PAY;
    /**
     * Chart labels and values; together with pieColors they are parallel lists with one element
     * per stat item, so all of them are cleared before each rebuild.
     */
    private ArrayList<String> xVals = new ArrayList<String>();
    private ArrayList<Entry> yVals = new ArrayList<Entry>();
    private ArrayList<Integer> pieColors = new ArrayList<>();
    /**
     * Fixed palette filled once in loadData and read by item position in addPieEntry.
     */
    private ArrayList<Integer> mColors = new ArrayList<Integer>();

    private String recordStart = "0";
    private String recordCount = "3";

    private RequestManager requestManager;
    /**
     * The adapter was built on this same list, so it is only cleared and refilled in place;
     * assigning a new list to the field would leave the adapter showing the old one.
     */
    private List<YearStatDTO.StatItem> statItems = new ArrayList<>();
    private String p_mi_id;
    private String current_year;
    private YearStatDTO yearStatDTO;
    private YearsPicker picker;
    private Context mContext;
    private static final String TYPE_PAY = "1";//支付统计
    private static final String TYPE_COST = "2";//费用统计
    private static final String TYPE_TREATMENT = "3";//诊疗类型统计

    private String clm_date;
    private String tatement_diagnose;
    /**
     * True until the first onYearsSelected call, which sends an empty year instead of the year
     * passed in.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_count);
        setTitle("年度费用统计");
        initView();
        // Must run before onYearsSelected, because it sets requestManager, p_mi_id and
        // current_year, which the request uses.
        loadData();
        onYearsSelected(current_year);
    }

    private void initView() {
        mContext = this;
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.titlebar_icon_date);
        btnRight.setOnClickListener(this);
        picker = new YearsPicker(this,this);
        total_year = (TextView) findViewById(R.id.total_year);
        total_amount = (TextView) findViewById(R.id.total_amount);
        cost_count_list = (NoScrollListView) findViewById(R.id.cost_count_list);


        costCountAdapter = new CostCountAdapter(mContext, statItems);
        cost_count_list.setAdapter(costCountAdapter);
        emptyView = mEmptyView.createEmptyView(cost_count_list, "您还没有任何费用哦");
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        cost_count_list.setEmptyView(emptyView);
        // Kept hidden until a response arrives, so the empty message does not show before the
        // first load finishes.
        cost_count_list.getEmptyView().setVisibility(View.GONE);

        cost_radiogroup = (RadioGroup) findViewById(R.id.cost_radiogroup);
        cost_pieChart = (PieChart) findViewById(R.id.cost_pieChart);
        total_lay = (LinearLayout) findViewById(R.id.total_lay);
        cost_pieChart_line = findViewById(R.id.cost_pieChart_line);
        cost_count_list.setOnItemClickListener(this);

        // Each button sets sta_type and requests the statistics again for the current year; the
        // old chart lists are cleared now, and finishCallBack rebuilds and redraws the chart when
        // the answer comes.
        cost_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.setFocusable(true);
                group.setFocusableInTouchMode(true);
                group.requestFocus();
                if (checkedId == R.id.btn_pay_count) {//支付统计
                    xVals.clear();
                    yVals.clear();
                    sta_type = TYPE_PAY;
                    requestManager.getCostYearStat(RequestBuilder.buildStatisticsRequest(p_mi_id, current_year, sta_type));
                    cost_pieChart.animateX(1800);
                } else if (checkedId == R.id.btn_cost_count) {//费用统计
                    xVals.clear();
                    yVals.clear();
                    sta_type = TYPE_COST;
                    requestManager.getCostYearStat(RequestBuilder.buildStatisticsRequest(p_mi_id, current_year, sta_type));
                    cost_pieChart.animateX(1800);
                } else if (checkedId == R.id.btn_treatment_type) {//诊疗类型统计
                    xVals.clear();
                    yVals.clear();
                    sta_type = TYPE_TREATMENT;
                    requestManager.getCostYearStat(RequestBuilder.buildStatisticsRequest(p_mi_id, current_year, sta_type));
                    cost_pieChart.animateX(1800);
                }
            }
        });

        cost_pieChart.setHoleRadius(50f);
        cost_pieChart.setTransparentCircleRadius(30f);
        cost_pieChart.setDrawHoleEnabled(true);
        cost_pieChart.setDescription("");
        cost_pieChart.setDrawXValues(true);
        cost_pieChart.setDrawYValues(false);
        cost_pieChart.setDrawCenterText(true);
        cost_pieChart.setTransparentCircleRadius(0f);
        cost_pieChart.setRotationAngle(0);
        cost_pieChart.setRotationEnabled(false);
        cost_pieChart.setUsePercentValues(true);
        cost_pieChart.animateXY(1000, 1000);
        // Hides the legend by position when a legend object exists, otherwise by turning legend
        // drawing off.
        Legend l = cost_pieChart.getLegend();
        if (l != null) {
            l.setPosition(Legend.LegendPosition.NONE);
        } else
            cost_pieChart.setDrawLegend(false);
    }

    private void loadData() {
        // addPieEntry picks colours by item position, so a response may hold at most five items.
        mColors.add(getResources().getColor(R.color.cost_count_color_fbce57));
        mColors.add(getResources().getColor(R.color.cost_count_color_58d0fd));
        mColors.add(getResources().getColor(R.color.cost_count_color_ff8278));
        mColors.add(getResources().getColor(R.color.cost_count_color_aeea45));
        mColors.add(getResources().getColor(R.color.cost_count_color_f4eb58));

        p_mi_id = UserManager.getInstance().getUserInfo().getMiId();
        requestManager = RequestManager.getInstance();
        requestManager.setListener(this);
        current_year = DateUtil.getCurrentYear();
    }

    @Override
    public void finishCallBack(String apiName, String retCode, Object obj, String... params) {
        // Only the yearly statistics response is handled here; retCode "0" is success, and any
        // other code clears the list and shows a zero total without the chart.
        if ("get_cost_year_stat".equals(apiName)) {
            if ("0".equals(retCode)) {
                yearStatDTO = (YearStatDTO) obj;

                if (yearStatDTO != null) {
                    total_lay.setVisibility(View.VISIBLE);
                    cost_pieChart.setVisibility(View.VISIBLE);
                    cost_pieChart_line.setVisibility(View.VISIBLE);
                    total_amount.setText(MoneyFormatUtil.format(yearStatDTO.getTotal()));
                    total_year.setText(StringUtil.formatYear(yearStatDTO.getYear()) +getString(R.string.cost_year_total));
                    // Moves the picker to the year the server answered with, which matters after
                    // the first request, since that one sent an empty year.
                    picker.setStatementsCurrentYearPosition(yearStatDTO.getYear());

                    statItems.clear();
                    // Items keep the server's order; that index picks each slice's colour and
                    // entry position in addPieEntry.
                    statItems.addAll(yearStatDTO.getList());
                    pieColors.clear();
                    // Sum of the rounded percentages, e.g. "0.6", "0.35", "0.05" give 60 + 35 + 5
                    // = 100. addPieEntry uses it to decide slice labels.
                    float totalPercent=0;
                    for (int i=0;i<statItems.size();i++){
                        // Percent arrives as a fraction string, so "0.35" becomes 35 after scaling
                        // by 100 and rounding.
                        float percent=MoneyFormatUtil.round(Float.parseFloat(statItems.get(i).getPercent()) * 100);
                        totalPercent+=percent;
                    }
                    xVals.clear();
                    yVals.clear();
                    for (int i = 0; i < statItems.size(); i++) {
                        addPieEntry(statItems.get(i), i,totalPercent);
                    }

                    costCountAdapter.notifyDataSetChanged();

                    // The label passed here is never displayed, because the legend is hidden in
                    // initView.
                    PieDataSet dataSet = new PieDataSet(yVals, "Election Results");
                    dataSet.setColors(pieColors);
                    dataSet.b(0);

                    // The chart labels come from xVals and the slice values from yVals, both
                    // filled by addPieEntry in the same loop.
                    PieData data = new PieData(xVals, dataSet);
                    cost_pieChart.setData(data);

                    cost_pieChart.invalidate();
                }
            } else {
                // On failure the list empties and the total reads 0.00.
                total_lay.setVisibility(View.VISIBLE);
                statItems.clear();
                costCountAdapter.notifyDataSetChanged();

                total_amount.setText("0.00");
                cost_pieChart.setVisibility(View.GONE);
                cost_pieChart_line.setVisibility(View.GONE);
                // With no network the total block is hidden as well.
                if (!NetworkUtil.isConnected()){
                    total_lay.setVisibility(View.GONE);
                }else
                    total_lay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds one slice for item i, with its rounded percent as value and mColors at i as colour. A
     * slice's label depends on totalPercent: when the rounded percents sum to 100 or more, slices
     * of 5 or less get an empty label. With 60, 35 and 5 the last slice is unlabelled, while 60
     * shows as "60.0%" because percent is a float. When the sum is under 100, every slice is
     * labelled. A null item adds nothing.
     */
    private void addPieEntry(YearStatDTO.StatItem item, int i,float totalPercent) {
        if (item != null) {
            float percent=MoneyFormatUtil.round(Float.parseFloat(item.getPercent()) * 100);
            if (totalPercent>=100){
                if (percent>5){
                    yVals.add(new Entry(percent, i));
                    xVals.add(percent + "%");
                    pieColors.add(mColors.get(i));
                }else {
                    yVals.add(new Entry(percent, i));
                    xVals.add("");
                    pieColors.add(mColors.get(i));
                }
            }else {
                yVals.add(new Entry(percent, i));
                xVals.add(percent + "%");
                pieColors.add(mColors.get(i));
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An item with zero fee has nothing to rank, so a tap on it is ignored.
        if (Float.valueOf(statItems.get(position).getFee()) != 0) {
            Intent intent = new Intent(mContext, CostRankActivity.class);
            // These four extras use the keys that CostRankActivity.getExtra reads.
            intent.putExtra("year", yearStatDTO.getYear());
            intent.putExtra("cost_name", statItems.get(position).getItem_name());
            intent.putExtra("sta_type", sta_type);
            intent.putExtra("cost_id", statItems.get(position).getItem_id());
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // rightBtn opens the year picker popup anchored on the tapped view; leftBtn closes it.
        switch (v.getId()) {
            case R.id.leftBtn:
                picker.dismissPopupWindow();
                break;
            case R.id.rightBtn:
                picker.showPopupWindow(v);
                break;
        }
    }

    /**
     * Called by the picker, and directly from onCreate and onReLoadViewData. The title shows the
     * passed year at once, but the request uses current_year, which is blank on the first call;
     * finishCallBack later replaces the title with the year the server returns.
     */
    @Override
    public void onYearsSelected(String years) {
        xVals.clear();
        yVals.clear();
        if (!isFirst){
            current_year = years;
        }else {
            current_year="";
        }
        isFirst = false;

        total_year.setText(StringUtil.formatYear(years) + getString(R.string.cost_year_total));
        requestManager.getCostYearStat(RequestBuilder.buildStatisticsRequest(p_mi_id, current_year, sta_type));
    }

    @Override
    public void onReLoadViewData() {
        // Sends the request again for the year and type already on screen.
        onYearsSelected(current_year);
        super.onReLoadViewData();
    }
}
