package com.valrevan.ebao.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.b.model.SelectItem;
import com.valrevan.ebao.b.model.UserProfile;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

/**
 * 当前登录用户、个人信息、注册资料与保存的登录账号
 * <p>
 * The user lives in memory only. The saved login key (name, encrypted password, login type) and
 * the way of the last login (1 normal, 2 third party) are kept in SharedPreferences across starts,
 * and logging out keeps them, so the login screen can offer the account again.
 */
public class UserManager {
    private static final String PREFS = "user_manager";
    private static final String KEY_NAME = "login_name";
    private static final String KEY_CODE = "login_code";
    private static final String KEY_REMARK = "login_remark";
    private static final String KEY_STATE = "login_state";

    /** 角色：1 职工，2 医保用户，3 医疗保险（居民）用户，4 养老用户 */
    public static final String ROLE_WORKER_MEDICAL = "2";
    public static final String ROLE_RESIDENT_MEDICAL = "3";
    public static final String ROLE_PENSION = "4";

    private static UserManager instance;

    private UserDTO user;
    private MyInfoDTO myInfo;
    private String onlyCode;
    private UserProfile profile = new UserProfile();
    private SelectItem loginKey;
    private int loginState;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
            instance.refresh();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AndroidApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reloads the saved login key and login state from the preferences. */
    public void refresh() {
        SharedPreferences sp = prefs();
        loginState = sp.getInt(KEY_STATE, 0);
        String name = sp.getString(KEY_NAME, null);
        if (name == null) {
            loginKey = null;
        } else {
            loginKey = new SelectItem();
            loginKey.setName(name);
            loginKey.setCode(sp.getString(KEY_CODE, null));
            loginKey.setRemark(sp.getString(KEY_REMARK, null));
        }
    }

    // ---- 当前用户 ----

    public void setUser(UserDTO dto) {
        this.user = dto;
    }

    public UserDTO getUser() {
        return user;
    }

    public UserDTO getCurrentUser() {
        return user;
    }

    public UserDTO getUserInfo() {
        return user;
    }

    /** Workers (roles 1 and 2) pay monthly with a base; residents pay yearly by grade. */
    public boolean isWorker() {
        if (user == null) {
            return false;
        }
        String role = user.getRoleId();
        return !ROLE_RESIDENT_MEDICAL.equals(role) && !ROLE_PENSION.equals(role);
    }

    // ---- 登录状态 ----

    /** 1 普通登录，2 第三方登录；保存并通知监听者 */
    public void setLoginState(int state) {
        loginState = state;
        prefs().edit().putInt(KEY_STATE, state).commit();
        EventDispatcher.getInstance().notifyLoginStateChanged(state, user);
    }

    public int getLoginStatus() {
        return loginState;
    }

    public int getLoginType() {
        return loginState;
    }

    // ---- 保存的登录账号 ----

    public void setLoginKey(SelectItem item) {
        loginKey = item;
        prefs().edit()
                .putString(KEY_NAME, item.getName())
                .putString(KEY_CODE, item.getCode())
                .putString(KEY_REMARK, item.getRemark())
                .commit();
    }

    public void saveLoginAccount(SelectItem item) {
        setLoginKey(item);
    }

    public SelectItem getSavedLoginKey() {
        return loginKey;
    }

    // ---- 个人信息 ----

    public void setMyInfo(MyInfoDTO dto) {
        this.myInfo = dto;
        EventDispatcher.getInstance().notifyMyInfoChanged(dto);
    }

    public MyInfoDTO getMyInfo() {
        return myInfo;
    }

    public MyInfoDTO getMyInfoDTO() {
        return myInfo;
    }

    /** 用户详情：个人信息（绑定的手机号 phone_no 等） */
    public MyInfoDTO getUserDetail() {
        return myInfo;
    }

    // ---- 注册与短信校验 ----

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    /** getSiInfo, getVerifyInfo and getUserProfile give the same profile. */
    public UserProfile getSiInfo() {
        return profile;
    }

    public UserProfile getVerifyInfo() {
        return profile;
    }

    public UserProfile getUserProfile() {
        return profile;
    }

    /** 退出登录：清除用户数据，保存的登录账号保留 */
    public void clearUser() {
        user = null;
        myInfo = null;
        onlyCode = null;
        profile = new UserProfile();
        EventDispatcher.getInstance().notifyLoginStateChanged(0, null);
    }
}
