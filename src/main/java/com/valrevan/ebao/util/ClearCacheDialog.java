/*
 * A reusable confirm dialog without a title bar, whose texts default to a clear-cache prompt. The
 * constructors only store the four strings; onCreate inflates the layout and fills it in. Clicks
 * on the two buttons go to whichever of the two listener interfaces has been set,
 * ClearCacheListener first when both are. onClick does not dismiss the dialog, so the listener has
 * to.
 */
package com.valrevan.ebao.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;

/**
 * 确认对话框：标题、提示、确定与取消按钮（默认为清除缓存）
 */
public class ClearCacheDialog extends Dialog implements View.OnClickListener {
    private final String title;
    private final String okText;
    private final String cancelText;
    private final String message;
    private ClearCacheListener cacheListener;
    private OnDialogClickListener dialogListener;

    public interface ClearCacheListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnDialogClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public ClearCacheDialog(Context context) {
        this(context, "清除缓存", "确定要清除缓存吗？");
    }

    public ClearCacheDialog(Context context, String title, String message) {
        this(context, title, "确定", "取消", message);
    }

    public ClearCacheDialog(Context context, String title, String okText, String cancelText, String message) {
        super(context);
        this.title = title;
        this.okText = okText;
        this.cancelText = cancelText;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.util_dialog_confirm);
        ((TextView) findViewById(R.id.util_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.util_dialog_message)).setText(message);
        TextView ok = (TextView) findViewById(R.id.util_dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.util_dialog_cancel);
        ok.setText(okText);
        cancel.setText(cancelText);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * The two overloads fill separate fields, so setting one kind of listener leaves the other in
     * place.
     */
    public void setClicklistener(ClearCacheListener listener) {
        this.cacheListener = listener;
    }

    public void setClicklistener(OnDialogClickListener listener) {
        this.dialogListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the OK button, including the cancel text, counts as a negative
        // click.
        boolean ok = v.getId() == R.id.util_dialog_ok;
        if (cacheListener != null) {
            if (ok) {
                cacheListener.onConfirm();
            } else {
                cacheListener.onCancel();
            }
        }
        if (dialogListener != null) {
            if (ok) {
                dialogListener.onPositiveClick();
            } else {
                dialogListener.onNegativeClick();
            }
        }
    }
}
