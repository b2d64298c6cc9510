package com.umeng.socialize;

import android.app.Dialog;

/**
 * Stand-in for the Umeng social SDK's Config: the dialog the app hands over for the SDK to show
 * while it works.
 */
public class Config {

    public static Dialog dialog;
}
