/*
 * Reply for one complaint's detail, carrying the inherited status code plus thirteen text fields.
 * Its fields match those of ComplaintRequestDTO except that userId and entCode are absent and
 * cdate and retCode are added. All values are read-only here, as the class offers getters only.
 */
package com.valrevan.ebao123.std.bussiness.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 投诉详情应答
 */
public class ComplaintDetailDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String entName;
    private String entChrgMan;
    private String entPhone;
    private String entAddr;
    private String cdate;
    /**
     * A second code held beside the inherited code; the two are separate fields and are read
     * separately.
     */
    private String retCode;
    private String factDesc;
    private String reqDesc;
    /**
     * The flags arrive as text, so any check compares strings rather than booleans.
     */
    private String anmFlag;
    private String teamFlag;
    private String pName;
    private String pIdNo;
    private String phone;

    public String getEntName() {
        return entName;
    }

    public String getEntChrgMan() {
        return entChrgMan;
    }

    public String getEntPhone() {
        return entPhone;
    }

    public String getEntAddr() {
        return entAddr;
    }

    public String getCdate() {
        return cdate;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getFactDesc() {
        return factDesc;
    }

    public String getReqDesc() {
        return reqDesc;
    }

    public String getAnmFlag() {
        return anmFlag;
    }

    public String getTeamFlag() {
        return teamFlag;
    }

    public String getpName() {
        return pName;
    }

    public String getpIdNo() {
        return pIdNo;
    }

    public String getPhone() {
        return phone;
    }
}
