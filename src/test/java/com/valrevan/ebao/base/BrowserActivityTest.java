/*
 * Covers the web screens reached from the home tab. The first test waits until the home fragment's
 * news list and banner pager have content, then follows the banner's intent into BrowserActivity.
 * There it drives the WebViewClient by hand through a failed load and a good one, checking the
 * error panel, reload, title and going back in history. It then opens a news detail page and its
 * share board. The second test creates two BrowserActivity instances from one intent and destroys
 * the second. It resumes the first and checks that retry and Back still act on the first one's own
 * WebView.
 */
package com.valrevan.ebao.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web pages opened from the home tab: a banner (BrowserActivity) and a news item (SiDicHtmlActivity)
 * with its share board.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /** The page loads its URL, shows the error panel on a failed load, retries, titles itself and goes back in history. */
    @Test
    public void bannerAndNewsPagesWithTitleErrorPanelAndRetry() {
        // Started and logged out, the home tab loads its news list and banner without a user.
        Portal.start();
        Portal.logout();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = home.getSupportFragmentManager().findFragmentByTag("首页").getView();
        final ListView news = (ListView) tab.findViewById(R.id.index_recommend_listview);
        // The banner's ViewPager is the first child of the ad_view container.
        final ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.ad_view)).getChildAt(0);
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must be filled: the banner click below needs a page view, and the later
                // item click needs a news row.
                return news.getAdapter().getCount() > 0 && banner.getChildCount() > 0;
            }
        });

        banner.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        String url = intent.getStringExtra(BrowserActivity.BROWSER_URL);
        assertEquals(url, shadow.getLastLoadedUrl());
        // Robolectric's WebView fires no client callbacks by itself, so the test calls them in
        // load order: started, error, finished.
        WebViewClient client = shadow.getWebViewClient();
        View error = page.findViewById(R.id.layout_err);
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, -2, "net::ERR", url);
        client.onPageFinished(web, url);
        // An error received between start and finish leaves the panel shown and the WebView hidden
        // once the page finishes.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        // Clicking the panel reloads once; the clean start and finish pair that follows clears the
        // error state.
        error.performClick();
        assertEquals(1, shadow.getReloadInvocations());
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // After a good load, the title bar takes the WebView's title.
        assertEquals(web.getTitle(), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // With history available, Back goes back in the WebView instead of finishing the activity.
        shadow.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());

        // a news item: its detail page, titled, with the share button
        news.performItemClick(null, 0, 0);
        intent = shadowOf(home).getNextStartedActivity();
        SiDicHtmlActivity detail = Robolectric.buildActivity(SiDicHtmlActivity.class, intent).setup().get();
        String loaded = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        // The detail URL ends with the docssinfo detail path and the infoId extra carried by the
        // intent.
        assertTrue(loaded.endsWith("/docssinfo/detail.htm?infoId=" + intent.getStringExtra("infoId")));
        assertEquals("详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rightBtn).getVisibility());

        // share: the board lists the platforms; a picked one is shared and the app says so
        detail.findViewById(R.id.rightBtn).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board lists six platforms; item 1 is picked, and the toast names it with a success
        // message.
        assertEquals(6, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(1);
        // The share result reaches the toast through the main looper, so the looper is idled
        // before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    /** Back on a page the user returns to, after a second page was opened on top, goes through its own history and retry reloads it. */
    @Test
    public void returnedToPageKeepsItsOwnHistoryAndRetry() {
        // about:blank needs no network, so this page loads without the portal's data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.BROWSER_URL, "about:blank");
        ActivityController<BrowserActivity> first = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        first.pause().stop();
        // A second page with the same intent is created and destroyed on top of the first, as when
        // the user opens another page and leaves it.
        Robolectric.buildActivity(BrowserActivity.class, intent).setup().pause().stop().destroy();
        // Returning resumes the first instance, and the checks below must act on its own WebView,
        // not on state left by the destroyed page.
        first.restart().start().resume();
        BrowserActivity page = first.get();
        ShadowWebView shadow = shadowOf((WebView) page.findViewById(R.id.webview));
        // The panel is clicked with no error shown, and that still triggers exactly one reload.
        page.findViewById(R.id.layout_err).performClick();
        assertEquals(1, shadow.getReloadInvocations());
        shadow.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
    }
}
