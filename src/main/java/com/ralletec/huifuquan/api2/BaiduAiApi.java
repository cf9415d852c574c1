package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiBaiduAiResult;
import com.ralletec.huifuquan.bean.bank.BaiduAiBankMsg;
import com.ralletec.huifuquan.utils.baiduai.BaiduAiToken;

import f.b.t;

public interface BaiduAiApi {

    /**
     * All three values go into the query string unchanged; the caller supplies the grant type, key
     * and secret.
     */
    @f.b.f_2(a = "oauth/2.0/token")
    f.b_2<BaiduAiToken> getAccessToken(@t(a = "grant_type") String grantType, @t(a = "client_id") String apiKey, @t(a = "client_secret") String secretKey);

    /**
     * The Content-Type header is whatever string the caller passes. The token and image travel as
     * separate named fields.
     */
    @f.b.o(a = "rest/2.0/ocr/v1/bankcard")
    @f.b.e_2
    f.b_2<ApiBaiduAiResult<BaiduAiBankMsg>> recognizeBankCard(@f.b.i(a = "Content-Type") String contentType,@f.b.c_2(a = "access_token") String accessToken,@f.b.c_2(a = "image")String image);
}
