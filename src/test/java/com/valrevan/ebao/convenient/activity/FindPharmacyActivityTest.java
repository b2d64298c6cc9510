/*
 * Drives FindPharmacyActivity under Robolectric against the data that Screens serves, checking
 * nearest-first order, paging, the district and category tabs, the per-row call and go-to buttons,
 * and the jumps to the map and search screens. Each test starts from Screens.reset(). The second
 * test appends rows to the shared "pharmacies" array and removes them in a finally block, so later
 * tests see the original data even when an assertion fails. Started screens are read from the
 * activity's shadow, and each intent is consumed as it is read.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.convenient.activity.map.FindDrugStoreMapActivity;
import com.valrevan.ebao.convenient.activity.map.MapDetailActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.view.ExpandTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Find pharmacies near the Baidu stand-in's fix.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPharmacyActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** Nearest first, paging, district and category tabs, dial, go to, the map, the search page. */
    @Test
    public void findsPharmaciesFiltersDialsGoesToPagesSearchesAndMaps() {
        // Seventeen extra far rows push the unfiltered list past one page, so the first load fills
        // 20 rows and one more load adds a single row.
        Screens.addFarRows("pharmacies", "drugstore_id", "drugstore_name", 17, "category");
        ActivityController<FindPharmacyActivity> c = Robolectric.buildActivity(FindPharmacyActivity.class).setup();
        FindPharmacyActivity a = c.get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        // 20 rows is the first page; the loadMore check below only makes sense once this page is
        // complete.
        Screens.awaitRows(list, 20);
        assertEquals("康泰医药连锁（中华路店）", Screens.text(list, 0, R.id.tv_item_name));
        // The nearest store comes first, and its distance is formatted in kilometres with one
        // decimal.
        assertEquals("2.4km", Screens.text(list, 0, R.id.tv_item_distance));
        Screens.loadMore(list);
        // The 21st row is one of the added far rows, so far rows sort after the stores in the
        // data.
        Screens.awaitRows(list, 21);
        assertEquals("pharmacies分页16", Screens.text(list, 20, R.id.tv_item_name));

        ExpandTabView tabs = (ExpandTabView) a.findViewById(R.id.convenient_find_filter);
        // Tab 0 filters by district; this pick leaves a single store, so the row buttons below act
        // on a known row.
        Screens.pick(Screens.openTab(tabs, 0), "铁锋区");
        Screens.awaitRows(list, 1);
        assertEquals("仁和堂药店（新明店）", Screens.text(list, 0, R.id.tv_item_name));
        // no phone: a toast instead of the dialler; go to opens the map of the store
        Screens.row(list, 0).findViewById(R.id.layout_call).performClick();
        assertEquals("暂无电话", ShadowToast.getTextOfLatestToast());
        Screens.row(list, 0).findViewById(R.id.layout_goto).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // screens started after this one.
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), go.getComponent().getClassName());
        // Tab 1 filters by category; this category has no stores in the district, which gives an
        // empty list.
        Screens.pick(Screens.openTab(tabs, 1), "门特药品医保定点零售药店");
        Screens.awaitRows(list, 0);
        // The tab's heading changes to the picked category.
        assertEquals("门特药品医保定点零售药店", ((TextView) tabs.getChildAt(1)).getText().toString());

        View bar = a.findViewById(R.id.title_search);
        // The right-hand button of the search bar opens the map of all stores.
        bar.findViewById(R.id.view_search_right).performClick();
        assertEquals(FindDrugStoreMapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.view_search_edit).performClick();
        // This intent is kept and replayed at the later build, which opens the pharmacy list in
        // its search mode.
        Intent searchPage = shadowOf(a).getNextStartedActivity();
        // The first screen is paused and stopped before the map and search screens are built.
        c.pause().stop();

        FindDrugStoreMapActivity map = Robolectric.buildActivity(FindDrugStoreMapActivity.class).setup().get();
        // The map screen reports the number of stores it found; the assertion waits until that
        // text appears.
        Screens.awaitText(map, R.id.tv_map_info, "附近共有20家药店");

        FindPharmacyActivity s = Robolectric.buildActivity(FindPharmacyActivity.class, searchPage).setup().get();
        ListView found = (ListView) s.findViewById(R.id.listview);
        Screens.search(s.findViewById(R.id.title_search), "北方");
        Screens.awaitRows(found, 1);
        assertEquals("北方大药房（卜奎店）", Screens.text(found, 0, R.id.tv_item_name));
        // a new search resets the tabs to their own headings
        ExpandTabView searchTabs = (ExpandTabView) s.findViewById(R.id.convenient_find_filter);
        assertEquals("服务类别", ((TextView) searchTabs.getChildAt(1)).getText().toString());
    }

    /** After a keyword search, a category tab's list pages on within the category. */
    @Test
    public void categoryPickedAfterSearchPagesWithinIt() {
        // The array is the live portal data, so rows added here are what the activity fetches.
        JsonArray rows = Screens.portal("pharmacies");
        // The original length, used in the finally block to cut the added rows back off.
        int size = rows.size();
        for (int i = 0; i < 21; i++) {
            // Each clone deep-copies row 1 so that renaming it leaves the template and the other
            // clones untouched; there are 21 clones, "康泰分店0" to "康泰分店20".
            JsonObject row = rows.get(1).getAsJsonObject().deepCopy();
            row.addProperty("drugstore_name", "康泰分店" + i);
            rows.add(row);
        }
        try {
            // The screen is built straight into search mode with a SearchPageType of 3, with no
            // earlier list screen.
            FindPharmacyActivity s = Robolectric.buildActivity(FindPharmacyActivity.class,
                    new Intent().putExtra("SearchPageType", 3)).setup().get();
            ListView found = (ListView) s.findViewById(R.id.listview);
            Screens.search(s.findViewById(R.id.title_search), "北方");
            Screens.awaitRows(found, 1);
            Screens.pick(Screens.openTab((ExpandTabView) s.findViewById(R.id.convenient_find_filter), 1), "医保定点零售药店");
            // The category pick replaces the single keyword hit with a full 20-row page; the next
            // load brings it to 23, so paging continues inside the category instead of the keyword
            // search.
            Screens.awaitRows(found, 20);
            Screens.loadMore(found);
            Screens.awaitRows(found, 23);
        } finally {
            // Removing index size each time deletes the first appended row until only the original
            // rows remain.
            while (rows.size() > size) {
                rows.remove(size);
            }
        }
    }
}
