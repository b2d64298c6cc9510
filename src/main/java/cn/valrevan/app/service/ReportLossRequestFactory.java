/*
 * Builds request bodies for the social insurance card and complaint trades: 10101 card info, 10102
 * card state, 10103 report loss, 10104 loss records, 12101 complaint list, 12102 complaint detail
 * and 12103 complaint submission. Every builder except the submission puts its string arguments
 * into a new JSONObject. org.json leaves out null values, so buildCardInfo(null), for example,
 * produces the body "{}".
 */
package cn.valrevan.app.service;

import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintRequestDTO;

import cn.valrevan.app.params.AdRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社保卡挂失与投诉的请求体（交易 10101-10104、12101、12102、12103）
 */
public class ReportLossRequestFactory {

    // 挂失社保卡
    public static AdRequest buildReportLoss(String siCardNo, String pMiId) {
        JSONObject params = new JSONObject();
        try {
            // Card number and member id use snake_case keys, while the complaint bodies use
            // camelCase.
            params.put("si_card_no", siCardNo);
            params.put("p_mi_id", pMiId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdRequest(params.toString(), "10103");
    }

    // 投诉记录列表
    public static AdRequest buildRequest(String userId, String pageNo, String pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            // Paging here uses pageNo and pageSize, not the recordStart and recordCount pair of
            // the search bodies.
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdRequest(params.toString(), "12101");
    }

    // 投诉详情
    public static AdRequest getComplaintDetailParams(String userId, String bcId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            params.put("bcId", bcId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdRequest(params.toString(), "12102");
    }

    // 提交投诉，请求体为 ComplaintRequestDTO 的各字段
    public static AdRequest getSubmitComplaintParams(ComplaintRequestDTO entity) {
        // Serialises the whole DTO with JsonUtil. If toJson returns null, AdRequest falls back to
        // "{}".
        return new AdRequest(JsonUtil.toJson(entity), "12103");
    }

    // 社保卡信息
    public static AdRequest buildCardInfo(String pMiId) {
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdRequest(params.toString(), "10101");
    }

    // 社保卡状态
    public static AdRequest buildCardState(String pMiId) {
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdRequest(params.toString(), "10102");
    }

    // 挂失记录
    public static AdRequest buildCardStateQuery(String pMiId) {
        // Same body as buildCardInfo and buildCardState; only the trade code tells the three
        // apart.
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdRequest(params.toString(), "10104");
    }
}
