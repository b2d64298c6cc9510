/*
 * Checks the convenience tab of HomeActivity: tapping each grid entry starts the screen it names,
 * with the mode extra of MicatListActivity or PolicyLawQueryActivity where one applies. A group
 * title starts nothing, and the statement opens the login screen when no one is logged in. The
 * home and grid fields cache one home screen across taps; setting home to null makes the next tap
 * build a fresh one. The second test shrinks the grid to one row and scrolls it to check that
 * recycled cells keep a group title's icon-less layout apart from an entry's.
 */
package com.valrevan.ebao.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.convenient.activity.CostCountActivity;
import com.valrevan.ebao.convenient.activity.FindAgenciesActivity;
import com.valrevan.ebao.convenient.activity.FindHospitalActivity;
import com.valrevan.ebao.convenient.activity.FindPharmacyActivity;
import com.valrevan.ebao.convenient.activity.MicatListActivity;
import com.valrevan.ebao.convenient.activity.PolicyLawQueryActivity;
import com.valrevan.ebao.convenient.activity.ProblemActivity;
import com.valrevan.ebao.convenient.activity.StatementActivity;
import com.valrevan.ebao.convenient.model.ConvenientItem;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each entry of the convenience tab opens its screen with the extras it needs; the group titles
 * do nothing; the user's own data wants a login.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvenienPeopleFragmentTest {

    /**
     * The home screen tap() built and reuses until it is set back to null.
     */
    private HomeActivity home;
    /**
     * The convenience grid of the current home screen.
     */
    private GridView grid;

    /** Opens Home on the convenience tab unless open, taps the entry named name; returns the next screen. */
    private Intent tap(String name) {
        // The home screen is built and put on the convenience tab only once per home; later taps
        // reuse it.
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
            // Idling the main looper lets the tab switch attach the fragment, so its view exists.
            shadowOf(Looper.getMainLooper()).idle();
            grid = (GridView) home.getSupportFragmentManager().findFragmentByTag("便民").getView()
                    .findViewById(R.id.convenient_grid);
            // Intents that the home screen started on its own are drained, so the next intent read
            // comes from the tap.
            while (shadowOf(home).getNextStartedActivity() != null) {
                // drop what the home screen started by itself
            }
        }
        Adapter a = grid.getAdapter();
        // Every cell whose name matches is clicked; if nothing starts, the method returns null.
        for (int i = 0; i < a.getCount(); i++) {
            if (((ConvenientItem) a.getItem(i)).getName().equals(name)) {
                grid.performItemClick(a.getView(i, null, grid), i, i);
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        Portal.start();
        // When logged out, "结算单" leads to LoginActivity and not to the statement.
        Portal.logout();
        assertEquals(LoginActivity.class.getName(), tap("结算单").getComponent().getClassName());

        Portal.login("wangfang");
        // The home screen is rebuilt so it reflects the login.
        home = null;
        // An optional third element is the expected mode extra: an Integer for the catalogue
        // screens, a String for the policy screens.
        Object[][] entries = {
                {"找医院", FindHospitalActivity.class}, {"找药店", FindPharmacyActivity.class},
                {"找经办机构", FindAgenciesActivity.class}, {"药品目录", MicatListActivity.class, 1},
                {"诊疗目录", MicatListActivity.class, 2}, {"材料目录", MicatListActivity.class, 3},
                {"政策法规", PolicyLawQueryActivity.class, "policyLaw"}, {"办事指南", PolicyLawQueryActivity.class, "workGuide"},
                {"常见问题", ProblemActivity.class}, {"结算单", StatementActivity.class}, {"费用统计", CostCountActivity.class}};
        for (Object[] e : entries) {
            Intent next = tap((String) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            // The type of the third element decides whether the int or the string INTENT_FLAG
            // extra is compared.
            if (e.length > 2 && e[2] instanceof Integer) {
                assertEquals(e[2], next.getIntExtra(MicatListActivity.INTENT_FLAG, 0));
            } else if (e.length > 2) {
                assertEquals(e[2], next.getStringExtra(PolicyLawQueryActivity.INTENT_FLAG));
            }
        }
        // a group title
        assertNull(tap("便民查询"));
    }

    /** Scrolled a row at a time, a cell keeps its kind: a group title without an icon, an entry with one. */
    @Test
    public void scrolledCellsKeepTheirKind() {
        Portal.start();
        // This tap only builds the home screen and grid; a group title starts nothing.
        assertNull(tap("便民查询"));
        List<String> titles = Arrays.asList(home.getResources().getStringArray(R.array.pac_people_tag));
        // a screen one row high, the cells drawn afresh
        grid.setAdapter(grid.getAdapter());
        // A 480 by 60 pixel measure makes the grid one row high, so each scroll brings in new
        // cells that reuse old views.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 60);
        for (int row = 0; row < 4; row++) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                String name = ((ConvenientItem) grid.getItemAtPosition(grid.getFirstVisiblePosition() + i)).getName();
                // A cell has an icon exactly when its name is not one of the group titles; the
                // name is the failure message.
                assertEquals(name, !titles.contains(name), grid.getChildAt(i).findViewById(R.id.img_moduleIcon) != null);
            }
            // Scrolling by one cell's height moves the grid down a single row.
            grid.scrollListBy(grid.getChildAt(0).getHeight());
        }
    }
}
