/*
 * Builds the body of the social insurance knowledge list request for trade 15201: keyword, org
 * code, an optional label array and the paging fields.
 */
package cn.valrevan.app.knowledge;

import cn.valrevan.app.params.AdRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社保知识列表的请求体（交易 15201）
 */
public class KnowledgeRequestBuilder {

    /**
     * orgCode 为医保中心编码（如 MIC230200）；labels 为标签编号，全部满足才列出，null 时不放入
     */
    public static AdRequest buildKnowledgeListRequest(String keyword, String orgCode, String[] labels,
            String recordStart, String recordCount) {
        JSONObject params = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null keyword, orgCode,
            // recordStart or recordCount is simply absent from the body.
            params.put("keyword", keyword);
            params.put("orgCode", orgCode);
            // A null labels array leaves the key out, while an empty array produces "labels":[].
            if (labels != null) {
                JSONArray array = new JSONArray();
                for (String label : labels) {
                    array.put(label);
                }
                params.put("labels", array);
            }
            params.put("recordStart", recordStart);
            params.put("recordCount", recordCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdRequest(params.toString(), "15201");
    }
}
