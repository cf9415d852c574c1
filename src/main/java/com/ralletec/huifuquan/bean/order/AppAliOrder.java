package com.ralletec.huifuquan.bean.order;

/**
 * An Alipay order (alipay/create_order): body is the signed order string handed to the Alipay SDK.
 */
public class AppAliOrder {

    private long orderId;
    private String body;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
