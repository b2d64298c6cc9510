/*
 * Logs in the account with miId 20150003 and reaches ModifyPasswordActivity through account
 * management. It checks three local validations and one server-side rejection. A valid change must
 * return to login with extra 5 and store a message. The test then logs in with the new password
 * and changes it back, restoring the old one.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Intent;

import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbMessage;

import static com.valrevan.ebao.support.Screens.awaitStarted;
import static com.valrevan.ebao.support.Screens.awaitToast;
import static com.valrevan.ebao.support.Screens.click;
import static com.valrevan.ebao.support.Screens.follow;
import static com.valrevan.ebao.support.Screens.noToasts;
import static com.valrevan.ebao.support.Screens.open;
import static com.valrevan.ebao.support.Screens.type;
import static org.junit.Assert.assertEquals;

/** Modify password with its checks; zhaolei's password is changed back. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    private static void submit(ModifyPasswordActivity mp, String old, String new1, String new2) {
        type(mp, R.id.et_modify_Pwd, old);
        type(mp, R.id.et_modify_Pwd_new_one, new1);
        type(mp, R.id.et_modify_Pwd_new_two, new2);
        // Toasts are cleared after typing and before the click, so the toast read next belongs to
        // this submit.
        noToasts();
        click(mp, R.id.btn_modify_Pwd_finish);
    }

    private static ModifyPasswordActivity screen() {
        // Each call opens a new account screen, so screen() also works after logging out and in.
        AccountManagementActivity am = open(AccountManagementActivity.class);
        click(am, R.id.change_pwd_lay);
        return follow(ModifyPasswordActivity.class);
    }

    @Test
    public void changesThePasswordThenGoesBackToLogin() {
        Portal.login("zhaolei");
        ModifyPasswordActivity mp = screen();
        // Two characters give tip1, differing entries tip3, and a new password equal to the old
        // one tip2. All three are checked locally and read at once.
        submit(mp, "abc123", "12", "12");
        assertEquals(mp.getString(R.string.modify_pwd_error_tip1), ShadowToast.getTextOfLatestToast());
        submit(mp, "abc123", "zl4567", "zl4568");
        assertEquals(mp.getString(R.string.modify_pwd_error_tip3), ShadowToast.getTextOfLatestToast());
        submit(mp, "abc123", "abc123", "abc123");
        assertEquals(mp.getString(R.string.modify_pwd_error_tip2), ShadowToast.getTextOfLatestToast());
        submit(mp, "abc999", "zl4567", "zl4567");
        // A wrong old password is rejected by the server, so its toast is awaited.
        awaitToast("原密码错误，请重新输入");

        submit(mp, "abc123", "zl4567", "zl4567");
        awaitToast("修改成功");
        Intent login = awaitStarted(LoginActivity.class);
        // After a successful change the login screen is started with extra 5.
        assertEquals(5, login.getIntExtra("com.valrevan.ebao.Extra", -1));
        List<DbMessage> msgs = AppDbManager.getInstance(RuntimeEnvironment.getApplication()).loadMessages("20150003");
        assertEquals("修改密码成功", msgs.get(0).getTitle());

        // the new password logs in; then it is changed back
        Portal.logout();
        Screens.login("zhaolei", "zl4567");
        // The password changes back from the new value to the old one, so the old password works
        // again.
        submit(screen(), "zl4567", "abc123", "abc123");
        awaitToast("修改成功");
    }
}
