/*
 * Two flags gate paging. loading is set when a load starts and cleared by onLoadComplete; loadFull
 * is set or cleared by setResultSize; startLoad refuses while either is set or no load listener
 * exists. updateFooter runs after each flag change, so the footer text and spinner follow them.
 * Touch events go to the header first, which can trigger onRefresh. The caller ends a refresh with
 * onRefreshComplete, and ends a load with onLoadComplete plus setResultSize.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;

/**
 * ListView with a pull-to-refresh header row and a load-more footer row. The header is the first
 * row (data rows start at position 1) until setHeaderVisible(false) takes it out. setResultSize
 * gets the size of the page just loaded: fewer rows than the page size mean the end of the list.
 * Scrolling to the footer, or tapping it, asks the OnLoadListener for the next page.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private final PullHeader header;
    private final LinearLayout footer;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private boolean headerVisible = true;
    /**
     * setResultSize compares against this, so it has to match the page size the loader actually
     * requests.
     */
    private int pageSize = 10;
    private boolean loading;
    /**
     * Set after a short page: the footer then reads 已加载全部 and scrolling no longer loads, until a
     * full page clears it again.
     */
    private boolean loadFull;

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new PullHeader(context);
        // Height 0 means the header row takes no space at rest.
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, before any adapter is set.
        addHeaderView(header, null, false);

        int padding = getResources().getDimensionPixelSize(R.dimen.view_row_padding);
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, padding, 0, padding);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(footerProgress);
        footerText = new TextView(context);
        footerText.setTextColor(getResources().getColor(R.color.view_text_light));
        footerText.setPadding(padding, 0, 0, 0);
        footer.addView(footerText);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoad();
            }
        });
        addFooterView(footer, null, false);
        // Calls super because the list listens to its own scrolling; a later setOnScrollListener
        // from outside would replace this listener.
        super.setOnScrollListener(this);
        // Starts the footer as 加载更多 with the spinner hidden.
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** false takes the header row out of the list, so data rows start at position 0. */
    public void setHeaderVisible(boolean visible) {
        if (visible != headerVisible) {
            headerVisible = visible;
            if (visible) {
                // The header goes back in as the only header, so data rows start at position 1
                // again.
                addHeaderView(header, null, false);
            } else {
                removeHeaderView(header);
            }
        }
    }

    /** size: the number of rows the last page brought. */
    public void setResultSize(int size) {
        // E.g. with pageSize 10, a page of 7 sets loadFull, while a page of 10 clears it so the
        // next scroll loads again; a page of 0 also marks the end.
        loadFull = size < pageSize;
        updateFooter();
    }

    public void onLoadComplete() {
        loading = false;
        updateFooter();
    }

    public void onRefreshComplete() {
        // Only the header is reset; loading and loadFull are left to onLoadComplete and
        // setResultSize.
        header.reset();
    }

    public void onRefreshCompleteFinish() {
        onRefreshComplete();
    }

    private void startLoad() {
        // Stops a scroll and a footer tap from starting two loads, and stops loading past the last
        // page.
        if (loading || loadFull || onLoadListener == null) {
            return;
        }
        loading = true;
        updateFooter();
        onLoadListener.onLoad();
    }

    private void updateFooter() {
        footerProgress.setVisibility(loading ? VISIBLE : GONE);
        footerText.setText(loading ? "正在加载..." : loadFull ? "已加载全部" : "加载更多");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so the last position is the footer: a load
        // starts when scrolling stops with the footer on screen.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The header sees events only while its row is shown and a refresh listener is set, and
        // the second argument tells it whether the list's top row is visible. When it returns true
        // the event is consumed and the list does not scroll.
        if (headerVisible && onRefreshListener != null && header.track(ev, getFirstVisiblePosition() == 0, new Runnable() {
            @Override
            public void run() {
                onRefreshListener.onRefresh();
            }
        })) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
