/*
 * Declares the Retrofit endpoints for member sign-up, login and logout, password changes,
 * third-party login and binding, follows, shop favourites and home-page campaign content.
 * Signed-in calls pass the credential in an access header. Sign-up, login and reset calls send
 * only form fields, and snsLogin and logout also send a token header.
 */
package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bean.User3;
import com.ralletec.huifuquan.bean.home.Campaign;
import com.ralletec.huifuquan.bean.home.Campaigns;
import com.ralletec.huifuquan.bean.home.HeadlineDetail;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface UserApi {

    @POST("gethld")
    @FormUrlEncoded
    Call<ApiResult<HeadlineDetail>> getHeadlineDetail(
            @Field(value = "id") String id);

    /**
     * The body is read as a bare String, not the ApiResult wrapper, so the Retrofit instance needs
     * a converter that can produce String. A null phone drops the query parameter.
     */
    @GET("regphonecheck.do")
    Call<String> checkPhoneRegistered(
            @Query(value = "phone") String phoneNum);

    /**
     * followMember and unfollowMember differ only in path; both send the followed member's id as a
     * long form field.
     */
    @FormUrlEncoded
    @POST("follow/member")
    Call<ApiResult> followMember(
            @Header(value = "access") String access,
            @Field(value = "followId") long followId
    );

    @FormUrlEncoded
    @POST("follow/unmember")
    Call<ApiResult> unfollowMember(
            @Header(value = "access") String access,
            @Field(value = "followId") long followId
    );

    /**
     * collectShop and uncollectShop mirror the follow pair, with a shop id in place of a member
     * id.
     */
    @FormUrlEncoded
    @POST("collect/shop")
    Call<ApiResult> collectShop(
            @Header(value = "access") String access,
            @Field(value = "shopId") long shopId
    );

    @FormUrlEncoded
    @POST("collect/unshop")
    Call<ApiResult> uncollectShop(
            @Header(value = "access") String access,
            @Field(value = "shopId") long shopId
    );

    @FormUrlEncoded
    @POST("regpsend_smssb")
    Call<ApiResult> sendRegisterSms(
            @Field(value = "phone") String phoneNum);

    /**
     * Sends no access header, only the phone, the code and both password copies as entered, so
     * this method itself compares nothing.
     */
    @FormUrlEncoded
    @POST("prpwd")
    Call<ApiResult> resetPassword(
            @Field(value = "phone") String phoneNum,
            @Field(value = "newpwd") String newPassword,
            @Field(value = "cfmpwd") String cfmPassword,
            @Field(value = "code") String code);

    /**
     * Uses the same password fields as resetPassword, but is authorised by the access header and
     * the old password instead of a phone and code.
     */
    @FormUrlEncoded
    @POST("member/updatepwd")
    Call<ApiResult> updatePassword(
            @Header(value = "access") String access,
            @Field(value = "oldpwd") String oldPassword,
            @Field(value = "newpwd") String newPassword,
            @Field(value = "cfmpwd") String cfmPassword);

    /**
     * A null qrcode is left out of the form body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("register")
    Call<ApiResult<User>> register(
            @Field(value = "phone") String phoneNum,
            @Field(value = "password") String password,
            @Field(value = "code") String code,
            @Field(value = "qrcode") String qrcode);

    @FormUrlEncoded
    @POST("sns/apb")
    Call<ApiResult<User>> bindSnsAccount(
            @Header(value = "access") String access,
            @Field(value = "check") String check,
            @Field(value = "phone") String phoneNum,
            @Field(value = "code") String code,
            @Field(value = "password") String password);

    // 设置第三方账户密码
    @FormUrlEncoded
    @POST("sns/setpwd")
    Call<ApiResult> setSnsPassword(
            @Field(value = "uid") String uid,
            @Field(value = "mobile") String mobile,
            @Field(value = "password") String password);


    // 第三方登录
    @FormUrlEncoded
    @POST("sns/login")
    Call<ApiResult<User3>> snsLogin(
            @Header(value = "token") String token,
            @Field(value = "device") int device,
            @Field(value = "platform") int platform,
            @Field(value = "uid") String uid,
            @Field(value = "nickName") String nameName,
            @Field(value = "sex") int sex,
            @Field(value = "iconUrl") String iconUrl);

    @FormUrlEncoded
    @POST("sns/bss")
    Call<ApiResult> bindPhoneToSns(
            @Header(value = "access") String access,
            @Field(value = "phone") String phoneNum);

    @FormUrlEncoded
    @POST("forgetspv")
    Call<ApiResult> requestPasswordReset(
            @Field(value = "phone") String phoneNum);

    /**
     * getMainFragCampaign and getMainFragNotice both post only the access header with an empty
     * body. They differ in path and in returning one Campaigns object versus a list of Campaign.
     */
    @POST("campaign/getmc")
    Call<ApiResult<Campaigns>> getMainFragCampaign(
            @Header(value = "access") String access);

    @POST("campaign")
    Call<ApiResult<ArrayList<Campaign>>> getMainFragNotice(
            @Header(value = "access") String access);

    @FormUrlEncoded
    @POST("login")
    Call<ApiResult<User>> login(
            @Field("phone") String phoneNum,
            @Field("password") String password);

    /**
     * Here token travels as a form field, whereas snsLogin and logout send it as a header.
     */
    @FormUrlEncoded
    @POST("getAccess")
    Call<ApiResult<String>> getAccessToken(
            @Field(value = "token") String token);

    /**
     * Sends access and token as headers with no form fields, so the POST body is empty.
     */
    @POST("member/logout")
    Call<ApiResult> logout(
            @Header(value = "access") String access,
            @Header(value = "token") String token);

}
