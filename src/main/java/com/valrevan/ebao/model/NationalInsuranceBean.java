/*
 * Holds the applicant's personal details and insurance choices as 27 strings and carries them
 * between screens as an Android Parcelable. writeToParcel flattens the fields in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order. These two
 * lists are the only link between a field's name and its slot in the parcel, so they must be
 * changed together. The rest of the class is plain getters and setters with no checks, trimming or
 * defaults.
 */
package com.valrevan.ebao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 全民参保登记的资料：第一步 UniversalBaseInfo 填个人信息，以 "NationalBasicInfo" 传给第二步
 * UniversalInsurance 填五项参保选择，再由 InsuranceRequestBuilder 写成请求（各值为 InsuranceMap 的代码）
 */
public class NationalInsuranceBean implements Parcelable {
    /**
     * The first three fields identify the person. All fields start as null after the no-argument
     * constructor and stay null until their setter runs.
     */
    private String p_name;
    private String phone;
    private String p_cert_no;
    /**
     * The current address is split into province, city, town and a detail line. The hukou_addr_*
     * group below repeats the same four-part split for a second address, and the two groups are
     * stored and parcelled independently.
     */
    private String p_addr_prov;
    private String p_addr_city;
    private String p_addr_town;
    private String p_addr;
    private String hukou_addr_prov;
    private String hukou_addr_city;
    private String hukou_addr_town;
    private String hukou_addr;
    /**
     * hukou_type_id and hukou_type_id1 are separate values. Nothing in this class keeps them in
     * step, so setting one leaves the other unchanged.
     */
    private String hukou_type_id;
    private String hukou_type_id1;
    /**
     * work_flag, p_corp and nowork_reason are all stored and parcelled whatever their values. The
     * bean does not clear one based on another.
     */
    private String work_flag;
    private String p_corp;
    private String nowork_reason;
    private String si_card_no;
    /**
     * The five insurance choices come in pairs, each a *_type field with a *_type1 partner. The
     * bean holds both halves of every pair as opaque strings and never converts or checks them.
     */
    private String insur_endow_type;
    private String insur_endow_type1;
    private String insur_med_type;
    private String insur_med_type1;
    private String insur_unemp_type;
    private String insur_unemp_type1;
    private String insur_emp_type;
    private String insur_emp_type1;
    private String insur_mater_type;
    private String insur_mater_type1;

    /**
     * This constructor is used when a screen fills the bean through setters. Every field remains
     * null until it is set.
     */
    public NationalInsuranceBean() {
    }

    /**
     * Rebuilds a bean by reading 27 strings by position. A Parcel stores no field names, so the
     * order must match writeToParcel exactly. A swapped pair would silently put, for example, the
     * city into the town field without any error.
     */
    protected NationalInsuranceBean(Parcel in) {
        p_name = in.readString();
        phone = in.readString();
        p_cert_no = in.readString();
        p_addr_prov = in.readString();
        p_addr_city = in.readString();
        p_addr_town = in.readString();
        p_addr = in.readString();
        hukou_addr_prov = in.readString();
        hukou_addr_city = in.readString();
        hukou_addr_town = in.readString();
        hukou_addr = in.readString();
        hukou_type_id = in.readString();
        hukou_type_id1 = in.readString();
        work_flag = in.readString();
        p_corp = in.readString();
        nowork_reason = in.readString();
        si_card_no = in.readString();
        insur_endow_type = in.readString();
        insur_endow_type1 = in.readString();
        insur_med_type = in.readString();
        insur_med_type1 = in.readString();
        insur_unemp_type = in.readString();
        insur_unemp_type1 = in.readString();
        insur_emp_type = in.readString();
        insur_emp_type1 = in.readString();
        insur_mater_type = in.readString();
        insur_mater_type1 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the same order the Parcel constructor reads them. writeString
        // accepts null, and readString returns null for it, so unfilled fields survive the trip
        // unchanged.
        dest.writeString(p_name);
        dest.writeString(phone);
        dest.writeString(p_cert_no);
        dest.writeString(p_addr_prov);
        dest.writeString(p_addr_city);
        dest.writeString(p_addr_town);
        dest.writeString(p_addr);
        dest.writeString(hukou_addr_prov);
        dest.writeString(hukou_addr_city);
        dest.writeString(hukou_addr_town);
        dest.writeString(hukou_addr);
        dest.writeString(hukou_type_id);
        dest.writeString(hukou_type_id1);
        dest.writeString(work_flag);
        dest.writeString(p_corp);
        dest.writeString(nowork_reason);
        dest.writeString(si_card_no);
        dest.writeString(insur_endow_type);
        dest.writeString(insur_endow_type1);
        dest.writeString(insur_med_type);
        dest.writeString(insur_med_type1);
        dest.writeString(insur_unemp_type);
        dest.writeString(insur_unemp_type1);
        dest.writeString(insur_emp_type);
        dest.writeString(insur_emp_type1);
        dest.writeString(insur_mater_type);
        dest.writeString(insur_mater_type1);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    /**
     * The Parcelable contract requires this creator. Android uses it to rebuild the bean when it
     * is read back from an Intent extra or a Bundle.
     */
    public static final Creator<NationalInsuranceBean> CREATOR = new Creator<NationalInsuranceBean>() {
        @Override
        public NationalInsuranceBean createFromParcel(Parcel in) {
            return new NationalInsuranceBean(in);
        }

        @Override
        public NationalInsuranceBean[] newArray(int size) {
            // Allocates an array of null slots for unparcelling arrays of beans.
            return new NationalInsuranceBean[size];
        }
    };

    /**
     * The accessors below return and store references directly, with no trimming or validation. An
     * empty string and null therefore remain distinct for whatever reads the bean later.
     */
    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getP_cert_no() {
        return p_cert_no;
    }

    public void setP_cert_no(String p_cert_no) {
        this.p_cert_no = p_cert_no;
    }

    public String getP_addr_prov() {
        return p_addr_prov;
    }

    public void setP_addr_prov(String p_addr_prov) {
        this.p_addr_prov = p_addr_prov;
    }

    public String getP_addr_city() {
        return p_addr_city;
    }

    public void setP_addr_city(String p_addr_city) {
        this.p_addr_city = p_addr_city;
    }

    public String getP_addr_town() {
        return p_addr_town;
    }

    public void setP_addr_town(String p_addr_town) {
        this.p_addr_town = p_addr_town;
    }

    public String getP_addr() {
        return p_addr;
    }

    public void setP_addr(String p_addr) {
        this.p_addr = p_addr;
    }

    public String getHukou_addr_prov() {
        return hukou_addr_prov;
    }

    public void setHukou_addr_prov(String hukou_addr_prov) {
        this.hukou_addr_prov = hukou_addr_prov;
    }

    public String getHukou_addr_city() {
        return hukou_addr_city;
    }

    public void setHukou_addr_city(String hukou_addr_city) {
        this.hukou_addr_city = hukou_addr_city;
    }

    public String getHukou_addr_town() {
        return hukou_addr_town;
    }

    public void setHukou_addr_town(String hukou_addr_town) {
        this.hukou_addr_town = hukou_addr_town;
    }

    public String getHukou_addr() {
        return hukou_addr;
    }

    public void setHukou_addr(String hukou_addr) {
        this.hukou_addr = hukou_addr;
    }

    public String getHukou_type_id() {
        return hukou_type_id;
    }

    public void setHukou_type_id(String hukou_type_id) {
        this.hukou_type_id = hukou_type_id;
    }

    public String getHukou_type_id1() {
        return hukou_type_id1;
    }

    public void setHukou_type_id1(String hukou_type_id1) {
        this.hukou_type_id1 = hukou_type_id1;
    }

    public String getWork_flag() {
        return work_flag;
    }

    public void setWork_flag(String work_flag) {
        this.work_flag = work_flag;
    }

    public String getP_corp() {
        return p_corp;
    }

    public void setP_corp(String p_corp) {
        this.p_corp = p_corp;
    }

    public String getNowork_reason() {
        return nowork_reason;
    }

    public void setNowork_reason(String nowork_reason) {
        this.nowork_reason = nowork_reason;
    }

    public String getSi_card_no() {
        return si_card_no;
    }

    public void setSi_card_no(String si_card_no) {
        this.si_card_no = si_card_no;
    }

    /**
     * Each insurance getter and its *_type1 partner read separate fields. Setting one never
     * updates the other.
     */
    public String getInsur_endow_type() {
        return insur_endow_type;
    }

    public void setInsur_endow_type(String insur_endow_type) {
        this.insur_endow_type = insur_endow_type;
    }

    public String getInsur_endow_type1() {
        return insur_endow_type1;
    }

    public void setInsur_endow_type1(String insur_endow_type1) {
        this.insur_endow_type1 = insur_endow_type1;
    }

    public String getInsur_med_type() {
        return insur_med_type;
    }

    public void setInsur_med_type(String insur_med_type) {
        this.insur_med_type = insur_med_type;
    }

    public String getInsur_med_type1() {
        return insur_med_type1;
    }

    public void setInsur_med_type1(String insur_med_type1) {
        this.insur_med_type1 = insur_med_type1;
    }

    public String getInsur_unemp_type() {
        return insur_unemp_type;
    }

    public void setInsur_unemp_type(String insur_unemp_type) {
        this.insur_unemp_type = insur_unemp_type;
    }

    public String getInsur_unemp_type1() {
        return insur_unemp_type1;
    }

    public void setInsur_unemp_type1(String insur_unemp_type1) {
        this.insur_unemp_type1 = insur_unemp_type1;
    }

    public String getInsur_emp_type() {
        return insur_emp_type;
    }

    public void setInsur_emp_type(String insur_emp_type) {
        this.insur_emp_type = insur_emp_type;
    }

    public String getInsur_emp_type1() {
        return insur_emp_type1;
    }

    public void setInsur_emp_type1(String insur_emp_type1) {
        this.insur_emp_type1 = insur_emp_type1;
    }

    public String getInsur_mater_type() {
        return insur_mater_type;
    }

    public void setInsur_mater_type(String insur_mater_type) {
        this.insur_mater_type = insur_mater_type;
    }

    public String getInsur_mater_type1() {
        return insur_mater_type1;
    }

    public void setInsur_mater_type1(String insur_mater_type1) {
        this.insur_mater_type1 = insur_mater_type1;
    }
}
