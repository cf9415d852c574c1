package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.hfc.HFCHeaderMsg;
import com.ralletec.huifuquan.bean.hfc.HFCMsg;
import com.ralletec.huifuquan.bean.hfc.HFCTrferRecord;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * HFC Api: the member's HFC changes, HFC transfers between members and their records.
 */
public interface HfcApi {

    //HFC数量与累计收益
    @POST("hfc/header")
    Call<ApiResult<HFCHeaderMsg>> getHfcHeaderMsg(
            @Header("access") String access
    );

    //HFC明细
    @FormUrlEncoded
    @POST("hfc/list")
    Call<ApiPageResult<HFCMsg>> getHfcMsgs(
            @Header("access") String access,
            @Field("page") int page
    );

    /**
     * type 1 incoming, 2 outgoing transfers; size records a page.
     */
    @FormUrlEncoded
    @POST("hfc/record")
    Call<ApiPageResult<HFCTrferRecord>> getTransferRecords(
            @Header("access") String access,
            @Field("type") int type,
            @Field("page") int page,
            @Field("size") int size
    );

    /**
     * amount is a whole HFC count as text; password and sign (toMemberId followed by amount) are
     * sent as digests.
     */
    @FormUrlEncoded
    @POST("hfc/transfer")
    Call<ApiResult<String>> transfer(
            @Header("access") String access,
            @Field("toMemberId") String toMemberId,
            @Field("amount") String amount,
            @Field("remark") String remark,
            @Field("password") String password,
            @Field("sign") String sign
    );
}
