/*
 * Holds the six values of a card change, each as a String with a getter and setter that pass it
 * through unchanged.
 */
package com.ralletec.huifuquan.bean.withdraw;

/**
 * The body of a bank-card change (card/update), sent as JSON: bankCode, card number, reserved
 * phone, SMS code, certType the credential category and roleId the account's role, all as text.
 */
public class ChangeWithdrawCardReqParams {

    /**
     * Text even though Bank.code is a long, so a bank's code must be turned into a String before
     * it lands here.
     */
    private String bankCode;
    private String bankCardNo;
    private String phone;
    private String code;
    private String certType;
    private String roleId;

    /**
     * Leaves all six fields null; the setters then fill them one by one.
     */
    public ChangeWithdrawCardReqParams() {
    }

    /**
     * All six parameters are Strings, so the order bankCode, bankCardNo, phone, code, certType,
     * roleId matters: swapping two still compiles and sends the values under the wrong names.
     */
    public ChangeWithdrawCardReqParams(String bankCode, String bankCardNo, String phone, String code,
            String certType, String roleId) {
        this.bankCode = bankCode;
        this.bankCardNo = bankCardNo;
        this.phone = phone;
        this.code = code;
        this.certType = certType;
        this.roleId = roleId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
