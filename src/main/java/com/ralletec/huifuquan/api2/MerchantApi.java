/*
 * Declares the Retrofit endpoints for merchant accounts, shop listings, campaigns, QR-code
 * binding, circles and talent status. Each Call has to be executed or enqueued before any request
 * is sent. Calls tied to the signed-in member carry the credential in an "access" header. Listing
 * and lookup calls take only query or form fields. Each multipart method with an image part adds a
 * closing quote, a filename clause and image.png to the part name. The generated
 * Content-Disposition header then has a filename, so the server receives that RequestBody as a
 * file upload. Results come wrapped in ApiResult, or in ApiPageResult for paged lists.
 */
package com.ralletec.huifuquan.api2;

import okhttp3.RequestBody;

import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.NewCampaign;
import com.ralletec.huifuquan.bean.Shop2;
import com.ralletec.huifuquan.bean.campaign.ShareMsg;
import com.ralletec.huifuquan.bean.campaign.ShopCampaignMsg;
import com.ralletec.huifuquan.bean.category.Subcalssification;
import com.ralletec.huifuquan.bean.circle.CircleListItem;
import com.ralletec.huifuquan.bean.circle.CircleMsg;
import com.ralletec.huifuquan.bean.home.MainFragmentRecommendShop;
import com.ralletec.huifuquan.bean.main.MyBanner;
import com.ralletec.huifuquan.bean.main.RecommendShop;
import com.ralletec.huifuquan.bean.main.SubjectShop;
import com.ralletec.huifuquan.bean.me.InvitingCardStyle;
import com.ralletec.huifuquan.bean.merchant.MerchantCategory;
import com.ralletec.huifuquan.bean.merchant.MerchantCertificateMsg;
import com.ralletec.huifuquan.bean.merchant.MerchantMember;
import com.ralletec.huifuquan.bean.merchant.MerchantMsg;
import com.ralletec.huifuquan.bean.merchant.MerchantQrCode;
import com.ralletec.huifuquan.bean.merchant.MerchantStatus;
import com.ralletec.huifuquan.bean.merchant.MerchantTradingRecord;
import com.ralletec.huifuquan.bean.merchant.ShopArea;
import com.ralletec.huifuquan.bean.nearby.NearbyMerchant;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.Map;

/**
 * 商户相关
 */
public interface MerchantApi {

    // 判断是否已经提交了商家信息
    @POST("merchant/getStatus")
    Call<ApiResult<MerchantStatus>> getMerchantStatus(
            @Header(value = "access") String access);

    // 获取账户余额
    @POST("merchant/get_balance")
    Call<ApiResult<String>> getBalance(
            @Header(value = "access") String access);

    // 发送绑定银行卡验证码
    @POST("merchant/send_bind_code")
    @FormUrlEncoded
    Call<ApiResult> sendBindCode(
            @Header(value = "access") String access,
            @Field(value = "mobile") String mobile);

    // 绑定银行卡
    @POST("merchant/bindBankCard")
    @Multipart
    Call<ApiResult> bindBankCard(
            @Header(value = "access") String access,
            @Part(value = "cardholder") String cardholder,
            @Part(value = "cardNo") String cardNo,
            @Part(value = "bankCode") String bankCode,
            @Part(value = "mobile") String mobile,
            @Part(value = "cardholderIdNo") String cardholderIdNo,
            @Part(value = "cardType") int cardType,
            @Part(value = "verifyCode") String verifyCode,
            @Part(value = "bankLicenceImage\"; filename=\"image.png") RequestBody bankLicenceImage,
            @Part(value = "withdrawPwd") String withdrawPwd,
            @Part(value = "certType") int certType);

    //商户交易记录列表
    @POST("merchant/trade_list")
    @FormUrlEncoded
    Call<ApiPageResult<MerchantTradingRecord>> listTradingRecords(
            @Header(value = "access") String access,
            @Field(value = "page") int pageIndex);

    // 获取收款二维码
    @POST("merchant/pay_qrcode")
    Call<ApiResult<MerchantQrCode>> getPayQrCode(
            @Header(value = "access") String access);


    //提现
    @FormUrlEncoded
    @POST("merchant/withdraw")
    Call<ApiResult> withdraw(
            @Header(value = "access") String access,
            @Field("amount") String amount,
            @Field("password") String password);

    //重設置密碼
    @POST("merchant/reset_withdraw_pwd")
    @FormUrlEncoded
    Call<ApiResult> resetWithdrawPassword(
            @Header(value = "access") String access,
            @Field(value = "password") String password,
            @Field(value = "mobile") String mobile,
            @Field(value = "pwd") String pwd,
            @Field(value = "verifyCode") String verifyCode
    );

    //商户信息提交
    @POST("merchant/saveMerchant")
    @Multipart
    Call<ApiResult> saveMerchant(
            @Header(value = "access") String access,
            @Part(value = "cityId") long sectionId,
            @Part(value = "name") String name,
            @Part(value = "address") String address,
            @Part(value = "bizCategoryId") String bizCategoryId,
            @Part(value = "contactPhone") String contactPhone,
            @Part(value = "openTime") String openTime,
            @Part(value = "lng") double lng,
            @Part(value = "lat") double lat,
            @Part(value = "logoFile\"; filename=\"image.png") RequestBody logoFile,
            @PartMap Map<String, RequestBody> shopPic,
            @PartMap Map<String, RequestBody> tags);

    //商户认证提交
    @POST("merchant/saveCert")
    @Multipart
    Call<ApiResult> saveCertificate(
            @Header(value = "access") String access,
            @Part(value = "frontImage\"; filename=\"image.png") RequestBody frontImage,
            @Part(value = "backImage\"; filename=\"image.png") RequestBody backImage,
            @Part(value = "licenseImage\"; filename=\"image.png") RequestBody licenseImage);

    // 获取推荐商铺列表
    @POST("merchant/listRecommendShop")
    @FormUrlEncoded
    Call<ApiPageResult<MainFragmentRecommendShop>> listRecommendShops(
            @Field(value = "regionId") String regionId,
            @Field(value = "bizCategoryId") String bizCategoryId,
            @Field(value = "longitude") String longitude,
            @Field(value = "latitude") String latitude,
            @Field(value = "pageNo") int pageNo,
            @Field(value = "pageSize") int pageSize );

    //获取当前商户的其他经营项目
    @POST("merchant/listOtherBizCatgory")
    @FormUrlEncoded
    Call<ApiResult<ArrayList<Subcalssification>>> listOtherCategoriesByName(
            @Header(value = "access") String access,
            @Field(value = "name") String name
    );

    //经营品类
    @POST("merchant/findCategoryList")
    @FormUrlEncoded
    Call<ApiResult<ArrayList<MerchantCategory>>> findCategories(
            @Field(value = "bizId") String bizId
    );

    @POST("merchant/listOtherBizCatgory")
    Call<ApiResult<ArrayList<Subcalssification>>> listOtherCategories(
            @Header(value = "access") String access
    );


    // 根据城市id获取市下面的区
    @POST("region/finList")
    @FormUrlEncoded
    Call<ApiResult<ArrayList<ShopArea>>> listShopAreas(
            @Field(value = "parentId") String parentId);

    //获取附近商户列表
    @GET("merchant/listNearbyShop")
    Call<ApiPageResult<NearbyMerchant>> listNearbyShops(
            @Query(value = "regionId") String regionId,
            @Query(value = "searchLng") String balong,
            @Query(value = "searchLat") String balat,
            @Query(value = "destLng") String registerlng,
            @Query(value = "destLat") String registerlat,
            @Query(value = "pageNo") int pageNo,
            @Query(value = "pageSize") int pageSize,
            @Query(value = "bizCategoryId") String bizCategoryId);

    //获取前端推荐商户列表
    @GET("merchant/frs")
    Call<ApiResult<ArrayList<RecommendShop>>> listFrontRecommendShops(
            @Query(value = "regionId") String regionId);

    /**
     * Fetches the banner list for one region with a GET query and no member credential. Retrofit
     * leaves a null regionId out of the URL instead of sending an empty parameter, so a null id
     * requests banner/list with no query string.
     */
    @GET("banner/list")
    Call<ApiResult<ArrayList<MyBanner>>> listBanners(
            @Query(value = "regionId") String regionId);

    // 获取专题商铺列表
    @GET("subject/list")
    Call<ApiResult<ArrayList<SubjectShop>>> listSubjectShops(
            @Query(value = "regionId") String regionId);

    // 获取大转盘分享文案
    @GET("activity/turntableShare")
    Call<ApiResult<ShareMsg>> getTurntableShare(
            @Query(value = "transactionId") long transactionId);

    // 获取商户最新活动id
    @GET("merchant/getShopActivity")
    Call<ApiResult<ShopCampaignMsg>> getShopCampaign(
            @Query(value = "id") String id);


    //通过活动id获取活动链接
    @GET("activity/campaign")
    Call<ApiResult<NewCampaign>> getCampaign(
            @Query(value = "transactionId") long transactionId
    );

    //活动分享成功
    @GET("activity/shareSuccess")
    Call<ApiResult<String>> reportShareSuccess(
            @Query(value = "shareId") String shareId
    );

    //商户扫描二维码接口
    @GET("qrcode/scan")
    Call<ApiResult<Shop2>> scanQrCode(
            @Query(value = "id") String id
    );

    //此用户的达人关联商铺和提交绑定达人
    @FormUrlEncoded
    @POST("qrcode/talentBind")
    Call<ApiResult<String>> bindTalent(
            @Header(value = "access") String access,
            @Field(value = "id") String id,
            @Field(value = "shopId") String shopId
    );

    //店长添加还店员绑定
    @FormUrlEncoded
    @POST("qrcode/merchantBind")
    Call<ApiResult<String>> bindMerchantQrCode(
            @Header(value = "access") String access,
            @Field(value = "id") String id);

    //店长添加店员
    @FormUrlEncoded
    @POST("merchant/addShopAssistant")
    Call<ApiResult<String>> addShopAssistant(
            @Header(value = "access") String access,
            @Field(value = "rcode") String rcode
    );

    //店长解绑还店员绑定
    @FormUrlEncoded
    @POST("merchant/relieveShopAssistantList")
    Call<ApiResult<String>> relieveShopAssistant(
            @Header(value = "access") String access,
            @Field(value = "memberId") String memberId
    );

    //查看商户店员列表
    @POST("merchant/findShopAssistantList")
    Call<ApiResult<ArrayList<MerchantMember>>> findShopAssistants(
            @Header(value = "access") String access
    );

    //创建圈子
    @POST("circle/create")
    Call<ApiResult<String>> createCircle(
            @Header(value = "access") String access);

    //解散圈子
    @POST("circle/dissolve")
    Call<ApiResult<String>> dissolveCircle(
            @Header(value = "access") String access);


    //获取某个圈子数据
    @GET("circle/data")
    Call<ApiResult<CircleMsg>> getCircleData(
            @Header(value = "access") String access
    );

    //查看该达人的接单情况
    @GET("circle/listCircleOrder")
    Call<ApiPageResult<CircleListItem>> listCircleOrders(
            @Header(value = "access") String access,
            @Query(value = "pageNo") String pageNo);

    //是否为达人
    @POST("agent/isTalent")
    Call<ApiResult> checkTalent(
            @Header(value = "access") String access);

    //申请达人
    @POST("agent/applyTalent")
    Call<ApiResult> applyTalent(
            @Header(value = "access") String access);

    @FormUrlEncoded
    @POST("bankcard")
    Call<ApiResult<String>> recognizeBankCard(
            @Header("Content-Type")String contentType,
            @Field(value = "access_token")String accessToken,
            @Field(value = "image")String image);

    // 获取商户信息
    @POST("shop/getShopInfo")
    Call<ApiResult<MerchantMsg>> getShopInfo(
            @Header(value = "access") String access);

    // 获取商户认证信息
    @POST("shop/getCertInfo")
    Call<ApiResult<MerchantCertificateMsg>> getCertInfo(
            @Header(value = "access") String access);

    /**
     * 查询主题列表
     */
    @POST("theme/list")
    Call<ApiResult<ArrayList<InvitingCardStyle>>> listCardThemes();
}
