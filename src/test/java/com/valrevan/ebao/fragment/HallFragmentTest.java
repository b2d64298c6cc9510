package com.valrevan.ebao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AdapterView;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.hall.activity.MedicalAccountQueryActivity;
import com.valrevan.ebao.hall.activity.OldPensionGetQueryActivity;
import com.valrevan.ebao.hall.activity.TotalComplainReportActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * H8: the hall tab opens its screens behind the login and the retired-only pension gate.
 */
@RunWith(RobolectricTestRunner.class)
public class HallFragmentTest {

    private HomeActivity home;
    private View tab;

    @Test
    public void hallEntriesOpenTheirScreensBehindTheGates() {
        Portal.start();
        Portal.logout();
        open();
        click(R.id.hall_info_grid, 0); // 基本信息查询
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Portal.login("wangfang");
        open();
        assertOpens(R.id.hall_medical_grid, 0, MedicalAccountQueryActivity.class);
        assertOpens(R.id.hall_service_grid, 2, TotalComplainReportActivity.class); // 投诉举报
        // a working user is turned away from the pension window
        click(R.id.hall_pension_grid, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("养老金领取服务窗口仅对离（退）休人员开放",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Portal.login("zhaolei");
        open();
        assertOpens(R.id.hall_pension_grid, 0, OldPensionGetQueryActivity.class);
    }

    private void open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        tab = home.getSupportFragmentManager().findFragmentByTag("大厅").getView();
    }

    private void click(int grid, int position) {
        ((AdapterView<?>) tab.findViewById(grid)).performItemClick(null, position, position);
    }

    /** The entry starts the screen, and the screen opens. */
    @SuppressWarnings("unchecked")
    private void assertOpens(int grid, int position, Class<? extends Activity> screen) {
        click(grid, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(screen, intent).setup();
    }
}
