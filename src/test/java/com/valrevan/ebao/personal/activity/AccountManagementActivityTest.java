/*
 * Logs a fixture user in, opens HomeActivity and loads the account info that opening the drawer
 * would load. It waits until UserManager holds that info, then opens account management from the
 * drawer header. It checks the masked name and card, the full phone and the gesture state, then
 * logs out through the confirm dialog.
 */
package com.valrevan.ebao.personal.activity;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.support.Portal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.valrevan.ebao.support.Screens.awaitToast;
import static com.valrevan.ebao.support.Screens.click;
import static com.valrevan.ebao.support.Screens.follow;
import static com.valrevan.ebao.support.Screens.noToasts;
import static com.valrevan.ebao.support.Screens.open;
import static com.valrevan.ebao.support.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account management from the drawer, then logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void showsTheMaskedAccountThenLogsOut() {
        Portal.login("wangfang");
        HomeActivity home = open(HomeActivity.class);
        home.loadData(); // as opening the drawer does
        // The wait ensures the info request has answered before the account screen is opened.
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getMyInfo() != null;
            }
        });
        click(home, R.id.login_lay);
        AccountManagementActivity am = follow(AccountManagementActivity.class);
        // Masking keeps the name's last character and the card's first and last four digits with
        // eight stars between. The phone is shown in full.
        assertEquals("*芳", text(am, R.id.account_name_value));
        assertEquals("2302********0001", text(am, R.id.social_security_value));
        assertEquals("13904520001", text(am, R.id.phone_num_value));
        assertEquals(am.getString(R.string.gesture_unopen), text(am, R.id.gesture_pwd_value));

        click(am, R.id.acc_logout);
        // Toasts are cleared before confirming, so the awaited logout toast comes from this
        // confirm.
        noToasts();
        // Logout first asks for confirmation; the test presses the dialog's ok button.
        ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_ok).performClick();
        awaitToast("恭喜你，退出登录成功！");
        assertNull(UserManager.getInstance().getUser());
        // Logging out clears the user and finishes the account screen.
        assertTrue(am.isFinishing());
    }
}
