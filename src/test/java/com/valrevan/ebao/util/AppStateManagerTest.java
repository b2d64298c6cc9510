/*
 * Sets a user that has only a roleId on UserManager and asks AppStateManager about four pages.
 * Each page is looked up by the key that the classToPage map is read with. The test compares the
 * pattern of answers for roles 1 to 4 and for no user.
 */
package com.valrevan.ebao.util;

import android.content.Intent;

import com.valrevan.ebao.convenient.activity.StatementActivity;
import com.valrevan.ebao.hall.activity.MedicalAccountQueryActivity;
import com.valrevan.ebao.hall.activity.OldPensionGetQueryActivity;
import com.valrevan.ebao.hall.activity.TotalBasicInfoActivity;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Which pages each role may open, looked up as BaseFragment does (by the intent's short class name).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStateManagerTest {

    @After
    public void tearDown() {
        // UserManager is shared, so the role set by a test would otherwise reach later tests.
        UserManager.getInstance().clearUser();
    }

    /** The pages (medical account, statement, pension, basic info) that the role may NOT open. */
    private static String refused(String role) {
        UserManager.getInstance().setUser(role == null ? null
                : JsonUtil.fromJson("{\"roleId\":\"" + role + "\"}", UserDTO.class));
        Class<?>[] pages = {MedicalAccountQueryActivity.class, StatementActivity.class,
                OldPensionGetQueryActivity.class, TotalBasicInfoActivity.class};
        AppStateManager state = AppStateManager.getInstance();
        StringBuilder out = new StringBuilder();
        for (Class<?> page : pages) {
            // The intent's short class name is the key that classToPage is looked up with.
            String name = new Intent(RuntimeEnvironment.getApplication(), page).getComponent().getShortClassName();
            // Appends x where checkPermission returns true and - otherwise, in the order of pages;
            // for role 4, "xx--" marks the first two pages.
            out.append(state.checkPermission(state.classToPage.get(name)) ? "x" : "-");
        }
        return out.toString();
    }

    @Test
    public void pensionUsersSeeNoMedicalPagesAndMedicalUsersNoPension() {
        // Roles 2 and 3 get true only for the pension page; role 1 and no user get it for none.
        assertEquals("----", refused("1"));
        assertEquals("--x-", refused("2"));
        assertEquals("--x-", refused("3"));
        assertEquals("xx--", refused("4"));
        assertEquals("----", refused(null));
    }
}
