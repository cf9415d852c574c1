/*
 * Home screen that shows two scrolling headline strips above a paged, pull-to-refresh list of
 * shops near the user's coordinates in the chosen city. createView binds the views, wires the
 * list, starts the headline and shop requests and asks for location permission. Once permission is
 * granted, the location client passes fixes to LocationListener, which may store new coordinates,
 * reload the first page, adopt a city or offer a switch dialog. The request callbacks, the
 * load-more listener and the location listener all share page, totalPages, shopRequests, longitude
 * and latitude. The chosen city code and name live in preferences, so every path reads the same
 * choice.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.squareup.otto.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.HomeShopAdapter;
import com.ralletec.huifuquan.adapter.MarqueeHeadlineAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.bean.home.Headline;
import com.ralletec.huifuquan.bean.home.LocationCity;
import com.ralletec.huifuquan.db.CityDatabase;
import com.ralletec.huifuquan.event.CityPickEvent;
import com.ralletec.huifuquan.ui.BaseDialog;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.SearchShopActivity;
import com.ralletec.huifuquan.ui.activity.home.HFHeadlineListActivity;
import com.ralletec.huifuquan.ui.activity.home.LocationActivity;
import com.ralletec.huifuquan.ui.activity.home.MessageListActivity;
import com.ralletec.huifuquan.ui.activity.home.ScanQrCodeActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.dialog.SwitchCityDlg;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.HeadlineView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

@RuntimePermissions
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Fallback coordinates used when no fix has been stored. LocationListener compares against the
     * same defaults, so a first fix exactly equal to them counts as unchanged and triggers no
     * reload.
     */
    private static final String DEFAULT_LONGITUDE = "113.51744";
    private static final String DEFAULT_LATITUDE = "22.252554";
    @BindView(R.id.rv_shop_list)
    RecyclerView mRvShopList;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.hlv_top)
    HeadlineView mHeadlineViewTop;
    @BindView(R.id.hlv_bottom)
    HeadlineView mHeadlineViewBottom;
    @BindView(R.id.tv_search_bar_location)
    TextView mTvLocation;

    private View rootView;
    /**
     * Given to HomeShopAdapter in initViews; later results reach the list through the adapter's
     * addData and setNewData, not through this field.
     */
    private ArrayList<Shop> shopList = new ArrayList<>();
    /**
     * 1-based index of the last requested shop page. Refresh, city changes and new fixes reset it
     * to 1, and load-more raises it. A failed load-more steps it back, so the next attempt asks
     * for the same page again.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply. It starts at 1, so a load-more before any reply
     * ends at once without a request.
     */
    private int totalPages = 1;
    /**
     * Counts shop requests; a reply to any but the latest is dropped, so a refresh or a city change
     * is not overwritten by an older page.
     */
    private int shopRequests;
    /**
     * Coordinates sent with every shop request. They start from the last stored fix, or the
     * defaults, and each valid fix in LocationListener overwrites them.
     */
    private String longitude = PrefsUtil.getString2("key_location_lng", DEFAULT_LONGITUDE);
    private String latitude = PrefsUtil.getString2("key_location_lat", DEFAULT_LATITUDE);
    private HomeShopAdapter shopAdapter;

    /**
     * Created lazily in startLocation and released in onDestroy, so it stays null until permission
     * has been granted.
     */
    public LocationClient locationClient = null;
    /**
     * A single instance, so onDestroy unregisters the same object that startLocation registered.
     */
    public BDLocationListener locationListener = new LocationListener();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Order matters here. Views must be bound before initViews touches them, and initViews
        // must create shopAdapter before the callbacks that loadData starts can use it.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        loadData();
        HomeLocationPermission.requestLocationPermission(this); // 请求地理位置权限
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to HomeLocationPermission, the same helper that issued the
        // request in createView.
        HomeLocationPermission.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroy() {
        // Null when permission was never granted. The listener is unregistered before stop so a
        // late fix is not delivered to this fragment.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
        super.onDestroy();
    }

    private void loadData() {
        // Only the shop callbacks hide this indicator, and only for the latest request, so it
        // stays up until that request answers however the headline call ends.
        showProgress(getString(R.string.loading));
        loadHeadlines();
        loadShops();
    }

    private void loadHeadlines() {
        ServiceFactory.getInstance().getMemberApi().getHeadlines().enqueue(new Callback<ApiResult<ArrayList<Headline>>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<ArrayList<Headline>>> call, Response<ApiResult<ArrayList<Headline>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<ArrayList<Headline>> r = response.body();
                    // Headlines apply only on HTTP success, code 200 and a non-empty list; any
                    // other reply or a failure leaves both strips as they were.
                    if (r.getCode() == 200 && r.getData() != null && !r.getData().isEmpty()) {
                        final ArrayList<Headline> headlineList = r.getData();
                        // With two or more items the list splits at size/2 and the top strip gets
                        // the first part. For example, 5 items give the top strip indices 0–1 and
                        // the bottom strip 2–4. A single item is shown in both strips.
                        if (headlineList.size() > 1) {
                            mHeadlineViewTop.setAdapter(new MarqueeHeadlineAdapter(getActivity(), headlineList.subList(0, headlineList.size() / 2)));
                            mHeadlineViewBottom.setAdapter(new MarqueeHeadlineAdapter(getActivity(), headlineList.subList(headlineList.size() / 2, headlineList.size())));
                            mHeadlineViewTop.refreshViews();
                            mHeadlineViewBottom.refreshViews();
                        }else {
                            mHeadlineViewTop.setAdapter(new MarqueeHeadlineAdapter(getActivity(), headlineList));
                            mHeadlineViewBottom.setAdapter(new MarqueeHeadlineAdapter(getActivity(), headlineList));
                            mHeadlineViewTop.refreshViews();
                            mHeadlineViewBottom.refreshViews();
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<ArrayList<Headline>>> call, Throwable t) {
            }
        });
    }

    private void loadShops() {
        // The code is read from preferences on every call, so a city change only needs to store
        // the code and reload; 440400 is used when none is stored.
        String cityId = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        // Example: a load-more for page 2 takes number 3, then a refresh takes 4. When page 2's
        // reply arrives carrying 3, it returns before touching page, the spinner or the adapter.
        final int request = ++shopRequests;
        ServiceFactory.getInstance().getMemberApi().getShops(cityId, page, longitude, latitude).enqueue(new Callback<ApiPageResult<Shop>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiPageResult<Shop>> call, Response<ApiPageResult<Shop>> response) {
                if (request != shopRequests) {
                    return;
                }
                hideProgress();
                mRefreshView.setRefreshing(false);
                ApiPageResult<Shop> data = response.body();
                // totalPages is refreshed from every successful reply, so the load-more check
                // always uses the latest count.
                if (response.isSuccessful() && data != null) {
                    totalPages = data.getPages();
                    // A page above 1 means this reply answers a load-more, so items are appended
                    // and the footer is released. Page 1 replaces the whole list.
                    if (page > 1) {
                        shopAdapter.addData(data.getData());
                        shopAdapter.loadMoreComplete();
                    } else {
                        shopAdapter.setNewData(data.getData());
                    }
                } else {
                    // A failed load-more steps page back so the next scroll retries it, while a
                    // failed first page keeps page at 1. Both cases toast here, whereas onFailure
                    // toasts only for the first page.
                    if (page > 1) {
                        page--;
                        shopAdapter.loadMoreFail();
                    }
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiPageResult<Shop>> call, Throwable t) {
                // Logged before the staleness check, so failures of dropped requests are still
                // recorded.
                com.logging.logger.Logger.e(t);
                if (request != shopRequests) {
                    return;
                }
                hideProgress();
                mRefreshView.setRefreshing(false);
                // On a transport failure during load-more, only the adapter's failure footer
                // appears. The toast is kept for a failed first page.
                if (page > 1) {
                    page--;
                    shopAdapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }

    private void initViews() {
        // Shows the stored city name, or the default when none is stored; city picks, the switch
        // dialog and the first located city update both this label and the stored name.
        mTvLocation.setText(PrefsUtil.getString2("key_latest_visit_city_name", "珠海市"));
        mRvShopList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvShopList.setHasFixedSize(true);
        // RecycleView菜单项点击事件
        mRvShopList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Shop s = (Shop) shopAdapter.getItem(position);
                ShopDetailsActivity.start(getContext(), s.getName(), s.getId());
            }
        });

        shopAdapter = new HomeShopAdapter(shopList);
        // The adapter shows this layout whenever the list holds no shops.
        shopAdapter.setEmptyView(createEmptyView());
        mRvShopList.setAdapter(shopAdapter);
        shopAdapter.setEnableLoadMore(true);
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting delays the check to the RecyclerView's message queue, so the adapter is
                // not changed from inside the scroll pass that triggered load-more.
                mRvShopList.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalPages 3, the next two requests fetch pages 2 and 3,
                        // and the third ends load-more without any network call.
                        if (page >= totalPages) {
                            shopAdapter.loadMoreEnd();
                        } else {
                            page++;
                            loadShops();
                        }
                    }
                });
            }
        });
        mRefreshView.setOnRefreshListener(this);
    }

    protected View createEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_shop_list, null);
    }

    @Override
    protected void onEmptyViewClick() {
        // page is reset before loadData, so the reply replaces the list instead of being appended
        // to it.
        showProgress(getString(R.string.loading));
        page = 1;
        loadData();
    }

    @OnClick(R.id.tv_search_bar_location)
    void location(View v) {
        // The 0 passed here is the same value that onCitySelectedFinish checks in
        // event.getPosition().
        LocationActivity.start(getActivity(), 0);
    }

    @OnClick(R.id.ll_search_bar_view)
    void tryToSearch(View v) {
        startActivity(new Intent(getActivity(), SearchShopActivity.class));
    }

    @OnClick(R.id.iv_search_bar_qrcode)
    void scanQrCode(View v) {
        startActivity(new Intent(getActivity(), ScanQrCodeActivity.class));
    }

    @OnClick(R.id.iv_search_bar_msg)
    void viewMessage(View v) {
        startActivity(new Intent(getActivity(), MessageListActivity.class));
    }

    @Override
    public void onRefresh() {
        // No progress dialog here: the pull-to-refresh spinner is the indicator, and the latest
        // shop callback clears it.
        page = 1;
        loadShops();
        loadHeadlines();
    }

    @OnClick(R.id.ll_hf_headline)
    public void onClick() {
        startActivity(new Intent(getActivity(), HFHeadlineListActivity.class));
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @Subscribe
    public void onCitySelectedFinish(CityPickEvent event) {
        if (event.getPosition() == 0) {
            LocationCity city = event.getCity();
            mTvLocation.setText(city.getName());
            PrefsUtil.putString("key_latest_visit_city_code", String.valueOf(city.getId()));
            PrefsUtil.putString("key_latest_visit_city_name", city.getName());
            page = 1;
            loadData();
        }
    }

    /**
     * Confirm stores the city, updates the label and reloads from page 1. Cancel stores nothing,
     * so a later fix in that city can offer the switch again.
     */
    private void showSwitchCityDialog(String cityName, String cityCode) {
        SwitchCityDlg dialog = new SwitchCityDlg(getActivity());
        dialog.setTitle(cityName);
        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                PrefsUtil.putString("key_latest_visit_city_code", cityCode);
                PrefsUtil.putString("key_latest_visit_city_name", cityName);
                mTvLocation.setText(cityName);
                dialog.dismiss();
                page = 1;
                loadData();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called only from startLocation, after locationClient exists. The scan span is 300000 ms,
     * five minutes, but LocationListener stops the client after the first usable fix.
     */
    private void initLocationOption() {
        //定位客户端的设置
        LocationClientOption locationOption = new LocationClientOption();
        //设置定位模式，高精度，低功耗，仅设备
        LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
        locationOption.setLocationMode(locationMode);
        //设置定位间隔时间
        locationOption.setScanSpan(300000);
        //返回地址信息
        locationOption.setIsNeedAddress(true);
        //使用gps进行定位
        locationOption.setOpenGps(true);
        //是否需要位置描述信息
        locationOption.setIsNeedLocationPoiList(true);
        //配置定位参数
        locationClient.setLocOption(locationOption);
    }

    /**
     * Runs only once both location permissions are granted. The client is built, registered and
     * configured on the first call; later calls only restart it with the same listener and
     * options.
     */
    @NeedsPermission(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(HFApplication.getContext());
            locationClient.registerLocationListener(locationListener);
            initLocationOption();
        }
        locationClient.start();
    }

    @permissions.dispatcher.OnShowRationale(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationRationale(PermissionRequest permissionListener) {
    }

    /**
     * The rationale, denial and never-ask-again handlers are empty. The shop list then keeps using
     * the stored or default coordinates, and the client is never created.
     */
    @OnPermissionDenied(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationPermissionDenied() {
    }

    @permissions.dispatcher.OnNeverAskAgain(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationNeverAskAgain() {
    }

    /**
     * Handles each fix in four steps. It drops unusable fix types, stores changed coordinates and
     * reloads, resolves the city and either adopts it or offers a switch, then stops the client.
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Every fix, including ones discarded below, is passed to VdsAgent first.
            VdsAgent.onReceiveLocation(this, bdLocation);
            int locType = bdLocation.getLocType();
            // Only GPS, network and offline fixes are used. Any other type returns without
            // changing state and leaves the client running.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation && locType != BDLocation.TypeOffLineLocation) {
                return;
            }

            longitude = String.valueOf(bdLocation.getLongitude());
            latitude = String.valueOf(bdLocation.getLatitude());

            // Compared with the stored pair, so a repeat of the stored position causes no reload.
            // The reload happens only while the fragment is added and visible, but the new pair is
            // stored either way.
            if (!longitude.equals(PrefsUtil.getString2("key_location_lng", DEFAULT_LONGITUDE)) || !latitude.equals(PrefsUtil.getString2("key_location_lat", DEFAULT_LATITUDE))) {
                if (isAdded() && isVisible()) {
                    page = 1;
                    loadShops(); // 定位坐标改变后重新刷新商家列表
                }
                // 地理位置坐标信息保存本地
                PrefsUtil.putString("key_location_lng", longitude);
                PrefsUtil.putString("key_location_lat", latitude);
            }

            // The steps below need getContext and getActivity, so a detached fragment stops the
            // client and leaves here.
            if (!isAdded()) {
                locationClient.stop();
                return;
            }
            final String cityName = bdLocation.getCity();
            // The reported city name is looked up in CityDatabase. Below, "-1" is treated as no
            // match.
            final String cityCode = String.valueOf(new CityDatabase(getContext()).getCityId(bdLocation.getCity()));
            String cityCodeLatestVisit = PrefsUtil.getString2("key_latest_visit_city_code", "-1");
            PrefsUtil.putString("key_location_city_name", cityName);
            // "-1" marks that no city has ever been chosen. A recognised city is then adopted and
            // the list reloaded; otherwise the default code and name are stored.
            if (cityCodeLatestVisit.equals("-1")) {
                if (!cityCode.equals("-1")) {
                    PrefsUtil.putString("key_latest_visit_city_code", cityCode);
                    PrefsUtil.putString("key_latest_visit_city_name", bdLocation.getCity());
                    mTvLocation.setText(cityName);
                    page = 1;
                    loadShops();
                } else {
                    PrefsUtil.putString("key_latest_visit_city_code", "440400");
                    PrefsUtil.putString("key_latest_visit_city_name", "珠海市");
                }
            } else if (!cityCode.equals("-1")) {
                if (!cityCode.equals(cityCodeLatestVisit)) {
                    // The dialog is built and shown inside runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSwitchCityDialog(bdLocation.getCity(), cityCode);
                        }
                    });
                }
            }

            // Both strings come from String.valueOf(double) and are never empty, so each valid fix stops
            // the client.
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                locationClient.stop();
            }

        }

        @Override
        public void onConnectHotSpotMessage(String address, int type) {
        }

    }

}
