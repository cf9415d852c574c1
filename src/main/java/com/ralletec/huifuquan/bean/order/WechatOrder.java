package com.ralletec.huifuquan.bean.order;

/**
 * A WeChat Pay order (wx/create_order): the fields of the PayReq the app sends to WeChat, named as
 * the server sends them; out_trade_no is the order id.
 */
public class WechatOrder {

    private String prepayid;
    private String pakage;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String out_trade_no;

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPakage() {
        return pakage;
    }

    public void setPakage(String pakage) {
        this.pakage = pakage;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
