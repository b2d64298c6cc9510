/*
 * Robolectric tests for registration. The first checks the identity of the one unregistered
 * insured person and binds a third-party mail account to him. The second registers him in three
 * steps (identity, phone with SMS code, password) and then logs in. NAME_ASCENDING ordering makes
 * step1 run before step2, because step1 only validates the person and must see him still
 * unregistered; renaming the methods changes that order. registerScreen fills the identity fields
 * both steps share.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.valrevan.ebao.b.model.UserProfile;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.support.Screens;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Register and third-party register. 张伟 is the one insured person not registered: the
 * third-party step only validates him, so it runs before the registration.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** Login screen → "注册", the identity typed in. */
    private RegisterActivity registerScreen(String card) {
        // The register screen is reached the way a user reaches it, through the login screen's
        // rightTv.
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.rightTv);
        RegisterActivity reg = follow(RegisterActivity.class);
        type(reg, R.id.et_register_username, "张伟");
        // Name and ID number are fixed. Only the card number varies, so a test can supply a
        // matching or a mismatching card.
        type(reg, R.id.et_register_identify_card, "230202199006200044");
        type(reg, R.id.et_register_social_insurance_card, card);
        // Toasts are cleared last, so the next awaitToast matches only a toast raised by the
        // caller's next click.
        noToasts();
        return reg;
    }

    @Test
    public void eyeMasksTheCardPasswordWhenClosed() {
        // Opened directly, since only the eye toggle is exercised.
        RegisterActivity reg = open(RegisterActivity.class);
        EditText pwd = (EditText) reg.findViewById(R.id.et_register_social_insurance_pwd);
        pwd.setText("123456");
        // Each click toggles the mask: the first shows plain text, the second restores
        // PasswordTransformationMethod.
        click(reg, R.id.iv_register_pwd_show);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(reg, R.id.iv_register_pwd_show);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void step1ThirdPartyRegisterValidatesTheIdentityThenTheMailAccount() {
        // Card 150009 does not match the typed identity and gives the mismatch toast; 150004
        // matches.
        RegisterActivity reg = registerScreen("150009");
        click(reg, R.id.btn_register_next);
        awaitToast("用户信息不匹配，请重新输入");

        type(reg, R.id.et_register_social_insurance_card, "150004");
        // On the register screen, rightTv starts the third-party branch, while btn_register_next
        // starts the normal register.
        click(reg, R.id.rightTv);
        awaitToast("验证成功");
        ThirdLoginActivity third = follow(ThirdLoginActivity.class);
        type(third, R.id.third_user_name, "zhangwei");
        type(third, R.id.third_user_psd, "zw1234");
        click(third, R.id.btn_third_register_next);
        // A plain user name is rejected locally and at once; a mail address passes.
        assertEquals("用户名格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        type(third, R.id.third_user_name, "zhangwei@example.com");
        click(third, R.id.btn_third_register_next);
        awaitToast("第三方验证通过！");
        Intent next = awaitStarted(CheckPhoneNumberActivity.class);
        // The third-party branch passes extra 2 to the phone screen, where login passes 7 and 1.
        assertEquals(2, next.getIntExtra("com.valrevan.ebao.Extra", -1));
        // one profile for the steps: the identity, then the mail account
        UserProfile p = UserManager.getInstance().getUserProfile();
        // The profile gathers data across screens: name and card from the register screen, the
        // user name from the third-party screen.
        assertEquals("张伟", p.getRealName());
        assertEquals("150004", p.getCardNo());
        assertEquals("zhangwei@example.com", p.getUserName());
    }

    @Test
    public void step2RegistersInThreeStepsThenLogsIn() {
        RegisterActivity reg = registerScreen("150004");
        click(reg, R.id.btn_register_next);
        awaitToast("验证成功");
        CheckPhoneNumberActivity check = follow(CheckPhoneNumberActivity.class);
        type(check, R.id.et_check_phone_number, "13904520044");
        click(check, R.id.btn_count_down);
        awaitToast("发送验证码成功");
        type(check, R.id.et_check_phone_number_code, Portal.start().lastSmsCode("13904520044"));
        click(check, R.id.btn_check_phone_next);
        SetPasswordActivity set = follow(SetPasswordActivity.class);
        type(set, R.id.et_setPwd_one, "zw1234");
        type(set, R.id.et_setPwd_two, "zw1234");
        click(set, R.id.btn_setPwd_ensure);
        awaitToast("注册成功！");
        awaitStarted(LoginActivity.class);
        // Registering stores a message for the new miId 20150004. Index 0 holds the newest
        // message.
        List<DbMessage> msgs = AppDbManager.getInstance(set).loadMessages("20150004");
        assertEquals("注册成功", msgs.get(0).getTitle());

        // the account is 张伟's: he logs in with it
        Screens.login("13904520044", "zw1234");
        assertEquals("20150004", UserManager.getInstance().getUser().getMiId());
    }
}
