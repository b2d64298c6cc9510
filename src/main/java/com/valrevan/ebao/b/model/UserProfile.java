/*
 * Mutable holder for the user name, real name, ID number, card number and phone gathered while
 * registering. The three identity setters return this so they can be chained in one expression,
 * while userName and phone use plain void setters.
 */
package com.valrevan.ebao.b.model;

/**
 * 注册（及找回密码）过程中收集的资料，UserManager 的 getSiInfo / getVerifyInfo / getUserProfile 给出同一份。
 * RegisterActivity 验证社保信息后写入：setName 为真实姓名，setCode 为身份证号，setRemark 为医保卡号后六位；
 * CheckPhoneNumberActivity 写入验证过的手机号；第三方注册时 ThirdLoginActivity 写入用户名。
 */
public class UserProfile {
    private String userName;
    private String realName;
    private String idNumber;
    private String cardNo;
    private String phone;

    public UserProfile setName(String realName) {
        this.realName = realName;
        return this;
    }

    public UserProfile setCode(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    /**
     * This is the only way to set cardNo; there is no setter named for it.
     */
    public UserProfile setRemark(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
