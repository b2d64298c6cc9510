package com.valrevan.ebao.store;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的 Activity 栈：BaseActivity 在 onCreate 登记，在 onDestroy 注销
 */
public class ActivityNavigator {
    private static ActivityNavigator instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ActivityNavigator getInstance() {
        if (instance == null) {
            instance = new ActivityNavigator();
        }
        return instance;
    }

    public synchronized void register(Activity activity) {
        activities.add(activity);
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every activity except those of class keep; null finishes all. */
    public void finishAll(Class<?> keep) {
        for (Activity a : snapshot()) {
            if (keep == null || a.getClass() != keep) {
                a.finish();
            }
        }
    }

    public void finishAllExcept(Class<?> keep) {
        finishAll(keep);
    }

    /** Finishes every activity of class cls. */
    public void finishActivity(Class<?> cls) {
        for (Activity a : snapshot()) {
            if (a.getClass() == cls) {
                a.finish();
            }
        }
    }

    /**
     * Returns to the last open activity of class cls, finishing those above it. When none is
     * open, cls is started and every open activity finished.
     */
    public void backTo(Class<?> cls) {
        List<Activity> list = snapshot();
        int index = -1;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass() == cls && !list.get(i).isFinishing()) {
                index = i;
                break;
            }
        }
        if (index < 0 && !list.isEmpty()) {
            Activity top = list.get(list.size() - 1);
            top.startActivity(new Intent(top, cls));
        }
        for (int i = index + 1; i < list.size(); i++) {
            list.get(i).finish();
        }
    }

    public void toActivity(Class<?> cls) {
        backTo(cls);
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<Activity>(activities);
    }
}
