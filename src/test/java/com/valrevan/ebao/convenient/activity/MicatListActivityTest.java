package com.valrevan.ebao.convenient.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.qiqihar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The catalogue list with search and paging, its DB cache offline, and an entry's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MicatListActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
        // 15 more treatments after the 8 of the data: 23, two pages
        JsonArray cat = Screens.portal("catalogue");
        if (!cat.get(cat.size() - 1).getAsJsonObject().get("docId").getAsString().startsWith("P")) {
            for (int i = 0; i < 15; i++) {
                JsonObject row = cat.get(10).getAsJsonObject().deepCopy();
                row.addProperty("docId", "P" + i);
                row.addProperty("miItemName", "诊疗分页" + i);
                row.addProperty("miItemCode", "P" + i);
                cat.add(row);
            }
        }
    }

    /** List, search, back to the list and its next page (no page skipped), the cache offline, a row opens the detail. */
    @Test
    public void listsSearchesPagesAfterSearchAndReadsTheCacheOffline() {
        MicatListActivity a = start(MicatListActivity.INTENT_DIAGNOSIS);
        ListView list = (ListView) a.findViewById(R.id.listview);
        Screens.awaitRows(list, 20);
        View bar = a.findViewById(R.id.layout_search_title);
        assertEquals("诊疗目录", ((TextView) bar.findViewById(R.id.view_search_title)).getText().toString());
        Screens.search(bar, "检查");
        Screens.awaitRows(list, 2);
        assertEquals("血常规检查（五分类）", Screens.text(list, 0, R.id.tv_name));
        bar.findViewById(R.id.view_search_cancel).performClick();
        assertEquals(20, Screens.rows(list));
        Screens.loadMore(list);
        Screens.awaitRows(list, 23);
        assertEquals("诊疗分页14", Screens.text(list, 22, R.id.tv_name));
        Screens.clickRow(list, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("T2001", detail.getStringExtra(DrugDetailsActivity.DOC_ID));
        assertEquals(MicatListActivity.INTENT_DIAGNOSIS, detail.getIntExtra("TYPE", 0));

        // offline: both pages from the cache, in order, without the search hits
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MicatListActivity off = start(MicatListActivity.INTENT_DIAGNOSIS);
        ListView cached = (ListView) off.findViewById(R.id.listview);
        assertEquals(20, Screens.rows(cached));
        assertEquals("普通门诊诊查费", Screens.text(cached, 0, R.id.tv_name));
        Screens.loadMore(cached);
        assertEquals(23, Screens.rows(cached));
        assertEquals("诊疗分页14", Screens.text(cached, 22, R.id.tv_name));
    }

    /** A drug's detail, and its cached copy (with its type) when the request fails. */
    @Test
    public void drugDetailShowsItsTypeOnlineAndFromTheCache() {
        MicatListActivity a = start(MicatListActivity.INTENT_DRUGS);
        ListView list = (ListView) a.findViewById(R.id.listview);
        Screens.awaitRows(list, 10);
        Screens.clickRow(list, 7);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("中成药", detailType(intent));
        // the entry is gone from the portal: the request fails and the cached copy is shown
        JsonObject row = Screens.portal("catalogue").get(7).getAsJsonObject();
        row.addProperty("docId", "M1008-gone");
        try {
            assertEquals("中成药", detailType(intent));
        } finally {
            row.addProperty("docId", "M1008");
        }
    }

    /** The disease catalogue opens under its own title. */
    @Test
    public void diseaseCatalogueOpensWithItsTitle() {
        MicatListActivity a = start(MicatListActivity.INTENT_PROBLEM);
        View bar = a.findViewById(R.id.layout_search_title);
        assertEquals("病种目录", ((TextView) bar.findViewById(R.id.view_search_title)).getText().toString());
    }

    private static MicatListActivity start(int flag) {
        return Robolectric.buildActivity(MicatListActivity.class,
                new Intent().putExtra(MicatListActivity.INTENT_FLAG, flag)).setup().get();
    }

    private static String detailType(Intent intent) {
        DrugDetailsActivity d = Robolectric.buildActivity(DrugDetailsActivity.class, intent).setup().get();
        Screens.awaitText(d, R.id.tv_drug_miItemName, "香砂养胃丸");
        assertEquals("药品详情", Screens.text(d, R.id.tv_title));
        return Screens.text(d, R.id.tv_drug_TypeValue);
    }
}
