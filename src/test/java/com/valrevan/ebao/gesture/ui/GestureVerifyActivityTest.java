/*
 * Walks through the whole gesture password flow with the Screens helpers. The test logs in, sets a
 * gesture from account management, then drops the session cookie so that the next request answers
 * 1000 and leads to GestureVerifyActivity. There, drawing the saved gesture logs the user in
 * again. Finally the gesture is closed and its switch is read from AppDbManager. Each step depends
 * on the state the step before it left.
 */
package com.valrevan.ebao.gesture.ui;

import android.app.Activity;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.personal.activity.AccountManagementActivity;
import com.valrevan.ebao.personal.activity.GesturePwdActivity;
import com.valrevan.ebao.personal.activity.MineEvaluateActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.valrevan.app.sql.AppDbManager;

import static com.valrevan.ebao.support.Screens.awaitToast;
import static com.valrevan.ebao.support.Screens.click;
import static com.valrevan.ebao.support.Screens.follow;
import static com.valrevan.ebao.support.Screens.noToasts;
import static com.valrevan.ebao.support.Screens.open;
import static com.valrevan.ebao.support.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Set a gesture, then on session timeout (1000) verify it to log in again; zhaolei's gesture is closed after. */
@RunWith(RobolectricTestRunner.class)
public class GestureVerifyActivityTest {

    /**
     * Maps digit characters to the nine point ids. Index 0 is only filler, so that digit 1 maps to
     * gesture_1.
     */
    private static final int[] POINTS = {0, R.id.gesture_1, R.id.gesture_2, R.id.gesture_3, R.id.gesture_4,
            R.id.gesture_5, R.id.gesture_6, R.id.gesture_7, R.id.gesture_8, R.id.gesture_9};

    @Before
    public void setUp() {
        Screens.reset();
    }

    /**
     * Clicks the points in the order of the digits, so "1235" clicks points 1, 2, 3 and 5. It then
     * confirms with gesture_ok, which makes each call one complete drawing.
     */
    private static void draw(Activity a, String points) {
        for (char p : points.toCharArray()) {
            click(a, POINTS[p - '0']);
        }
        noToasts();
        click(a, R.id.gesture_ok);
    }

    @Test
    public void setsAGestureThenVerifiesItOnTimeout() {
        Screens.login("zhaolei", "abc123");
        AccountManagementActivity am = open(AccountManagementActivity.class);
        click(am, R.id.gesture_pwd_lay);
        GesturePwdActivity set = follow(GesturePwdActivity.class);
        // Three points are fewer than the four required, so this drawing is rejected with a toast.
        draw(set, "123");
        assertEquals("至少连接4个点，请重新绘制", ShadowToast.getTextOfLatestToast());
        // Setting a gesture takes two matching drawings. "1235" followed by "1236" differ and
        // bring up the redraw tip, while the later pair of "1235" drawings match and save the
        // gesture.
        draw(set, "1235");
        draw(set, "1236");
        assertEquals("两次绘制不一致，请重新绘制", text(set, R.id.gesture_tip));
        draw(set, "1235");
        draw(set, "1235");
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        am = open(AccountManagementActivity.class);
        assertEquals(am.getString(R.string.gesture_opened), text(am, R.id.gesture_pwd_value));

        // the session ends on the portal: the next request answers 1000
        AndroidApplication.setCookie(null);
        noToasts();
        open(MineEvaluateActivity.class);
        awaitToast("已超时，请重新登录");
        GestureVerifyActivity verify = follow(GestureVerifyActivity.class);
        // "1234" differs from the saved "1235", so this first verification fails.
        draw(verify, "1234");
        assertEquals("手势密码错误，请重新绘制", ShadowToast.getTextOfLatestToast());
        draw(verify, "1235");
        awaitToast("登录成功");
        // After a successful verification the screen finishes and a new cookie is held.
        assertTrue(verify.isFinishing());
        assertNotNull(AndroidApplication.getCookie());

        // Closing the gesture stores status "0" in the switch row keyed by the current user's
        // miId.
        set = open(GesturePwdActivity.class);
        click(set, R.id.gesture_close);
        assertEquals("0", AppDbManager.getInstance(RuntimeEnvironment.getApplication())
                .loadUserSwitch(UserManager.getInstance().getUser().getMiId()).getGestureStatus());
    }
}
