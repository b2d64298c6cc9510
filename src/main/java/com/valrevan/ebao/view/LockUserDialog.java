package com.valrevan.ebao.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the user that an account or service is locked; one button closes it.
 */
public class LockUserDialog extends AlertDialog {

    public LockUserDialog(Context context, String message) {
        super(context);
        setTitle("提示");
        setMessage(message);
        setButton(BUTTON_POSITIVE, "我知道了", (DialogInterface.OnClickListener) null);
    }
}
