/*
 * Robolectric tests that drive LoginActivity through the Screens helpers and the Portal helper.
 * They cover input format checks, login by each of three identifiers, the wrong-password countdown
 * and lock, password reset by SMS code, and third-party login. setUp resets Screens and opens one
 * login screen, which submit reuses for every attempt. Results are read from toasts, started
 * intents and UserManager state.
 */
package com.valrevan.ebao.login.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.view.LockUserDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.valrevan.ebao.support.Screens.awaitStarted;
import static com.valrevan.ebao.support.Screens.awaitToast;
import static com.valrevan.ebao.support.Screens.click;
import static com.valrevan.ebao.support.Screens.follow;
import static com.valrevan.ebao.support.Screens.noToasts;
import static com.valrevan.ebao.support.Screens.open;
import static com.valrevan.ebao.support.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login, forgot password, third-party login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Opened fresh in setUp; every submit types into and clicks on this same instance.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        Screens.reset();
        login = open(LoginActivity.class);
    }

    private void submit(String name, String password) {
        // Toasts are cleared before typing, so a toast read after the click comes from this
        // attempt and not from an earlier one.
        noToasts();
        type(login, R.id.et_login_username, name);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login_click);
    }

    @Test
    public void logsInByUserNamePhoneAndIdNumber() {
        // A name starting with a digit fails the user-name format check. A two-character password
        // then fails the password check. Both toasts are read at once, without waiting.
        submit("1ab", "abc123");
        assertEquals("用户名格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        submit("wangfang", "ab");
        assertEquals("密码输入格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());

        // User name, phone number and ID number all reach the same account, miId 20150001. Logging
        // out first makes each submit start with no user.
        for (String name : new String[]{"wangfang", "13904520001", "230202198503150020"}) {
            Portal.logout();
            submit(name, "abc123");
            awaitToast("登录成功");
            assertEquals("20150001", UserManager.getInstance().getUser().getMiId());
            awaitStarted(HomeActivity.class);
        }
        // The saved login key holds the identifier of the last login, here the ID number from the
        // loop's final pass.
        assertEquals("230202198503150020", UserManager.getInstance().getSavedLoginKey().getName());

        // lisi has no phone: after login the phone must be bound
        submit("lisi", "abc123");
        // An account without a phone is sent to the bind screen with extra 7 and FromLogin true.
        // ChangPhoneNumberActivityTest builds these same extras itself.
        Intent bind = awaitStarted(CheckPhoneNumberActivity.class);
        assertEquals(7, bind.getIntExtra("com.valrevan.ebao.Extra", -1));
        assertTrue(bind.getBooleanExtra("FromLogin", false));
    }

    /** Waits for a lock dialog other than old; returns it. */
    private Dialog awaitLockDialog(final Dialog old) {
        // The identity check against old stops a lock dialog left by an earlier attempt from
        // ending the wait. The latest dialog is read again once the condition holds.
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != old && d instanceof LockUserDialog;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void wrongPasswordCountsDownThenLocksUntilReset() {
        Portal.login("wangfang");
        Portal.logout();
        // left runs 4, 3, 2, 1, so four wrong attempts each show the attempts remaining. The fifth
        // attempt, below, raises the lock dialog.
        for (int left = 4; left > 0; left--) {
            submit("wangfang", "wrong1");
            awaitToast("密码错误,还可输入" + left + "次");
        }
        // Captured before the fifth attempt so that awaitLockDialog accepts only the dialog that
        // attempt opens.
        Dialog old = ShadowDialog.getLatestDialog();
        submit("wangfang", "wrong1");
        old = awaitLockDialog(old);
        // locked: the right password is refused too
        submit("wangfang", "abc123");
        // While locked, even the correct password produces a new lock dialog, and no user is set.
        awaitLockDialog(old);
        assertNull(UserManager.getInstance().getUser());

        // forgot password by phone and SMS code
        click(login, R.id.tv_login_forget_password);
        CheckPhoneNumberActivity check = follow(CheckPhoneNumberActivity.class);
        type(check, R.id.et_check_phone_number, "13904520001");
        click(check, R.id.btn_count_down);
        awaitToast("发送验证码成功");
        // The code typed is the last SMS code Portal holds for that number, not a fixed value.
        type(check, R.id.et_check_phone_number_code, Portal.start().lastSmsCode("13904520001"));
        click(check, R.id.btn_check_phone_next);
        SetPasswordActivity set = follow(SetPasswordActivity.class);
        type(set, R.id.et_setPwd_one, "abc123");
        // A second entry that differs is rejected locally with set_pwd_tip2, so the toast is read
        // without waiting.
        type(set, R.id.et_setPwd_two, "abc124");
        click(set, R.id.btn_setPwd_ensure);
        assertEquals(set.getString(R.string.set_pwd_tip2), ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_setPwd_two, "abc123");
        click(set, R.id.btn_setPwd_ensure);
        awaitToast("重置成功！");
        // After the reset the login screen is started again. The same password then logs in, which
        // shows the lock is lifted.
        awaitStarted(LoginActivity.class);

        submit("wangfang", "abc123");
        awaitToast("登录成功");
    }

    @Test
    public void logsInWithAThirdPartyAccount() {
        // the entry under the login button
        ViewGroup lay = (ViewGroup) login.findViewById(R.id.login_background);
        // The third-party entry is taken as the last child of login_background.
        lay.getChildAt(lay.getChildCount() - 1).performClick();
        Intent intent = awaitStarted(ThirdLoginActivity.class);
        // Login passes extra 1 to ThirdLoginActivity; the register flow in RegisterActivityTest
        // passes 2.
        assertEquals(1, intent.getIntExtra("com.valrevan.ebao.Extra", -1));
        // The screen is built from the captured intent so that it receives login's extras.
        ThirdLoginActivity third = open(ThirdLoginActivity.class, intent);
        type(third, R.id.third_user_name, "zhaolei");
        type(third, R.id.third_user_psd, "abc123");
        noToasts();
        click(third, R.id.btn_third_register_next);
        awaitToast("恭喜你，登录成功！");
        assertEquals("20150003", UserManager.getInstance().getUser().getMiId());
        // Login type 2 and the saved key's remark "4" are what this third-party login records.
        assertEquals(2, UserManager.getInstance().getLoginType());
        assertEquals("4", UserManager.getInstance().getSavedLoginKey().getRemark());
    }
}
