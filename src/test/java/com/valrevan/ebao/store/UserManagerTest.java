package com.valrevan.ebao.store;

import com.valrevan.ebao.b.model.SelectItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The saved login key and login way outlive logging out and a restart of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void loginKeySurvivesLogoutAndRestart() {
        SelectItem key = new SelectItem();
        key.setName("wangfang");
        key.setCode("e99a18c428cb38d5f260853678922e03");
        key.setRemark("3");
        // own instances, so the shared one keeps no state of this test
        UserManager users = new UserManager();
        users.refresh();
        users.saveLoginAccount(key);
        users.setLoginState(2);
        users.clearUser();

        // a restart: a new state read back from the preferences
        UserManager restarted = new UserManager();
        restarted.refresh();
        SelectItem saved = restarted.getSavedLoginKey();
        assertEquals("wangfang", saved.getName());
        assertEquals("e99a18c428cb38d5f260853678922e03", saved.getCode());
        assertEquals("3", saved.getRemark());
        assertEquals(2, restarted.getLoginType());
    }
}
