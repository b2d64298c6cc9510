package com.valrevan.ebao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.AdapterView;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.convenient.activity.FindHospitalActivity;
import com.valrevan.ebao.convenient.activity.MicatListActivity;
import com.valrevan.ebao.convenient.activity.ProblemActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * H9: the convenience tab opens its screens; the group titles do nothing; the user's own data wants a login.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvenienPeopleFragmentTest {

    private HomeActivity home;
    private AdapterView<?> grid;

    @Test
    public void convenienceEntriesOpenTheirScreens() {
        Portal.start();
        Portal.logout();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        grid = (AdapterView<?>) home.getSupportFragmentManager().findFragmentByTag("便民").getView()
                .findViewById(R.id.convenient_grid);

        grid.performItemClick(null, 0, 0); // 便民查询: a group title
        assertNull(shadowOf(home).getNextStartedActivity());
        grid.performItemClick(null, 13, 13); // 结算单
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertOpens(1, FindHospitalActivity.class);
        Intent drugs = assertOpens(5, MicatListActivity.class);
        assertEquals(MicatListActivity.INTENT_DRUGS, drugs.getIntExtra(MicatListActivity.INTENT_FLAG, 0));
        assertOpens(11, ProblemActivity.class);
    }

    /** The entry starts the screen, and the screen opens. */
    private Intent assertOpens(int position, Class<? extends Activity> screen) {
        grid.performItemClick(null, position, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(screen, intent).setup();
        return intent;
    }
}
