package cn.valrevan.app.callback;

import com.android.volley.VolleyError;

/**
 * 异常的统一处理
 */

public interface ResponseErrorListener {
    /**
     * Network-level failure reported by Volley, with the request URL.
     */
    void reportError(VolleyError error, String url, Class<?> clz, String... params);

    /**
     * Business-level failure carrying the server's code and message.
     */
    void reportError(String code, String message, Class<?> clz, String... params);
}
