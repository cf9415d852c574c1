package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.bean.home.Headline;
import com.ralletec.huifuquan.bean.home.HeadlineDetail;
import com.ralletec.huifuquan.bean.home.MainFragmentShop;
import com.ralletec.huifuquan.bean.home.MyMessage;
import com.ralletec.huifuquan.bean.home.MyMessageDetail;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.ArrayList;

/**
 * 首页相关的Api
 */

public interface HomeApi {
    /**
     * 获取热点新闻
     *
     * @return Headline的集合
     */
    @POST("gethl")
    Call<ApiResult<ArrayList<Headline>>> getHeadlines();

    /**
     * 获取热点新闻详情
     *
     * @return HeadlineDetail
     */
    @FormUrlEncoded
    @POST("gethld")
    Call<ApiResult<HeadlineDetail>> getHeadlineDetail(
            @Field("id") long id
    );

    /**
     * 获取未读消息数
     */
    @POST("message/unreadCount")
    Call<ApiResult<String>> getUnreadMessageCount(
            @Header("access") String access
    );

    /**
     * 获取消息列表
     *
     * @return MyMessage
     */
    @FormUrlEncoded
    @POST("message/list")
    Call<ApiPageResult<MyMessage>> getMessageList(
            @Header("access") String access,
            @Field("type") int type,
            @Field("page") int page
    );


    /**
     * 获取商户列表
     *
     * @param regionId regin ID
     * @param page     pagination page number
     * @param lng      longitude
     * @param lat      latitude
     * @return Shop List
     */
    @FormUrlEncoded
    @POST("gss")
    Call<ApiPageResult<Shop>> getShops(
            @Field("regionId") String regionId,
            @Field("page") int page,
            @Field("lng") String lng,
            @Field("lat") String lat
    );

    /**
     * 获取首页商户列表
     *
     * @param regionId   regin ID
     * @param page       pagination page number
     * @param lng        longitude
     * @param lat        latitude
     * @param name       商户名称
     * @param categoryId 分类Id
     * @return Shop List
     */
    @FormUrlEncoded
    @POST("gss")
    Call<ApiPageResult<MainFragmentShop>> getMainFragmentShops(
            @Field("regionId") String regionId,
            @Field("page") int page,
            @Field("lng") String lng,
            @Field("lat") String lat,
            @Field("name") String name,
            @Field("categoryId") String categoryId
    );

    /**
     * 获取消息详情
     *
     * @return MyMessageDetail
     */
    @FormUrlEncoded
    @POST("notify/detail")
    Call<ApiResult<MyMessageDetail>> getMessageDetail(
            @Header("access") String access,
            @Field("id") long id
    );

    /**
     * 获取热点新闻列表
     *
     * @return Headline的集合
     */
    @POST("gethll")
    Call<ApiResult<ArrayList<Headline>>> getHeadlineList();


    /**
     * 分页获取categoryId为1的商家
     *
     * @param regionId regin ID
     * @param page     pagination page number
     * @param lng      longitude
     * @param lat      latitude
     * @return Shop List
     */
    @FormUrlEncoded
    @POST("gss?categoryId=1")
    Call<ApiPageResult<MainFragmentShop>> getCategory1Shops(
            @Field("regionId") String regionId,
            @Field("page") int page,
            @Field("lng") String lng,
            @Field("lat") String lat
    );

    /**
     * 标记消息已读
     *
     * @return MyMessageDetail
     */
    @FormUrlEncoded
    @POST("message/updateRead")
    Call<ApiResult<MyMessageDetail>> markMessageRead(
            @Header("access") String access,
            @Field("id") long id
    );


    /**
     * 分页获取categoryId为66的商家
     *
     * @param regionId regin ID
     * @param page     pagination page number
     * @param lng      longitude
     * @param lat      latitude
     * @return Shop List
     */
    @FormUrlEncoded
    @POST("gss?categoryId=66")
    Call<ApiPageResult<MainFragmentShop>> getCategory66Shops(
            @Field("regionId") String regionId,
            @Field("page") int page,
            @Field("lng") String lng,
            @Field("lat") String lat
    );


    /**
     * 分页获取categoryId为54的商家
     *
     * @param regionId regin ID
     * @param page     pagination page number
     * @param lng      longitude
     * @param lat      latitude
     * @return Shop List
     */
    @FormUrlEncoded
    @POST("gss?categoryId=54")
    Call<ApiPageResult<MainFragmentShop>> getCategory54Shops(
            @Field("regionId") String regionId,
            @Field("page") int page,
            @Field("lng") String lng,
            @Field("lat") String lat
    );


    /**
     * 分页获取其他分类的商家
     *
     * @param regionId regin ID
     * @param page     pagination page number
     * @param lng      longitude
     * @param lat      latitude
     * @return Shop List
     */
    @FormUrlEncoded
    @POST("gss?categoryId!=54&categoryId!=1&categoryId!=66")
    Call<ApiPageResult<MainFragmentShop>> getOtherCategoryShops(
            @Field("regionId") String regionId,
            @Field("page") int page,
            @Field("lng") String lng,
            @Field("lat") String lat
    );

    /**
     * Same path and fields as getShops. It differs only in parsing pages as MainFragmentShop, and
     * it sends neither name nor categoryId. The category variants above put categoryId in the
     * relative URL as a fixed query, which goes alongside the form body; this one sets no category
     * at all. Retrofit leaves out a field whose value is null, so a null regionId, lng or lat
     * drops that field from the form, while page is always sent.
     */
    @FormUrlEncoded
    @POST("gss")
    Call<ApiPageResult<MainFragmentShop>> getRegionShops(
            @Field("regionId") String regionId,
            @Field("page") int page,
            @Field("lng") String lng,
            @Field("lat") String lat
    );
}
