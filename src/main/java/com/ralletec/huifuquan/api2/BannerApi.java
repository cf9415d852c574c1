/*
 * Declares a single Retrofit call that posts a regionId form field to banner/list and returns a
 * paged MainBanner result.
 */
package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.main.MainBanner;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BannerApi {
    @FormUrlEncoded
    @POST("banner/list")
    Call<ApiPageResult<MainBanner>> getBanners(
            @Field("regionId") String regionId
    );
}
