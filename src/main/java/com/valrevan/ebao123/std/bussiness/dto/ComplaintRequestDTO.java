/*
 * Mutable complaint form that a screen fills through setters; the whole object is written out as
 * JSON, either to submit it or to keep a draft. userId, pName, pIdNo, phone and entCode have
 * setters only, while the organisation, text and flag fields also have getters so their values can
 * be read back. Any field never set stays null in the written form.
 */
package com.valrevan.ebao123.std.bussiness.dto;

/**
 * 投诉提交内容（请求体，也作草稿存为 JSON）；anmFlag / teamFlag 为 "1" 或 "0"
 */
public class ComplaintRequestDTO {
    /**
     * This field and the next four have no getter, so nothing in this class reads them back once
     * set.
     */
    private String userId;
    private String pName;
    private String pIdNo;
    private String phone;
    private String entCode;
    private String entName;
    private String entAddr;
    private String entChrgMan;
    private String entPhone;
    private String factDesc;
    private String reqDesc;
    /**
     * Stored as a String, so the JSON form carries the flag as text and any value passes the
     * setter unchecked.
     */
    private String anmFlag;
    private String teamFlag;

    /**
     * Each setter stores the value as given, with no trimming or checks; passing null clears the
     * field.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public void setpIdNo(String pIdNo) {
        this.pIdNo = pIdNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntAddr() {
        return entAddr;
    }

    public void setEntAddr(String entAddr) {
        this.entAddr = entAddr;
    }

    public String getEntChrgMan() {
        return entChrgMan;
    }

    public void setEntChrgMan(String entChrgMan) {
        this.entChrgMan = entChrgMan;
    }

    public String getEntPhone() {
        return entPhone;
    }

    public void setEntPhone(String entPhone) {
        this.entPhone = entPhone;
    }

    public String getFactDesc() {
        return factDesc;
    }

    public void setFactDesc(String factDesc) {
        this.factDesc = factDesc;
    }

    public String getReqDesc() {
        return reqDesc;
    }

    public void setReqDesc(String reqDesc) {
        this.reqDesc = reqDesc;
    }

    public String getAnmFlag() {
        return anmFlag;
    }

    public void setAnmFlag(String anmFlag) {
        this.anmFlag = anmFlag;
    }

    public String getTeamFlag() {
        return teamFlag;
    }

    public void setTeamFlag(String teamFlag) {
        this.teamFlag = teamFlag;
    }
}
