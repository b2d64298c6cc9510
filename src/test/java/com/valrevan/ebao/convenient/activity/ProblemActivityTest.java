/*
 * Tests ProblemActivity, the FAQ list: newest-first order, keyword search and cancel, paging to a
 * second page, opening an answer, and the offline path, where a new screen reads its pages from
 * the cache. setUp pads the shared "documents" array to 21 questions. The guard on the last
 * docSsId prefix keeps repeated setUp calls from adding the rows twice. Offline mode comes from
 * clearing the shadow ConnectivityManager's active network.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The FAQ with search, paging and its knowledge cache offline.
 */
@RunWith(RobolectricTestRunner.class)
public class ProblemActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
        // 18 older questions after the 3 of the data: 21, two pages
        JsonArray docs = Screens.portal("documents");
        // If the last document's id already starts with "P", the padding rows are present and are
        // not added again.
        if (!docs.get(docs.size() - 1).getAsJsonObject().get("docSsId").getAsString().startsWith("P")) {
            for (int i = 0; i < 18; i++) {
                // Row 8 is the template, and each deep copy gets its own id and title.
                JsonObject doc = docs.get(8).getAsJsonObject().deepCopy();
                doc.addProperty("docSsId", "P" + i);
                doc.addProperty("title", "问题分页" + i);
                // An empty content leaves only the title to match, so these rows stay out of the
                // keyword search below.
                doc.addProperty("content", "");
                // The month is 12 - i % 12, which gives 12 for i=0, 1 for i=11 and 12 again for
                // i=12.
                doc.addProperty("pubTime", String.format("2019%02d01", 12 - i % 12));
                docs.add(doc);
            }
        }
    }

    /** Newest first, search and back, next page, a row opens the answer; offline the cached pages from the first row, labels intact. */
    @Test
    public void listsSearchesPagesAndReadsTheCacheOffline() {
        ProblemActivity a = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        Screens.awaitRows(list, 20);
        assertEquals("社保卡丢了怎么办？", Screens.text(list, 0, R.id.tv_problem_title));
        View bar = a.findViewById(R.id.layout_search_title);
        Screens.search(bar, "住院");
        Screens.awaitRows(list, 1);
        assertEquals("住院报销需要带哪些材料？", Screens.text(list, 0, R.id.tv_problem_title));
        // The hit opens its answer, which carries the question's docSsId and the title as
        // share_content.
        Screens.clickRow(list, 0);
        Intent answer = shadowOf(a).getNextStartedActivity();
        assertEquals("SS6008", answer.getStringExtra("docSsId"));
        assertEquals("住院报销需要带哪些材料？", answer.getStringExtra("share_content"));
        // After cancel, the 20 rows are read back without waiting, so the earlier page is restored
        // at once and not fetched again.
        bar.findViewById(R.id.view_search_cancel).performClick();
        assertEquals(20, Screens.rows(list));
        Screens.loadMore(list);
        Screens.awaitRows(list, 21);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the new screen take the offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        ProblemActivity off = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        ListView cached = (ListView) off.findViewById(R.id.listview);
        // The counts are asserted without waiting, since the cached pages appear synchronously.
        assertEquals(20, Screens.rows(cached));
        assertEquals("社保卡丢了怎么办？", Screens.text(cached, 0, R.id.tv_problem_title));
        // The labels come back from the cache as the same ordered list.
        assertEquals(Arrays.asList("养老保险", "医疗保险"), ((DocSsListDTO.Doc) Screens.data(cached).getItem(0)).getLabels());
        Screens.loadMore(cached);
        assertEquals(21, Screens.rows(cached));
    }
}
