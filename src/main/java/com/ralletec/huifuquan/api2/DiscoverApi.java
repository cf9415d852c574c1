package com.ralletec.huifuquan.api2;

import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.bean.discover.ConsumptionExperience;
import com.ralletec.huifuquan.bean.discover.DiscoverPageBean;
import com.ralletec.huifuquan.bean.discover.DiscoverTask;
import com.ralletec.huifuquan.bean.discover.ItemConsumptionExp;

public interface DiscoverApi {

    /**
     * regionId is a String in every region-based call in this interface.
     */
    @f.b.o(a = "gstl")
    @f.b.e_2
    f.b_2<ApiPageResult<DiscoverTask>> getDiscoverTasks(@f.b.c_2(a = "regionId") String regionId,@f.b.c_2(a = "page") int page);

    @f.b.o(a = "getDiscovery")
    @f.b.e_2
    f.b_2<ApiResult<DiscoverPageBean>> getDiscovery(@f.b.c_2(a = "regionId") String regionId);

    /**
     * Both getceplist calls send the access header. The shop variant omits size, so only this one
     * chooses a page length.
     */
    @f.b.o(a = "getceplist")
    @f.b.e_2
    f.b_2<ApiPageResult<ConsumptionExperience>> getConsumptionExperiences(@f.b.i(a = "access") String access, @f.b.c_2(a = "page") int page, @f.b.c_2(a = "size") int size, @f.b.c_2(a = "shopId") long shopId);

    @f.b.o(a = "getceplist")
    @f.b.e_2
    f.b_2<ApiPageResult<ConsumptionExperience>> getShopConsumptionExperiences(@f.b.i(a = "access") String access, @f.b.c_2(a = "page") int page, @f.b.c_2(a = "shopId") long shopId);

    /**
     * lng and lat are sent as Strings, so callers control their format and precision.
     */
    @f.b.o(a = "gshl")
    @f.b.e_2
    f.b_2<ApiPageResult<Shop>> getNearbyShops(@f.b.c_2(a = "regionId") String regionId,@f.b.c_2(a = "page") int page,@f.b.c_2(a = "lng") String lng,@f.b.c_2(a = "lat") String lat);

    /**
     * Along with the two getceplist calls, this is the only call here that sends the access
     * header.
     */
    @f.b.o(a = "task/receive")
    @f.b.e_2
    f.b_2<ApiResult> receiveTask(@f.b.i(a = "access")String access,@f.b.c_2(a = "id") long id);

    @f.b.o(a = "gtcel")
    @f.b.e_2
    f.b_2<ApiPageResult<ItemConsumptionExp>> getConsumptionExpList(@f.b.c_2(a = "regionId") String regionId,@f.b.c_2(a = "page") int page);

    
}
