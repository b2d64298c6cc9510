package com.valrevan.ebao.util;

import java.text.ParseException;

/**
 * 输入格式校验
 */
public class ValidateUtil {
    private static final String MOBILE = "1\\d{10}";
    /** Optional area code 0xx(x) with or without "-", 7-8 digits, optional extension. */
    private static final String LANDLINE = "(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?";
    /** Starts with a letter; 4-20 letters, digits or underscores. */
    private static final String USER_NAME = "[A-Za-z][A-Za-z0-9_]{3,19}";
    /** Chinese name, 2-20 characters, parts joined by "·" for minority names. */
    private static final String REAL_NAME = "[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*";
    private static final String EMAIL = "[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}";
    /** Third-party account names and passwords: 4-30 letters, digits, "_", "." or "-". */
    private static final String ACCOUNT = "[A-Za-z0-9_.-]{4,30}";
    private static final String MEDICAL_CARD = "[A-Za-z0-9]{6,20}";

    private static boolean matches(String text, String regex) {
        return text != null && text.matches(regex);
    }

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isPhoneNum(String text) {
        return matches(text, MOBILE);
    }

    public static boolean isPhoneNumber(String text) {
        return matches(text, MOBILE);
    }

    public static boolean isMobile(String text) {
        return matches(text, MOBILE);
    }

    public static boolean isValidPhone(String text) {
        return matches(text, MOBILE);
    }

    /** 固定电话，如 0452-2412345 */
    public static boolean isLandline(String text) {
        return matches(text, LANDLINE);
    }

    /** 身份证号：18 位，校验码正确 */
    public static boolean isIdNum(String text) {
        try {
            return IdCardUtil.VALID.equals(IdCardUtil.validate(text));
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isUserName(String text) {
        return matches(text, USER_NAME);
    }

    /** 真实姓名：2 到 20 个汉字 */
    public static boolean isRealName(String text) {
        return matches(text, REAL_NAME) && text.length() >= 2 && text.length() <= 20;
    }

    public static boolean isValidName(String text) {
        return isRealName(text);
    }

    public static boolean isEmail(String text) {
        return matches(text, EMAIL);
    }

    public static boolean isValidFormat(String text) {
        return matches(text, ACCOUNT);
    }

    /** 医保卡号：6 到 20 位字母或数字 */
    public static boolean isValidMedicalCardNo(String text) {
        return matches(text, MEDICAL_CARD);
    }
}
