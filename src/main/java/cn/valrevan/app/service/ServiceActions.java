/*
 * Request names for the card and complaint calls. Three aliases reuse existing values, so a
 * listener comparing methodName sees "updateSiCardState" for both REPORT_LOSS and
 * SI_CARD_STATE_UPDATE.
 */
package cn.valrevan.app.service;

/**
 * 社保卡与投诉请求的名字（即回调名）；同值的名字是同一请求
 */
public class ServiceActions {
    public static final String SI_CARD_INFO = "getSiCardInfo";
    public static final String SI_CARD_UPDATE = "updateSiCard";
    public static final String SI_CARD_STATE = "getSiCardState";
    public static final String SI_CARD_STATE_UPDATE = "updateSiCardState";
    public static final String SI_CARD_STATE_QUERY = "querySiCardState";
    public static final String COMPLAINT_SUBMIT = "submitComplaint";
    public static final String COMPLAINT_HISTORY = "getComplaintHistory";
    public static final String COMPLAINT_DETAIL = "getComplaintDetail";
    /**
     * Holds the same value as COMPLAINT_SUBMIT, so using both as case labels in one switch would
     * not compile.
     */
    public static final String SUBMIT_COMPLAINT = COMPLAINT_SUBMIT;
    public static final String COMPLAINT_LIST = COMPLAINT_HISTORY;
    /** 挂失社保卡即更新社保卡状态，应答 BaseDTO */
    public static final String REPORT_LOSS = SI_CARD_STATE_UPDATE;
}
