/*
 * Checks MedicalAccountQueryActivity against the portal fixture: the year label, both balances,
 * and an expandable record list. Each group row holds a date, amount, type and balance, and its
 * child row holds the remark. Loading is asynchronous, so each check waits for the year label
 * before reading any values. The second test edits a fixture record in place through
 * Screens.portal and restores it in a finally block, so later tests see the data unchanged.
 */
package com.valrevan.ebao.hall.activity;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.support.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valrevan.ebao.support.Screens.text;
import static org.junit.Assert.assertEquals;

/** The medical account by year, current / history tabs, balances and records with remarks. */
@RunWith(RobolectricTestRunner.class)
public class MedicalAccountQueryActivityTest {

    @Before
    public void setUp() {
        Portal.logout();
        Portal.login("wangfang");
    }

    @Test
    public void balancesRecordsTabsAndYears() {
        // The first request names no year, so the screen's first load is awaited by its year label
        // rather than by a row count.
        MedicalAccountQueryActivity a = Robolectric.buildActivity(MedicalAccountQueryActivity.class).setup().get();
        // the first request names no year: the current one (2026 in the data) comes back
        Screens.awaitText(a, R.id.tv_year, "2026年度");
        assertEquals("1957.70", text(a, R.id.tv_current_balance));
        assertEquals("5675.70", text(a, R.id.tv_total_balance));
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // eleven transfers and three payments of the year, newest first
        assertEquals(14, adapter.getGroupCount());
        // Group and child views are built straight from the adapter with no convertView, so their
        // text can be read without a layout pass.
        View row = adapter.getGroupView(0, false, null, list);
        assertEquals("2026-11-15", text(row, R.id.date));
        assertEquals("+198.00", text(row, R.id.amount));
        assertEquals("缴费", text(row, R.id.type));
        assertEquals("1957.70", text(row, R.id.balance));
        assertEquals("备注：齐齐哈尔第一机床有限公司", text(adapter.getChildView(0, 0, true, null, list), R.id.tv_remark));
        row = adapter.getGroupView(1, false, null, list);
        assertEquals("-53.70", text(row, R.id.amount));
        assertEquals("备注：齐齐哈尔市第一医院", text(adapter.getChildView(1, 0, true, null, list), R.id.tv_remark));

        // history tab: nothing was paid from the past years' account; the tip goes with the rows
        a.findViewById(R.id.radiobt_tab2).performClick();
        // The count is read right after the tab click, with no wait.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());

        // another year keeps the chosen tab
        Screens.pickYear(a, "2025");
        Screens.awaitText(a, R.id.tv_year, "2025年度");
        assertEquals("2115.30", text(a, R.id.tv_current_balance));
        assertEquals("3560.40", text(a, R.id.tv_total_balance));
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        // Back on the first tab, 2025 also has 14 rows, and its newest is dated 2025-12-15.
        a.findViewById(R.id.radiobt_tab1).performClick();
        assertEquals(14, list.getExpandableListAdapter().getGroupCount());
        assertEquals("2025-12-15", text(list.getExpandableListAdapter().getGroupView(0, false, null, list), R.id.date));
    }

    @Test
    public void recordWithoutAmountShowsNoOtherRowsAmount() {
        // Looks for the 2026 account with miId 20150001 and takes the last record of that account.
        // If no account matches, record stays null and the get below throws.
        JsonObject record = null;
        for (JsonElement e : Screens.portal("accounts")) {
            JsonObject acc = e.getAsJsonObject();
            if ("20150001".equals(acc.get("miId").getAsString()) && "2026".equals(acc.get("year").getAsString())) {
                JsonArray records = acc.getAsJsonArray("records");
                record = records.get(records.size() - 1).getAsJsonObject();
            }
        }
        // Saves the original money so the finally block can restore it, since the fixture object
        // is shared with later tests.
        String money = record.get("money").getAsString();
        record.addProperty("money", "");
        try {
            MedicalAccountQueryActivity a = Robolectric.buildActivity(MedicalAccountQueryActivity.class).setup().get();
            Screens.awaitText(a, R.id.tv_year, "2026年度");
            ExpandableListView list = (ExpandableListView) a.findViewById(R.id.listview);
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            // the newest record, without an amount, bound into the row of the one before it
            View row = adapter.getGroupView(1, false, null, list);
            assertEquals("-53.70", text(row, R.id.amount));
            assertEquals("--", text(adapter.getGroupView(0, false, row, list), R.id.amount));
        } finally {
            record.addProperty("money", money);
        }
    }
}
