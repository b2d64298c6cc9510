/*
 * Drives HomeActivity under Robolectric, first as a guest and then as a logged-in user. The guest
 * test checks the three tab specs and that each tab switch swaps the fragment. It also checks that
 * the drawer is locked except on the first tab, that each drawer entry starts the expected screen,
 * the update check's toast and the two-press exit. The second test logs in, opens the drawer from
 * the home fragment's left button and steps the drawer's slide by hand. It then waits until the
 * profile reply fills the user name and evaluation count.
 */
package com.valrevan.ebao.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valrevan.ebao.fragment.ConvenienPeopleFragment;
import com.valrevan.ebao.fragment.HallFragment;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.personal.activity.AboutActivity;
import com.valrevan.ebao.personal.activity.SettingActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home shell (tabs, drawer, entries, update check, exit) and the profile refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Every test begins logged out; a test that needs a user logs in after this.
        Portal.start();
        Portal.logout();
    }

    /** As a guest: three tabs, the drawer and its entries, the update check, back twice exits. */
    @Test
    public void guestShellTabsDrawerEntriesAndExit() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) home.findViewById(android.R.id.tabhost);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawerlayout);

        // Robolectric's TabHost keeps the specs without indicator views
        for (String label : new String[] {"首页", "大厅", "便民"}) {
            assertNotNull(shadowOf(tabs).getSpecByTag(label));
        }
        tabs.setCurrentTab(1);
        // setCurrentTab posts its fragment transaction to the main looper; idling runs it, so
        // findFragmentByTag can see the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("大厅") instanceof HallFragment);
        // On a tab other than the first, the drawer is locked closed; switching back to tab 0
        // unlocks it again.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        tabs.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("便民") instanceof ConvenienPeopleFragment);
        tabs.setCurrentTab(0);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));

        // As a guest, the drawer shows the logged-out layout and hides the logged-in one.
        assertEquals(View.VISIBLE, home.findViewById(R.id.unlogin_lay).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.login_lay).getVisibility());
        assertEquals("V1.0.4", ((TextView) home.findViewById(R.id.tv_version)).getText().toString());
        // the guest's messages and evaluations lead to the login
        assertOpens(home, R.id.layout_message, LoginActivity.class);
        assertOpens(home, R.id.layout_appraise, LoginActivity.class);
        assertOpens(home, R.id.bt_login, LoginActivity.class);
        assertOpens(home, R.id.layout_setting, SettingActivity.class);
        assertOpens(home, R.id.layout_about, AboutActivity.class);
        // the update check (stand-in: nothing newer) says so and opens no screen
        home.findViewById(R.id.layout_update).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes each intent it returns, and the assertOpens calls already
        // took theirs, so null here means the update click started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        pressBack(home);
        // The first Back only shows the toast and keeps the activity; the second Back finishes it.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    /** Opening the drawer fetches the profile [3101]; name and evaluation count. */
    @Test
    public void openingTheDrawerRefreshesTheProfile() {
        Portal.login("wangfang");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // After login, the logged-in layout shows, but the name stays empty until the profile
        // reply arrives.
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_lay).getVisibility());
        final TextView name = (TextView) home.findViewById(R.id.tex_username);
        assertEquals("", name.getText().toString());

        // the home tab's left button opens the drawer
        home.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.leftBtn).performClick();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawerlayout);
        // nothing draws here: run the slide's frames by hand
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Opening the drawer sends the profile request; the wait ends when its reply has set the
        // name.
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getText().length() > 0;
            }
        });
        assertEquals("王芳", name.getText().toString());
        TextView evals = (TextView) home.findViewById(R.id.tv_appr_num);
        assertEquals(View.VISIBLE, evals.getVisibility());
        // The count text must be one or more digits followed by the appr_num string, for example
        // "3" and then that suffix.
        assertTrue(evals.getText().toString().matches("\\d+" + home.getString(R.string.appr_num)));
    }

    /**
     * Clicks the view with the given id and checks that the next started intent targets screen;
     * each call consumes its own click's intent.
     */
    private static void assertOpens(HomeActivity home, int id, Class<?> screen) {
        home.findViewById(id).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Sends a full key press, down then up, as a hardware Back key would.
     */
    private static void pressBack(HomeActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
