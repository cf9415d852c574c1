/*
 * Holds one Retrofit proxy per API interface and hands them out through getters, with a shared
 * instance created lazily by getInstance. The constructor builds every proxy at once, which makes
 * RetrofitClient build the main, order, shop, pay and Baidu instances on first use; the plain
 * instance is never requested here. Field and getter names don't always match the interface they
 * hold, so callers must go by the return type.
 */
package com.ralletec.huifuquan.api;

import com.ralletec.huifuquan.api2.BankCardApi;
import com.ralletec.huifuquan.api2.BaiduAiApi;
import com.ralletec.huifuquan.api2.CategoryApi;
import com.ralletec.huifuquan.api2.DiscoverApi;
import com.ralletec.huifuquan.api2.HfcApi;
import com.ralletec.huifuquan.api2.HomeApi;
import com.ralletec.huifuquan.api2.MemberApi;
import com.ralletec.huifuquan.api2.MerchantApi;
import com.ralletec.huifuquan.api2.OrderApi;
import com.ralletec.huifuquan.api2.PayApi;
import com.ralletec.huifuquan.api2.SearchApi;
import com.ralletec.huifuquan.api2.ShopApi;
import com.ralletec.huifuquan.api2.SystemApi;
import com.ralletec.huifuquan.api2.UserApi;
import com.ralletec.huifuquan.api2.WalletApi;

public class ServiceFactory {

    /**
     * Created on the first getInstance call and never replaced. The constructor is public, so a
     * directly constructed factory is separate but its proxies still share RetrofitClient's cached
     * instances.
     */
    private static ServiceFactory instance;

    private UserApi userApi;
    private CategoryApi categoryApi;
    private DiscoverApi discoverApi;
    private MemberApi accountApi;
    private ShopApi recordApi;
    private BankCardApi bankCardApi;
    private SearchApi transferApi;
    private OrderApi orderApi;
    private SystemApi systemApi;
    private MerchantApi shopApi;
    private WalletApi profileApi;
    private PayApi payApi;
    private HomeApi memberApi;
    private BaiduAiApi baiduAiApi;
    private HfcApi hfcApi;

    /**
     * OrderApi goes to the order base path and MerchantApi to the shop instance with its
     * 180-second timeouts. PayApi goes to pay, BaiduAiApi to the Baidu host, and every other
     * interface to the main /m/api/ base.
     */
    public ServiceFactory(){
        userApi = RetrofitClient.getMainRetrofit().create(UserApi.class);
        memberApi = RetrofitClient.getMainRetrofit().create(HomeApi.class);
        categoryApi = RetrofitClient.getMainRetrofit().create(CategoryApi.class);
        discoverApi = RetrofitClient.getMainRetrofit().create(DiscoverApi.class);
        accountApi = RetrofitClient.getMainRetrofit().create(MemberApi.class);
        recordApi = RetrofitClient.getMainRetrofit().create(ShopApi.class);
        bankCardApi = RetrofitClient.getMainRetrofit().create(BankCardApi.class);
        transferApi = RetrofitClient.getMainRetrofit().create(SearchApi.class);
        orderApi = RetrofitClient.getOrderRetrofit().create(OrderApi.class);
        systemApi = RetrofitClient.getMainRetrofit().create(SystemApi.class);
        shopApi = RetrofitClient.getShopRetrofit().create(MerchantApi.class);
        profileApi = RetrofitClient.getMainRetrofit().create(WalletApi.class);
        payApi = RetrofitClient.getPayRetrofit().create(PayApi.class);
        baiduAiApi = RetrofitClient.getBaiduRetrofit().create(BaiduAiApi.class);
        hfcApi = RetrofitClient.getMainRetrofit().create(HfcApi.class);
    }

    public static ServiceFactory getInstance(){
        if (instance == null){
            instance = new ServiceFactory();
        }

        return instance;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    /**
     * Returns the HomeApi proxy. Likewise getAccountApi returns MemberApi, getRecordApi ShopApi,
     * getTransferApi SearchApi, getShopApi MerchantApi and getProfileApi WalletApi.
     */
    public HomeApi getMemberApi() {
        return memberApi;
    }

    public CategoryApi getCategoryApi(){
        return categoryApi;
    }

    public DiscoverApi getDiscoverApi() {
        return discoverApi;
    }

    public MemberApi getAccountApi(){
        return accountApi;
    }

    public ShopApi getRecordApi(){
        return recordApi;
    }

    public BankCardApi getBankCardApi(){
        return bankCardApi;
    }

    public SearchApi getTransferApi(){
        return transferApi;
    }

    public OrderApi getOrderApi(){
        return orderApi;
    }

    public SystemApi getSystemApi(){
        return systemApi;
    }

    public MerchantApi getShopApi(){
        return shopApi;
    }

    public WalletApi getProfileApi(){
        return profileApi;
    }

    public PayApi getPayApi(){
        return payApi;
    }

    public BaiduAiApi getBaiduAiApi(){
        return baiduAiApi;
    }

    public HfcApi getHfcApi(){
        return hfcApi;
    }
}
