/*
 * Represents one request as a form parameter map plus the raw JSON body. The constructor puts the
 * trade code under "action" and the body under "json", and turns a null body into "{}". getParam
 * parses that stored body again on every call to read one field.
 */
package cn.valrevan.app.params;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 门户请求：表单字段 action（交易码）、json（请求体）与 appver
 */
public class AdRequest extends RequestParams {

    private final String tradeCode;

    private final String json;

    public AdRequest(String json, String tradeCode) {
        this.tradeCode = tradeCode;
        this.json = json == null ? "{}" : json;
        initParams();
        params.put("action", tradeCode);
        params.put("json", this.json);
    }

    public AdRequest(String tradeCode) {
        this(null, tradeCode);
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public Map<String, String> getParamMap() {
        return getParams();
    }

    /**
     * 读取请求体中的一个字段，没有时为 null
     */
    public String getParam(String key) {
        try {
            JSONObject body = new JSONObject(json);
            return body.has(key) ? body.getString(key) : null;
        } catch (JSONException e) {
            // A body that does not parse returns null here, so callers such as OrgManager.findCmd
            // treat it as a missing field.
            return null;
        }
    }
}
