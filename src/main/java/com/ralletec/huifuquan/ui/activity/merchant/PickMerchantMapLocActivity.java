/*
 * Screen for choosing a merchant's map position: it reads a city, search text and fallback address
 * from the intent, asks for location permission, then shows the device fix on a map and lets the
 * user refine the point by dragging, picking a POI suggestion or geocoding typed text. Each
 * finished camera move is reverse-geocoded, and the address and centre coordinates are written
 * into merchantMapLoc. The close button, the set button and back all post merchantMapLoc as a
 * MerchantMapEvent before the screen ends. SDK callbacks reach UI work through runOnUiThread or
 * the handler: every location callback queues MERCHANT_ADDRESS, which runs a POI search for the
 * incoming address, and the first result that yields an item becomes selectedPoi and is moved to
 * through MAP_ADDRESS. The flags skipSearch, needSearchName, selectFirstPoi and locatedOnce gate
 * these steps so that programmatic text changes and repeated fixes do not restart them.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.map.PoiInfoAdapter;
import com.ralletec.huifuquan.bean.merchant.MerchantMapLoc;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.MerchantMapEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import java.util.List;

@RuntimePermissions
public class PickMerchantMapLocActivity extends BaseActivity{

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.lay_close)
    LinearLayout lay_close;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_loc_address)
    TextView mTvLocAddress;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.iv_to_local)
    ImageView iv_to_local;
    @BindView(R.id.tv_search)
    LinearLayout laySearch;
    @BindView(R.id.rv_address_list)
    RecyclerView rv_address_list;

    /**
     * Results of the latest POI search, replaced on each result; the list's click handler indexes
     * into it, so it must stay the list the current adapter shows.
     */
    private  List<PoiInfo> poiList;
    private PoiInfoAdapter adapter;
    /**
     * cityName, searchAddress and defaultAddress are overwritten from intent extras in initView,
     * so these initial values only hold until then; a missing string extra leaves null.
     */
    private String cityName = "珠海";
    private String searchAddress = "珠海";
    /**
     * Read from the lat and lng extras, which default to -1 when absent.
     */
    private double latitude;
    private double longitude;

    /**
     * Created and configured once in onPermissionGranted, so it is null before permission is
     * granted; calls on it from iv_to_local and the reverse-geocode callback require that step to
     * have run.
     */
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationReceiver();

    private BaiduMap baiduMap;
    /**
     * Selected lat, lng and address, written by device fixes, camera moves, list picks, geocoding
     * and MAP_ADDRESS; whichever writes last is what the MerchantMapEvent carries.
     */
    private MerchantMapLoc merchantMapLoc = new MerchantMapLoc();
    /**
     * Cleared in moveToLocation only once the map's own location data matches the fix being moved
     * to.
     */
    private boolean firstLocate = true;
    /**
     * Lets only the first POI result that yields an item set selectedPoi and trigger MAP_ADDRESS.
     */
    private boolean selectFirstPoi = true;
    private PoiInfo selectedPoi = null;
    /**
     * Set before programmatic setText calls on the search box so the watcher skips one POI search;
     * the watcher clears it on the next non-empty change.
     */
    private boolean  skipSearch = false;
    /**
     * True until the first successful reverse-geocode result, which copies selectedPoi's name into
     * the search box once.
     */
    private boolean needSearchName = true;
    private String defaultAddress = "珠海";
    /**
     * False allows the next successful fix to recentre the map; set after that fix and reset by
     * iv_to_local.
     */
    private boolean locatedOnce = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_merchant_map_loc);
        // Binding must come before initView and initAddressList because both dereference the bound
        // views.
        ButterKnife.bind(this);
        initView();
        initAddressList();
    }

    private void initView() {
        tv_title.setText(R.string.pick_merchant_loc);
        lay_close.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Posts the current selection before closing, the same as btn_set_loc and back.
                InstanceHolder.getInstance().post(new MerchantMapEvent(merchantMapLoc));
                finish();
            }
        });

        // These extras override the field defaults; searchAddress also seeds the search box and
        // every MERCHANT_ADDRESS search, and defaultAddress is the geocoding fallback for
        // MAP_ADDRESS.
        cityName = getIntent().getStringExtra("cityName");
        searchAddress = getIntent().getStringExtra("adress");
        defaultAddress = getIntent().getStringExtra("localAddress");
        // The text watcher is added only further down, so seeding the box here starts no search.
        et_search_content.setText(searchAddress);
        et_search_content.setSelection(et_search_content.length());

        try {
            latitude = getIntent().getDoubleExtra("lat",-1);
            longitude = getIntent().getDoubleExtra("lng",-1);
        }catch (Exception e){}

        // Asks for the location permissions; map and location setup happen in onPermissionGranted,
        // and denial closes the screen.
        LocationPermission.requestLocation(this);

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(final Editable s) {
                // Clearing the box hides the suggestions without searching; any other change
                // searches the city unless skipSearch marks it as programmatic.
                if (s.toString().equals("")) {
                    rv_address_list.setVisibility(View.GONE);
                } else {
                    if (!skipSearch) {
                        searchPoi(s.toString());
                    }
                    skipSearch = false;
                }
            }
        });

        laySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Forward-geocodes the trimmed text within cityName and hides the suggestions, so
                // a typed address can be jumped to without picking one.
                geocodeAddress(et_search_content.getText().toString().trim());
                rv_address_list.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.iv_to_local,R.id.btn_set_loc})
    @Instrumented
    public void onClick(View view){
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.iv_to_local:
                // Clearing locatedOnce lets the next fix recentre the map; re-enabling the
                // location layer and restarting the client undo the stop done after each resolved
                // camera move. Needs baiduMap and locationClient from onPermissionGranted.
                locatedOnce = false;
                baiduMap.setMyLocationEnabled(true);
                locationClient.start();
                break;
            case R.id.btn_set_loc:
                InstanceHolder.getInstance().post(new MerchantMapEvent(merchantMapLoc));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // locationClient stays null until onPermissionGranted has run, so a screen closed
        // before that reaches the catch.
        try {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @NeedsPermission(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onPermissionGranted() {
        // Only place baiduMap is assigned and the location client is built, so everything map- or
        // location-related depends on this having run.
        baiduMap = mMapView.getMap();
        //创建一个地图状态
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Starts at zoom 19 before any fix arrives.
        MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(19).build());
        baiduMap.setMapStatus(mapstatusupdate);

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            // Each finished camera move resolves the new map centre to an address.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //获取中心点经纬度
                LatLng latLng = mapStatus.target;
                final double latitude = latLng.latitude;
                final double longitude = latLng.longitude;

                //逆地理编码获取地理位置
                final GeoCoder geoCoder = GeoCoder.newInstance();
                LatLng centerPoint = new LatLng(latitude, longitude);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerPoint));

                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        geoCoder.destroy();
                        // Failed or empty lookups leave the label and merchantMapLoc as they were.
                        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR
                                || reverseGeoCodeResult.getAddressDetail() == null) {
                            return;
                        }
                        final ReverseGeoCodeResult.AddressComponent component = reverseGeoCodeResult.getAddressDetail();
                        // Components are joined without separators, e.g. 广东省 + 珠海市 + 香洲区 + street
                        // + number gives one run-on string.
                        final String address = component.province + component.city + component.district + component.street + component.streetNumber;

                        PickMerchantMapLocActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTvLocAddress.setText(address);

                                // Resolving a centre turns the location layer off and stops the
                                // client, so tracking ends after the first resolved move until
                                // iv_to_local restarts it.
                                baiduMap.setMyLocationEnabled(false);
                                if (locationClient.isStarted()) {
                                    locationClient.stop();
                                }
                                // On the first resolved move only, shows selectedPoi's name in the
                                // search box with skipSearch set so the watcher does not launch a
                                // new POI search from it.
                                if (needSearchName) {
                                    if (selectedPoi != null) {
                                        skipSearch = true;
                                        if (selectedPoi.name==null) {
                                            et_search_content.setText(selectedPoi.name);
                                        }else {
                                            et_search_content.setText(selectedPoi.name);
                                        }
                                        et_search_content.setSelection(et_search_content.length());
                                    }
                                    rv_address_list.setVisibility(View.GONE);
                                    needSearchName = false;
                                }else {
                                    rv_address_list.setVisibility(View.GONE);
                                }
                            }
                        });
                        // These writes sit outside the posted Runnable, so the stored selection
                        // updates as soon as the result arrives, without waiting for the label
                        // update.
                        merchantMapLoc.setLat(latitude);
                        merchantMapLoc.setLng(longitude);
                        merchantMapLoc.setLocAddress(address);
                    }
                });
            }
        });
        baiduMap.setMyLocationEnabled(true);
        // The null check keeps a repeated grant from building a second client and registering the
        // listener again; the options are applied before the first start.
        if (locationClient == null){
            locationClient = new LocationClient(HFApplication.getContext());
            locationClient.registerLocationListener(locationListener);
            initLocationOption();
        }
        locationClient.start();
    }

    @OnShowRationale(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void showRationale(PermissionRequest listener) {
    }

    @OnPermissionDenied(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onPermissionDenied() {
        // Denial closes the screen without posting a MerchantMapEvent.
        ToastUtils.showShortToast("您已拒绝打开定位权限！");
        finish();
    }

    @OnNeverAskAgain(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onPermissionNeverAsk(){
        ToastUtils.showShortToast("您已拒绝打开定位权限！");
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the matching annotated grant or denial handler runs.
        LocationPermission.handleRequestPermissionsResult(this, requestCode, grantResults);
    }



    private void initLocationOption() {
        LocationClientOption locationOption = new LocationClientOption();
        //定位模式高精度定位模式：这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果；
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //定时定位时间间隔设置
        locationOption.setScanSpan(300000);
        //是否需要地址信息
        locationOption.setIsNeedAddress(true);
        //是否使用gps
        locationOption.setOpenGps(true);
        //可选，坐标类型。默认国测局经纬度坐标系gcj02；百度墨卡托坐标系bd09；百度经纬度坐标系bd09ll
        locationOption.setCoorType("bd09ll");

        //是否需要周边POI信息
        locationOption.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(locationOption);
    }

    /**
     * Receives fixes from locationClient; registered once in onPermissionGranted.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);
            // Only the first successful fix after each start recentres the map and records the
            // device position; any later fix stops the client. Pressing iv_to_local clears locatedOnce to
            // allow one more recentre.
            int locType = location.getLocType();
            // GPS, network and offline fixes count as success; any other type, including error
            // codes, skips the recentre.
            boolean located = locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                    || locType == BDLocation.TypeOffLineLocation;
            if (!locatedOnce && located) {
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                PickMerchantMapLocActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvLocAddress.setText(location.getAddrStr());
                    }
                });
                // Written outside runOnUiThread, so the stored selection changes immediately while
                // the label changes later.
                merchantMapLoc.setLat(location.getLatitude());
                merchantMapLoc.setLng(location.getLongitude());
                merchantMapLoc.setLocAddress(location.getAddrStr());

                MapStatus mapStatus = new MapStatus.Builder().target(ll).build();
                MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
                // setMapStatus jumps without animation to the fix.
                baiduMap.setMapStatus(update);

                locatedOnce = true;
            }else if (locatedOnce) {
                if (locationClient.isStarted()) {
                    locationClient.stop();
                }
            }
            // Every callback, successful or not, posts MERCHANT_ADDRESS so the main-thread handler
            // reruns the POI search for searchAddress.
            handler.sendEmptyMessage(MERCHANT_ADDRESS);
        }

        @Override
        public void onConnectHotSpotMessage(String message, int state) {
        }
    }

    private void moveToLocation(BDLocation location) {
        // Animates to the fix and zoom 16 until the map's stored location data equals this fix;
        // since that data is set below, a first call with data null keeps firstLocate true, a
        // second call with the same coordinates clears it, and later calls only update the data.
        if (firstLocate) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            baiduMap.animateMapStatus(u);
            MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(16f);
            baiduMap.animateMapStatus(zoom);
            if (baiduMap.getLocationData() != null && baiduMap.getLocationData().latitude == location.getLatitude() && baiduMap.getLocationData().longitude == location.getLongitude()) {
                firstLocate = false;
            }
        }
        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder.latitude(location.getLatitude());
        builder.longitude(location.getLongitude());
        MyLocationData data = builder.build();
        baiduMap.setMyLocationData(data);
    }

    /**
     * Searches cityName for the keyword, asking for one page of up to 10 results with addresses;
     * the listener below shows them.
     */
    public void searchPoi(String keyword) {
        final PoiSearch poiSearch = PoiSearch.newInstance();
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.keyword(keyword.toString());
        option.city(cityName);
        option.pageCapacity(10);
        option.isReturnAddr(true);
        poiSearch.searchInCity(option);
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Each search uses its own PoiSearch, released as its result arrives.
                poiSearch.destroy();
                poiList = poiResult.getAllPoi();
                if (poiList == null) {
                    rv_address_list.setVisibility(View.GONE);
                }
                if (poiList != null) {
                    try {
                        rv_address_list.setVisibility(View.VISIBLE);
                        adapter = new PoiInfoAdapter(poiList);
                        rv_address_list.setAdapter(adapter);

                        // get(0) on an empty list throws into the catch before selectFirstPoi is
                        // cleared, so a later non-empty result still gets the first pick.
                        if (selectFirstPoi) {
                           selectedPoi = poiList.get(0);
                            selectFirstPoi = false;
                            // Handled on the main thread, where MAP_ADDRESS moves to selectedPoi
                            // or geocodes defaultAddress.
                            handler.sendEmptyMessage(MAP_ADDRESS);
                        }

                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });
    }

    public void initAddressList() {
        // Built from the current poiList; each search result later replaces both the list and the
        // adapter.
        rv_address_list.setLayoutManager(new LinearLayoutManager(this.getActivityContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PoiInfoAdapter(poiList);
        // The touch listener is attached to the RecyclerView rather than to an adapter, so it
        // keeps working after each search swaps the adapter.
        rv_address_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                try {
                    // poiList is the list the current adapter was built from, so position
                    // matches the clicked row.
                    PoiInfo poiInfo = poiList.get(position);
                    // Jumps to the POI at zoom 18 and records its address and coordinates;
                    // skipSearch keeps the name written into the box from starting another search.
                    moveMapTo(poiInfo.location);
                    rv_address_list.setVisibility(View.GONE);
                    mTvLocAddress.setText(poiList.get(position).address);
                    merchantMapLoc.setLat(poiList.get(position).location.latitude);
                    merchantMapLoc.setLng(poiList.get(position).location.longitude);
                    merchantMapLoc.setLocAddress(poiList.get(position).address);

                    skipSearch = true;
                    et_search_content.setText(poiInfo.name);
                    et_search_content.setSelection(et_search_content.length());
                }catch (Exception e){}
            }
        });
        rv_address_list.setAdapter(adapter);
    }


    public void onLatLngChanged(double newlat, double newlng) {
    }

    public void moveMapTo(LatLng latLng) {
        // Jumps immediately, without animation, to the point at zoom 18.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 18);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    public void geocodeAddress(String address) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        // Forward geocoding restricted to cityName; the result comes back through the listener
        // registered next.
        geoCoder.geocode(new GeoCodeOption().city(cityName).address(address));
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                geoCoder.destroy();
                // Any failure, including an exception while applying a result, ends in the same
                // no-results toast.
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    try {
                        moveMapTo(geoCodeResult.getLocation());
                        mTvLocAddress.setText(geoCodeResult.getAddress());
                        merchantMapLoc.setLat(geoCodeResult.getLocation().latitude);
                        merchantMapLoc.setLng(geoCodeResult.getLocation().longitude);
                        merchantMapLoc.setLocAddress(geoCodeResult.getAddress());
                    } catch (Exception e) {
                        ToastUtils.showShortToast("没有搜索到结果");
                    }
                } else {
                    ToastUtils.showShortToast("没有搜索到结果");
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Posts the selection before the default back handling finishes the screen.
        InstanceHolder.getInstance().post(new MerchantMapEvent(merchantMapLoc));
        super.onBackPressed();
    }

    //搜索商家地址
    private static final int MERCHANT_ADDRESS = 0;
    //定位到选中的地址
    private static final int MAP_ADDRESS = 1;

    /**
     * Created with the activity on the main thread, so messages posted from SDK callbacks are
     * handled there; returning false also passes each message on to Handler.handleMessage.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MAP_ADDRESS:
                    try {
                        // With no selected POI, or one without a location, falls back to geocoding
                        // the localAddress extra.
                        if (selectedPoi != null) {
                            if (selectedPoi.location!=null) {
                                moveMapTo(selectedPoi.location);
                                mTvLocAddress.setText(selectedPoi.address);

                                merchantMapLoc.setLat(selectedPoi.location.latitude);
                                merchantMapLoc.setLng(selectedPoi.location.longitude);
                                merchantMapLoc.setLocAddress(selectedPoi.address);
                            }else {
                                geocodeAddress(defaultAddress);
                            }
                        }else {
                            geocodeAddress(defaultAddress);
                        }
                    } catch (Exception e) {
                    }
                    break;
                // Any unknown message code also reruns the POI search for searchAddress.
                case MERCHANT_ADDRESS:
                default:
                    searchPoi(searchAddress);
                    break;
            }

            return false;
        }
    });


}
