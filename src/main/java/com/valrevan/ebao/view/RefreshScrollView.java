/*
 * Adds pull to refresh to a scroll view. setupContainer wraps the content in a vertical box under
 * a zero-height PullHeader. onTouchEvent passes each touch to that header along with whether the
 * view is scrolled to its top. A touch goes to normal scrolling unless the header takes it. Pulls
 * are tracked only after setupContainer has run and a listener is set.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView with pull to refresh: setupContainer puts a refresh header above the content; a pull
 * from the top past the header's height, released, calls onRefresh until stopRefreshFinish().
 */
public class RefreshScrollView extends ScrollView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private PullHeader header;
    private OnRefreshListener listener;

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupContainer(Context context, View contentView) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        header = new PullHeader(context);
        // Height 0 hides the header until a pull sets its layout height.
        container.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        container.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // A ScrollView holds a single child, so any earlier child is removed first.
        removeAllViews();
        addView(container);
    }

    public void setOnRefreshScrollViewListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void stopRefreshFinish() {
        if (header != null) {
            // Collapses the header so the next pull can start a new refresh.
            header.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getScrollY() == 0 means the top of the content is showing; the runnable runs when a pull
        // is released past the header's full height.
        if (header != null && listener != null && header.track(ev, getScrollY() == 0, new Runnable() {
            @Override
            public void run() {
                listener.onRefresh();
            }
        })) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
