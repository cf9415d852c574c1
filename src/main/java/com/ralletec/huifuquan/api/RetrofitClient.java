package com.ralletec.huifuquan.api;

import android.os.Build;
import android.support.annotation.RequiresApi;

import b.ad;
import b.v;
import b.y;

import com.ralletec.huifuquan.HFApplication;

import f.a.b.c_2;
import f.m;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Keeps one lazily built instance per backend base path. Each getter builds its own once and
 * returns it on later calls.
 */
public  class RetrofitClient {

    private static m mainRetrofit;

    private static m orderRetrofit;

    private static m payRetrofit;

    private static m shopRetrofit;

    private static m plainRetrofit;

    private static m baiduRetrofit;

    /**
     * Passes every message on under the tag "RetrofitLog". The one instance is shared by every
     * getter below.
     */
    private static b.b.a_2 logInterceptor = new b.b.a_2(new b.b.a_2.b_2() {
        @Override
        public void a(String message) {
            com.b.b.a_2.c("RetrofitLog",message);
        }
    });

    /**
     * Default client for the main, order, pay and Baidu instances. Its only addition is the
     * User-Agent interceptor.
     */
    private static y httpClient = new y.a_2().
            a(
                    new v() {

                    // HFApplication.getUserAgent() is read on each request, not once at build
                    // time, so a changed value applies to later calls.
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public ad a(v.a_2 chain) throws IOException {
                        // Replaces any User-Agent header with the app's own
                        return chain.a(chain.a().f()
                                .b("User-Agent")
                                .b("User-Agent", HFApplication.getUserAgent())
                                .d());
                    }
                }
            )
    .c();


    /**
     * Same User-Agent interceptor as httpClient plus three 180-second settings. Only
     * getShopRetrofit uses this client.
     */
    private static y shopHttpClient = new y.a_2()
            .b(180L, TimeUnit.SECONDS)
            .c(180L,TimeUnit.SECONDS)
            .a(180L,TimeUnit.SECONDS)
            .a(
            new v() {

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public ad a(v.a_2 chain) throws IOException {
                    // Replaces any User-Agent header with the app's own
                    return chain.a(chain.a().f()
                            .b("User-Agent")
                            .b("User-Agent", HFApplication.getUserAgent())
                            .d());
                }
            }
    )
            .c();




    /**
     * Uses a second null check inside the class lock, so two threads that both saw null do not
     * each build an instance.
     */
    public static m getMainRetrofit(){
        if (mainRetrofit == null){
            synchronized (RetrofitClient.class){
                if (mainRetrofit == null){
                    // Every getter except getPlainRetrofit makes this same call on the shared
                    // logInterceptor before building.
                    logInterceptor.a(b.b.a_2.a_3.BODY);

                    mainRetrofit = new m.a_2()
                            .a(c_2.a())
                            .a(f.a.a.a_2.a())
                            .a(httpClient)
                            .a("https://app.mall.example/m/api/")
                            .a();
                }
            }
        }

        return mainRetrofit;
    }

    public static m getOrderRetrofit(){
        if (orderRetrofit == null){
            synchronized (RetrofitClient.class){
                if (orderRetrofit == null){
                    logInterceptor.a(b.b.a_2.a_3.BODY);
                    orderRetrofit = new m.a_2()
                            .a(c_2.a())
                            .a(f.a.a.a_2.a())
                            .a(httpClient)
                            .a("https://app.mall.example/order/api/")
                            .a();
                }
            }
        }

        return orderRetrofit;
    }

    public static m getPayRetrofit(){
        if (payRetrofit == null){
            synchronized (RetrofitClient.class){
                if (payRetrofit == null){
                    logInterceptor.a(b.b.a_2.a_3.BODY);
                    payRetrofit = new m.a_2()
                            .a(c_2.a())
                            .a(f.a.a.a_2.a())
                            .a(httpClient)
                            .a("https://app.mall.example/pay/api/")
                            .a();
                }
            }
        }

        return  payRetrofit;
    }

    /**
     * Uses httpClient as well, so requests to the Baidu AI host also carry the app User-Agent
     * header.
     */
    public static m getBaiduRetrofit(){
        if (baiduRetrofit == null){
            synchronized (RetrofitClient.class){
                if (baiduRetrofit == null){
                    logInterceptor.a(b.b.a_2.a_3.BODY);
                    baiduRetrofit = new m.a_2()
                            .a(c_2.a())
                            .a(f.a.a.a_2.a())
                            .a(httpClient)
                            .a("https://aip.baidubce.com/")
                            .a();
                }
            }
        }

        return baiduRetrofit;
    }

    public static m getShopRetrofit(){
        if (shopRetrofit == null){
            synchronized (RetrofitClient.class){
                if (shopRetrofit == null){
                    logInterceptor.a(b.b.a_2.a_3.BODY);
                    shopRetrofit = new m.a_2()
                            .a(c_2.a())
                            .a(f.a.a.a_2.a())
                            .a(shopHttpClient)
                            .a("https://app.mall.example/shop/api/")
                            .a();
                }
            }
        }

        return  shopRetrofit;
    }

    /**
     * No client is passed here, so neither interceptor above applies and requests go out without
     * the app User-Agent.
     */
    public static m getPlainRetrofit(){
        if (plainRetrofit == null){
            synchronized (RetrofitClient.class){
                if (plainRetrofit == null){
                    plainRetrofit = new m.a_2()
                            .a(c_2.a())
                            .a(f.a.a.a_2.a())
                            .a("http://app.mall.example/m/api/")
                            .a();

                }
            }
        }

        return plainRetrofit;
    }

}
