/*
 * Checks a password against RULE with String.matches, which needs the whole string to match; null
 * is rejected.
 */
package com.valrevan.ebao.login.util;

/**
 * 服务密码规则：6 到 16 位字母或数字
 */
public class PasswordValidator {
    private static final String RULE = "[A-Za-z0-9]{6,16}";

    public static boolean isValid(String password) {
        return password != null && password.matches(RULE);
    }

    public static boolean isValidPassword(String password) {
        return isValid(password);
    }
}
