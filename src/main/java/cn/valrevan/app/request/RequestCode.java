/*
 * Callback names. EVALUATE_LIST and MICAT_LIST are the names RequestManager assigns to trades 8301
 * and 13101.
 */
package cn.valrevan.app.request;

/**
 * 评价列表、目录列表、目录详情的回调名
 */
public class RequestCode {
    public static final String EVALUATE_LIST = "getEvaluateList";
    public static final String MICAT_LIST = "getMicatList";
    public static final String GET_MICAT_DETAIL = "getMicatDetail";
}
