package com.valrevan.ebao.convenient.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valrevan.ebao.convenient.Ui;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * C8: the statement of the latest claim, another one picked by year, its cost line items and diagnosis.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementActivityTest {

    @Before
    public void setUp() {
        Ui.setUp();
        Portal.logout();
    }

    @Test
    public void showsLatestStatementThenOnePickedByYearWithItemsAndDiagnosis() {
        Portal.login("wangfang");
        StatementActivity a = Robolectric.buildActivity(StatementActivity.class).setup().get();
        ListView docs = (ListView) a.findViewById(R.id.knowledge_list);
        Ui.awaitRows(docs, 2);
        assertEquals("2026-10-22", Ui.text(a, R.id.statement_date));
        assertEquals("门诊", Ui.text(a, R.id.statement_diagnose_type));
        assertEquals(View.GONE, a.findViewById(R.id.statement_deductible).getVisibility());
        ExpandableListView forms = (ExpandableListView) a.findViewById(R.id.statement_list);
        assertEquals(3, forms.getExpandableListAdapter().getGroupCount());
        assertEquals("齐齐哈尔市城镇职工基本医疗保险办法", Ui.text(docs, 0, R.id.knowledge_doc_name));

        // another statement: the 2025 list, the inpatient claim
        a.findViewById(R.id.statement_top_lay).performClick();
        Intent select = shadowOf(a).getNextStartedActivity();
        assertEquals("2026-10-22", select.getStringExtra("clm_date"));
        SelectStatementListActivity s = Robolectric.buildActivity(SelectStatementListActivity.class, select).setup().get();
        final ListView claims = (ListView) s.findViewById(R.id.select_current_list);
        Ui.awaitRows(claims, 3);
        s.findViewById(R.id.rightBtn).performClick();
        Ui.pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "2025年");
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Ui.rows(claims) == 3 && Ui.text(claims, 0, R.id.select_diagnose_date).equals("2025-09-10");
            }
        });
        assertEquals("2025" + s.getString(R.string.statement_all_num), Ui.text(s, R.id.select_current_year));
        Ui.clickRow(claims, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(a).receiveResult(select, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        Ui.awaitText(a, R.id.statement_diagnose_type, "住院");
        assertEquals(View.VISIBLE, a.findViewById(R.id.statement_deductible).getVisibility());

        // the cost form's drug group: the items charged on the claim's day, the stay in days
        a.findViewById(R.id.btn_cost_form).performClick();
        forms.performItemClick(null, 0, 0);
        MedicineCostDetailsActivity m = Robolectric.buildActivity(MedicineCostDetailsActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ListView items = (ListView) m.findViewById(R.id.cost_current_list);
        Ui.awaitRows(items, 1);
        assertEquals("阿莫西林胶囊", Ui.text(items, 0, R.id.cost_medicine_name));
        assertEquals("8天", Ui.text(m, R.id.inhosp_datenum));
        assertEquals("2025-09-03至2025-09-10", Ui.text(m, R.id.cost_hosp_date));

        a.findViewById(R.id.statement_diagnose_lay).performClick();
        TreatDiagDelActivity d = Robolectric.buildActivity(TreatDiagDelActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("急性阑尾炎", Ui.text(d, R.id.tv_diag_detail));
    }

    /** A user without any claim: the empty view, no failure. */
    @Test
    public void noStatementShowsTheEmptyView() {
        Portal.login("lisi");
        StatementActivity a = Robolectric.buildActivity(StatementActivity.class).setup().get();
        Ui.awaitText(a, R.id.tv_empty, "暂无结算单");
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.statement_dataview).getVisibility());
    }
}
