/*
 * Checks an 18-character resident ID number step by step and returns either the VALID text or the
 * reason for the first failed check. checkCode computes the final character from the first 17
 * digits.
 */
package com.valrevan.ebao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验（GB 11643：18 位，末位为校验码）
 */
public class IdCardUtil {
    public static final String VALID = "该身份证有效";

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String PROVINCES =
            "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91";

    /**
     * Returns "该身份证有效" for a valid number, otherwise the reason. ParseException is declared
     * for the callers; a bad birth date is reported as a reason.
     */
    public static String validate(String idCard) throws ParseException {
        // Upper-casing lets a lower-case x be accepted as the check character.
        String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.US);
        if (id.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        if (!id.substring(0, 17).matches("\\d{17}")) {
            return "身份证号码前17位应为数字";
        }
        if (!PROVINCES.contains(id.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        f.setLenient(false);
        // Characters 7 to 14 are the birth date; strict parsing rejects values such as 19900231.
        String birth = id.substring(6, 14);
        Date date;
        try {
            date = f.parse(birth);
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
            return "身份证生日不在有效范围";
        }
        if (id.charAt(17) != checkCode(id)) {
            return "身份证校验码错误";
        }
        return VALID;
    }

    /** The GB 11643 check character of the first 17 digits. */
    public static char checkCode(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes CHECK_CODES; for example, a sum of 123 leaves 2, giving
        // X. The first 17 characters must be digits, which validate checks before calling this.
        return CHECK_CODES.charAt(sum % 11);
    }
}
