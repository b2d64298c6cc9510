/*
 * Routes each result by request name to the listener that was current when the request was sent. A
 * later setListener therefore does not redirect an answer that is already in flight. Results bound
 * to a listener that is not resumed, or whose bindings were released, are dropped without notice.
 */
package cn.valrevan.app.request.callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回调登记：唯一实例。
 * register/unregister 记录处于前台的页面；setListener 指定下一个请求的接收者；
 * registerParams 在请求发出时把请求名绑定到该接收者；dispatch 只把结果交给绑定的接收者，且仅当它仍在前台。
 * release 在页面销毁时把它从接收者中去掉。
 */
public class CallbackRegistry {

    private static CallbackRegistry instance;

    /**
     * Foreground listeners, kept free of duplicates by the check in register.
     */
    private final List<CallbackListener> resumed = new ArrayList<CallbackListener>();

    /**
     * Holds one binding per request name, so a second request under the same name overwrites the
     * first and the earlier sender gets nothing.
     */
    private final Map<String, CallbackListener> bound = new HashMap<String, CallbackListener>();

    private CallbackListener current;

    private CallbackRegistry() {
    }

    public static synchronized CallbackRegistry getInstance() {
        if (instance == null) {
            instance = new CallbackRegistry();
        }
        return instance;
    }

    /** A screen coming to the front also becomes the target of the next requests. */
    public void register(CallbackListener listener) {
        if (!resumed.contains(listener)) {
            resumed.add(listener);
        }
        current = listener;
    }

    public void unregister(CallbackListener listener) {
        resumed.remove(listener);
    }

    public void setListener(CallbackListener listener) {
        this.current = listener;
    }

    /** A destroyed screen is no longer the target of the next requests nor of those it sent. */
    public void release(CallbackListener listener) {
        if (current == listener) {
            current = null;
        }
        bound.values().removeAll(Collections.singleton(listener));
    }

    public void registerParams(String action, String... nms) {
        // Binds even when current is null. That replaces any older binding for the name, so its
        // result is dropped.
        bound.put(action, current);
        if (current != null) {
            current.onStartCallBack(action, nms);
        }
    }

    public void dispatch(String classTag, String code, Object data, String... other) {
        CallbackListener target = bound.get(classTag);
        // Example: a page sends "getMicatList" and then goes to the background. The result arrives
        // while the page is not resumed, so it is discarded, not queued.
        if (target != null && resumed.contains(target)) {
            target.onFinishCallBack(classTag, code, data, other);
        }
    }

    public void handleError(String key, String... other) {
        // An error is delivered as an ordinary finish whose code equals the request name and whose
        // data is null.
        dispatch(key, key, null, other);
    }

    public void clear() {
        resumed.clear();
        bound.clear();
        current = null;
    }
}
