/*
 * Builds the catalogue item detail request for trade 13201 with a single docId field; a null docId
 * leaves the body as "{}".
 */
package cn.valrevan.app.request;

import cn.valrevan.app.params.AdRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目录条目详情的请求体（交易 13201）
 */
public class DetailRequestBuilder {

    public static AdRequest buildDetailParams(String docId) {
        JSONObject params = new JSONObject();
        try {
            params.put("docId", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdRequest(params.toString(), "13201");
    }
}
