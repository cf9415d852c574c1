/*
 * signPayData joins the order fields in a fixed order together with a key, digests that string and
 * upper-cases the result. formatTimestamp renders a time in the form the same request expects.
 */
package com.ralletec.huifuquan.utils;

import com.ralletec.huifuquan.bean.pay.PayData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 支付工具类
 */
public class PayUtils {

    private PayUtils() {}

    /**
     * 数据签名
     * @param data 支付数据
     * @return  签名后的字符，大写
     */
    public static String signPayData(PayData data) {
        StringBuilder sb = new StringBuilder();
        // The field names and their order make up the signed text, so the receiving side must
        // rebuild exactly this sequence. A null getter appends the text "null".
        sb.append("inputCharset=").append(data.getInputCharset())
                .append("&receiveUrl=").append(data.getReceiveUrl())
                .append("&version=").append(data.getVersion())
                .append("&signType=").append(data.getSignType())
                .append("&merchantId=").append(data.getMerchantId())
                .append("&orderNo=").append(data.getOrderNo())
                .append("&orderAmount=").append(data.getOrderAmount())
                .append("&orderCurrency=").append(data.getOrderCurrency())
                .append("&orderDatetime=").append(data.getOrderDatetime())
                .append("&productName=").append(data.getProductName())
                .append("&ext1=").append(data.getExt1())
                .append("&payType=").append(data.getPayType())
                .append("&key=").append("YOUR_PAY_KEY");
        return PasswordUtils.digest(sb.toString()).toUpperCase();
    }

    /**
     * 获取支付接口需要的时间
     * @param millis    当前时间毫秒时间戳
     * @return  时间字符串，格式"yyyyMMddHHmmss"
     */
    public static String formatTimestamp(long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // zone is fixed at GMT+8 whatever the device setting, so millis 0 gives "19700101080000".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return dateFormat.format(new Date(millis));
    }


}
