/*
 * Keeps the most recent Baidu location fix and forwards each new fix to the registered
 * BDLocationListener objects. notifyLocation stores the fix before notifying anyone, so a listener
 * that reads getLocation during its callback sees the new value. clear drops both the listeners
 * and the stored fix, so getLocation then returns null.
 */
package cn.valrevan.app.init;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位结果的缓存与分发：保存最近一次定位，转给登记的监听者（不重复登记）
 */
public class DataCacheManager {

    private static DataCacheManager instance;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    private BDLocation location;

    private DataCacheManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized DataCacheManager getInstance() {
        if (instance == null) {
            instance = new DataCacheManager();
        }
        return instance;
    }

    public void addListener(BDLocationListener listener) {
        // A listener that is already present is not added again, so it receives each fix once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public BDLocation getLocation() {
        return location;
    }

    public void notifyLocation(BDLocation location) {
        this.location = location;
        // 复制一份再转发，监听者可在回调里移除自己
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    public void clear() {
        listeners.clear();
        location = null;
    }
}
