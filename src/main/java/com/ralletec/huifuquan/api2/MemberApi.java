/*
 * Declares Retrofit calls for member profile, social, task and referral endpoints. Each method
 * returns a Call that runs only when the caller executes or enqueues it. Every access argument
 * goes into an HTTP header named access. Other inputs travel as form fields, query parameters or
 * multipart parts, depending on the annotations. Paged listings take a page value and wrap their
 * items in ApiPageResult, while single results use ApiResult. Several methods share one path and
 * differ only in the field they send, so the server sees them as the same endpoint.
 */
package com.ralletec.huifuquan.api2;

import okhttp3.RequestBody;

import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.Member;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.bean.earnings.PhantomStockValidMsg;
import com.ralletec.huifuquan.bean.home.MyRecommendShopTarget;
import com.ralletec.huifuquan.bean.me.AwardWinning;
import com.ralletec.huifuquan.bean.me.Balance;
import com.ralletec.huifuquan.bean.me.DraftOfTask;
import com.ralletec.huifuquan.bean.me.Interest;
import com.ralletec.huifuquan.bean.me.InvitateTheme;
import com.ralletec.huifuquan.bean.me.MePageBean;
import com.ralletec.huifuquan.bean.me.MyTask;
import com.ralletec.huifuquan.bean.me.Personal;
import com.ralletec.huifuquan.bean.me.RecommendPeople;
import com.ralletec.huifuquan.bean.me.RecommendShop;
import com.ralletec.huifuquan.bean.me.StockCreditData;
import com.ralletec.huifuquan.bean.me.TRConsumption;
import com.ralletec.huifuquan.bean.me.TRCreditScore;
import com.ralletec.huifuquan.bean.transfseraccount.TransferUser;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.ArrayList;

/**
 * 会员Api
 */
public interface MemberApi {
    //获取兴趣爱好列表
    @POST("getHobbyList")
    Call<ApiResult<ArrayList<Interest>>> getHobbyList();

    /**
     * 分页获取会员推荐的商户
     *
     * @param memberId 会员Id
     * @param page     页面
     * @return Shop List
     */
    @FormUrlEncoded
    @POST("grsl")
    Call<ApiPageResult<RecommendShop>> getRecommendedShopsByMember(
            @Field("memberId") long memberId,
            @Field("page") int page
    );

    /**
     * This POST has no fields, so Retrofit sends an empty request body and the access header is
     * the only input.
     */
    @POST("member/fraction")
    Call<ApiResult<StockCreditData>> getStockCreditData(
            @Header("access") String access
    );

    /**
     * Fetches one page of tasks for the access holder. The page number is the only form field.
     */
    @FormUrlEncoded
    @POST("task/gpl")
    Call<ApiPageResult<MyTask>> getMyTasks(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * trid is a long that Retrofit writes into the form as decimal text. publishTask sends a trid
     * field too, together with the title, content and rdc strings.
     */
    @FormUrlEncoded
    @POST("task/loadol")
    Call<ApiResult<DraftOfTask>> loadDraftTask(
            @Header("access") String access,
            @Field("trid") long trid
    );

    /**
     * The return type is a raw ApiResult, so no payload type is bound and callers can read only
     * the envelope. A null argument among the four fields is left out of the form body, not sent
     * empty.
     */
    @FormUrlEncoded
    @POST("task/publishol")
    Call<ApiResult> publishTask(
            @Header("access") String access,
            @Field("trid") long trid,
            @Field("title") String title,
            @Field("content") String content,
            @Field("rdc") String rdc
    );

    /**
     * The part name contains a closing and an opening quote, so the Content-Disposition header
     * that Retrofit builds reads name="file"; filename="image.png". The part is therefore sent as
     * a file upload named image.png whatever the real image format is. The RequestBody supplies
     * both the bytes and their media type.
     */
    @Multipart
    @POST("member/changehp")
    Call<ApiResult<String>> changeHeadPortrait(
            @Header("access") String access,
            @Part("file\"; filename=\"image.png") RequestBody avatar
    );

    /**
     * An empty content string is still sent as an empty field. Only a null value drops the field
     * from the body.
     */
    @FormUrlEncoded
    @POST("feedback")
    Call<ApiResult> submitFeedback(
            @Header("access") String access,
            @Field("content") String content
    );

    /**
     * Pairs with sendBindPhoneCode, which posts a phone to member/bindphoneaut before this call
     * sends the phone, the code and the password. The Java parameter currentPassword is sent under
     * the field name password.
     */
    @FormUrlEncoded
    @POST("member/bindphone")
    Call<ApiResult> bindPhone(
            @Header("access") String access,
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("password") String currentPassword
    );

    /**
     * Ten form fields go out under fixed names. Any null argument is omitted from the body, so a
     * caller with no value for a field, such as email, can pass null and that field is left out.
     */
    @FormUrlEncoded
    @POST("rec/shop")
    Call<ApiResult> recommendShop(
            @Header("access") String access,
            @Field("name") String name,
            @Field("province") String province,
            @Field("city") String city,
            @Field("region") String region,
            @Field("address") String address,
            @Field("category") String category,
            @Field("merchantName") String merchantName,
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("recommend") String recommend
    );

    //获取邀约主题列表
    @POST("theme/list")
    Call<ApiResult<ArrayList<InvitateTheme>>> getInvitateThemes();

    /**
     * 分页获取会员列表
     *
     * @param memberId 会员Id
     * @param page     页面
     * @return List of Member
     */
    @FormUrlEncoded
    @POST("gmfl")
    Call<ApiPageResult<Member>> getMemberList(
            @Field("memberId") long memberId,
            @Field("page") int page
    );

    /**
     * This is a bodyless POST that returns a Personal. Its attributes are changed through the four
     * member/updatepersonal calls, and each of those sends one field.
     */
    @POST("member/personal")
    Call<ApiResult<Personal>> getPersonalInfo(
            @Header("access") String access
    );

    /**
     * One of four calls to member/updatepersonal, each sending a single field (sex, nickName,
     * birthday or hobbyIds). Changing several attributes therefore takes several requests. sex is
     * an int and is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("member/updatepersonal")
    Call<ApiResult> updateSex(
            @Header("access") String access,
            @Field("sex") int sex
    );

    /**
     * unfollowMember sends the same followId field name to follow/unmember.
     */
    @FormUrlEncoded
    @POST("follow/member")
    Call<ApiResult> followMember(
            @Header("access") String access,
            @Field("followId") long followId
    );

    /**
     * Uses the same endpoint as updateSex; only the nickName field differs.
     */
    @FormUrlEncoded
    @POST("member/updatepersonal")
    Call<ApiResult> updateNickName(
            @Header("access") String access,
            @Field("nickName") String nickName
    );

    /**
     * 分页获取会员列表
     *
     * @param memberId 会员Id
     * @param page     页面
     * @return List of Member
     */
    @FormUrlEncoded
    @POST("gferl")
    Call<ApiPageResult<Member>> getFollowerMembers(
            @Field("memberId") long memberId,
            @Field("page") int page
    );

    /**
     * Returns the QR data as a plain String. getAwardQrCode calls member/qrcodev2 and returns a
     * structured AwardWinning instead.
     */
    @POST("member/qrcode")
    Call<ApiResult<String>> getQrCode(
            @Header("access") String access
    );

    /**
     * This list is keyed only by the access header and a page field. getFollowerMembers, by
     * contrast, takes an explicit memberId.
     */
    @FormUrlEncoded
    @POST("follow/gml")
    Call<ApiPageResult<Member>> getFollowedMembers(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * Mirrors followMember, using the same followId field on a different path.
     */
    @FormUrlEncoded
    @POST("follow/unmember")
    Call<ApiResult> unfollowMember(
            @Header("access") String access,
            @Field("followId") long followId
    );

    /**
     * Only the email address is sent here, with no code field, unlike bindPhone.
     */
    @FormUrlEncoded
    @POST("member/bindmailaut")
    Call<ApiResult> bindEmail(
            @Header("access") String access,
            @Field("email") String email
    );


    /**
     * This is a bodyless POST that reloads the whole MePageBean in one request.
     */
    @POST("member/refresh")
    Call<ApiResult<MePageBean>> refreshMePage(
            @Header("access") String access
    );

    /**
     * Fetches one page of collected shops as Shop items, the same bean type that HomeApi shop
     * listings use.
     */
    @FormUrlEncoded
    @POST("collect/gsl")
    Call<ApiPageResult<Shop>> getCollectedShops(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * likeItem and unlikeItem post the same id field, to cep/like and cep/unlike respectively. The
     * id is a long sent as decimal text.
     */
    @FormUrlEncoded
    @POST("cep/like")
    Call<ApiResult> likeItem(
            @Header("access") String access,
            @Field("id") long id
    );

    /**
     * Posts only the phone. bindPhone later sends that phone together with the code and the
     * password.
     */
    @FormUrlEncoded
    @POST("member/bindphoneaut")
    Call<ApiResult> sendBindPhoneCode(
            @Header("access") String access,
            @Field("phone") String phone
    );

    /**
     * 获取当前会员的推荐商户目标
     *
     * @return 目标列表
     */
    @POST("as/lsma")
    Call<ApiResult<ArrayList<MyRecommendShopTarget>>> getRecommendShopTargets(
            @Header("access") String access
    );

    /**
     * 分页获取会员列表
     *
     * @return List of member
     */
    @FormUrlEncoded
    @POST("follow/gfl")
    Call<ApiPageResult<Member>> getFollowingMembers(
            @Header("access") String access,
            @Field("page") int page
    );


    /**
     * Counterpart of likeItem, sending the same id field.
     */
    @FormUrlEncoded
    @POST("cep/unlike")
    Call<ApiResult> unlikeItem(
            @Header("access") String access,
            @Field("id") long id
    );

    /**
     * birthday is a String, so its format is whatever the caller builds. Retrofit sends it
     * unchanged apart from form encoding.
     */
    @FormUrlEncoded
    @POST("member/updatepersonal")
    Call<ApiResult> updateBirthday(
            @Header("access") String access,
            @Field("birthday") String birthday
    );

    /**
     * This is a bodyless POST that returns an AwardWinning rather than the plain String from
     * getQrCode.
     */
    @POST("member/qrcodev2")
    Call<ApiResult<AwardWinning>> getAwardQrCode(
            @Header("access") String access
    );

    /**
     * One of three rec/ calls (gsla, gslp and gsl) that share this signature and the RecommendShop
     * page type, differing only in path.
     */
    @FormUrlEncoded
    @POST("rec/gsla")
    Call<ApiPageResult<RecommendShop>> getRecommendShopsAlt(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * 获取会员信息
     *
     * @param id 会员Id
     * @return Member
     */
    @FormUrlEncoded
    @POST("getmemberinfo")
    Call<ApiResult<Member>> getMemberInfo(
            @Header("access") String access,
            @Field("id") long id
    );

    /**
     * hobbyIds is a single String. A caller that picks several hobbies from getHobbyList has to
     * combine their ids into that one value before making the call.
     */
    @FormUrlEncoded
    @POST("member/updatepersonal")
    Call<ApiResult> updateHobbies(
            @Header("access") String access,
            @Field("hobbyIds") String hobbyIds
    );

    /**
     * This is a bodyless POST whose result is a bare String.
     */
    @POST("member/rcode")
    Call<ApiResult<String>> getReferralCode(
            @Header("access") String access
    );

    /**
     * Has the same shape as getRecommendShopsAlt and getRecommendShops; only the path differs.
     */
    @FormUrlEncoded
    @POST("rec/gslp")
    Call<ApiPageResult<RecommendShop>> getRecommendShopsPaged(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * role is a long sent as form text. In WalletApi the similar values are sent under the name
     * roleId.
     */
    @FormUrlEncoded
    @POST("agent/ae")
    Call<ApiResult<Balance>> getAgentBalance(
            @Header("access") String access,
            @Field("role") long role
    );

    /**
     * Sends no access header; the phone form field is the only input.
     */
    @FormUrlEncoded
    @POST("getPersonal")
    Call<ApiResult<RecommendPeople>> getRecommendPeopleByPhone(
            @Field("phone") String phone
    );

    /**
     * Paged with the access header and a page field. getTrCreditScores has the same shape on
     * member/ir.
     */
    @FormUrlEncoded
    @POST("member/txr")
    Call<ApiPageResult<TRConsumption>> getTrConsumptions(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * Because this is a GET, phone is URL-encoded into the query string; no body and no access
     * header are sent.
     */
    @GET("getMemberByPhone")
    Call<ApiResult<TransferUser>> getMemberByPhone(
            @Query("phone") String phone
    );

    /**
     * Has the same shape as getTrConsumptions and returns TRCreditScore pages.
     */
    @FormUrlEncoded
    @POST("member/ir")
    Call<ApiPageResult<TRCreditScore>> getTrCreditScores(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * Returns Member pages from the rec/ family, while its siblings return RecommendShop pages.
     */
    @FormUrlEncoded
    @POST("rec/grul")
    Call<ApiPageResult<Member>> getRecommendMembers(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * The base rec/gsl path. The Alt and Paged variants add a suffix to it but send the same
     * fields.
     */
    @FormUrlEncoded
    @POST("rec/gsl")
    Call<ApiPageResult<RecommendShop>> getRecommendShops(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * For this GET, page goes into the query string as decimal text instead of a form body, while
     * the access header still applies.
     */
    @GET("stock/record")
    Call<ApiPageResult<PhantomStockValidMsg>> getPhantomStockValidRecords(
            @Header("access") String access,
            @Query("page") int page
    );
}
