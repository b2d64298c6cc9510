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
     * The server's reply as received, with the request name it answers.
     */
    void reportResponse(String response, String classTag, Class<?> clz, String... params);
}
