/*
 * Tests StatementActivity for a logged-in user: the latest claim's statement, choosing another
 * claim by year in SelectStatementListActivity, the drug cost items in MedicineCostDetailsActivity
 * and the diagnosis in TreatDiagDelActivity. The user is set with Portal.login. The picked claim
 * returns to the statement screen through a result that the test passes in by hand. One test
 * removes a claim's med_type and puts it back in a finally block; another uses a user with no
 * claims to reach the empty view.
 */
package com.valrevan.ebao.convenient.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statement of the latest claim, another one picked by year, its cost line items and diagnosis.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void showsLatestStatementThenOnePickedByYearWithItemsAndDiagnosis() {
        Portal.login("wangfang");
        StatementActivity a = Robolectric.buildActivity(StatementActivity.class).setup().get();
        ListView docs = (ListView) a.findViewById(R.id.knowledge_list);
        // The statement screen also lists two related documents; waiting for them means the page
        // has loaded.
        Screens.awaitRows(docs, 2);
        assertEquals("2026-10-22", Screens.text(a, R.id.statement_date));
        assertEquals("门诊", Screens.text(a, R.id.statement_diagnose_type));
        // An outpatient claim hides the deductible line.
        assertEquals(View.GONE, a.findViewById(R.id.statement_deductible).getVisibility());
        ExpandableListView forms = (ExpandableListView) a.findViewById(R.id.statement_list);
        // The cost form has three groups; the first is the drugs group opened later.
        assertEquals(3, forms.getExpandableListAdapter().getGroupCount());
        assertEquals("齐齐哈尔市城镇职工基本医疗保险办法", Screens.text(docs, 0, R.id.knowledge_doc_name));

        // another statement: the 2025 list, the inpatient claim
        a.findViewById(R.id.statement_top_lay).performClick();
        // The selection screen gets the current claim's date, so it opens on that claim's year.
        Intent select = shadowOf(a).getNextStartedActivity();
        assertEquals("2026-10-22", select.getStringExtra("clm_date"));
        SelectStatementListActivity s = Robolectric.buildActivity(SelectStatementListActivity.class, select).setup().get();
        final ListView claims = (ListView) s.findViewById(R.id.select_current_list);
        Screens.awaitRows(claims, 3);
        Screens.pickYear(s, "2025");
        // The wait checks the first row's date as well as the count, because the list of the
        // previous year already holds three rows and a count alone would pass too early.
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.rows(claims) == 3 && Screens.text(claims, 0, R.id.select_diagnose_date).equals("2025-09-10");
            }
        });
        // The year heading joins the picked year and a string resource.
        assertEquals("2025" + s.getString(R.string.statement_all_num), Screens.text(s, R.id.select_current_year));
        Screens.clickRow(claims, 0);
        // Picking a claim finishes the selection screen with RESULT_OK and a result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // The result goes to the statement screen by hand, since the two activities were built
        // separately.
        shadowOf(a).receiveResult(select, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        Screens.awaitText(a, R.id.statement_diagnose_type, "住院");
        // The inpatient claim shows the deductible line.
        assertEquals(View.VISIBLE, a.findViewById(R.id.statement_deductible).getVisibility());

        // the cost form's drug group: the items charged on the claim's day, the stay in days
        a.findViewById(R.id.btn_cost_form).performClick();
        // Clicking position 0 opens the first group, the drugs.
        forms.performItemClick(null, 0, 0);
        MedicineCostDetailsActivity m = Robolectric.buildActivity(MedicineCostDetailsActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ListView items = (ListView) m.findViewById(R.id.cost_current_list);
        Screens.awaitRows(items, 1);
        assertEquals("阿莫西林胶囊", Screens.text(items, 0, R.id.cost_medicine_name));
        // The stay counts both end days, 3 through 10, so 10 - 3 + 1 = 8 days.
        assertEquals("8天", Screens.text(m, R.id.inhosp_datenum));
        assertEquals("2025-09-03至2025-09-10", Screens.text(m, R.id.cost_hosp_date));

        // Tapping the diagnosis row opens its detail.
        a.findViewById(R.id.statement_diagnose_lay).performClick();
        TreatDiagDelActivity d = Robolectric.buildActivity(TreatDiagDelActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("急性阑尾炎", Screens.text(d, R.id.tv_diag_detail));
    }

    /** A claim without a visit type: the statement and its items show, without the type. */
    @Test
    public void statementWithoutVisitTypeShows() {
        Portal.login("wangfang");
        // Claim 5 is edited in place in the live portal data that the screen reads.
        JsonObject claim = Screens.portal("claims").get(5).getAsJsonObject();
        claim.remove("med_type");
        try {
            StatementActivity a = Robolectric.buildActivity(StatementActivity.class).setup().get();
            Screens.awaitText(a, R.id.statement_diagnose, "急性支气管炎");
            // Without med_type, the visit-type view is hidden and the screen does not fail.
            assertEquals(View.GONE, a.findViewById(R.id.statement_diagnose_type).getVisibility());
            // and its drug items, without the stay
            a.findViewById(R.id.btn_cost_form).performClick();
            ((ExpandableListView) a.findViewById(R.id.statement_list)).performItemClick(null, 0, 0);
            MedicineCostDetailsActivity m = Robolectric.buildActivity(MedicineCostDetailsActivity.class,
                    shadowOf(a).getNextStartedActivity()).setup().get();
            Screens.awaitRows((ListView) m.findViewById(R.id.cost_current_list), 2);
            // Without a visit type, the stay dates are hidden.
            assertEquals(View.GONE, m.findViewById(R.id.cost_hosp_date_lay).getVisibility());
        } finally {
            // The value "门诊" is written back so that later tests see the claim with a visit type
            // again.
            claim.addProperty("med_type", "门诊");
        }
    }

    /** A user without any claim: the empty view, no failure. */
    @Test
    public void noStatementShowsTheEmptyView() {
        // This user has no claims, so the screen shows its empty view instead of the data view.
        Portal.login("lisi");
        StatementActivity a = Robolectric.buildActivity(StatementActivity.class).setup().get();
        Screens.awaitText(a, R.id.tv_empty, "暂无结算单");
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.statement_dataview).getVisibility());
    }
}
