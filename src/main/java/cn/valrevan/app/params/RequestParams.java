/*
 * Base class for request parameter sets. A subclass calls initParams to create the map, which
 * always starts with the app version under "appver", and then adds its own entries. getParams logs
 * the map at debug level and returns that same map to the caller.
 */
package cn.valrevan.app.params;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.util.AppUtil;
import com.valrevan.ebao.util.log.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RequestParams {
    protected ConcurrentHashMap<String, String> params;

    protected void initParams() {
        this.params = new ConcurrentHashMap<>();
        addAppVersion();
    }

    private void addAppVersion() {
        this.params.put("appver", AppUtil.getVersionName(AndroidApplication.getInstance().getApplicationContext()));
    }

    public Map<String, String> getParams() {
        LogUtil.debug("====params====" + "https://service.example:9441/api?" + params.toString());
        return params;
    }
}
