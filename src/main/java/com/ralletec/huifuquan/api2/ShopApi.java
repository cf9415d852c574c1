/*
 * Declares Retrofit endpoints for a shop's detail, a review with pictures, giving bonus points to
 * a member, and a shop's payment details. Only the first three send the access header. Coordinates
 * travel as strings, so the caller controls their formatting.
 */
package com.ralletec.huifuquan.api2;

import okhttp3.RequestBody;

import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.ShopDetail;
import com.ralletec.huifuquan.bean.pay.ShopInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import java.util.Map;

/**
 * In publishShopReview each PartMap key becomes a part name, so every picture needs its own key. A
 * Map cannot hold a key twice, so a second picture put under the same key replaces the first
 * before anything is sent.
 */
public interface ShopApi {

    //获取商铺详细信息
    @POST("gsd")
    @FormUrlEncoded
    Call<ApiResult<ShopDetail>> getShopDetail(
            @Header(value = "access") String access,
            @Field(value = "id") long id,
            @Field(value = "lng") String longitude,
            @Field(value = "lat") String lant);

    // 収布商铺评论
    @Multipart
    @POST("cep/publish")
    Call<ApiResult> publishShopReview(
            @Header(value = "access") String access,
            @Part(value = "shopId") long id,
            @Part(value = "score") String score,
            @Part(value = "regionId") String regionId,
            @Part(value = "content") String content,
            @PartMap Map<String, RequestBody> shopPic);


    // 给客户赠送积分
    @FormUrlEncoded
    @POST("member/bonuspoints")
    Call<ApiResult> giveBonusPoints(
            @Header(value = "access") String access,
            @Field(value = "integral") int integral,
            @Field(value = "memberId") long id
    );

    //获取支付基本信息
    @FormUrlEncoded
    @POST("payshop")
    Call<ApiResult<ShopInfo>> getPayShopInfo(
            @Field(value = "shopId") long id);
}
