/*
 * Runs FindAgenciesActivity against the portal's agencies rows, with far rows added so the list
 * spans more than one page. The first test checks nearest-first order and distance, loading a
 * second page, the district and type tabs, and the dial and go-to buttons. It then opens the map
 * and the search page from the intents those buttons start, after pausing and stopping the list
 * screen. The second test appends 23 keyword rows to the shared portal data, searches, narrows by
 * type and pages within it. Its finally block removes the added rows so other tests see the
 * original data.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.convenient.activity.map.FindOrgMapActivity;
import com.valrevan.ebao.convenient.activity.map.MapDetailActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.view.ExpandTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Find agencies near the Baidu stand-in's fix.
 */
@RunWith(RobolectricTestRunner.class)
public class FindAgenciesActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** Nearest first, paging, district and type tabs, dial, go to, the map, the search page. */
    @Test
    public void findsAgenciesFiltersDialsGoesToPagesSearchesAndMaps() {
        // Eighteen extra far rows push the total past the first page of 20.
        Screens.addFarRows("agencies", "agency_id", "agency_name", 18, "type");
        ActivityController<FindAgenciesActivity> c = Robolectric.buildActivity(FindAgenciesActivity.class).setup();
        FindAgenciesActivity a = c.get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        // The first page holds 20 rows, nearest first.
        Screens.awaitRows(list, 20);
        assertEquals("建华区医保工作站", Screens.text(list, 0, R.id.tv_item_name));
        assertEquals("2.0km", Screens.text(list, 0, R.id.tv_item_distance));
        Screens.loadMore(list);
        Screens.awaitRows(list, 21);
        // After the 20 rows shown, load more brings one row: the last far row added above.
        assertEquals("agencies分页17", Screens.text(list, 20, R.id.tv_item_name));

        ExpandTabView tabs = (ExpandTabView) a.findViewById(R.id.convenient_find_filter);
        // The district tab narrows the list to a single agency.
        Screens.pick(Screens.openTab(tabs, 0), "龙沙区");
        Screens.awaitRows(list, 1);
        assertEquals("齐齐哈尔市医疗保险服务中心", Screens.text(list, 0, R.id.tv_item_name));
        // dial, and go to opens the map of the agency
        Screens.row(list, 0).findViewById(R.id.layout_call).performClick();
        // The dial button starts an intent whose data is a tel: URI with the agency's phone
        // number.
        assertEquals("tel:0452-2488520", shadowOf(a).getNextStartedActivity().getDataString());
        Screens.row(list, 0).findViewById(R.id.layout_goto).performClick();
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), go.getComponent().getClassName());
        // No agency in that district has the picked type, so the list empties while the tab
        // heading shows the type.
        Screens.pick(Screens.openTab(tabs, 1), "医保工作站");
        Screens.awaitRows(list, 0);
        assertEquals("医保工作站", ((TextView) tabs.getChildAt(1)).getText().toString());

        View bar = a.findViewById(R.id.title_search);
        bar.findViewById(R.id.view_search_right).performClick();
        assertEquals(FindOrgMapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.view_search_edit).performClick();
        Intent searchPage = shadowOf(a).getNextStartedActivity();
        // The list screen is paused and stopped before the next screens are built, as when the
        // user leaves it.
        c.pause().stop();

        FindOrgMapActivity map = Robolectric.buildActivity(FindOrgMapActivity.class).setup().get();
        // The map screen reports 20 agencies nearby.
        Screens.awaitText(map, R.id.tv_map_info, "附近共有20家经办机构");

        // Built from the captured intent, this instance runs as the search page.
        FindAgenciesActivity s = Robolectric.buildActivity(FindAgenciesActivity.class, searchPage).setup().get();
        ListView found = (ListView) s.findViewById(R.id.listview);
        Screens.search(s.findViewById(R.id.title_search), "人社");
        Screens.awaitRows(found, 1);
        assertEquals("齐齐哈尔市人社局政务服务大厅", Screens.text(found, 0, R.id.tv_item_name));
        // a new search resets the tabs to their own headings
        ExpandTabView searchTabs = (ExpandTabView) s.findViewById(R.id.convenient_find_filter);
        // After a search, the type tab shows its own heading again, not the type picked on the
        // list screen.
        assertEquals("机构类型", ((TextView) searchTabs.getChildAt(1)).getText().toString());
    }

    /** A keyword search narrowed by the type tab pages on within the type. */
    @Test
    public void keywordSearchNarrowedByTypePagesWithinIt() {
        // Rows added to this array are served to the screen's requests, which is why the finally
        // block must remove them.
        JsonArray rows = Screens.portal("agencies");
        int size = rows.size();
        for (int i = 0; i < 23; i++) {
            // Each new row copies the first agency and changes only its name and type: numbers 0
            // and 1 get type "1", numbers 2 to 22 get type "2".
            JsonObject row = rows.get(0).getAsJsonObject().deepCopy();
            row.addProperty("agency_name", "社保服务点" + i);
            row.addProperty("type", i < 2 ? "1" : "2");
            rows.add(row);
        }
        try {
            FindAgenciesActivity s = Robolectric.buildActivity(FindAgenciesActivity.class,
                    new Intent().putExtra("SearchPageType", 3)).setup().get();
            final ListView found = (ListView) s.findViewById(R.id.listview);
            Screens.search(s.findViewById(R.id.title_search), "社保服务点");
            // The keyword matches all 23 added rows, and the first page holds 20.
            Screens.awaitRows(found, 20);
            Screens.pick(Screens.openTab((ExpandTabView) s.findViewById(R.id.convenient_find_filter), 1), "医保工作站");
            // The wait ends when 社保服务点2, the first type "2" row, leads the list, which shows that
            // the type filter is applied.
            Portal.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return Screens.text(found, 0, R.id.tv_item_name).equals("社保服务点2");
                }
            });
            Screens.loadMore(found);
            Screens.awaitRows(found, 21);
            // Type "2" has 21 matching rows (numbers 2 to 22), so the second page adds just one:
            // 社保服务点22.
            assertEquals("社保服务点22", Screens.text(found, 20, R.id.tv_item_name));
        } finally {
            // Removes the appended rows from the end until the original size is back, and runs
            // even when an assertion fails.
            while (rows.size() > size) {
                rows.remove(size);
            }
        }
    }
}
