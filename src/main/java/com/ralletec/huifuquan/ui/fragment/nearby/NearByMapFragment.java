/*
 * Shows a Baidu map with the user's position and nearby merchants as category-specific markers,
 * under a draggable bottom sheet that holds four merchant card lists in a ViewPager. createView
 * binds views, registers on the Otto bus, fills the category maps, then calls initMap
 * (permission-gated location start and marker clicks) and initCardViews (sheet dragging, the reset
 * and search-area buttons, and tabs). The first location fix sets userLatLng and mapCenter,
 * centres the map and posts handler message 0, which pushes those coordinates into the four
 * CardFragments. The cards report merchant lists back as NearbyMerchantsEvent, keyed by the same
 * label each card was given. tabIndex then decides which list is drawn, and marker clicks scroll
 * the matching card list.
 */
package com.ralletec.huifuquan.ui.fragment.nearby;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.squareup.otto.Subscribe;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.nearbyshop.ShopFragmentPagerAdapter;
import com.ralletec.huifuquan.bean.merchant.MerchantMapLoc;
import com.ralletec.huifuquan.bean.nearby.NearbyMerchant;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.LocationRefreshEvent;
import com.ralletec.huifuquan.event.NearbyMerchantsEvent;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.utils.DensityUtil;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ScreenUtils;
import com.ralletec.huifuquan.utils.ToastUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PermissionsDispatcher generates NearByMapFragmentPermissionsDispatcher from these annotations;
 * it supplies startLocatingWithCheck and the onRequestPermissionsResult routing used below.
 */
@RuntimePermissions
public class NearByMapFragment extends BaseFragment {

    /**
     * Filled in by ButterKnife.bind in createView and null until then. Its resume, pause and
     * destroy calls are forwarded from the fragment's own lifecycle methods.
     */
    @BindView(R.id.mTexturemap)
    MapView mMapView = null;

    /**
     * Map controller taken from mMapView in initMap and again in startLocating. Every overlay,
     * marker and camera call in this class goes through it, so it must be set before any tab is
     * selected.
     */
    private BaiduMap baiduMap;

    // 默认坐标
    private double initialLng = 113.5867147406;
    private double initialLat = 22.2565740236;

    /**
     * Created only inside startLocating, which runs once the location permissions are granted. If
     * they are denied it stays null, which is why onDestroy checks it before stopping.
     */
    public LocationClient locationClient = null;
    /**
     * Registered on locationClient when the client is created. Its callbacks drive the first
     * centring of the map.
     */
    public BDLocationListener locationListener = new LocationReceiver();

    // 地图上当前位置
    private MerchantMapLoc merchantLoc = new MerchantMapLoc();

    /**
     * The arrow's image is switched between the up and down icons as the sheet is dragged, snapped
     * or tapped.
     */
    private ImageView upDownArrow; //下拉图标
    private LinearLayout cardHeaderLayout;
    /**
     * Its bottom edge is read on each marker click, and its height limits how far the sheet can be
     * dragged down.
     */
    private LinearLayout titleLayout;

    // tabs
    private TextView allTab;
    private TextView foodTab;
    private TextView shoppingTab;
    private TextView beautyTab;
    private ViewPager viewPager;
    /**
     * Pager pages in order all, food, shopping, beauty. That position is also the tabIndex used to
     * choose which card to scroll and which list to draw.
     */
    private List<Fragment> fragments;
    private ShopFragmentPagerAdapter pagerAdapter;

    //底部卡片区域
    private LinearLayout shopListLayout;

    /**
     * Fallback coordinates used when no location has been cached in prefs yet.
     */
    private static final String DEFAULT_LAT = "22.252554";
    private static final String DEFAULT_LNG = "113.51744";

    // 读取缓存的定位坐标
    private String savedLng = PrefsUtil.getString2("key_location_lng" , DEFAULT_LNG);
    /**
     * The cached values must be decimal strings, because they are parsed with Double.parseDouble
     * to build userLatLng while the fragment is constructed.
     */
    private String savedLat = PrefsUtil.getString2("key_location_lat" , DEFAULT_LAT);

    // 真实地图坐标
    private LatLng userLatLng = new LatLng(Double.parseDouble(savedLat),Double.parseDouble(savedLng));
    // 卡片中心坐标
    private LatLng mapCenter = userLatLng;

    // 地图上显示的坐标以及对应的商户
    private List<NearbyMerchant> allMerchants = new ArrayList<>();
    /**
     * Each category list is replaced wholesale, never appended to, by onShopListChangeEvent when a
     * card reports its merchants.
     */
    private List<NearbyMerchant> foodMerchants = new ArrayList<>();
    private List<NearbyMerchant> shoppingMerchants = new ArrayList<>();
    private List<NearbyMerchant> beautyMerchants = new ArrayList<>();

    /**
     * Points at one of the four category lists rather than a copy. It is set on each page
     * selection.
     */
    private List<NearbyMerchant> currentMerchants = new ArrayList<>();

    // 商户点未被点击时候的marker
    final BitmapDescriptor defaultIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_others);

    // 商户点被点击时候的marker
    final BitmapDescriptor selectedIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_others_selected);

    /**
     * Becomes true only at the end of initTabs, after the cards have received a first location.
     * The handler checks it so that a location fix arriving earlier does not update cards that are
     * not set up.
     */
    private boolean initialized = false;

    /**
     * Holds the icon a marker had before it was highlighted, so the next marker click can restore
     * it on selectedMarker.
     */
    private BitmapDescriptor previousIcon = defaultIcon;
    private Marker selectedMarker;
    /**
     * Records the bottom of titleLayout each time a merchant marker is tapped.
     */
    private int bottomOffset = 0;


    // 重置按钮
    @BindView(R.id.iv_reset) ImageView iv_reset;
    // 搜索区域按钮
    @BindView(R.id.tv_search_area) LinearLayout tv_search_area;
    // 按下时候的X和Y坐标
    int downX;
    /**
     * downX and downY are reset on every ACTION_MOVE, so each move's dy is the step since the
     * previous event, not the total since the press.
     */
    int downY;
    /**
     * Set only on ACTION_DOWN. ACTION_UP compares it with the current time to tell a tap (under
     * 200 ms) from a drag.
     */
    long downTime;


    /**
     * The order matters: views must be bound before anything touches them, and the bus
     * registration lets onRefleshEvent and onShopListChangeEvent receive events. Any exception
     * from register is ignored.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_near_by, container, false);
        ButterKnife.bind(this, view);

        try {
            InstanceHolder.getInstance().register(this);
        } catch (Exception e) {
        }

        // Must run before any markers are drawn, because toCategoryGroup reads these maps. initMap
        // must precede initCardViews, because initTabs draws markers through baiduMap.
        initCategoryMaps();
        initMap();
        initCardViews(view);

        return view;
    }

    /**
     * 初始化地图
     */
    public void initMap(){
        baiduMap = mMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // If both location permissions are already held, the dispatcher calls startLocating at
        // once. Otherwise it requests them, and the answer comes back through
        // onRequestPermissionsResult.
        NearByMapFragmentPermissionsDispatcher.startLocatingWithCheck(NearByMapFragment.this);


        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener(){
            @Override
            public boolean onMarkerClick(Marker marker){
                // Only titled markers react. Merchant markers take their merchant name as the
                // title, while the user's own marker is added without one, so tapping it does
                // nothing.
                if (!TextUtils.isEmpty(marker.getTitle())){
                    BitmapDescriptor selectedIcon = NearByMapFragment.this.selectedIcon;

                    // These extras are written in showMerchantMarkers. The index is the merchant's
                    // position in the list that was drawn, and it is used as the scroll position
                    // in the card of the current tab.
                    int index = marker.getExtraInfo().getInt("index");
                    int isActivity = marker.getExtraInfo().getInt("isActivity");
                    long bizCategoryId = marker.getExtraInfo().getLong("bizCategoryId");
                    ToastUtils.showShortToast(marker.getTitle());

                    // The detailed category is first reduced to a group. For example,
                    // bizCategoryId 140 maps to 132, which gives the shopping selected icon, or
                    // its _p variant when isActivity is 1. Unknown ids give -1 and fall to the
                    // others icons.
                    switch (toCategoryGroup((int) bizCategoryId)) {
                        case 1:
                            selectedIcon = isActivity == 1 ? BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_food_selected_p)
                                    : BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_food_selected);
                            break;
                        case 132:
                            selectedIcon = isActivity == 1 ? BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_shopping_selected_p)
                                    : BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_shopping_selected);
                            break;
                        case 54:
                            selectedIcon = isActivity == 1 ? BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_beauty_selected_p)
                                    : BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_beauty_selected);
                            break;
                        default:
                            selectedIcon = isActivity == 1 ? BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_others_selected_p)
                                    : BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_others_selected);
                    }

                    bottomOffset = titleLayout.getBottom();

                    // tabIndex 0 to 3 picks the card fragment shown on the same pager page. Any
                    // other value scrolls nothing.
                    switch (tabIndex) {
                        case 0:
                            allCard.scrollToPosition(index);
                            break;
                        case 1:
                            foodCard.scrollToPosition(index);
                            break;
                        case 2:
                            shoppingCard.scrollToPosition(index);
                            break;
                        case 3:
                            beautyCard.scrollToPosition(index);
                            break;
                    }


                    // 已经有点击过某个marker，需要重置该marker的icon
                    if (selectedMarker != null) {
                        selectedMarker.setIcon(previousIcon);
                    }

                    previousIcon = marker.getIcon();
                    marker.setIcon(selectedIcon);

                    selectedMarker = marker;

                }

                return false;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Unregisters from the bus, detaches the listener before stopping the location client, and
     * finally releases the MapView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            InstanceHolder.getInstance().unregister(this);
        } catch (Exception e) {
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView requires its lifecycle calls to mirror the host's, so resume and pause are
        // passed straight through.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result to the generated dispatcher, which then calls startLocating,
        // onLocationDenied or onLocationNeverAskAgain.
        NearByMapFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only with both location permissions granted. It sets zoom 19, installs the drag
     * listener, enables the my-location layer and starts the location client.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void startLocating(){
        baiduMap = mMapView.getMap();

        // 设置地图类型为普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        MapStatusUpdate mapStatus = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(19f).build());
        baiduMap.setMapStatus(mapStatus);

        // When a pan or zoom ends, the new centre becomes mapCenter. The search-area button later
        // queries cards around that point.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener(){
            @Override
            public void onMapStatusChangeStart(MapStatus status) {

            }

            @Override
            public void onMapStatusChange(MapStatus status) {

            }

            // 拖动地图后查询地图上位置所对应的地址
            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                LatLng target = status.target;
                double lat = target.latitude;
                double lng = target.longitude;
                mapCenter = target;

                // A new GeoCoder is made for each finished map move and destroyed inside its own
                // reverse-geocode callback.
                final GeoCoder mCoder=GeoCoder.newInstance();
                LatLng ggPoint = new LatLng(lat,lng);
                mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ggPoint));
                mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult result) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                        result.getAddressDetail();
                        mCoder.destroy();

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
            }
        });

        baiduMap.setMyLocationEnabled(true);
        // The client is built and configured only once. Later calls to startLocating just start it
        // again.
        if (locationClient == null){
            locationClient = new LocationClient(HFApplication.getContext());
            locationClient.registerLocationListener(locationListener);
            configureLocationClient();
        }

        locationClient.start();
    }

    /**
     * Options are set before the client is started by startLocating. Requesting bd09ll coordinates
     * keeps location fixes in the same coordinate system the Baidu map draws in, so they can be
     * used directly as LatLng targets.
     */
    private void configureLocationClient() {
        LocationClientOption option = new LocationClientOption();

        // 设置定位模式:高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置刷新间隔：5分钟
        option.setScanSpan(300000);
        // 返回地址信息
        option.setIsNeedAddress(true);
        // 打开GPS
        option.setOpenGps(true);
        // 设置坐标类型为百度经纬度
        option.setCoorType("bd09ll");

        // Asks the SDK to include nearby points of interest with each fix.
        option.setIsNeedLocationPoiList(true);

        locationClient.setLocOption(option);
    }


    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void showLocationRationale(PermissionRequest listener){

    }


    /**
     * Shown when the user declines the permission request. No location client is created in that
     * case.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationDenied(){
        ToastUtils.showShortToast("您已拒绝打开定位权限！");
    }

    /**
     * Shown when the user has chosen never to be asked again. The same toast as a plain denial is
     * used.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationNeverAskAgain(){
        ToastUtils.showShortToast("您已拒绝打开定位权限！");
    }

    // 监听经纬度变化
    @Subscribe
    public void onRefleshEvent(LocationRefreshEvent event) {
        // 读取缓存的定位坐标
        String savedLng = PrefsUtil.getString2("key_location_lng" , DEFAULT_LNG);
        // Re-reads the cached coordinates on each event and updates only userLatLng. mapCenter and
        // the cards are left unchanged until the next reset tap, handler update or marker redraw.
        String savedLat = PrefsUtil.getString2("key_location_lat" , DEFAULT_LAT);

        // 真实地图坐标
        userLatLng = new LatLng(Double.parseDouble(savedLat),Double.parseDouble(savedLng));
    }


    // 监听定位完成
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            // Only the first fix is used: it sets both coordinates, stores the address in
            // merchantLoc, moves the map target (keeping the zoom of 19) and notifies the handler.
            // Any later fix only stops the client. With the 300000 ms scan span, that second
            // callback arrives about five minutes after the first.
            if (!locationFixed) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                userLatLng = latLng;
                mapCenter = latLng;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                merchantLoc.setLat(location.getLatitude());
                merchantLoc.setLng(location.getLongitude());
                merchantLoc.setLocAddress(location.getAddrStr());

                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).build());
                baiduMap.setMapStatus(mapStatusUpdate);

                locationFixed = true;

                // Goes through the Handler so that the card update runs on the thread whose Looper
                // the handler was created with, which is the thread that constructed the fragment.
                handler.sendEmptyMessage(0);

            } else {
                if (locationClient.isStarted()){
                    locationClient.stop();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String message, int type) {

        }
    }


    /**
     * Message 0 pushes mapCenter as the search centre and userLatLng as the user's position into
     * all four cards, but only once initialized is true. Other message codes are ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (initialized) {
                        updateCardCenter(mapCenter, userLatLng);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Set after the first fix is handled. It makes LocationReceiver stop the client on every later
     * callback.
     */
    private boolean locationFixed = false;

    private void initCardViews(View view) {
        shopListLayout = (LinearLayout) view.findViewById(R.id.lay_shop_list);
        cardHeaderLayout = (LinearLayout) view.findViewById(R.id.lay_card_header);
        titleLayout =  (LinearLayout) view.findViewById(R.id.lay_title);

        upDownArrow = (ImageView)view.findViewById(R.id.img_up_down_lay);


        // Drags the sheet by its header and returns true for every event, so the header consumes
        // the whole gesture.
        cardHeaderLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // The sheet's bottom is read once per event and reused as the fixed bottom edge.
                // The sheet grows or shrinks only by moving its top.
                int screenHeight = ScreenUtils.getScreenHeight(getActivity());
                int bottom = shopListLayout.getBottom();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = rawX;
                        downY = rawY;
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();

                        int dx = x - downX;
                        int dy = y - downY;

                        int shopListLayoutLeft = shopListLayout.getLeft();
                        int shopListLayoutRight = shopListLayout.getRight();
                        int shopListLayoutTop = shopListLayout.getTop();
                        int shopListLayoutBottom = shopListLayout.getBottom();

                       final int resetLayLeft = iv_reset.getLeft();
                       final int resetLayRight = iv_reset.getRight();
                       final int resetLayTop = iv_reset.getTop();
                       final int resetLayBottom = iv_reset.getBottom();

                        final int searchAreaLayLeft = tv_search_area.getLeft();
                        final int searchAreaLayRight = tv_search_area.getRight();
                        final int searchAreaLayTop = tv_search_area.getTop();;
                        final int searchAreaLayBottom = tv_search_area.getBottom();;

                        // Proposed new top of the sheet after this move step.
                        int mt =  shopListLayoutTop + dy;
                        int mb =  shopListLayoutBottom + dy;

                        // The lowest allowed top is the screen height minus the header height, the
                        // title height and 50 dp. For example, with 1920 px, a 120 px header, a
                        // 150 px title and 50 dp = 150 px, it is 1500. A step that would put the
                        // top below that is dropped and the arrow shows up.
                        int  availableBottom = screenHeight - cardHeaderLayout.getHeight() - titleLayout.getHeight() - DensityUtil.dpToPx(getContext(), 50f);
                        // 已到达下边界，不再移动
                         if (mt > availableBottom) {
                            upDownArrow.setImageResource(R.mipmap.icon_up_move);
                             break;
                        }
                        // The reset and search-area buttons move by the same step, so they keep
                        // riding just above the sheet.
                        iv_reset.layout(resetLayLeft, resetLayTop + dy, resetLayRight, resetLayBottom + dy);
                        tv_search_area.layout(searchAreaLayLeft, searchAreaLayTop + dy, searchAreaLayRight, searchAreaLayBottom + dy);
                        shopListLayout.layout(shopListLayoutLeft, mt, shopListLayoutRight, bottom);



                        // Converts each manual layout() position into FrameLayout margins, so the
                        // next layout pass keeps the views where the drag put them.
                        applyViewPosition(shopListLayout);
                        applyViewPosition(iv_reset);
                        applyViewPosition(tv_search_area);
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        break;
                    // On release the sheet snaps to one of three stops by its top. Below 30% of
                    // the screen it goes to 17% (state 0). From 30% up to 70% it goes to 50%
                    // (state 1). Otherwise it goes to 76% (state 2). For example, on a 2000 px
                    // screen a top of 1500 px (75%) snaps to 1520 px, state 2.
                    case MotionEvent.ACTION_UP:
                        int left = shopListLayout.getLeft();
                        int top = shopListLayout.getTop();

                        if (top < screenHeight * 0.3) {
                            layoutCard((int) (screenHeight * 0.17), bottom);
                            upDownArrow.setImageResource(R.mipmap.icon_down_move);
                            cardState = 0;
                        } else if (top >= screenHeight * 0.3 && top < screenHeight * 0.7) {
                            layoutCard((int) (screenHeight * 0.5), bottom);
                            upDownArrow.setImageResource(R.mipmap.icon_up_move);
                            cardState = 1;
                        } else {
                            layoutCard((int) (screenHeight * 0.76), bottom);
                            upDownArrow.setImageResource(R.mipmap.icon_up_move);
                            cardState = 2;
                        }

                        applyViewPosition(iv_reset);
                        applyViewPosition(tv_search_area);

                        // 判断为点击
                        if (System.currentTimeMillis() - downTime < 200) {
                            int cardTop = (int) (screenHeight * 0.5);
                            // 展开状态
                            if (cardState == 0) {
                                cardTop = (int) (screenHeight * 0.5);
                                cardState = 1;
                                upDownArrow.setImageResource(R.mipmap.icon_up_move);
                            } else if (cardState == 1){ //半屏
                                cardTop = (int) (screenHeight * 0.17);
                                cardState = 0;
                                upDownArrow.setImageResource(R.mipmap.icon_down_move);
                            } else if (cardState == 2) { //收起状态
                                cardTop = (int) (screenHeight * 0.5);
                                cardState = 1;
                                upDownArrow.setImageResource(R.mipmap.icon_up_move);
                            }
                            layoutCard(cardTop, bottom);
                        }
                        break;
                }

                return true;
            }

        });

        iv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the user's own position as both the search centre and the user location, so
                // the cards search around the user again.
                updateCardCenter(userLatLng, userLatLng);
            }
        });

        tv_search_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches around mapCenter, which is the last finished map move or the first
                // location fix, while still passing the user's real position.
                updateCardCenter(mapCenter, userLatLng);
            }
        });



        initTabs(view);
    }

    /**
     * Puts the sheet's top edge at the given top and keeps its bottom. Both buttons are placed so
     * their bottom edge sits exactly on that top, and each new position is stored as margins.
     */
    public void layoutCard(int top, int bottom) {
        shopListLayout.layout(shopListLayout.getLeft(), top, shopListLayout.getRight(), bottom);
        applyViewPosition(shopListLayout);

        iv_reset.layout(iv_reset.getLeft(), top - iv_reset.getHeight(), iv_reset.getRight(), top);
        applyViewPosition(iv_reset);

        tv_search_area.layout(tv_search_area.getLeft(), top - tv_search_area.getHeight(), tv_search_area.getRight(), top);
        applyViewPosition(tv_search_area);
    }

    /**
     * Sheet position: 0 is expanded (top at 17%), 1 is half (50%), 2 is collapsed (76%). It is
     * written by the snap and tap logic in the header's touch handler.
     */
    int cardState = 0;
    // 初始化顶部Tabs
    int tabIndex = 0;
    private int pendingTab = 0;
    /**
     * Binds the four tabs, wires page changes to tab styling and map redraws, creates the pager
     * over the four cards, then gives the cards the user location and marks the fragment
     * initialized.
     */
    private void initTabs(View view) {
        allTab = (TextView) view.findViewById(R.id.tv_all);
        foodTab = (TextView) view.findViewById(R.id.tv_food);
        shoppingTab = (TextView) view.findViewById(R.id.tv_shopping);
        beautyTab = (TextView) view.findViewById(R.id.tv_beautiful);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Each selection highlights one tab, clears every overlay (including the user's marker,
        // which showMerchantMarkers adds back), draws that category's list, and records
        // currentMerchants and tabIndex.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch(position){
                    case 0:
                        allTab.setBackgroundResource(R.drawable.shape_bg_jianbian_corner);
                        foodTab.setBackgroundResource(R.color.white);
                        shoppingTab.setBackgroundResource(R.color.white);
                        beautyTab.setBackgroundResource(R.color.white);

                        allTab.setTextColor(Color.parseColor("#ffffff"));
                        foodTab.setTextColor(Color.parseColor("#2c2c2c"));
                        shoppingTab.setTextColor(Color.parseColor("#2c2c2c"));
                        beautyTab.setTextColor(Color.parseColor("#2c2c2c"));

                        baiduMap.clear();
                        showMerchantMarkers(allMerchants);

                        currentMerchants = allMerchants;
                        tabIndex = 0;
                        break;
                    case 1:
                        allTab.setBackgroundResource(R.color.white);
                        foodTab.setBackgroundResource(R.drawable.shape_bg_jianbian_corner);
                        shoppingTab.setBackgroundResource(R.color.white);
                        beautyTab.setBackgroundResource(R.color.white);

                        allTab.setTextColor(Color.parseColor("#2c2c2c"));
                        foodTab.setTextColor(Color.parseColor("#ffffff"));
                        shoppingTab.setTextColor(Color.parseColor("#2c2c2c"));
                        beautyTab.setTextColor(Color.parseColor("#2c2c2c"));

                        baiduMap.clear();
                        showMerchantMarkers(foodMerchants);

                        currentMerchants = foodMerchants;
                        tabIndex = 1;
                        break;
                    case 2:
                        allTab.setBackgroundResource(R.color.white);
                        foodTab.setBackgroundResource(R.color.white);
                        shoppingTab.setBackgroundResource(R.drawable.shape_bg_jianbian_corner);
                        beautyTab.setBackgroundResource(R.color.white);

                        allTab.setTextColor(Color.parseColor("#2c2c2c"));
                        foodTab.setTextColor(Color.parseColor("#2c2c2c"));
                        shoppingTab.setTextColor(Color.parseColor("#ffffff"));
                        beautyTab.setTextColor(Color.parseColor("#2c2c2c"));

                        baiduMap.clear();
                        showMerchantMarkers(shoppingMerchants);

                        currentMerchants = shoppingMerchants;
                        tabIndex = 2;
                        break;
                    case 3:
                        allTab.setBackgroundResource(R.color.white);
                        foodTab.setBackgroundResource(R.color.white);
                        shoppingTab.setBackgroundResource(R.color.white);
                        beautyTab.setBackgroundResource(R.drawable.shape_bg_jianbian_corner);

                        allTab.setTextColor(Color.parseColor("#2c2c2c"));
                        foodTab.setTextColor(Color.parseColor("#2c2c2c"));
                        shoppingTab.setTextColor(Color.parseColor("#2c2c2c"));
                        beautyTab.setTextColor(Color.parseColor("#ffffff"));

                        baiduMap.clear();
                        showMerchantMarkers(beautyMerchants);

                        currentMerchants = beautyMerchants;
                        tabIndex = 3;
                        break;


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        fragments = new ArrayList<>();

        // These keywords match both the group ids returned by toCategoryGroup and the labels
        // switched on in onShopListChangeEvent. That match is what routes each card's merchants
        // back to its own list.
        allCard.setKeyword("");
        foodCard.setKeyword("1");
        shoppingCard.setKeyword("132");
        beautyCard.setKeyword("54");

        fragments.add(allCard);
        fragments.add(foodCard);
        fragments.add(shoppingCard);
        fragments.add(beautyCard);

        // The child fragment manager is used because the cards are nested inside this fragment.
        pagerAdapter = new ShopFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // 依次选中每一页
        viewPager.setCurrentItem(3);
        viewPager.setCurrentItem(2);
        viewPager.setCurrentItem(1);
        viewPager.setCurrentItem(0);


        // The click handlers for the four tabs change the page only when it differs, so tapping
        // the current tab does not clear and redraw the map.
        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                }
            }
        });


        foodTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1);
                }
            }
        });

        shoppingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != 2) {
                    viewPager.setCurrentItem(2);
                }
            }
        });

        beautyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != 3) {
                    viewPager.setCurrentItem(3);
                }
            }
        });

        // Gives every card the starting coordinates (cached or default) directly, before
        // initialized allows the handler to push later fixes.
        updateCardCenter(userLatLng, userLatLng);

        initialized = true;

        // After 500 ms page 0 is selected again, the map is cleared and allMerchants is drawn
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // ViewPager fires no page-selected callback when the item is already 0, so the
                // clear and redraw that follow are done explicitly here.
                viewPager.setCurrentItem(0);
                baiduMap.clear();
                showMerchantMarkers(allMerchants);

            }
        }, 500);
    }

    // 监听区域内商户刷新事件
    @Subscribe
    public void onShopListChangeEvent(NearbyMerchantsEvent event) {
        // The label is the keyword of the card that sent the event. The matching list is replaced,
        // and the map is redrawn only if that category's tab is showing. Lists for other tabs are
        // kept until their page is selected, and unknown labels are ignored.
        switch (event.getLabel()) {
            case "":
                allMerchants = event.getMerchants();
                if (tabIndex == 0) {
                    baiduMap.clear();
                    showMerchantMarkers(allMerchants);
                }
                break;
            case "1":
                foodMerchants = event.getMerchants();
                if (tabIndex == 1) {
                    baiduMap.clear();
                    showMerchantMarkers(foodMerchants);
                }
                break;
            case "132":
                shoppingMerchants = event.getMerchants();
                if (tabIndex == 2) {
                    baiduMap.clear();
                    showMerchantMarkers(shoppingMerchants);
                }
                break;
            case "54":
                beautyMerchants = event.getMerchants();
                if (tabIndex == 3) {
                    baiduMap.clear();
                    showMerchantMarkers(beautyMerchants);
                }
                break;

            default:
                break;
        }
    }

    // 将当前控件位置应用
    public void applyViewPosition(View view) {
        // Builds FrameLayout params with the view's current size and its current left and top as
        // margins. This makes a position set by layout() persist through later layout passes.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        layoutParams.leftMargin = view.getLeft();
        layoutParams.topMargin = view.getTop();
        layoutParams.setMargins(view.getLeft(), view.getTop(), 0, 0);

        view.setLayoutParams(layoutParams);

    }

    /**
     * The four cards are created with the fragment so that initTabs can give them keywords before
     * the pager hosts them. Their order matches the page order and tabIndex.
     */
    CardFragment allCard = new CardFragment();
    CardFragment foodCard = new CardFragment();
    CardFragment shoppingCard = new CardFragment();
    CardFragment beautyCard = new CardFragment();

    /**
     * Sends the same search centre and user position to all four cards, so every category list is
     * queried around the same point.
     */
    public void updateCardCenter(LatLng center, LatLng currentLatlng) {
        allCard.updateLocation(center, currentLatlng);
        foodCard.updateLocation(center, currentLatlng);
        shoppingCard.updateLocation(center, currentLatlng);
        beautyCard.updateLocation(center, currentLatlng);
    }


    // 展示本地图标及商户
    public void showMerchantMarkers(List<NearbyMerchant> merchants) {
        // Draws the user's marker, then one marker per merchant with a category icon and extras
        // for the click handler. It then fits the camera to the merchants. Callers clear the map
        // first, since this method only adds overlays.
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();

        // The user's own marker has no title, which is what makes the marker click listener ignore
        // it. It is added even when the merchant list is empty.
        BitmapDescriptor  bd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_local);
        MarkerOptions localMarkerOptions = new MarkerOptions().position(userLatLng).icon(bd);
        baiduMap.addOverlay(localMarkerOptions);

        for (int i=0; i<merchants.size(); i++) {
            BitmapDescriptor  icon = defaultIcon;

            NearbyMerchant merchant = merchants.get(i);

            // Same grouping as in the click handler, but with the unselected icons. An isActivity
            // of 1 picks the _p variant.
            switch (toCategoryGroup((int) merchant.getBizCategoryId())) {
                case 1:
                    icon = merchant.getIsActivity() == 1 ? BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_food_p)
                            : BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_food);
                    break;
                case 132:
                    icon = merchant.getIsActivity() == 1 ? BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_shopping_p)
                            : BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_shopping);
                    break;
                case 54:
                    icon = merchant.getIsActivity() == 1 ? BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_beauty_p)
                            : BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_beauty);
                    break;
                default:
                    icon = merchant.getIsActivity() == 1 ? BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_others_p)
                            : BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_others);
            }

            // The click handler reads back index, bizCategoryId and isActivity from this bundle.
            // The key names must stay the same in both places.
            Bundle markerInfo = new Bundle();
            markerInfo.putInt("index", i);
            markerInfo.putLong("bizCategoryId", merchants.get(i).getBizCategoryId());
            markerInfo.putInt("isActivity", merchant.getIsActivity());

            OverlayOptions option = new MarkerOptions().position(new LatLng(merchants.get(i).getLat(),
                    merchants.get(i).getLng())).title(merchants.get(i).getName()).extraInfo(markerInfo).icon(icon);

            options.add(option);
        }
        // Merchant markers are added in one batch, and only when there is at least one merchant.
        if (merchants.size() != 0) {
            baiduMap.addOverlays(options);
        }

        // The bounds cover only the merchants, not the user's position.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (NearbyMerchant merchant : merchants) {
            builder = builder.include(new LatLng(merchant.getLat(), merchant.getLng()));
        }

        // The merchants are fitted into the full map width and half its height. The camera
        // animates only when the list is non-empty; with an empty list it stays where it was.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), (int) (mMapView.getHeight() * 0.5));
        if (merchants.size() != 0) {
            baiduMap.animateMapStatus(update);
        }
    }


    /**
     * Each key is a detailed business category id, and each value is its group id (1, 132 or 54).
     * Only the keys are consulted, through containsKey in toCategoryGroup.
     */
    Map<Integer, Integer> foodCategoryIds = new HashMap<>();
    Map<Integer, Integer> shoppingCategoryIds = new HashMap<>();
    Map<Integer, Integer> beautyCategoryIds = new HashMap<>();

    /**
     * Food covers ids 1 to 19 and 213, shopping covers 132 to 148, and beauty covers 54 to 65. No
     * id appears in more than one map.
     */
    private void initCategoryMaps() {
        foodCategoryIds.put(1, 1);
        foodCategoryIds.put(2, 1);
        foodCategoryIds.put(3, 1);
        foodCategoryIds.put(4, 1);
        foodCategoryIds.put(5, 1);
        foodCategoryIds.put(6, 1);
        foodCategoryIds.put(7, 1);
        foodCategoryIds.put(8, 1);
        foodCategoryIds.put(9, 1);
        foodCategoryIds.put(10, 1);
        foodCategoryIds.put(11, 1);
        foodCategoryIds.put(12, 1);
        foodCategoryIds.put(13, 1);
        foodCategoryIds.put(14, 1);
        foodCategoryIds.put(15, 1);
        foodCategoryIds.put(16, 1);
        foodCategoryIds.put(17, 1);
        foodCategoryIds.put(18, 1);
        foodCategoryIds.put(19, 1);
        foodCategoryIds.put(213, 1);

        shoppingCategoryIds.put(132, 132);
        shoppingCategoryIds.put(133, 132);
        shoppingCategoryIds.put(134, 132);
        shoppingCategoryIds.put(135, 132);
        shoppingCategoryIds.put(136, 132);
        shoppingCategoryIds.put(137, 132);
        shoppingCategoryIds.put(138, 132);
        shoppingCategoryIds.put(139, 132);
        shoppingCategoryIds.put(140, 132);
        shoppingCategoryIds.put(141, 132);
        shoppingCategoryIds.put(142, 132);
        shoppingCategoryIds.put(143, 132);
        shoppingCategoryIds.put(144, 132);
        shoppingCategoryIds.put(145, 132);
        shoppingCategoryIds.put(146, 132);
        shoppingCategoryIds.put(147, 132);
        shoppingCategoryIds.put(148, 132);


        beautyCategoryIds.put(54, 54);
        beautyCategoryIds.put(55, 54);
        beautyCategoryIds.put(56, 54);
        beautyCategoryIds.put(57, 54);
        beautyCategoryIds.put(58, 54);
        beautyCategoryIds.put(59, 54);
        beautyCategoryIds.put(60, 54);
        beautyCategoryIds.put(61, 54);
        beautyCategoryIds.put(62, 54);
        beautyCategoryIds.put(63, 54);
        beautyCategoryIds.put(64, 54);
        beautyCategoryIds.put(65, 54);

    }

    // 将大类转换为三大分类
    public int toCategoryGroup(int categoryId) {
        if (foodCategoryIds.containsKey(categoryId)) {
            return 1;
        } else if (shoppingCategoryIds.containsKey(categoryId)) {
            return 132;
        } else if (beautyCategoryIds.containsKey(categoryId)) {
            return 54;
        }
        return -1;
    }


    private void showInfoWindow(Marker marker, int index) {
        // 获得经纬度
        double slat = marker.getPosition().latitude;
        double slng = marker.getPosition().longitude;
        TextView locationTxtView = new TextView(getContext());

        // The window anchor is nudged 0.0004 degrees north and 0.00005 degrees east of the marker,
        // so it sits slightly above and to the right of the marker's point.
        LatLng position = new LatLng(slat+0.00040, slng+0.00005);
        locationTxtView.setText(marker.getTitle());

        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener(){
            @Override
            public void onInfoWindowClick(){
                baiduMap.hideInfoWindow();
            }
        };

        // The window uses the default marker bitmap at the nudged position, with index as the
        // vertical offset, and is shown through baiduMap.
        InfoWindow window = new InfoWindow(defaultIcon, position, index, new InfoWindow.OnInfoWindowClickListener(){
            @Override
            public void onInfoWindowClick(){
            }
        });
        baiduMap.showInfoWindow(window);
    }

}
