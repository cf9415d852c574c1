package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.ApkVersion;
import com.ralletec.huifuquan.bean.SplashAd;

public interface SystemApi {

    @f.b.o(a = "checkVersion")
    @f.b.e_2
    f.b_2<ApiResult<ApkVersion>> checkVersion(@f.b.c_2(a = "device") int device);

    /**
     * Takes no parameters and sends no access header, so it can be called before login.
     */
    @f.b.o(a = "hpa")
    f.b_2<ApiResult<SplashAd>> getSplashAd();
}
