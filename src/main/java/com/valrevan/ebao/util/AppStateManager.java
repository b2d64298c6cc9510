/*
 * Decides whether the current user's role blocks a page. A screen finds its page by looking up its
 * class name in classToPage and then asks checkPermission. Pension-role users are kept from the
 * medical pages, and medical-role users from the pension page.
 */
package com.valrevan.ebao.util;

import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * 按用户角色限制页面：养老用户看不到医保页面，医保用户看不到养老页面
 */
public class AppStateManager {
    public static final String PAGE_MEDICAL = "medical";
    public static final String PAGE_PENSION = "pension";

    private static AppStateManager instance;

    /** Activity class name to the page it belongs to; unlisted classes are open to every role. */
    public final Map<String, String> classToPage = new HashMap<String, String>();

    private AppStateManager() {
        String hall = "com.valrevan.ebao.hall.activity.";
        String conv = "com.valrevan.ebao.convenient.activity.";
        classToPage.put(hall + "MedicalAccountQueryActivity", PAGE_MEDICAL);
        classToPage.put(hall + "TotalMIPaymentQueryActivity", PAGE_MEDICAL);
        classToPage.put(hall + "MedicalSubmitAccountQueryActivity", PAGE_MEDICAL);
        classToPage.put(conv + "StatementActivity", PAGE_MEDICAL);
        classToPage.put(conv + "CostCountActivity", PAGE_MEDICAL);
        classToPage.put(hall + "OldPensionGetQueryActivity", PAGE_PENSION);
    }

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    /** true when the current user's role may NOT open the page. */
    public boolean checkPermission(String page) {
        UserDTO user = UserManager.getInstance().getCurrentUser();
        // An unlisted class yields a null page from classToPage, and having no logged-in user also
        // counts as allowed.
        if (page == null || user == null) {
            return false;
        }
        String role = user.getRoleId();
        // Role 4 is refused the medical pages and roles 2 and 3 the pension page; role 1, any
        // other role and any other page get false, so nothing is blocked for them.
        if (PAGE_MEDICAL.equals(page)) {
            return UserManager.ROLE_PENSION.equals(role);
        }
        if (PAGE_PENSION.equals(page)) {
            return UserManager.ROLE_WORKER_MEDICAL.equals(role) || UserManager.ROLE_RESIDENT_MEDICAL.equals(role);
        }
        return false;
    }
}
