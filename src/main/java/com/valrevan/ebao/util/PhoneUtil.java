/*
 * Passes the number to ToastUtil2.callPhone to open the dialer.
 */
package com.valrevan.ebao.util;

import android.content.Context;

/**
 * 拨打电话
 */
public class PhoneUtil {

    public static void dial(Context context, String phone) {
        ToastUtil2.callPhone(context, phone);
    }
}
