/*
 * Walks the card temporary-loss flow. The loss screen shows the card and its normal state, and the
 * report button, once confirmed, starts the SMS check screen. A correct code there submits the
 * report, and the loss screen is started again with a result flag, so it shows the outcome and the
 * new state. The code is read back from Portal by phone number, so the test relies on no fixed
 * code.
 */
package com.valrevan.ebao.hall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valrevan.ebao.login.activity.CheckPhoneNumberActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.support.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import static com.valrevan.ebao.support.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Card temporary loss for the retired user zhaolei (the only user whose card a test changes):
 * card info and state, the SMS check (CheckPhoneNumberActivity type 9), the report [10103], the result.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalSICardReportLossActivityTest {

    /**
     * The number the code is sent to; lastSmsCode looks the code up by this same number.
     */
    private static final String PHONE = "13904520003";

    /**
     * Logs out first so no session left by another test carries over.
     */
    @Before
    public void setUp() {
        Portal.logout();
        Portal.login("zhaolei");
    }

    @Test
    public void reportsLossAfterSmsCheck() {
        TotalSICardReportLossActivity a = Robolectric.buildActivity(TotalSICardReportLossActivity.class).setup().get();
        // Card details load asynchronously; waiting for the holder's name makes the following
        // reads see loaded data.
        Screens.awaitText(a, R.id.tv_card_name, "赵磊");
        assertEquals("2302021000150003", text(a, R.id.tv_card_no));
        // The result line stays hidden until the screen is opened with a result.
        assertEquals(View.GONE, a.findViewById(R.id.tv_loss_result).getVisibility());
        // a normal card may be reported
        Screens.awaitText(a, R.id.tv_card_state, "正常");
        assertTrue(a.findViewById(R.id.btn_report_loss).isEnabled());

        // Report first asks for confirmation in a dialog; only OK starts the check screen.
        a.findViewById(R.id.btn_report_loss).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.util_dialog_ok).performClick();
        Intent check = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckPhoneNumberActivity.class.getName(), check.getComponent().getClassName());
        // The check screen is started with type 9 under the shared extra key.
        assertEquals(9, check.getIntExtra("com.valrevan.ebao.Extra", -1));

        // the SMS check: a wrong code is refused, the code sent is taken
        final CheckPhoneNumberActivity c = Robolectric.buildActivity(CheckPhoneNumberActivity.class, check).setup().get();
        ((EditText) c.findViewById(R.id.et_check_phone_number)).setText(PHONE);
        c.findViewById(R.id.btn_count_down).performClick();
        Screens.awaitToast("发送验证码成功");
        String code = Portal.start().lastSmsCode(PHONE);
        // Picks a code sure to differ from the one sent: 000000, or 111111 when 000000 is the real
        // code.
        String wrong = "000000".equals(code) ? "111111" : "000000";
        ((EditText) c.findViewById(R.id.et_check_phone_number_code)).setText(wrong);
        c.findViewById(R.id.btn_check_phone_next).performClick();
        Screens.awaitToast("验证码错误，请重新输入");
        // A refused code keeps the check screen open.
        assertFalse(c.isFinishing());
        ((EditText) c.findViewById(R.id.et_check_phone_number_code)).setText(code);
        c.findViewById(R.id.btn_check_phone_next).performClick();
        // Submitting with the right code is asynchronous, so the test waits until the check screen
        // finishes.
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return c.isFinishing();
            }
        });
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // the result screen opens again with the result and the new state
        Intent result = shadowOf(c).getNextStartedActivity();
        // The check screen may start more than one activity; the loop skips intents until it
        // reaches the one for the loss screen.
        while (!TotalSICardReportLossActivity.class.getName().equals(result.getComponent().getClassName())) {
            result = shadowOf(c).getNextStartedActivity();
        }
        assertTrue(result.getBooleanExtra("result", false));
        // Built from that intent with result true, the loss screen shows the result text.
        TotalSICardReportLossActivity r = Robolectric.buildActivity(TotalSICardReportLossActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_loss_result).getVisibility());
        assertTrue(text(r, R.id.tv_loss_result).startsWith("挂失成功"));
        Screens.awaitText(r, R.id.tv_card_state, "临时挂失");
        // A card already in temporary loss cannot be reported again, so the button is disabled.
        assertFalse(r.findViewById(R.id.btn_report_loss).isEnabled());
        Screens.awaitVisible(r, R.id.layout_loss_date);
        // The loss date must be today, formatted as yyyy-MM-dd with the China locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), text(r, R.id.tv_loss_date));
    }
}
