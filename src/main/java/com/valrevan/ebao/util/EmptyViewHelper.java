/*
 * Creates and manages the text views shown when a list has no rows. Each view is attached next to
 * its list and remembered. setEmptyMode, showNormalView and hide can then rewrite the text of all
 * of them at once from the shared mode and the current network state. A tap shows a loading text
 * and asks the ReloadListener to fetch again.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的空视图：一个 id 为 android.R.id.empty 的 TextView，放在列表旁边。
 * 断网时显示网络提示，点击重新加载。
 */
public class EmptyViewHelper {
    /** 空视图模式：1 普通，2 筛选无结果，3 搜索无结果 */
    private int mode = 1;
    private final Context context;
    private final List<TextView> views = new ArrayList<TextView>();
    private ReloadListener reloadListener;

    public interface ReloadListener {
        void onReLoadViewData();
    }

    public EmptyViewHelper(Context context) {
        this.context = context;
    }

    public void setReloadListener(ReloadListener listener) {
        this.reloadListener = listener;
    }

    /**
     * Builds the empty view for list, adds it to the list's parent (so the screen finds it by
     * android.R.id.empty) and returns it for setEmptyView. It starts hidden.
     */
    public View createEmptyView(View list, String tip) {
        final TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.util_empty_view, null);
        // The tip is kept in a tag so refresh can restore it after the loading or network texts.
        view.setTag(R.id.util_empty_tip, tip);
        view.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    view.setText("正在加载…");
                    reloadListener.onReLoadViewData();
                }
            }
        });
        ViewGroup parent = list == null ? null : (ViewGroup) list.getParent();
        // An AdapterView rejects addView and a ScrollView takes only one child, so in those
        // parents the view is not attached and the caller must place it.
        if (parent != null && !(parent instanceof AdapterView) && !(parent instanceof ScrollView)) {
            // Inserting right after the list, with the list's layout params, puts the empty view
            // in the same slot.
            parent.addView(view, parent.indexOfChild(list) + 1, list.getLayoutParams());
        }
        views.add(view);
        refresh(view);
        return view;
    }

    public View getEmptyView(View list, String tip) {
        return createEmptyView(list, tip);
    }

    public void setEmptyMode(int mode) {
        this.mode = mode;
        hide();
    }

    public void showNormalView() {
        setEmptyMode(1);
    }

    /** Ends the loading text after a reply: every empty view shows its tip again. */
    public void hide() {
        for (TextView view : views) {
            refresh(view);
        }
    }

    private void refresh(TextView view) {
        // Having no network outranks the mode, so an offline filter or search screen still shows
        // the reload prompt.
        if (!NetworkUtil.isNetworkAvailable()) {
            view.setText("网络连接失败，点击重新加载");
        } else if (mode == 2) {
            view.setText("没有符合筛选条件的结果");
        } else if (mode == 3) {
            view.setText("没有搜索到相关结果");
        } else {
            view.setText((String) view.getTag(R.id.util_empty_tip));
        }
    }
}
