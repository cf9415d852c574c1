/*
 * Declares the discovery-page calls on the main base: task, shop and consumption-experience lists
 * paged by region, the page summary, and receiving a task. Paged calls return ApiPageResult and
 * take the page number as an int form field.
 */
package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.bean.discover.ConsumptionExperience;
import com.ralletec.huifuquan.bean.discover.DiscoverPageBean;
import com.ralletec.huifuquan.bean.discover.DiscoverTask;
import com.ralletec.huifuquan.bean.discover.ItemConsumptionExp;

public interface DiscoverApi {

    @retrofit2.http.POST(value = "gstl")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiPageResult<DiscoverTask>> getDiscoverTasks(@retrofit2.http.Field(value = "regionId") String regionId,@retrofit2.http.Field(value = "page") int page);

    @retrofit2.http.POST(value = "getDiscovery")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult<DiscoverPageBean>> getDiscovery(@retrofit2.http.Field(value = "regionId") String regionId);

    /**
     * This method and getShopConsumptionExperiences post to the same getceplist path. Both send
     * the access header, page and shopId; only this one also sends size.
     */
    @retrofit2.http.POST(value = "getceplist")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiPageResult<ConsumptionExperience>> getConsumptionExperiences(@retrofit2.http.Header(value = "access") String access, @retrofit2.http.Field(value = "page") int page, @retrofit2.http.Field(value = "size") int size, @retrofit2.http.Field(value = "shopId") long shopId);

    @retrofit2.http.POST(value = "getceplist")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiPageResult<ConsumptionExperience>> getShopConsumptionExperiences(@retrofit2.http.Header(value = "access") String access, @retrofit2.http.Field(value = "page") int page, @retrofit2.http.Field(value = "shopId") long shopId);

    /**
     * The coordinates are passed as strings, so the caller controls their precision and format.
     */
    @retrofit2.http.POST(value = "gshl")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiPageResult<Shop>> getNearbyShops(@retrofit2.http.Field(value = "regionId") String regionId,@retrofit2.http.Field(value = "page") int page,@retrofit2.http.Field(value = "lng") String lng,@retrofit2.http.Field(value = "lat") String lat);

    @retrofit2.http.POST(value = "task/receive")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult> receiveTask(@retrofit2.http.Header(value = "access")String access,@retrofit2.http.Field(value = "id") long id);

    @retrofit2.http.POST(value = "gtcel")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiPageResult<ItemConsumptionExp>> getConsumptionExpList(@retrofit2.http.Field(value = "regionId") String regionId,@retrofit2.http.Field(value = "page") int page);

    
}
