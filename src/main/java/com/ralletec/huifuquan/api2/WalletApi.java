/*
 * Declares Retrofit calls for earnings, withdrawals, bank cards, and signed city and merchant
 * listings. Each method returns a Call that runs only when executed or enqueued, and each one
 * sends the access string as an HTTP header. Most calls send form-encoded fields; card/bind uses
 * multipart parts with two image bodies, and card/update posts a raw request body. Summary and
 * chart calls are bodyless POSTs, while paged listings send a page field and return ApiPageResult.
 * Parallel CP, CA, PM and shop families repeat the same method shapes and differ only in path and
 * result type.
 */
package com.ralletec.huifuquan.api2;

import okhttp3.RequestBody;

import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.CAEarnings;
import com.ralletec.huifuquan.bean.earnings.CPEarnings;
import com.ralletec.huifuquan.bean.earnings.ConsumptionCreditRecord;
import com.ralletec.huifuquan.bean.earnings.ConsumptionRecord;
import com.ralletec.huifuquan.bean.earnings.EarningsChartDataList;
import com.ralletec.huifuquan.bean.earnings.MyCreditMessageBean;
import com.ralletec.huifuquan.bean.earnings.MyEarningsData;
import com.ralletec.huifuquan.bean.earnings.MyPhantomStockMessageBean;
import com.ralletec.huifuquan.bean.earnings.PMEarnings;
import com.ralletec.huifuquan.bean.earnings.PhantomStock;
import com.ralletec.huifuquan.bean.earnings.ShopEarnings;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.bean.me.CASignedCity;
import com.ralletec.huifuquan.bean.me.CASignedCityDetail;
import com.ralletec.huifuquan.bean.me.CASignedMerchant;
import com.ralletec.huifuquan.bean.me.CPSignedCity;
import com.ralletec.huifuquan.bean.me.CPSignedCityDetail;
import com.ralletec.huifuquan.bean.me.CPSignedMerchant;
import com.ralletec.huifuquan.bean.withdraw.Bank;
import com.ralletec.huifuquan.bean.withdraw.WithdrawRecord;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.ArrayList;

/**
 * 钱包Api
 */

public interface WalletApi {
    //获取我的收益提现的基本信息
    @POST("account/balance")
    Call<ApiResult<MyEarningsData>> getAccountBalance(
            @Header("access") String access);
    //获取我的虚拟股记录
    @FormUrlEncoded
    @POST("stock/ssrecord")
    Call<ApiPageResult<PhantomStock>> getPhantomStockRecords(
            @Header("access") String access,
            @Field("page") int page
    );
    //获取账户的消费记录
    @FormUrlEncoded
    @POST("integral/record")
    Call<ApiPageResult<ConsumptionCreditRecord>> getConsumptionCreditRecords(
            @Header("access") String access,
            @Field("page") int page,
            @Field("type")String type
    );
    //获取合作服务商签约城市详情
    @FormUrlEncoded
    @POST("sc/detail")
    Call<ApiResult<CPSignedCityDetail>> getCpSignedCityDetail(
            @Header("access") String access,
            @Field("cityId") long cityId,
            @Field("agentRoleId") long agentRoleId
    );
    //校验手机号
    @FormUrlEncoded
    @POST("card/bpv")
    Call<ApiResult> checkBankCardPhone(
            @Header("access") String access,
            @Field("phone") String phone
    );
    //申请提现
    @FormUrlEncoded
    @POST("extract/cash")
    Call<ApiResult<Double>> withdrawCash(
            @Header("access") String access,
            @Field("amount") String amount,
            @Field("password") String password,
            @Field("roleId")String roleId
    );
    /**
     * Unlike card/bind below, this sends no password or images, and roleId is a long
     * here but a String elsewhere. Both are form text, so a long goes out as plain decimal digits.
     */
    @FormUrlEncoded
    @POST("card/bindBankCard")
    Call<ApiResult> bindBankCard(
            @Header("access") String access,
            @Field("bankCode") String bankCode,
            @Field("bankCardNo") String bankCardNo,
            @Field("holderName") String holderName,
            @Field("idCardNo") String idCardNo,
            @Field("roleId") long roleId,
            @Field("phone") String phone,
            @Field("code") String code
    );

    /**
     * Each String part is turned into a request body by Retrofit's configured converter. The two
     * image parts use a quote inside the part name so that their Content-Disposition headers read
     * filename image.png. Compared with bindBankCard, this call also adds password and certType.
     */
    @Multipart
    @POST("card/bind")
    Call<ApiResult> bindBankCardWithImages(
            @Header("access") String access,
            @Part("bankCode") String bankCode,
            @Part("bankCardNo") String bankCardNo,
            @Part("holderName") String holderName,
            @Part("idCardNo") String idCardNo,
            @Part("phone") String phone,
            @Part("code") String code,
            @Part("password") String password,
            @Part("roleId") String roleId,
            @Part("certType") int certType,
            @Part("idCardPositiveImg\"; filename=\"image.png") RequestBody idCardPositiveImg,
            @Part("idCardNegativeImg\"; filename=\"image.png") RequestBody idCardNegativeImg
    );

    /**
     * This is a bodyless POST that returns every withdrawal account in one list, not in pages.
     */
    @POST("card/abl")
    Call<ApiResult<ArrayList<WithdrawAccount>>> getWithdrawAccounts(
            @Header("access") String access
    );
    //获取合作服务商签约的商户列表
    @FormUrlEncoded
    @POST("ca/ss")
    Call<ApiPageResult<CPSignedMerchant>> getCpSignedMerchants(
            @Header("access") String access,
            @Field("page") int page
    );
    //获取提现记录
    @FormUrlEncoded
    @POST("extract/record")
    Call<ApiPageResult<WithdrawRecord>> getWithdrawRecords(
            @Header("access") String access,
            @Field("page") int page,
            @Field("yearMonth") String yearMonth
    );

    /**
     * Shares sc/detail and the cityId and agentRoleId fields with getCpSignedCityDetail. The two
     * differ only in the type the response is parsed into, so the caller picks the CA or CP shape
     * by choosing which method to call.
     */
    @FormUrlEncoded
    @POST("sc/detail")
    Call<ApiResult<CASignedCityDetail>> getCaSignedCityDetail(
            @Header("access") String access,
            @Field("cityId") long cityId,
            @Field("agentRoleId") long agentRoleId
    );

    /**
     * The map parameter is a String that Retrofit's converter turns into the whole request body,
     * with no form encoding. The caller therefore builds the full payload text itself.
     */
    @POST("card/update")
    Call<ApiResult> updateBankCard(
            @Header("access") String access,
            @Body String map
    );

    /**
     * This is a bodyless POST, so the access header is its only input.
     */
    @POST("integral/fraction")
    Call<ApiResult<MyCreditMessageBean>> getCreditMessage(
            @Header("access") String access
    );
    //获取我的收益的合作服务商的收益纪录列表
    @FormUrlEncoded
    @POST("ca/sr")
    Call<ApiPageResult<CPEarnings>> getCpEarnings(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * This is a bodyless POST that returns a MyPhantomStockMessageBean.
     */
    @POST("stock/txamount")
    Call<ApiResult<MyPhantomStockMessageBean>> getPhantomStockMessage(
            @Header("access") String access
    );

    /**
     * A paged list of CP signed cities; it mirrors getCaSignedCities on agent/sc.
     */
    @FormUrlEncoded
    @POST("ca/sc")
    Call<ApiPageResult<CPSignedCity>> getCpSignedCities(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * One of four bodyless chart calls (ca/wt, agent/wt, rs/wt and shop/wt), and all four parse
     * into EarningsChartDataList.
     */
    @POST("ca/wt")
    Call<ApiResult<EarningsChartDataList>> getCpEarningsChartData(
            @Header("access") String access
    );

    /**
     * A paged list of CA signed merchants; it mirrors getCpSignedMerchants on ca/ss.
     */
    @FormUrlEncoded
    @POST("agent/ss")
    Call<ApiPageResult<CASignedMerchant>> getCaSignedMerchants(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * The agent/wt chart call, with the same shape as the other three chart calls.
     */
    @POST("agent/wt")
    Call<ApiResult<EarningsChartDataList>> getCaEarningsChartData(
            @Header("access") String access
    );

    /**
     * Paged CA earnings. Its CP, PM and shop counterparts use ca/sr, rs/sr and shop/sr.
     */
    @FormUrlEncoded
    @POST("agent/sr")
    Call<ApiPageResult<CAEarnings>> getCaEarnings(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * The rs/wt chart call, which pairs with getPmEarnings on rs/sr.
     */
    @POST("rs/wt")
    Call<ApiResult<EarningsChartDataList>> getPmEarningsChartData(
            @Header("access") String access
    );

    /**
     * A paged list of CA signed cities; getCaSignedCityDetail takes a cityId for the detail view.
     */
    @FormUrlEncoded
    @POST("agent/sc")
    Call<ApiPageResult<CASignedCity>> getCaSignedCities(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * The shop/wt chart call, which pairs with getShopEarnings on shop/sr.
     */
    @POST("shop/wt")
    Call<ApiResult<EarningsChartDataList>> getShopEarningsChartData(
            @Header("access") String access
    );

    /**
     * Paged PM earnings; only a page form field is sent.
     */
    @FormUrlEncoded
    @POST("rs/sr")
    Call<ApiPageResult<PMEarnings>> getPmEarnings(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * This is a bodyless POST that returns the whole bank list at once. bindBankCard and
     * bindBankCardWithImages each take a bankCode string.
     */
    @POST("card/sl")
    Call<ApiResult<ArrayList<Bank>>> getBankList(
            @Header("access") String access
    );

    /**
     * Paged shop earnings, with the same shape as the CP, CA and PM earnings calls.
     */
    @FormUrlEncoded
    @POST("shop/sr")
    Call<ApiPageResult<ShopEarnings>> getShopEarnings(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * Sends only page. getConsumptionCreditRecords also sends a type field to filter its records.
     */
    @FormUrlEncoded
    @POST("order/record")
    Call<ApiPageResult<ConsumptionRecord>> getConsumptionRecords(
            @Header("access") String access,
            @Field("page") int page
    );
}
