/*
 * Drives the home tab of HomeActivity under Robolectric against the Portal test fixture. Each test
 * builds a fresh HomeActivity, finds the tab's root view by its fragment tag, and acts on that
 * tab's widgets. Banner and news data arrive asynchronously, so any assertion that depends on them
 * first waits through Portal.await, which polls a condition. News rows pass through the
 * AppDbManager cache, which the tests clear, seed or read to check what the list shows. setUp
 * starts the portal and logs out, so a test runs as a guest unless it logs in before open().
 */
package com.valrevan.ebao.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.base.BrowserActivity;
import com.valrevan.ebao.convenient.activity.FindAgenciesActivity;
import com.valrevan.ebao.convenient.activity.FindHospitalActivity;
import com.valrevan.ebao.convenient.activity.FindPharmacyActivity;
import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao.hall.activity.TotalBasicInfoActivity;
import com.valrevan.ebao.index.activity.InformationListActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.personal.activity.MessageListActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ProxySelector;
import java.util.List;
import java.util.concurrent.Callable;

import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbSsInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (banner [2101], news [14101] and their cache, service grid, cards, refresh, message button).
 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    /**
     * open() sets both fields, and the helpers next(), messageButton() and assertOpens() read
     * them, so open() must run before any of those helpers.
     */
    private HomeActivity home;
    private View tab;

    /**
     * Logging out here clears any user left by an earlier test, so the tab is built in the guest
     * state unless a test logs in before calling open().
     */
    @Before
    public void setUp() {
        Portal.start();
        Portal.logout();
    }

    /** As a guest: banner and six news arrive and are cached; each entry opens its screen; pull to refresh. */
    @Test
    public void bannerNewsCardsAndRefresh() {
        open();
        final ListView news = (ListView) tab.findViewById(R.id.index_recommend_listview);
        final ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.ad_view)).getChildAt(0);
        // The wait needs both parts of the condition, because the news count reaching six does not
        // show that the banner adapter has also been set.
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return news.getAdapter().getCount() == 6 && banner.getAdapter() != null;
            }
        });
        assertEquals(3, banner.getAdapter().getCount());
        // Reads the first page of up to 40 cached rows. Six rows means all six news items received
        // were stored, and the matching first id shows that the list and the cache hold the rows
        // in the same order.
        List<DbSsInfo> cached = AppDbManager.getInstance(RuntimeEnvironment.getApplication()).loadSsInfoPage(0, 40);
        assertEquals(6, cached.size());
        String firstId = ((DbSsInfo) news.getAdapter().getItem(0)).getInfoId();
        assertEquals(cached.get(0).getInfoId(), firstId);
        // The message button stays hidden for a guest; the second test checks that it appears once
        // a user is set.
        assertEquals(View.GONE, messageButton().getVisibility());

        banner.getChildAt(0).performClick();
        Intent page = next();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(BrowserActivity.BROWSER_URL).endsWith("/docssinfo/detail.htm?infoId=N7001"));
        // A null view with position 0 still triggers the list's item listener for the first news
        // row. That listener passes the row's infoId to SiDicHtmlActivity.
        news.performItemClick(null, 0, 0);
        page = next();
        assertEquals(SiDicHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(firstId, page.getStringExtra("infoId"));
        assertOpens(R.id.img_card1, FindHospitalActivity.class);
        assertOpens(R.id.img_card2, FindPharmacyActivity.class);
        assertOpens(R.id.img_card3, FindAgenciesActivity.class);
        assertOpens(R.id.btn_index_more, InformationListActivity.class);
        // the service grid wants a login
        ((AdapterView<?>) tab.findViewById(R.id.index_module_gridview)).performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // pull to refresh fetches the news again into the emptied cache
        AppDbManager.getInstance(RuntimeEnvironment.getApplication()).clearSsInfo();
        final View scroll = tab.findViewById(R.id.scrollView);
        // The down, move and up events at y 0, 400 and 400 imitate a pull of 400 pixels. touch()
        // hands each event straight to the view's onTouchEvent, without the normal dispatch.
        touch(scroll, MotionEvent.ACTION_DOWN, 0);
        touch(scroll, MotionEvent.ACTION_MOVE, 400);
        touch(scroll, MotionEvent.ACTION_UP, 400);
        // The header is the first child of the scroll view's first child. While the refresh runs
        // it shows the refreshing text, and its height returning to 0 marks the refresh as
        // finished.
        final View header = ((ViewGroup) ((ViewGroup) scroll).getChildAt(0)).getChildAt(0);
        assertEquals("正在刷新...", ((TextView) header).getText().toString());
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return header.getLayoutParams().height == 0;
            }
        });
        assertEquals(6, AppDbManager.getInstance(RuntimeEnvironment.getApplication()).loadSsInfoPage(0, 40).size());
    }

    /** The grid's gates: a logged-in worker opens the page; a pension-only role gets the role toast. */
    @Test
    public void serviceGridGatesByRoleAndMessageButton() {
        // Logging in before open() makes the tab build in the logged-in state, which both the grid
        // gate and the visible message button rely on.
        Portal.login("wangfang");
        open();
        AdapterView<?> grid = (AdapterView<?>) tab.findViewById(R.id.index_module_gridview);
        grid.performItemClick(null, 0, 0);
        assertEquals(TotalBasicInfoActivity.class.getName(), next().getComponent().getClassName());
        // a pension-only user (role 4) as the portal would send one
        UserManager.getInstance().setUser(JsonUtil.fromJson("{\"id\":\"u9\",\"miId\":\"20150009\",\"roleId\":\"4\"}", UserDTO.class));
        grid.performItemClick(null, 1, 1);
        // No activity is queued, because the role gate shows a toast instead of starting a screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("您为养老用户，无相关内容", ShadowToast.getTextOfLatestToast());
        // the message button shows for a user and opens the messages
        View button = messageButton();
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(MessageListActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Offline the news come from the cache: with no network, and when the portal does not answer. */
    @Test
    public void newsFallBackToTheCache() {
        AppDbManager db = AppDbManager.getInstance(RuntimeEnvironment.getApplication());
        // The cache is cleared before the one seeded row is saved, so that row is the only news
        // the tab can show.
        db.clearSsInfo();
        DbSsInfo row = new DbSsInfo();
        row.setInfoId("C1");
        row.setInfoTitle("缓存的资讯");
        row.setDispType("1");
        db.saveSsInfo(row);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be put back after the offline part of the test.
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With a null active network the tab reads from the cache, and the count is checked
        // straight after open() without any wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        ListView news = (ListView) tab.findViewById(R.id.index_recommend_listview);
        assertEquals(1, news.getAdapter().getCount());
        assertEquals("缓存的资讯", ((DbSsInfo) news.getAdapter().getItem(0)).getInfoTitle());

        // online, but the portal does not answer (a proxy on a closed port)
        shadowOf(cm).setActiveNetworkInfo(info);
        // Portal.unreachable returns the previous default ProxySelector. The finally block
        // restores it, so later tests can reach the portal again even if this one fails.
        ProxySelector direct = Portal.unreachable();
        try {
            open();
            final ListView list = (ListView) tab.findViewById(R.id.index_recommend_listview);
            // In this case the cached rows appear only after the request fails, so the test has to
            // wait for them.
            Portal.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getAdapter().getCount() > 0;
                }
            });
            assertEquals("缓存的资讯", ((DbSsInfo) list.getAdapter().getItem(0)).getInfoTitle());
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    /** A recreated home leaves its old tab behind: a later logout reaches only the live tab. */
    @Test
    public void recreatedHomeDropsItsOldTabListener() {
        // The user logs in before the activity is built, so the message button of the first tab
        // starts out visible.
        Portal.login("wangfang");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        tab = home.getSupportFragmentManager().findFragmentByTag("首页").getView();
        View oldButton = messageButton();
        assertEquals(View.VISIBLE, oldButton.getVisibility());
        // recreate builds a new activity with a new tab. oldButton still points into the view of
        // the tab that was thrown away.
        controller.recreate();
        Portal.logout();
        // The old button stays visible after logout, which shows that the discarded tab no longer
        // reacts to changes in the login state.
        assertEquals(View.VISIBLE, oldButton.getVisibility());
    }

    /**
     * Each call builds a new HomeActivity through setup, which runs create, start and resume. It
     * then keeps the root view of the fragment tagged with the home tab's title.
     */
    private void open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tab = home.getSupportFragmentManager().findFragmentByTag("首页").getView();
    }

    /** The badge wraps the message button in a frame that takes its id. */
    private View messageButton() {
        // Returns the first child of the wrapper frame, which is the real button.
        return ((ViewGroup) tab.findViewById(R.id.rightBtn)).getChildAt(0);
    }

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns from the queue, so each
     * check reads only the intent started by its own click.
     */
    private void assertOpens(int id, Class<?> screen) {
        tab.findViewById(id).performClick();
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    /**
     * The down time and the event time are both now, x is fixed at 10 and the meta state is 0, so
     * only the action and y change between calls.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }
}
