/*
 * Declares three search POST endpoints: search history, a keyword search and a shop-name search
 * within a region. None of them sends an access header.
 */
package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.search.SearchBean;
import com.ralletec.huifuquan.bean.search.VagueSearchBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

public interface SearchApi {

    /**
     * With no parameters, Retrofit posts an empty body.
     */
    @POST("his")
    Call<ApiResult<ArrayList<SearchBean>>> getSearchHistory();

    @POST("s")
    @FormUrlEncoded
    Call<ApiResult<ArrayList<SearchBean>>> searchKeyword(
            @Field(value = "wd") String keyword);

    @FormUrlEncoded
    @POST("fsl")
    Call<ApiResult<ArrayList<VagueSearchBean>>> searchShopsByName(
            @Field(value = "shopName") String shopName,
            @Field(value = "regionId") String regionId
    );

}
