/*
 * A Volley string request that adds the app's stored session cookie to its headers and can save a
 * reply's Set-Cookie value as the new stored cookie. Its form parameters come from an AdRequest
 * passed as the tag. Two per-request flags control each side: by default the cookie is attached
 * and nothing is saved. Every constructor applies the same retry policy through setup.
 */
package cn.valrevan.app.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.valrevan.ebao.application.AndroidApplication;

import cn.valrevan.app.params.AdRequest;
import com.valrevan.ebao.util.log.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CookieStringRequest extends StringRequest {

  private boolean shouldAttachCookie;

  private boolean saveCookies;

  private Object tag;

  {
    // An instance initializer runs before each constructor body. The first two constructors keep
    // these defaults, and the last one overwrites them after calling setup.
    shouldAttachCookie = true;
    saveCookies = false;
    tag = null;
  }

  public CookieStringRequest(int method, String url,
      Response.Listener<String> listener,
      Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    setup(null);
  }

  public CookieStringRequest(int method, String url,
      Response.Listener<String> listener, Response.ErrorListener errorListener,
      Object tag) {
    super(method, url, listener, errorListener);
    setup(tag);
  }

  public CookieStringRequest(int method, String url,
      Response.Listener<String> listener, Response.ErrorListener errorListener,
      Object tag, boolean shouldAttachCookie, boolean saveCookies) {
    super(method, url, listener, errorListener);
    setup(tag);
    this.shouldAttachCookie = shouldAttachCookie;
    this.saveCookies = saveCookies;
  }

  private void setup(Object tag) {
    this.tag = tag;
    // The first timeout is 30 s with one retry. With a backoff multiplier of 1.0, Volley raises
    // the timeout to 60 s for that retry.
    setRetryPolicy(new DefaultRetryPolicy(ApiConfig.TIMEOUT_MS,
        1,
        1.0F));
  }

  @Override
  protected Map<String, String> getParams() throws AuthFailureError {
    // Only an AdRequest tag gives form parameters. A null result means the POST is sent without a
    // body.
    return (tag != null && tag instanceof AdRequest) ? ((AdRequest) tag).getParamMap()
        : null;
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    Map<String, String> map = super.getHeaders();

    // Volley's base getHeaders returns an immutable empty map, so it is replaced with a HashMap
    // before put is called.
    if (map == null || map.equals(Collections.emptyMap())) {
      map = new HashMap<String, String>();
    }

    String cookiePref = AndroidApplication.getCookie();
    if (!TextUtils.isEmpty(cookiePref) && shouldAttachCookie) {
      LogUtil.debug("request======cookie attached");
      map.put("Cookie", cookiePref);
    }
    return map;
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    // Runs on a Volley network thread before delivery. The whole header value is stored as the
    // cookie string, and only when saveCookies is set.
    String cookieValue = response.headers.get("Set-Cookie");
    if (cookieValue!= null && cookieValue.length() > 0 && saveCookies) {
      AndroidApplication.setCookie(cookieValue);
      LogUtil.debug("respose======cookie saved");
    }

    return super.parseNetworkResponse(response);
  }

}
