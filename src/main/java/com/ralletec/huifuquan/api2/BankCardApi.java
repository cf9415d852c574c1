/*
 * Declares the bank card and withdrawal-password calls: card detail and binding, cash-out, and
 * setting up, forgetting and resetting the password. All are POSTs resolved against the main
 * /m/api/ base, and each carries the caller's access header.
 */
package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.bankaccount.BankCard;

public interface BankCardApi {

    @retrofit2.http.POST(value = "card/detail")
    retrofit2.Call<ApiResult<BankCard>> getCardDetail(@retrofit2.http.Header(value = "access") String access);

    @retrofit2.http.POST(value = "extract/forget")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult> forgetPassword(@retrofit2.http.Header(value = "access") String access,
                                    @retrofit2.http.Field(value = "phone") String phone);

    @retrofit2.http.POST(value = "extract/cash")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult<Double>> cashOut(@retrofit2.http.Header(value = "access") String access,
                                     @retrofit2.http.Field(value = "amount") String amount,
                                     @retrofit2.http.Field(value = "password") String password);


    @retrofit2.http.POST(value = "extract/reset")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult> resetPassword(@retrofit2.http.Header(value = "access") String access,
                                   @retrofit2.http.Field(value = "phone") String phone,
                                   @retrofit2.http.Field(value = "code") String code,
                                   @retrofit2.http.Field(value = "password") String password);

    @retrofit2.http.POST(value = "card/bind")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult> bindCard(@retrofit2.http.Header(value = "access") String access,
                              @retrofit2.http.Field(value = "holderName") String holderName,
                              @retrofit2.http.Field(value = "bankCardNo") String bankCardNo,
                              @retrofit2.http.Field(value = "idCardNo") String idCardNo,
                              @retrofit2.http.Field(value = "password") String password);

    @retrofit2.http.POST(value = "extract/setup")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult<String>> setupPassword(@retrofit2.http.Header(value = "access") String access,
                                           @retrofit2.http.Field(value = "password") String password);
}
