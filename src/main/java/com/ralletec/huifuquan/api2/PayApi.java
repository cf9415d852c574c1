/*
 * Declares the payment calls, resolved against the pay base path: creating WeChat, Alipay and
 * balance orders, paying a balance order with a password, transferring between members and listing
 * transfers. Every call takes the access header. The order-creation calls share shopId, amount,
 * remark and contactPhone fields, and the balance calls add memberId.
 */
package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.order.AppAliOrder;
import com.ralletec.huifuquan.bean.order.BalanceOrder;
import com.ralletec.huifuquan.bean.order.WechatOrder;
import com.ralletec.huifuquan.bean.transfseraccount.TransferAccountRecord;

import retrofit2.http.Query;

public interface PayApi {

    @retrofit2.http.POST(value = "wx/create_order")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult<WechatOrder>> createWechatOrder(@retrofit2.http.Header(value = "access") String access,
                                                    @retrofit2.http.Field(value = "shopId") long shopId,
                                                    @retrofit2.http.Field(value = "amount") double amount,
                                                    @retrofit2.http.Field(value = "remark") String remark,
                                                    @retrofit2.http.Field(value = "contactPhone") String contactPhone);

    @retrofit2.http.POST(value = "hfPay/create_order")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult<BalanceOrder>> createBalanceOrder(@retrofit2.http.Header(value = "access") String access,
                                                      @retrofit2.http.Field(value = "memberId") long memberId,
                                                      @retrofit2.http.Field(value = "shopId") long shopId,
                                                      @retrofit2.http.Field(value = "amount") double amount,
                                                      @retrofit2.http.Field(value = "remark") String remark,
                                                      @retrofit2.http.Field(value = "contactPhone") String contactPhone);

    /**
     * The only GET here, so page is a query parameter, typed as a String rather than an int.
     */
    @retrofit2.http.GET(value = "transfer/list")
    retrofit2.Call<ApiPageResult<TransferAccountRecord>> getTransferRecords(@retrofit2.http.Header(value = "access") String access, @Query(value = "page") String page);

    @retrofit2.http.POST(value = "hfPay/order_pay_result")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult<String>> payOrder(@retrofit2.http.Header(value = "access") String access,
                                      @retrofit2.http.Field(value = "password") String password,
                                      @retrofit2.http.Field(value = "memberId") long memberId,
                                      @retrofit2.http.Field(value = "orderId") long orderId,
                                      @retrofit2.http.Field(value = "accountRole") int accountRole);
    @retrofit2.http.POST(value = "transfer/transfer")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult<String>> transfer(@retrofit2.http.Header(value = "access") String access,
                                      @retrofit2.http.Field(value = "toMemberId") String toMemberId,
                                      @retrofit2.http.Field(value = "accountRole") String accountRole,
                                      @retrofit2.http.Field(value = "amount") String amount,
                                      @retrofit2.http.Field(value = "remark") String remark,
                                      @retrofit2.http.Field(value = "password") String password);

    @retrofit2.http.POST(value = "alipay/create_order")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult<AppAliOrder>> createAlipayOrder(@retrofit2.http.Header(value = "access") String access,
                                                    @retrofit2.http.Field(value = "shopId") long shopId,
                                                    @retrofit2.http.Field(value = "amount") double amount,
                                                    @retrofit2.http.Field(value = "remark") String remark,
                                                    @retrofit2.http.Field(value = "contactPhone") String contactPhone);


}
