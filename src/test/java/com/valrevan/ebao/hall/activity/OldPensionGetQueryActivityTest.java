/*
 * Checks OldPensionGetQueryActivity for a retired user. The current year shows twelve monthly
 * payments, newest first, and clicking a row opens a detail panel with the month's total, date,
 * bank and itemised lines. Choosing another year reloads the months and hides the panel again.
 * Each check that depends on the network waits through Screens or Portal.await first.
 */
package com.valrevan.ebao.hall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.support.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.valrevan.ebao.support.Screens.text;
import static org.junit.Assert.assertEquals;

/** The retired user's pension payments by year [5801] and a month's detail [5802]. */
@RunWith(RobolectricTestRunner.class)
public class OldPensionGetQueryActivityTest {

    @Before
    public void setUp() {
        Portal.logout();
        Portal.login("zhaolei");
    }

    @Test
    public void paymentsAndMonthDetail() {
        OldPensionGetQueryActivity a = Robolectric.buildActivity(OldPensionGetQueryActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.lv_pension);
        // Waits for twelve rows, one for each month of the year, with the newest month first.
        Screens.awaitRows(list, 12);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2026-12", text(row, R.id.tv_pension_month));
        assertEquals("3992.30", text(row, R.id.tv_pension_amount));
        assertEquals(View.GONE, a.findViewById(R.id.layout_pension_detail).getVisibility());

        list.performItemClick(row, 0, 0);
        Screens.awaitVisible(a, R.id.layout_pension_detail);
        assertEquals("3992.30", text(a, R.id.tv_detail_total));
        assertEquals("2026-12-05", text(a, R.id.tv_detail_date));
        assertEquals("中国建设银行齐齐哈尔分行", text(a, R.id.tv_detail_bank));
        // The detail lines are child views of this layout. The fifth line, at index 4, is a
        // withheld insurance charge shown as a negative amount.
        LinearLayout items = (LinearLayout) a.findViewById(R.id.layout_detail_items);
        assertEquals("代扣大额医疗保险费", text(items.getChildAt(4), R.id.tv_item_name));
        assertEquals("-10.00", text(items.getChildAt(4), R.id.tv_item_amount));

        // another year: its months, the detail closed
        Screens.pickYear(a, "2025");
        // The wait checks the month in the first row, because the list still holds the 2026 rows
        // until the 2025 data arrives.
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2025-12".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_pension_month));
            }
        });
        assertEquals("3836.30", text(list.getAdapter().getView(0, null, list), R.id.tv_pension_amount));
        assertEquals(View.GONE, a.findViewById(R.id.layout_pension_detail).getVisibility());
    }
}
