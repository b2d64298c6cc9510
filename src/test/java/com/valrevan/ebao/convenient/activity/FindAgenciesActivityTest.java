package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.convenient.Ui;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * C4: find agencies near the Baidu stand-in's fix.
 */
@RunWith(RobolectricTestRunner.class)
public class FindAgenciesActivityTest {

    @Before
    public void setUp() {
        Ui.setUp();
        System.setProperty("baidu.location.latitude", "47.354");
        System.setProperty("baidu.location.longitude", "123.918");
    }

    /** Nearest first, paging, district and type tabs, dial, go to, the map, the search page. */
    @Test
    public void findsAgenciesFiltersDialsGoesToPagesSearchesAndMaps() {
        Ui.addFarRows("agencies", "agency_id", "agency_name", 18, "type");
        ActivityController<FindAgenciesActivity> c = Robolectric.buildActivity(FindAgenciesActivity.class).setup();
        FindAgenciesActivity a = c.get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        Ui.awaitRows(list, 20);
        assertEquals("建华区医保工作站", Ui.text(list, 0, R.id.tv_item_name));
        assertEquals("2.0km", Ui.text(list, 0, R.id.tv_item_distance));
        Ui.loadMore(list);
        Ui.awaitRows(list, 21);
        assertEquals("agencies分页17", Ui.text(list, 20, R.id.tv_item_name));

        ExpandTabView tabs = (ExpandTabView) a.findViewById(R.id.convenient_find_filter);
        Ui.pick(Ui.openTab(tabs, 0), "龙沙区");
        Ui.awaitRows(list, 1);
        assertEquals("齐齐哈尔市医疗保险服务中心", Ui.text(list, 0, R.id.tv_item_name));
        // dial, and go to opens the map of the agency
        Ui.row(list, 0).findViewById(R.id.layout_call).performClick();
        assertEquals("tel:0452-2488520", shadowOf(a).getNextStartedActivity().getDataString());
        Ui.row(list, 0).findViewById(R.id.layout_goto).performClick();
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), go.getComponent().getClassName());
        Ui.pick(Ui.openTab(tabs, 1), "医保工作站");
        Ui.awaitRows(list, 0);
        assertEquals("医保工作站", ((TextView) tabs.getChildAt(1)).getText().toString());

        View bar = a.findViewById(R.id.title_search);
        bar.findViewById(R.id.view_search_right).performClick();
        assertEquals(FindOrgMapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.view_search_edit).performClick();
        Intent searchPage = shadowOf(a).getNextStartedActivity();
        c.pause().stop();

        FindOrgMapActivity map = Robolectric.buildActivity(FindOrgMapActivity.class).setup().get();
        Ui.awaitText(map, R.id.tv_map_info, "附近共有");
        assertEquals("附近共有20家经办机构", Ui.text(map, R.id.tv_map_info));

        FindAgenciesActivity s = Robolectric.buildActivity(FindAgenciesActivity.class, searchPage).setup().get();
        ListView found = (ListView) s.findViewById(R.id.listview);
        Ui.search(s.findViewById(R.id.title_search), "人社");
        Ui.awaitRows(found, 1);
        assertEquals("齐齐哈尔市人社局政务服务大厅", Ui.text(found, 0, R.id.tv_item_name));
        // a new search resets the tabs to their own headings
        ExpandTabView searchTabs = (ExpandTabView) s.findViewById(R.id.convenient_find_filter);
        assertEquals("机构类型", ((TextView) searchTabs.getChildAt(1)).getText().toString());
    }
}
