/*
 * Tests the news list screen with the portal, the AppDbManager cache and offline use. Online, the
 * first reply fills the list and is written to the cache, and pull-to-refresh loads the first page
 * again. Offline, or after a failed request, the list comes from the cache in pages of 40, with a
 * footer row that loads more. The adapter's count includes a header and a footer row, so each row
 * count subtracts 2.
 */
package com.valrevan.ebao.index.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ProxySelector;
import java.util.concurrent.Callable;

import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbSsInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news list [14101], refreshed and paged by 40, cached for offline pages; an item opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationListActivityTest {

    /**
     * The app's cache, shared with the screen; each test empties it first so rows from another
     * test are not counted.
     */
    private AppDbManager db;

    @Before
    public void setUp() {
        // Starts the portal the screen talks to before the cache is opened.
        Portal.start();
        db = AppDbManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** All news of the portal arrive in one page (fewer than 40), are cached, and an item opens its page. */
    @Test
    public void listsTheNewsCachesThemAndOpensAnItem() {
        db.clearSsInfo();
        final InformationListActivity screen = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.information_listview);
        // Waits until at least one news row has arrived besides the header and footer.
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 2;
            }
        });
        int rows = list.getAdapter().getCount() - 2; // header and footer rows
        // The portal serves eight items, fewer than a page, so they all arrive in this one page
        // and are all cached.
        assertEquals(8, rows);
        assertEquals(rows, db.loadSsInfoPage(0, 40).size());
        // Position 1 is the first news item, because position 0 is the header.
        DbSsInfo first = (DbSsInfo) list.getAdapter().getItem(1);
        // The click passes the item's id, and its title as the share text, to the page screen.
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(SiDicHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(first.getInfoId(), page.getStringExtra("infoId"));
        assertEquals(first.getInfoTitle(), page.getStringExtra("share_content"));

        // pull to refresh loads the first page again into the emptied cache
        db.clearSsInfo();
        // A press at the top, a drag down 400 pixels and a release trigger the pull-to-refresh.
        touch(list, MotionEvent.ACTION_DOWN, 0);
        touch(list, MotionEvent.ACTION_MOVE, 400);
        touch(list, MotionEvent.ACTION_UP, 400);
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db.loadSsInfoPage(0, 40).size() == 8;
            }
        });
        assertEquals(8, list.getAdapter().getCount() - 2);
    }

    /** Offline the pages come from the cache, 40 at a time; the footer loads the next page. */
    @Test
    public void offlinePagesComeFromTheCacheByForty() {
        db.clearSsInfo();
        // 45 rows, five over a page: the first offline page shows 40, and the next one adds the
        // remaining 5.
        for (int i = 0; i < 45; i++) {
            DbSsInfo row = new DbSsInfo();
            row.setInfoId("P" + i);
            row.setInfoTitle("资讯" + i);
            row.setDispType("1");
            db.saveSsInfo(row);
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so that finally can restore it; with none active the
        // screen is offline. The assertion right after setup expects the cached page with no wait.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            InformationListActivity screen = Robolectric.buildActivity(InformationListActivity.class).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.information_listview);
            assertEquals(40, list.getAdapter().getCount() - 2);
            // the footer row asks for the next page
            list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
            assertEquals(45, list.getAdapter().getCount() - 2);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }

    /** Online, but the first request gets no answer (a proxy on a closed port): the cached rows show. */
    @Test
    public void failedFirstRequestShowsTheCache() {
        db.clearSsInfo();
        DbSsInfo row = new DbSsInfo();
        row.setInfoId("C1");
        row.setInfoTitle("缓存的资讯");
        row.setDispType("1");
        db.saveSsInfo(row);
        // unreachable returns the previous default selector so that finally can put it back for
        // other tests.
        ProxySelector direct = Portal.unreachable();
        try {
            final ListView list = (ListView) Robolectric.buildActivity(InformationListActivity.class).setup().get()
                    .findViewById(R.id.information_listview);
            // The empty view is set once the failed request has been handled, and by then the
            // cached row shows.
            Portal.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getEmptyView() != null;
                }
            });
            // One cached row plus the header and footer.
            assertEquals(1, list.getAdapter().getCount() - 2);
            assertEquals("缓存的资讯", ((DbSsInfo) list.getAdapter().getItem(1)).getInfoTitle());
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    /**
     * Sends one event at x 10 and the given y with equal down and event times, straight to
     * onTouchEvent without touch dispatch.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }
}
