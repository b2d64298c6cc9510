/*
 * Works on the account with miId 20150003: binds a phone as login would, then changes it from
 * account management, and checks after each step the messages stored in the local DB. verify
 * drives one pass of CheckPhoneNumberActivity: phone, code request, code, next. The change returns
 * the phone to 13904520003 and so leaves that number in place. A closing direct callback checks
 * that a network failure stores no further message.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.login.activity.CheckPhoneNumberActivity;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbMessage;

import static com.valrevan.ebao.support.Screens.awaitStarted;
import static com.valrevan.ebao.support.Screens.awaitToast;
import static com.valrevan.ebao.support.Screens.click;
import static com.valrevan.ebao.support.Screens.follow;
import static com.valrevan.ebao.support.Screens.noToasts;
import static com.valrevan.ebao.support.Screens.open;
import static com.valrevan.ebao.support.Screens.text;
import static com.valrevan.ebao.support.Screens.type;
import static org.junit.Assert.assertEquals;

/** Bind a phone (type 7) and change it (type 6), each leaving its message; zhaolei's phone is restored. */
@RunWith(RobolectricTestRunner.class)
public class ChangPhoneNumberActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    private static List<DbMessage> messages() {
        // Messages for this miId from the local DB; index 0 is taken as the newest.
        return AppDbManager.getInstance(RuntimeEnvironment.getApplication()).loadMessages("20150003");
    }

    private static void verify(CheckPhoneNumberActivity check, String phone, String code) {
        type(check, R.id.et_check_phone_number, phone);
        // Cleared before each click, so the awaited toast is fresh. The second clear keeps the
        // send-code toast from still counting as the latest.
        noToasts();
        click(check, R.id.btn_count_down);
        awaitToast("发送验证码成功");
        // A null code means "use the code Portal last sent to this phone"; a fixed code tests
        // rejection.
        type(check, R.id.et_check_phone_number_code, code != null ? code : Portal.start().lastSmsCode(phone));
        noToasts();
        click(check, R.id.btn_check_phone_next);
    }

    @Test
    public void bindsThenChangesThePhoneWithAMessageEach() {
        Portal.login("zhaolei");
        // Assertions compare against this baseline, not a fixed count, so messages already in the
        // DB don't matter.
        int before = messages().size();
        // the bind screen as the login opens it for a user without a phone
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), CheckPhoneNumberActivity.class)
                .putExtra("com.valrevan.ebao.Extra", 7).putExtra("FromLogin", true);
        CheckPhoneNumberActivity check = open(CheckPhoneNumberActivity.class, bind);
        verify(check, "13904520083", "000000");
        awaitToast("验证码错误，请重新输入");
        // A rejected code leaves the message count unchanged.
        assertEquals(before, messages().size());
        verify(check, "13904520083", null);
        awaitToast("绑定成功");
        // A bind started from login goes on to HomeActivity.
        awaitStarted(HomeActivity.class);
        List<DbMessage> msgs = messages();
        assertEquals(before + 1, msgs.size());
        assertEquals("恭喜您，绑定手机号码成功；您的绑定手机号为13904520083。", msgs.get(0).getContent());

        // account management → change phone → back to the old number
        AccountManagementActivity am = open(AccountManagementActivity.class);
        assertEquals("13904520083", text(am, R.id.phone_num_value));
        click(am, R.id.phone_num_lay);
        ChangPhoneNumberActivity change = follow(ChangPhoneNumberActivity.class);
        assertEquals("13904520083", text(change, R.id.tv_bound_phone));
        click(change, R.id.btn_change_phone);
        check = follow(CheckPhoneNumberActivity.class);
        verify(check, "13904520003", null);
        // A change started from account management returns there instead.
        awaitStarted(AccountManagementActivity.class);
        msgs = messages();
        assertEquals("修改手机号成功", msgs.get(0).getTitle());
        assertEquals("恭喜您，修改手机号码成功；您的绑定手机号由原来的13904520083成功更改为13904520003。",
                msgs.get(0).getContent());
        // The account screen opened before the change now shows the new number.
        assertEquals("13904520003", text(am, R.id.phone_num_value));

        // the info refresh failing on the network stores no "success" message
        check.onFinishCallBack("getMyUserInfo", "volleyError", new VolleyError());
        assertEquals(before + 2, messages().size());
    }
}
