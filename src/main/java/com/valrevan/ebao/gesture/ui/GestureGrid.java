/*
 * Sets one click listener on nine point views and appends each tapped view's tag to a buffer in
 * tap order, showing the running count in the progress text. Callers read the sequence with
 * getInput and call reset to start over.
 */
package com.valrevan.ebao.gesture.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;

/**
 * 3x3手势宫格（include_gesture_grid）：按顺序点选的点连成手势，记为点号串，如"1235"；每点只能选一次
 */
public class GestureGrid implements View.OnClickListener {
    private static final int[] POINTS = {R.id.gesture_1, R.id.gesture_2, R.id.gesture_3,
            R.id.gesture_4, R.id.gesture_5, R.id.gesture_6,
            R.id.gesture_7, R.id.gesture_8, R.id.gesture_9};

    private final Activity activity;
    private final TextView progress;
    private final StringBuilder input = new StringBuilder();

    public GestureGrid(Activity activity) {
        this.activity = activity;
        progress = (TextView) activity.findViewById(R.id.gesture_input);
        for (int id : POINTS) {
            activity.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // 按钮的tag为点号1~9
        input.append(v.getTag());
        // Disabling the view is what stops a point from being counted twice before reset.
        v.setEnabled(false);
        progress.setText("已连接" + input.length() + "个点");
    }

    public String getInput() {
        return input.toString();
    }

    public void reset() {
        // The buffer is cleared before the points are re-enabled, so the next tap starts a new
        // sequence.
        input.setLength(0);
        progress.setText("");
        for (int id : POINTS) {
            activity.findViewById(id).setEnabled(true);
        }
    }
}
