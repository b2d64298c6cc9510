package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.convenient.Ui;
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
 * C3: find pharmacies near the Baidu stand-in's fix.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPharmacyActivityTest {

    @Before
    public void setUp() {
        Ui.setUp();
        System.setProperty("baidu.location.latitude", "47.354");
        System.setProperty("baidu.location.longitude", "123.918");
    }

    /** Nearest first, paging, district and category tabs, dial, go to, the map, the search page. */
    @Test
    public void findsPharmaciesFiltersDialsGoesToPagesSearchesAndMaps() {
        Ui.addFarRows("pharmacies", "drugstore_id", "drugstore_name", 17, "category");
        ActivityController<FindPharmacyActivity> c = Robolectric.buildActivity(FindPharmacyActivity.class).setup();
        FindPharmacyActivity a = c.get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        Ui.awaitRows(list, 20);
        assertEquals("康泰医药连锁（中华路店）", Ui.text(list, 0, R.id.tv_item_name));
        assertEquals("2.4km", Ui.text(list, 0, R.id.tv_item_distance));
        Ui.loadMore(list);
        Ui.awaitRows(list, 21);
        assertEquals("pharmacies分页16", Ui.text(list, 20, R.id.tv_item_name));

        ExpandTabView tabs = (ExpandTabView) a.findViewById(R.id.convenient_find_filter);
        Ui.pick(Ui.openTab(tabs, 0), "铁锋区");
        Ui.awaitRows(list, 1);
        assertEquals("仁和堂药店（新明店）", Ui.text(list, 0, R.id.tv_item_name));
        // no phone: a toast instead of the dialler; go to opens the map of the store
        Ui.row(list, 0).findViewById(R.id.layout_call).performClick();
        assertEquals("暂无电话", ShadowToast.getTextOfLatestToast());
        Ui.row(list, 0).findViewById(R.id.layout_goto).performClick();
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), go.getComponent().getClassName());
        Ui.pick(Ui.openTab(tabs, 1), "门特药品医保定点零售药店");
        Ui.awaitRows(list, 0);
        assertEquals("门特药品医保定点零售药店", ((TextView) tabs.getChildAt(1)).getText().toString());

        View bar = a.findViewById(R.id.title_search);
        bar.findViewById(R.id.view_search_right).performClick();
        assertEquals(FindDrugStoreMapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.view_search_edit).performClick();
        Intent searchPage = shadowOf(a).getNextStartedActivity();
        c.pause().stop();

        FindDrugStoreMapActivity map = Robolectric.buildActivity(FindDrugStoreMapActivity.class).setup().get();
        Ui.awaitText(map, R.id.tv_map_info, "附近共有");
        assertEquals("附近共有20家药店", Ui.text(map, R.id.tv_map_info));

        FindPharmacyActivity s = Robolectric.buildActivity(FindPharmacyActivity.class, searchPage).setup().get();
        ListView found = (ListView) s.findViewById(R.id.listview);
        Ui.search(s.findViewById(R.id.title_search), "北方");
        Ui.awaitRows(found, 1);
        assertEquals("北方大药房（卜奎店）", Ui.text(found, 0, R.id.tv_item_name));
        // a new search resets the tabs to their own headings
        ExpandTabView searchTabs = (ExpandTabView) s.findViewById(R.id.convenient_find_filter);
        assertEquals("服务类别", ((TextView) searchTabs.getChildAt(1)).getText().toString());
    }
}
