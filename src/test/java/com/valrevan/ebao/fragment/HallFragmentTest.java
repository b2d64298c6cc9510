package com.valrevan.ebao.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.GridView;
import android.widget.TextView;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.hall.activity.MedicalAccountQueryActivity;
import com.valrevan.ebao.hall.activity.MedicalSubmitAccountQueryActivity;
import com.valrevan.ebao.hall.activity.OldPensionGetQueryActivity;
import com.valrevan.ebao.hall.activity.TotalBasicInfoActivity;
import com.valrevan.ebao.hall.activity.TotalComplainReportActivity;
import com.valrevan.ebao.hall.activity.TotalMIPaymentQueryActivity;
import com.valrevan.ebao.hall.activity.TotalSICardReportLossActivity;
import com.valrevan.ebao.hall.activity.TotalSIPaymentQueryActivity;
import com.valrevan.ebao.hall.activity.UniversalBaseInfo;
import com.valrevan.ebao.hall.adapter.HallItem;
import com.valrevan.ebao.hall.adapter.HallShowAdapter;
import com.valrevan.ebao.login.activity.CheckPhoneNumberActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hall tab opens every hall screen through the gates of BaseFragment.startActivityForUser:
 * login, the retired-only pension window and the bound phone of card loss.
 */
@RunWith(RobolectricTestRunner.class)
public class HallFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        Portal.start();
        Portal.logout();
    }

    /** Opens Home, switches to the hall tab as a tap on it does, taps the cell; returns the next screen. */
    private Intent tap(int gridId, int position) {
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GridView grid = (GridView) home.findViewById(gridId);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void hallTabOpensEveryScreen() {
        Portal.login("zhaolei");
        Object[][] cells = {
                {R.id.hall_medical_grid, 0, MedicalAccountQueryActivity.class},
                {R.id.hall_medical_grid, 1, MedicalSubmitAccountQueryActivity.class},
                {R.id.hall_medical_grid, 2, TotalMIPaymentQueryActivity.class},
                {R.id.hall_pension_grid, 0, OldPensionGetQueryActivity.class},
                {R.id.hall_info_grid, 0, TotalBasicInfoActivity.class},
                {R.id.hall_info_grid, 1, UniversalBaseInfo.class},
                {R.id.hall_service_grid, 0, TotalSIPaymentQueryActivity.class},
                {R.id.hall_service_grid, 1, TotalSICardReportLossActivity.class},
                {R.id.hall_service_grid, 2, TotalComplainReportActivity.class}};
        for (Object[] cell : cells) {
            assertEquals(((Class<?>) cell[2]).getName(), target(tap((Integer) cell[0], (Integer) cell[1])));
        }
        // a blank padding cell opens nothing
        assertNull(tap(R.id.hall_pension_grid, 1));
    }

    @Test
    public void gatesLoginRetiredAndBoundPhone() {
        // not logged in: the login page instead
        assertEquals(LoginActivity.class.getName(), target(tap(R.id.hall_info_grid, 0)));

        // card loss without a bound phone: the bind dialog, whose confirm opens the bind (type 7)
        Portal.login("lisi");
        assertNull(tap(R.id.hall_service_grid, 1));
        Dialog bind = ShadowDialog.getLatestDialog();
        assertEquals("为确保你的账户安全，成功绑定手机号后才能将社保卡临时挂失",
                ((TextView) bind.findViewById(R.id.util_dialog_message)).getText().toString());
        bind.findViewById(R.id.util_dialog_ok).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CheckPhoneNumberActivity.class.getName(), target(next));
        assertEquals(7, next.getIntExtra("com.valrevan.ebao.Extra", -1));
        assertFalse(bind.isShowing());

        // a worker (retire_flag "0") gets the dialog, not the pension page
        Portal.logout();
        Portal.login("wangfang");
        assertNull(tap(R.id.hall_pension_grid, 0));
        AlertDialog lock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("养老金领取服务窗口仅对离（退）休人员开放", shadowOf(lock).getMessage().toString());
    }

    @Test
    public void gridFollowsReplacedAndAddedEntries() {
        // Home on the hall tab (a blank cell opens nothing)
        tap(R.id.hall_pension_grid, 1);
        GridView grid = (GridView) home.findViewById(R.id.hall_pension_grid);
        HallShowAdapter adapter = (HallShowAdapter) grid.getAdapter();
        ArrayList<HallItem> items = new ArrayList<HallItem>();
        for (int i = 0; i < 4; i++) {
            items.add(new HallItem(R.drawable.hall_icon_aged, "养老金领取查询"));
        }
        // four entries and two blanks, then four more after them and two blanks again
        adapter.setData(items);
        assertEquals(6, grid.getCount());
        adapter.addData(items);
        assertEquals(12, grid.getCount());
    }
}
