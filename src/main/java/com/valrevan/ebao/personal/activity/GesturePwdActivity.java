/*
 * Loads the current user's switch record, creating it if absent. It then either offers to turn the
 * gesture lock off, or runs a draw-twice confirmation to turn it on. The field first holds the
 * pending first drawing between taps of the OK button. save writes the status and code back to the
 * record loaded in onCreate.
 */
package com.valrevan.ebao.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbUserSwitch;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.gesture.ui.GestureGrid;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.ToastUtil2;

/**
 * 手势密码：未开启时绘制两次设置，已开启时可关闭
 */
public class GesturePwdActivity extends BaseActivity implements View.OnClickListener {

    private AppDbManager dbHelper;
    private DbUserSwitch userSwitch;
    private GestureGrid grid;
    private TextView tip;
    /** 第一次绘制的手势，待确认 */
    private String first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_pwd);
        setTitle("手势密码");
        dbHelper = AppDbManager.getInstance(this);
        String miId = UserManager.getInstance().getUser().getMiId();
        userSwitch = dbHelper.loadUserSwitch(miId);
        // 首次进入时建立开关记录，与设置页相同
        if (userSwitch == null) {
            // The new record is saved immediately, so a row exists in the database before save
            // later calls updateUserSwitch on it.
            userSwitch = new DbUserSwitch(miId, "0", "0", "");
            dbHelper.saveUserSwitch(userSwitch);
        }
        tip = (TextView) findViewById(R.id.gesture_tip);
        grid = new GestureGrid(this);
        findViewById(R.id.gesture_ok).setOnClickListener(this);
        findViewById(R.id.gesture_reset).setOnClickListener(this);
        findViewById(R.id.gesture_close).setOnClickListener(this);
        // Only the exact string "1" counts as on. Any other value, including null, shows the
        // drawing controls instead of the close button.
        boolean opened = "1".equals(userSwitch.getGestureStatus());
        tip.setText(opened ? "手势密码已开启" : "请绘制手势密码，至少连接4个点");
        findViewById(R.id.gesture_draw_lay).setVisibility(opened ? View.GONE : View.VISIBLE);
        findViewById(R.id.gesture_close).setVisibility(opened ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gesture_close:
                // Turning the lock off clears the stored code as well as the status.
                save("0", "");
                ToastUtil2.show(this, "手势密码已关闭");
                finish();
                break;
            case R.id.gesture_reset:
                // Discards any pending first drawing, so the next OK tap starts the two-step flow
                // again.
                first = null;
                grid.reset();
                tip.setText("请绘制手势密码，至少连接4个点");
                break;
            case R.id.gesture_ok:
                String code = grid.getInput();
                // The grid is cleared before the checks, so every branch below leaves it empty and
                // ready for the next drawing.
                grid.reset();
                // Input shorter than 4 characters is rejected without touching first. A
                // confirmation step already in progress therefore stays pending.
                if (code.length() < 4) {
                    ToastUtil2.show(this, "至少连接4个点，请重新绘制");
                } else if (first == null) {
                    first = code;
                    tip.setText("请再次绘制手势密码");
                } else if (first.equals(code)) {
                    save("1", code);
                    ToastUtil2.show(this, "手势密码设置成功");
                    finish();
                } else {
                    // A mismatch drops the first drawing. The user must draw twice again rather
                    // than retry only the confirmation.
                    first = null;
                    tip.setText("两次绘制不一致，请重新绘制");
                }
                break;
        }
    }

    /**
     * Updates the record loaded in onCreate in place. Status "1" with the drawn code marks the
     * lock on; "0" with an empty code marks it off.
     */
    private void save(String status, String code) {
        userSwitch.setGestureStatus(status);
        userSwitch.setInputCode(code);
        dbHelper.updateUserSwitch(userSwitch);
    }
}
