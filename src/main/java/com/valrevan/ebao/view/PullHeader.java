package com.valrevan.ebao.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;

/**
 * The pull-to-refresh row of AutoListView and RefreshScrollView: its height follows the pull, and
 * a pull past its full height, released, starts a refresh.
 */
class PullHeader extends TextView {

    static final int NONE = 0;
    static final int PULL = 1;
    static final int RELEASE = 2;
    static final int REFRESHING = 3;

    private final int fullHeight;
    private int state = NONE;

    PullHeader(Context context) {
        super(context);
        fullHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        setTextColor(context.getResources().getColor(R.color.view_text_light));
        setTextSize(14);
    }

    int getState() {
        return state;
    }

    /** distance: how far the finger has pulled, in pixels. */
    void pull(int distance) {
        state = distance >= fullHeight ? RELEASE : PULL;
        setText(state == RELEASE ? "松开立即刷新" : "下拉刷新");
        setVisibleHeight(distance);
    }

    /** Ends a pull; true when it starts a refresh. */
    boolean release() {
        if (state == RELEASE) {
            state = REFRESHING;
            setText("正在刷新...");
            setVisibleHeight(fullHeight);
            return true;
        }
        reset();
        return false;
    }

    void reset() {
        state = NONE;
        setVisibleHeight(0);
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = Math.max(height, 0);
            setLayoutParams(lp);
        }
    }
}
