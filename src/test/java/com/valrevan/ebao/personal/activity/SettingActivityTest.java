/*
 * Checks the settings screen in two states. Logged out, the push toggle flips the device-wide flag
 * in LoginPrefs. Logged in, the toggle writes the user's switch row in the app database and leaves
 * that flag alone. The test then puts a known file in the cache directory and checks three things:
 * the cache label reports the file, confirming the clear dialog empties the label and deletes the
 * file, and a reopened screen reports zero.
 */
package com.valrevan.ebao.personal.activity;

import android.widget.ToggleButton;

import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.util.LoginPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.valrevan.app.sql.AppDbManager;

import static com.valrevan.ebao.support.Screens.click;
import static com.valrevan.ebao.support.Screens.open;
import static com.valrevan.ebao.support.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The push switch (kept per user when logged in) and clearing the cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void pushSwitchIsKeptPerUserAndCacheIsCleared() throws Exception {
        SettingActivity s = open(SettingActivity.class);
        boolean push = LoginPrefs.isPushEnabled();
        click(s, R.id.message_push_toggle);
        assertEquals(!push, LoginPrefs.isPushEnabled());

        Portal.login("wangfang");
        // A file of 1000 zero bytes is what makes the label read "1000B" below, so that check
        // expects the cache directory to hold nothing else here.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t1b.bin");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[1000]);
        out.close();
        s = open(SettingActivity.class);
        ToggleButton toggle = (ToggleButton) s.findViewById(R.id.message_push_toggle);
        boolean on = toggle.isChecked();
        toggle.performClick();
        AppDbManager db = AppDbManager.getInstance(s);
        // Push on before the tap stores "0" in the user's row, push off stores "1".
        assertEquals(on ? "0" : "1", db.loadUserSwitch("20150001").getPushStatus());
        assertEquals(!push, LoginPrefs.isPushEnabled());

        assertEquals("1000B", text(s, R.id.cache_value));
        click(s, R.id.clear_cache_lay);
        // The clear only happens once the dialog's OK button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_ok).performClick();
        assertEquals("", text(s, R.id.cache_value));
        assertFalse(cached.exists());
        assertEquals("0B", text(open(SettingActivity.class), R.id.cache_value));
    }
}
