/*
 * Exercises the static validators of ValidateUtil, IdCardUtil and PasswordValidator with accepted
 * and rejected inputs, so a change to any pattern shows up here. It runs on the plain JUnit
 * runner, without Robolectric.
 */
package com.valrevan.ebao.util;

import com.valrevan.ebao.login.util.PasswordValidator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The input rules of login, register, complaint and registration forms.
 */
public class ValidateUtilTest {

    @Test
    public void phoneNumbers() {
        assertTrue(ValidateUtil.isPhoneNum("13904520001"));
        // Ten digits, or eleven digits not starting with 1, are no mobile number; null gives
        // false.
        assertFalse(ValidateUtil.isPhoneNum("1390452000"));
        assertFalse(ValidateUtil.isPhoneNum("23904520001"));
        assertFalse(ValidateUtil.isPhoneNum(null));
        // 单位联系电话：手机或固话
        assertTrue(ValidateUtil.isLandline("0452-2412345"));
        assertTrue(ValidateUtil.isLandline("04522412345"));
        assertTrue(ValidateUtil.isLandline("2412345"));
        // A landline passes with or without area code and dash, but a five-digit local part is
        // rejected.
        assertFalse(ValidateUtil.isLandline("0452-12345"));
    }

    @Test
    public void idNumbersNeedTheirCheckDigitAndABirthDate() throws Exception {
        assertEquals(IdCardUtil.VALID, IdCardUtil.validate("230202198503150020"));
        assertEquals(IdCardUtil.VALID, IdCardUtil.validate("11010519491231002x"));
        // checkCode computes the last character from the first 17 digits; here it is X, and the
        // lowercase x in the case above passes too.
        assertEquals('X', IdCardUtil.checkCode("11010519491231002"));
        // This number differs from the first valid one only in its check digit; the next case
        // differs only in its date digits.
        assertFalse(IdCardUtil.VALID.equals(IdCardUtil.validate("230202198503150021")));
        assertFalse(IdCardUtil.VALID.equals(IdCardUtil.validate("230202198502300020")));
        // Seventeen digits are too short.
        assertFalse(IdCardUtil.VALID.equals(IdCardUtil.validate("23020219850315002")));
        assertFalse(IdCardUtil.VALID.equals(IdCardUtil.validate(null)));
        assertTrue(ValidateUtil.isIdNum("230202199006200044"));
        assertFalse(ValidateUtil.isIdNum("230202199006200045"));
    }

    @Test
    public void loginNamesTellPhoneFromIdFromUserName() {
        // LoginActivity tries phone, then ID number, then user name
        assertFalse(ValidateUtil.isIdNum("13904520001"));
        assertFalse(ValidateUtil.isUserName("13904520001"));
        assertFalse(ValidateUtil.isUserName("230202198503150020"));
        assertTrue(ValidateUtil.isUserName("wangfang"));
        assertTrue(ValidateUtil.isUserName("li_4"));
        // Letters, digits and underscore pass, but a three-letter name fails, and so do Chinese
        // characters.
        assertFalse(ValidateUtil.isUserName("abc"));
        assertFalse(ValidateUtil.isUserName("王芳"));
    }

    @Test
    public void namesMailsAndPasswords() {
        assertTrue(ValidateUtil.isRealName("王芳"));
        assertTrue(ValidateUtil.isRealName("阿依古丽·买买提"));
        // A real name needs two or more Chinese characters and may hold a middle dot; a space
        // inside fails isValidName.
        assertFalse(ValidateUtil.isRealName("芳"));
        assertFalse(ValidateUtil.isRealName("Wang"));
        assertFalse(ValidateUtil.isValidName("王 芳"));

        assertTrue(ValidateUtil.isEmail("wang.fang@qq.com"));
        assertFalse(ValidateUtil.isEmail("wangfang@qq"));
        assertFalse(ValidateUtil.isEmail("wangfang.qq.com"));

        assertTrue(PasswordValidator.isValid("abc123"));
        assertTrue(PasswordValidator.isValidPassword("Abc1234567890xyz"));
        // Passwords run from 6 characters (five fails) to 16 (seventeen fails); a space or null
        // fails.
        assertFalse(PasswordValidator.isValid("abc12"));
        assertFalse(PasswordValidator.isValid("abc1234567890xyz1"));
        assertFalse(PasswordValidator.isValid("abc 123"));
        assertFalse(PasswordValidator.isValid(null));
    }
}
