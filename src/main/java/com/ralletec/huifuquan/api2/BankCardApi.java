package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.bankaccount.BankCard;

public interface BankCardApi {

    /**
     * Sends only the access header and no fields. The result is a single BankCard.
     */
    @f.b.o(a = "card/detail")
    f.b_2<ApiResult<BankCard>> getCardDetail(@f.b.i(a = "access") String access);

    /**
     * Takes just the phone. resetPassword then takes that phone together with a code and the new
     * password.
     */
    @f.b.o(a = "extract/forget")
    @f.b.e_2
    f.b_2<ApiResult> forgetPassword(@f.b.i(a = "access") String access,
                                    @f.b.c_2(a = "phone") String phone);

    /**
     * amount is a String on the way out, but the result comes back as a Double.
     */
    @f.b.o(a = "extract/cash")
    @f.b.e_2
    f.b_2<ApiResult<Double>> cashOut(@f.b.i(a = "access") String access,
                                     @f.b.c_2(a = "amount") String amount,
                                     @f.b.c_2(a = "password") String password);


    @f.b.o(a = "extract/reset")
    @f.b.e_2
    f.b_2<ApiResult> resetPassword(@f.b.i(a = "access") String access,
                                   @f.b.c_2(a = "phone") String phone,
                                   @f.b.c_2(a = "code") String code,
                                   @f.b.c_2(a = "password") String password);

    /**
     * Binding sends holder name, card number, ID number and password in a single request.
     */
    @f.b.o(a = "card/bind")
    @f.b.e_2
    f.b_2<ApiResult> bindCard(@f.b.i(a = "access") String access,
                              @f.b.c_2(a = "holderName") String holderName,
                              @f.b.c_2(a = "bankCardNo") String bankCardNo,
                              @f.b.c_2(a = "idCardNo") String idCardNo,
                              @f.b.c_2(a = "password") String password);

    /**
     * The result data here is a String, while forgetPassword and resetPassword return an untyped
     * ApiResult.
     */
    @f.b.o(a = "extract/setup")
    @f.b.e_2
    f.b_2<ApiResult<String>> setupPassword(@f.b.i(a = "access") String access,
                                           @f.b.c_2(a = "password") String password);
}
