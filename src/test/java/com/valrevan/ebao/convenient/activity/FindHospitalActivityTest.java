/*
 * Runs FindHospitalActivity against the portal's hospitals rows plus 14 far rows. The first test
 * checks the current-location label, nearest-first order with distance labels, paging, the
 * district tab and a level picked in the panel. It also checks the map and search buttons, then
 * the map screen, a keyword search and a row that starts the detail page with the hospital id. The
 * second test switches off the level group in the served settings, clears the stored configuration
 * so it is fetched again, and checks that the panel's first group then filters by type. It
 * restores the flag and configuration in finally.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrevan.ebao.store.GlobalConfStore;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.convenient.activity.map.FindHospitalMapActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao123.common.dto.global.GlobalConfDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Find hospitals near the Baidu stand-in's fix.
 */
@RunWith(RobolectricTestRunner.class)
public class FindHospitalActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** Nearest first with distance, paging, district and type filters, the map, the keyword search page, a row opens the detail. */
    @Test
    public void findsHospitalsNearestFirstFiltersPagesSearchesAndMaps() {
        // Fourteen extra far rows push the total past one page of 20.
        Screens.addFarRows("hospitals", "hosp_id", "hosp_name", 14, "hosp01", "hosp02", "hosp03");
        ActivityController<FindHospitalActivity> c = Robolectric.buildActivity(FindHospitalActivity.class).setup();
        FindHospitalActivity a = c.get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        Screens.awaitRows(list, 20);
        assertEquals("当前位置：黑龙江省齐齐哈尔市龙沙区卜奎大街", Screens.text(a, R.id.find_current_location));
        assertEquals("齐齐哈尔市建华区医院", Screens.text(list, 0, R.id.tv_honpital_name));
        // Distances show one decimal place followed by km.
        assertEquals("1.9km", Screens.text(list, 0, R.id.tv_hospital_distance));
        assertEquals("齐齐哈尔医学院附属第二医院", Screens.text(list, 1, R.id.tv_honpital_name));
        // A row farther than 20 km shows ">20.0km" instead of its own distance.
        assertEquals(">20.0km", Screens.text(list, 19, R.id.tv_hospital_distance));
        // the next page follows on from the 20 rows shown
        Screens.loadMore(list);
        Screens.awaitRows(list, 22);
        assertEquals("hospitals分页13", Screens.text(list, 21, R.id.tv_honpital_name));

        // district, then a level from the panel (HOSP01 of the configuration) on top of it
        ExpandTabView tabs = (ExpandTabView) a.findViewById(R.id.convenient_find_filter);
        Screens.pick(Screens.openTab(tabs, 0), "建华区");
        // The picked district leaves two hospitals, and the tab heading changes to the district's
        // name.
        Screens.awaitRows(list, 2);
        assertEquals("建华区", ((TextView) tabs.getChildAt(0)).getText().toString());
        View panel = Screens.openTab(tabs, 1);
        // Picks in the panel take effect only once its "完成" button is clicked.
        Screens.pick(panel, "二级");
        Screens.withText(panel, "完成").performClick();
        // A level on top of the district leaves one hospital.
        Screens.awaitRows(list, 1);
        assertEquals("齐齐哈尔市建华区医院", Screens.text(list, 0, R.id.tv_honpital_name));

        // the map button: the hospitals near the same fix, first page
        View bar = a.findViewById(R.id.title_search);
        bar.findViewById(R.id.view_search_right).performClick();
        assertEquals(FindHospitalMapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the search box opens the search page
        bar.findViewById(R.id.view_search_edit).performClick();
        Intent searchPage = shadowOf(a).getNextStartedActivity();
        // The search page is opened with SearchPageType 3.
        assertEquals(3, searchPage.getIntExtra("SearchPageType", 0));
        // The list screen is paused and stopped before the next screens are built.
        c.pause().stop();

        FindHospitalMapActivity map = Robolectric.buildActivity(FindHospitalMapActivity.class).setup().get();
        // The map screen reports 20 hospitals near the same fix.
        Screens.awaitText(map, R.id.tv_map_info, "附近共有20家医院");

        FindHospitalActivity s = Robolectric.buildActivity(FindHospitalActivity.class, searchPage).setup().get();
        ListView found = (ListView) s.findViewById(R.id.listview);
        Screens.search(s.findViewById(R.id.title_search), "中医");
        Screens.awaitRows(found, 1);
        assertEquals("齐齐哈尔市中医医院", Screens.text(found, 0, R.id.tv_honpital_name));
        Screens.clickRow(found, 0);
        // The clicked row's id goes to the detail page under HOSPITAL_ID.
        assertEquals("H1003", shadowOf(s).getNextStartedActivity().getStringExtra(HospitalDetailActivity.HOSPITAL_ID));
    }

    /** With the level group switched off, a type picked in the panel's first group filters by type. */
    @Test
    public void panelPickFiltersByItsOwnGroup() {
        Screens.addFarRows("hospitals", "hosp_id", "hosp_name", 14, "hosp01", "hosp02", "hosp03");
        // The current configuration is kept so that finally can put it back.
        GlobalConfDTO conf = GlobalConfStore.getGlobalConf();
        JsonObject level = Screens.portal("settings").get(1).getAsJsonObject();
        // The settings row at index 1 is the level group; valid_flag "0" switches it off in the
        // data served.
        level.addProperty("valid_flag", "0");
        try {
            // With the stored configuration cleared and Screens reset, the screen fetches the
            // configuration again, this time without the level group.
            GlobalConfStore.setGlobalConf(null);
            Screens.reset();
            FindHospitalActivity a = Robolectric.buildActivity(FindHospitalActivity.class).setup().get();
            ListView list = (ListView) a.findViewById(R.id.listview);
            Screens.awaitRows(list, 20);
            View panel = Screens.openTab((ExpandTabView) a.findViewById(R.id.convenient_find_filter), 1);
            // With the level group off, the panel's first group is hospital type.
            Screens.pick(panel, "中医医院");
            Screens.withText(panel, "完成").performClick();
            Screens.awaitRows(list, 1);
            assertEquals("齐齐哈尔市中医医院", Screens.text(list, 0, R.id.tv_honpital_name));
        } finally {
            // Restores the flag and the saved configuration, so later tests see the level group
            // again.
            level.addProperty("valid_flag", "1");
            GlobalConfStore.setGlobalConf(conf);
        }
    }
}
