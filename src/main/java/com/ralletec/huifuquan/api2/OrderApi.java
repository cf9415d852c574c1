/*
 * Declares four Retrofit POST endpoints that create a payment order for a shop. Each carries the
 * member's access header and sends shopId, amount, remark and contactPhone as form fields. Three
 * of them also send payType; wx/create_order leaves it out. The paths are relative, so the
 * Retrofit base URL decides where these order routes sit.
 */
package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.order.AliOrder;
import com.ralletec.huifuquan.bean.order.Order;
import com.ralletec.huifuquan.bean.order.WechatOrder;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Form fields are matched by name, so createOrder listing payType before amount changes only the
 * order of pairs in the body. A double amount is written with its toString form, so 12.5 goes out
 * as 12.5, while 0.1 + 0.2 goes out as 0.30000000000000004.
 */
public interface OrderApi {

    // APP内唤起微信支付
    @POST("wechat_create")
    @FormUrlEncoded
    Call<ApiResult<WechatOrder>> createWechatOrder(
            @Header(value = "access") String access,
            @Field(value = "shopId") long merchantId,
            @Field(value = "amount") double amount,
            @Field(value = "payType") int payType,
            @Field(value = "remark") String remark,
            @Field(value = "contactPhone") String contactPhone);

    // 生成支付宝支付订单
    @POST("alipay_create")
    @FormUrlEncoded
    Call<ApiResult<AliOrder>> createAlipayOrder(
            @Header(value = "access") String access,
            @Field(value = "shopId") long merchantId,
            @Field(value = "amount") double amount,
            @Field(value = "payType") int payType,
            @Field(value = "remark") String remark,
            @Field(value = "contactPhone") String contactPhone);


    // APP内唤起微信支付
    @POST("wx/create_order")
    @FormUrlEncoded
    Call<ApiResult<WechatOrder>> createWxOrder(
            @Header(value = "access") String access,
            @Field(value = "shopId") long merchantId,
            @Field(value = "amount") double amount,
            @Field(value = "remark") String remark,
            @Field(value = "contactPhone") String contactPhone);

    // 生成支付定单
    @POST("create")
    @FormUrlEncoded
    Call<ApiResult<Order>> createOrder(
            @Header(value = "access") String access,
            @Field(value = "shopId") long merchantId,
            @Field(value = "payType") int payType,
            @Field(value = "amount") double amount,
            @Field(value = "remark") String remark,
            @Field(value = "contactPhone") String contactPhone);
}
