/*
 * Gathers small static helpers used when building requests and forms, with no shared state between
 * them. They give an MD5 hex digest for passwords, the app version, carrier name and network type
 * strings, and a character counter for a complaint text field.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要与请求附带的设备信息
 */
public class CryptoUtil {
    /** 投诉描述的字数上限 */
    private static final int MAX_CHARS = 200;

    /** The password as sent and stored: the lower-case hex MD5 of its UTF-8 bytes. */
    public static String encrypt(String password) {
        if (password == null) {
            return "";
        }
        try {
            // Each of the 16 digest bytes becomes two hex digits, giving 32 characters; b & 0xff
            // turns a signed byte such as -1 into 255, printed as ff.
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersion(Context context) {
        return AppUtil.getVersionName(context);
    }

    /** 运营商名称，无卡时为 "" */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** "WIFI", "MOBILE" or "NONE" */
    public static String getNetworkType(Context context) {
        // Wi-Fi is tested first because a connected Wi-Fi network also makes the network count as
        // available.
        if (NetworkUtil.isWifiConnected()) {
            return "WIFI";
        }
        return NetworkUtil.isNetworkAvailable() ? "MOBILE" : "NONE";
    }

    /** Shows "n/200" under a text field; red once over the limit. */
    public static void updateCharCount(Context context, Editable text, TextView counter) {
        int n = text == null ? 0 : text.length();
        counter.setText(n + "/" + MAX_CHARS);
        // Exactly 200 characters stays gray, while 201 shows 201/200 in red.
        counter.setTextColor(n > MAX_CHARS ? Color.RED
                : context.getResources().getColor(R.color.util_text_gray));
    }
}
