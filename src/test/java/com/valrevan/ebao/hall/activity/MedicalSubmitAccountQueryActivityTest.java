/*
 * Checks the yearly list of reimbursement claims in MedicalSubmitAccountQueryActivity, and that
 * clicking a claim starts StatementActivity with that claim's id. Results arrive asynchronously,
 * and a change of year replaces the rows. For that reason, awaitFirst waits until the first row
 * shows an expected date, not just until some rows appear.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valrevan.ebao.convenient.activity.StatementActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.support.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import static com.valrevan.ebao.support.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The medical reimbursement records by year; a record opens its statement. */
@RunWith(RobolectricTestRunner.class)
public class MedicalSubmitAccountQueryActivityTest {

    @Before
    public void setUp() {
        Portal.logout();
        Portal.login("wangfang");
    }

    /**
     * Checking for a particular date matters after a year change, because the previous year's rows
     * still fill the list until the new ones arrive.
     */
    private static void awaitFirst(final ListView list, final String date) {
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0
                        && date.equals(text(list.getAdapter().getView(0, null, list), R.id.tv_bx_date));
            }
        });
    }

    @Test
    public void recordsByYear() {
        MedicalSubmitAccountQueryActivity a = Robolectric.buildActivity(MedicalSubmitAccountQueryActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_medical_submit);
        // this year's three claims, newest first
        awaitFirst(list, "2026-10-22");
        assertEquals(3, list.getAdapter().getCount());

        // Picking 2025 reloads the list, and the wait is for that year's newest claim date.
        Screens.pickYear(a, "2025");
        awaitFirst(list, "2025-09-10");
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("齐齐哈尔医学院附属第二医院", text(row, R.id.tv_bx_ent));
        assertEquals("住院", text(row, R.id.tv_bx_type));
        assertEquals("1057.74", text(row, R.id.tv_bx_fund));
        // the fund and the insured's own part make up the total
        assertEquals(new BigDecimal(text(row, R.id.tv_bx_total)),
                new BigDecimal(text(row, R.id.tv_bx_fund)).add(new BigDecimal(text(row, R.id.tv_bx_self))));

        // Clicking the first row starts StatementActivity, and its clm_id extra names the
        // 2025-09-10 claim.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StatementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C2025091001", next.getStringExtra("clm_id"));
    }
}
