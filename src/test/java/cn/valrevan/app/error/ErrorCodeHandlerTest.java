/*
 * Checks ErrorCodeHandler under Robolectric, with Screens.reset() run before each test. One test
 * opens MineEvaluateActivity after a login with the cookie cleared, and expects the timeout toast,
 * LoginActivity started, and the screen finishing. The other test calls handleErrorCode directly
 * and reads back the latest toast.
 */
package cn.valrevan.app.error;

import android.app.Activity;

import com.android.volley.NoConnectionError;
import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.personal.activity.MineEvaluateActivity;
import com.valrevan.ebao.support.Portal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.valrevan.ebao.support.Screens.awaitStarted;
import static com.valrevan.ebao.support.Screens.awaitToast;
import static com.valrevan.ebao.support.Screens.noToasts;
import static com.valrevan.ebao.support.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Session timeout sends the user to login (no gesture set); the other codes show their texts. */
@RunWith(RobolectricTestRunner.class)
public class ErrorCodeHandlerTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void timeoutWithoutGestureOpensLogin() {
        Portal.login("wangfang");
        // This leaves a logged-in Portal user without a session cookie, which is the state the
        // timeout path needs here.
        AndroidApplication.setCookie(null);
        noToasts();
        MineEvaluateActivity eval = open(MineEvaluateActivity.class);
        awaitToast("已超时，请重新登录");
        awaitStarted(LoginActivity.class);
        assertTrue(eval.isFinishing());
    }

    private static String toast(Activity a, String tag, String code, Object data, String... other) {
        // This runs first so that getTextOfLatestToast sees only this call; a null return means
        // the handler showed no toast.
        noToasts();
        ErrorCodeHandler.handleErrorCode(a, tag, code, data, other);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codesShowTheirTexts() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The same code 60007 yields a different text for the extra argument "1" and for "2". For
        // login, 25008 shows nothing, and volley_not_net shows its text only when a
        // NoConnectionError is passed as data.
        assertEquals("该手机号已注册，请直接登录", toast(a, "sendSmsCode", "60007", null, "1"));
        assertEquals("手机号码已被使用", toast(a, "sendSmsCode", "60007", null, "2"));
        assertNull(toast(a, "login", "25008", null));
        assertEquals("账号尚未注册，请先注册", toast(a, "login", "25009", null));
        assertEquals("网络连接失败，请检查网络设置", toast(a, "login", "volley_not_net", new NoConnectionError()));
        assertNull(toast(a, "login", "volley_not_net", null));
    }
}
