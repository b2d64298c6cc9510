/*
 * Builds an AutoListView over three rows with page size 3 and counts calls to its load listener.
 * It then drives the footer through loading, a finished load, a short page and a full page again.
 * The footer is the adapter's last row, and its second child holds the text.
 */
package com.valrevan.ebao.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The load-more list: a short page ends the list; one load at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoListViewTest {

    private AutoListView list;
    /**
     * Counts the onLoad calls that footer clicks trigger.
     */
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new AutoListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        list.setPageSize(3);
        list.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                loads++;
            }
        });
    }

    private View footer() {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    private String footerText() {
        return ((TextView) ((ViewGroup) footer()).getChildAt(1)).getText().toString();
    }

    @Test
    public void aShortPageEndsTheListAndOneLoadRunsAtATime() {
        list.setResultSize(3);
        assertEquals("加载更多", footerText());
        footer().performClick();
        // The second click comes while a load is running, so it starts no load.
        footer().performClick();
        assertEquals(1, loads);
        assertEquals("正在加载...", footerText());

        list.setResultSize(3);
        // onLoadComplete ends the running load, so the next click loads again.
        list.onLoadComplete();
        footer().performClick();
        assertEquals(2, loads);

        list.setResultSize(2);
        list.onLoadComplete();
        // Two results are fewer than the page size of 3, so the list is at its end and clicks load
        // nothing.
        assertEquals("已加载全部", footerText());
        footer().performClick();
        assertEquals(2, loads);

        // a refresh brings a full page again
        list.setResultSize(3);
        // There is no onLoadComplete before this click: a full result size alone lets the footer
        // load again.
        footer().performClick();
        assertEquals(3, loads);
    }
}
