/*
 * Keeps one process-wide list of ServiceCallbackListener objects and passes login, personal-info
 * and message changes on to them. Listeners join through addListener or register and leave through
 * removeListener or clear. Each notify method walks a snapshot from current(), which also drops
 * listed activities that are already destroyed. The list is guarded by the instance lock, but the
 * callbacks run outside it, on the caller's thread.
 */
package com.valrevan.ebao.store;

import android.app.Activity;

import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 把登录、个人信息与消息的变化通知给注册的界面
 */
public class EventDispatcher {
    private static EventDispatcher instance;
    private final List<ServiceCallbackListener> listeners = new ArrayList<ServiceCallbackListener>();

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public synchronized void addListener(ServiceCallbackListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void register(ServiceCallbackListener listener) {
        addListener(listener);
    }

    public synchronized void removeListener(ServiceCallbackListener listener) {
        listeners.remove(listener);
    }

    public void notifyLoginStateChanged(int state, UserDTO dto) {
        // Iterating a copy lets a callback add or remove listeners without disturbing this loop.
        for (ServiceCallbackListener l : current()) {
            l.onLoginStateChanged(state, dto);
        }
    }

    public void notifyMyInfoChanged(MyInfoDTO dto) {
        for (ServiceCallbackListener l : current()) {
            l.onMyInfoDTOChanged(dto);
        }
    }

    public void notifyMessageChanged() {
        for (ServiceCallbackListener l : current()) {
            l.onMessageDTOChanged();
        }
    }

    public synchronized void clear() {
        listeners.clear();
    }

    /** A copy to notify; destroyed activities still listed are dropped. */
    private synchronized List<ServiceCallbackListener> current() {
        List<ServiceCallbackListener> copy = new ArrayList<ServiceCallbackListener>();
        // Walks a second copy because entries are removed from listeners inside the loop; without
        // the check, an activity past onDestroy would keep receiving callbacks and stay
        // referenced.
        for (ServiceCallbackListener l : new ArrayList<ServiceCallbackListener>(listeners)) {
            if (l instanceof Activity && ((Activity) l).isDestroyed()) {
                listeners.remove(l);
            } else {
                copy.add(l);
            }
        }
        return copy;
    }
}
