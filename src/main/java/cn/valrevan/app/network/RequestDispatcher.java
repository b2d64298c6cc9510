/*
 * Builds portal POST requests and puts them on one process-wide Volley queue. Each sendRequest
 * first registers the extra names with CallbackRegistry under the action. It then wraps the
 * AdRequest in a CookieStringRequest whose listeners call back the handler, turns caching off and
 * enqueues the request tagged with the handler. Overloads without a URL use ApiConfig.PORT_URL,
 * and those without flags keep CookieStringRequest's cookie defaults.
 */
package cn.valrevan.app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.valrevan.ebao.application.AndroidApplication;

import cn.valrevan.app.request.callback.CallbackRegistry;
import cn.valrevan.app.callback.ResponseErrorListener;
import cn.valrevan.app.params.AdRequest;

/**
 * [门户接口请求 统一分发]
 */
public class RequestDispatcher {

	/**
	 * The queue is created when the class first loads, so AndroidApplication must already have its
	 * instance before the first send.
	 */
	private static RequestQueue queue = Volley
			.newRequestQueue(AndroidApplication.getInstance()
					.getApplicationContext());

    private RequestDispatcher() {

    }

    public static void sendRequest(String action, AdRequest pr,
								   ResponseErrorListener handler, Class<?> cls, String... nms) {
        sendRequest(ApiConfig.PORT_URL, action, pr, handler, cls, nms);
	}

    public static void sendRequest(String action, AdRequest pr,
								   ResponseErrorListener handler, Class<?> cls, boolean shouldAttachCookie,
								   boolean saveCookies, String... nms) {
        sendRequest(ApiConfig.PORT_URL, action, pr, handler, cls, shouldAttachCookie, saveCookies, nms);
	}
	
	public static void sendRequest(String url, String action, AdRequest pr,
			ResponseErrorListener handler, Class<?> cls, String... nms) {

		// Names are registered before the request is queued, so they are in place before any reply
		// can be delivered.
		CallbackRegistry.getInstance().registerParams(action, nms);
		CookieStringRequest request = new CookieStringRequest(Request.Method.POST,
				url, createSuccessListener(handler, action, cls, nms),
				createErrorListener(handler, action, cls, nms), pr);
		// Portal POSTs are never served from the disk cache or written to it.
		request.setShouldCache(false);

		addToQueue(request, handler);
	}

    public static void sendRequest(String url, String action, AdRequest pr,
                                   ResponseErrorListener handler, Class<?> cls, boolean shouldAttachCookie,
                                   boolean saveCookies, String... nms) {

        CallbackRegistry.getInstance().registerParams(action, nms);
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST,
                url, createSuccessListener(handler, action, cls, nms),
                createErrorListener(handler, action, cls, nms), pr, shouldAttachCookie, saveCookies);
        request.setShouldCache(false);

        addToQueue(request, handler);
    }

    /**
	 * 唯一请求队列
	 */
	public static void addToQueue(Request<?> req, Object tag) {
		// A null tag leaves the request untagged, so cancelRequests cannot reach it.
		if (tag != null) {
			req.setTag(tag);
		}
		queue.add(req);
	}

	/**
	 * Cancels every queued or running request with this tag; the senders above use the handler as
	 * the tag.
	 */
	public static void cancelRequests(Object tag) {
		queue.cancelAll(tag);
	}

	protected static Response.Listener<String> createSuccessListener(
			final ResponseErrorListener listener, final String action,
			final Class<?> cls, final String... nms) {
		// Success goes to reportResponse with the raw response string, failure to reportError with
		// the VolleyError, each with the action, class and names.
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				deliverResponse(response);
			}

			public void deliverResponse(final String result) {
				listener.reportResponse(result, action, cls, nms);
			}
		};
	}

	protected static Response.ErrorListener createErrorListener(
			final ResponseErrorListener listener, final String action,
			final Class<?> cls, final String... nms) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.reportError(error, action, cls, nms);
			}
		};
	}

}
