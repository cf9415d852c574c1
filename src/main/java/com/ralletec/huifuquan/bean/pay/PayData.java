/*
 * Builds one payment request: the fields given initial values have getters but no setters, so
 * every instance carries the same fixed settings, while orderNo, orderAmount, orderDatetime,
 * productName and ext1 are set per payment. signMsg has a setter and no getter, so it leaves the
 * object only through its field. Since the signature covers the order fields, those are set first
 * and signMsg last; changing an order field after signing leaves signMsg over the old values.
 */
package com.ralletec.huifuquan.bean.pay;

/**
 * 通联支付请求报文: the order the bank-card payment SDK is started with, as JSON. The fixed fields
 * carry the merchant's settings; the order fields are set for each payment and signMsg is the
 * signature over them (PayUtils.signPayData).
 */
public class PayData {

    private String inputCharset = "1";
    private String receiveUrl = "YOUR_PAY_RECEIVE_URL";
    private String version = "v1.0";
    private String signType = "0";
    private String merchantId = "YOUR_PAY_MERCHANT_ID";
    private String orderNo;
    /**
     * An int, so the largest amount it can hold is 2147483647; the setter stores the value without
     * any check.
     */
    private int orderAmount;
    private String orderCurrency = "0";
    private String orderDatetime;
    private String productName;
    private String ext1;
    private String payType = "27";
    private String signMsg;

    public String getInputCharset() {
        return inputCharset;
    }

    public String getReceiveUrl() {
        return receiveUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getSignType() {
        return signType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public String getOrderDatetime() {
        return orderDatetime;
    }

    public void setOrderDatetime(String orderDatetime) {
        this.orderDatetime = orderDatetime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getPayType() {
        return payType;
    }

    public void setSignMsg(String signMsg) {
        this.signMsg = signMsg;
    }
}
