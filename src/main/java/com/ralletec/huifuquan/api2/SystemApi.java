/*
 * Declares startup calls on the main base: a version check that posts an int device code, and a
 * fetch of the splash ad with no request body.
 */
package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.ApkVersion;
import com.ralletec.huifuquan.bean.SplashAd;

public interface SystemApi {

    @retrofit2.http.POST(value = "checkVersion")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<ApiResult<ApkVersion>> checkVersion(@retrofit2.http.Field(value = "device") int device);

    @retrofit2.http.POST(value = "hpa")
    retrofit2.Call<ApiResult<SplashAd>> getSplashAd();
}
