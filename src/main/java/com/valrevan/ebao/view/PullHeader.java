package com.valrevan.ebao.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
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
    private float startY = -1;

    PullHeader(Context context) {
        super(context);
        fullHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        setTextColor(context.getResources().getColor(R.color.view_text_light));
        setTextSize(14);
    }

    /** distance: how far the finger has pulled, in pixels. */
    void pull(int distance) {
        state = distance >= fullHeight ? RELEASE : PULL;
        setText(state == RELEASE ? "松开立即刷新" : "下拉刷新");
        setVisibleHeight(distance);
    }

    /**
     * Follows a touch of the owner. atTop: the owner shows its top. Returns true when the move was
     * taken by the pull; a release past the full height runs refresh.
     */
    boolean track(MotionEvent ev, boolean atTop, Runnable refresh) {
        if (state == REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0) {
                    startY = ev.getY();
                }
                int distance = (int) ((ev.getY() - startY) / 2);
                if (atTop && distance > 0) {
                    pull(distance);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (release()) {
                    refresh.run();
                }
                break;
            default:
                break;
        }
        return false;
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
