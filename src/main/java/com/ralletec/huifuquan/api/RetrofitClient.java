/*
 * Builds and caches the Retrofit instances the app uses for HTTP: main, order, pay and shop on the
 * app host, one on the Baidu AI host, and a plain one. Each getter creates its instance on first
 * call, checking for null before and after taking the class lock, and returns that same object
 * afterwards. All instances share the same two converter factories. They differ in base URL and in
 * which OkHttp client carries the calls: the shop instance uses a long-timeout client, and the
 * plain instance uses Retrofit's own default client.
 */
package com.ralletec.huifuquan.api;

import android.os.Build;
import android.support.annotation.RequiresApi;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.ralletec.huifuquan.HFApplication;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.Retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public  class RetrofitClient {

    /**
     * Each cached instance is written once under the class lock and never reset, so its base URL
     * stays fixed for the process once built.
     */
    private static Retrofit mainRetrofit;

    private static Retrofit orderRetrofit;

    private static Retrofit payRetrofit;

    private static Retrofit shopRetrofit;

    private static Retrofit plainRetrofit;

    private static Retrofit baiduRetrofit;

    private static okhttp3.logging.HttpLoggingInterceptor logInterceptor = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            com.logging.logger.Logger.d("RetrofitLog",message);
        }
    });

    /**
     * Client for the main, order, pay and Baidu instances. Only the User-Agent interceptor is
     * configured, so timeouts are OkHttp's defaults.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder().
            addInterceptor(
                    new Interceptor() {

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // Replaces any User-Agent header with the app's own
                        return chain.proceed(chain.request().newBuilder()
                                .removeHeader("User-Agent")
                                .addHeader("User-Agent", HFApplication.getUserAgent())
                                .build());
                    }
                }
            )
    .build();


    /**
     * Client for the shop instance only. Its connect, read and write timeouts are each 180
     * seconds, and it applies the same User-Agent rewrite as httpClient.
     */
    private static OkHttpClient shopHttpClient = new OkHttpClient.Builder()
            .readTimeout(180L, TimeUnit.SECONDS)
            .writeTimeout(180L,TimeUnit.SECONDS)
            .connectTimeout(180L,TimeUnit.SECONDS)
            .addInterceptor(
            new Interceptor() {

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // Replaces any User-Agent header with the app's own
                    return chain.proceed(chain.request().newBuilder()
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", HFApplication.getUserAgent())
                            .build());
                }
            }
    )
            .build();




    /**
     * The app server's scheme, host and port, from the setting app.api.host (the plain instance
     * talks to the same host with the same scheme).
     */
    public static String apiHost() {
        // Read on every call, but each getter uses it only when it first builds its instance, so
        // changing app.api.host afterwards has no effect on instances already built.
        return System.getProperty("app.api.host", "https://app.mall.example");
    }

    /**
     * The Baidu AI host, from the setting app.ai.host.
     */
    private static String aiHost() {
        return System.getProperty("app.ai.host", "https://aip.baidubce.com");
    }

    public static Retrofit getMainRetrofit(){
        if (mainRetrofit == null){
            synchronized (RetrofitClient.class){
                if (mainRetrofit == null){
                    // The outer null check skips the lock once the instance exists. The inner
                    // check stops a thread that waited on the lock from building a second
                    // instance.
                    logInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

                    // Scalars is registered before Gson so String and primitive bodies are read
                    // raw; Retrofit tries factories in order, and Gson would otherwise claim every
                    // type. The base URL must end in a slash: with host H, a path such as
                    // card/detail resolves to H/m/api/card/detail.
                    mainRetrofit = new Retrofit.Builder()
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                            .client(httpClient)
                            .baseUrl(apiHost() + "/m/api/")
                            .build();
                }
            }
        }

        return mainRetrofit;
    }

    public static Retrofit getOrderRetrofit(){
        if (orderRetrofit == null){
            synchronized (RetrofitClient.class){
                if (orderRetrofit == null){
                    logInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
                    // Same setup as the main instance but rooted at /order/api/, so paths in
                    // interfaces built on it resolve under that prefix.
                    orderRetrofit = new Retrofit.Builder()
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                            .client(httpClient)
                            .baseUrl(apiHost() + "/order/api/")
                            .build();
                }
            }
        }

        return orderRetrofit;
    }

    public static Retrofit getPayRetrofit(){
        if (payRetrofit == null){
            synchronized (RetrofitClient.class){
                if (payRetrofit == null){
                    logInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
                    payRetrofit = new Retrofit.Builder()
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                            .client(httpClient)
                            .baseUrl(apiHost() + "/pay/api/")
                            .build();
                }
            }
        }

        return  payRetrofit;
    }

    public static Retrofit getBaiduRetrofit(){
        if (baiduRetrofit == null){
            synchronized (RetrofitClient.class){
                if (baiduRetrofit == null){
                    logInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
                    // The base URL is aiHost plus a single slash, so a path such as
                    // oauth/2.0/token sits directly under that host. Requests still carry the
                    // app's User-Agent because httpClient is reused.
                    baiduRetrofit = new Retrofit.Builder()
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                            .client(httpClient)
                            .baseUrl(aiHost() + "/")
                            .build();
                }
            }
        }

        return baiduRetrofit;
    }

    public static Retrofit getShopRetrofit(){
        if (shopRetrofit == null){
            synchronized (RetrofitClient.class){
                if (shopRetrofit == null){
                    logInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
                    // The only instance on shopHttpClient, so its calls can wait up to 180 seconds
                    // per phase before timing out.
                    shopRetrofit = new Retrofit.Builder()
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                            .client(shopHttpClient)
                            .baseUrl(apiHost() + "/shop/api/")
                            .build();
                }
            }
        }

        return  shopRetrofit;
    }

    public static Retrofit getPlainRetrofit(){
        if (plainRetrofit == null){
            synchronized (RetrofitClient.class){
                if (plainRetrofit == null){
                    // No client is passed, so Retrofit builds its own default OkHttp client.
                    // Requests go to the same /m/api/ base as the main instance but without the
                    // User-Agent rewrite, and the log level is not touched.
                    plainRetrofit = new Retrofit.Builder()
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                            .baseUrl(apiHost() + "/m/api/")
                            .build();

                }
            }
        }

        return plainRetrofit;
    }

}
