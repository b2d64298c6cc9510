/*
 * Opens CostCountActivity for a logged-in user, picks 2025 and waits until the list shows the cash
 * payment row first. It then checks the year title, three rows largest first and three slices in
 * the pie chart's data, read by reflection. Last, it follows the second row to CostRankActivity,
 * whose intent carries the year and whose title and list reflect that payment type.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The year's cost statistics (chart and list) for a picked year, and the ranking behind an item.
 */
@RunWith(RobolectricTestRunner.class)
public class CostCountActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
        Portal.login("wangfang");
    }

    @Test
    public void showsTheYearsPaymentsAsChartAndListThenTheRankingBehindOne() {
        final CostCountActivity a = Robolectric.buildActivity(CostCountActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.cost_count_list);
        Screens.pickYear(a, "2025");
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the row count and the first row's name must match, so the wait ends only
                // once the rows are in place for the picked year.
                return Screens.rows(list) > 0 && "个人现金支付".equals(Screens.text(list, 0, R.id.cost_item_name));
            }
        });
        // 2025, largest first: cash (the fees 2246.70 less the rest), fund 1057.74, account 66.20 + 36.10
        assertEquals("2025" + a.getString(R.string.cost_year_total), ((TextView) a.findViewById(R.id.total_year)).getText().toString());
        assertEquals(3, Screens.rows(list));
        // The cash amount is what remains of the fees: 2246.70 − 1057.74 − 66.20 − 36.10 =
        // 1086.66, which is above the fund's 1057.74 and the account's 102.30.
        assertEquals("1086.66", Screens.text(list, 0, R.id.cost_item_fee));
        assertEquals("统筹基金支付", Screens.text(list, 1, R.id.cost_item_name));
        assertEquals("个人账户支付", Screens.text(list, 2, R.id.cost_item_name));
        // The chart's data field is read by reflection; its single data set has one y value for
        // each list row.
        PieData pie = ReflectionHelpers.getField((PieChart) a.findViewById(R.id.cost_pieChart), "data");
        assertEquals(3, pie.getDataSet().getYVals().size());

        // Row 1 is the fund payment, so the rank screen is titled for the fund.
        Screens.clickRow(list, 1);
        Intent rank = shadowOf(a).getNextStartedActivity();
        assertEquals("2025", rank.getStringExtra("year"));
        CostRankActivity r = Robolectric.buildActivity(CostRankActivity.class, rank).setup().get();
        ListView claims = (ListView) r.findViewById(R.id.cost_rank_list);
        Screens.awaitRows(claims, 1);
        assertEquals("统筹基金支付费用排名", ((TextView) r.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("齐齐哈尔医学院附属第二医院", Screens.text(claims, 0, R.id.rank_cost_ent));
    }
}
