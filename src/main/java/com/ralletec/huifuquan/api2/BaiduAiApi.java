/*
 * Declares the two Baidu AI calls made through the Baidu Retrofit instance: one fetches an access
 * token, and the other sends that token with an image for bank card recognition.
 */
package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiBaiduAiResult;
import com.ralletec.huifuquan.bean.bank.BaiduAiBankMsg;
import com.ralletec.huifuquan.utils.baiduai.BaiduAiToken;

import retrofit2.http.Query;

public interface BaiduAiApi {

    @retrofit2.http.GET(value = "oauth/2.0/token")
    retrofit2.Call<BaiduAiToken> getAccessToken(@Query(value = "grant_type") String grantType, @Query(value = "client_id") String apiKey, @Query(value = "client_secret") String secretKey);

    /**
     * Form-encoded; the caller supplies Content-Type as a header, and the token goes as a form
     * field, not a query parameter.
     */
    @retrofit2.http.POST(value = "rest/2.0/ocr/v1/bankcard")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiBaiduAiResult<BaiduAiBankMsg>> recognizeBankCard(@retrofit2.http.Header(value = "Content-Type") String contentType,@retrofit2.http.Field(value = "access_token") String accessToken,@retrofit2.http.Field(value = "image")String image);
}
