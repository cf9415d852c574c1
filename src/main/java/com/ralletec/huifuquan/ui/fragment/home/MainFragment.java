/*
 * Runs the home screen: a pull-to-refresh list of recommended shops for the chosen city, under a
 * header with a banner carousel, a featured banner, a recommended-shop grid and category
 * shortcuts, and a title bar that fades from transparent to white as the list scrolls. refreshAll
 * fans out independent requests (member info, merchant status, banners, grid, first shop page),
 * and each reply is handled on its own, so they can finish in any order. The city code saved under
 * "key_latest_visit_city_code" and the lng/lat fields are the shared state the content requests
 * read; the city-pick event, the switch-city dialog and the location listener write them and then
 * reload. Shop paging is driven by pageIndex and totalPages through the adapter's load-more
 * callbacks, and a request counter drops stale shop replies. createView must bind views and build
 * the header and adapter before the first refreshAll, because replies write straight into those
 * objects.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.CategoryAdapter;
import com.ralletec.huifuquan.adapter.MainFragmentShopAdapter;
import com.ralletec.huifuquan.adapter.RecommendShopAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.WebViewInfo;
import com.ralletec.huifuquan.bean.discover.DiscoverBanner;
import com.ralletec.huifuquan.bean.discover.DiscoverPageBean;
import com.ralletec.huifuquan.bean.home.Category;
import com.ralletec.huifuquan.bean.home.Headline;
import com.ralletec.huifuquan.bean.home.LocationCity;
import com.ralletec.huifuquan.bean.home.MainFragmentRecommendShop;
import com.ralletec.huifuquan.bean.home.MainFragmentShop;
import com.ralletec.huifuquan.bean.main.MyBanner;
import com.ralletec.huifuquan.bean.main.RecommendShop;
import com.ralletec.huifuquan.bean.me.MePageBean;
import com.ralletec.huifuquan.bean.merchant.MerchantStatus;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.CityPickEvent;
import com.ralletec.huifuquan.bus.event.LocationUpdatedEvent;
import com.ralletec.huifuquan.bus.event.LogoutSuccessEvent;
import com.ralletec.huifuquan.bus.event.MessageStateEvent;
import com.ralletec.huifuquan.event.UserEvent;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.db.CityDatabase;
import com.ralletec.huifuquan.ui.BaseDialog.DialogCallback;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.SearchShopActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.category.CategoryShopListActivity;
import com.ralletec.huifuquan.ui.activity.category.SubclassificationActivity;
import com.ralletec.huifuquan.ui.activity.home.HFHeadlineListActivity;
import com.ralletec.huifuquan.ui.activity.home.LocationActivity;
import com.ralletec.huifuquan.ui.activity.home.MessageListActivity;
import com.ralletec.huifuquan.ui.activity.home.ScanQrCodeActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.activity.me.AwardWinningInvitingActivity;
import com.ralletec.huifuquan.ui.activity.merchant.CompleteShopInfoActivity;
import com.ralletec.huifuquan.ui.dialog.MerchantInfoAuditingDlg;
import com.ralletec.huifuquan.ui.dialog.SwitchCityDlg;
import com.ralletec.huifuquan.utils.BannerImageLoader;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ScreenUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UiUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.AdaptiveMainGridView;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.MyRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Response;

import java.util.ArrayList;

@RuntimePermissions
public class MainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final String TAG = "MainFragment";
    @BindView(R.id.lay_title)
    LinearLayout lay_title;
    @BindView(R.id.tv_search_tip)
    TextView tv_search_tip;
    @BindView(R.id.tv_search_bar_location)
    TextView mTvLocation;
    @BindView(R.id.refresh_view)
    MyRefreshLayout mRefreshView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_scan_qr_code)
    ImageView iv_scan_qr_code;
    /**
     * Set from the merchant-status reply: true only when the status is "AUDIT_PASSED", reset to
     * false on any other reply with code 200, and left unchanged when the call fails.
     */
    private boolean isMerchant = false;
    /**
     * Becomes true once a banner reply with code 200 has been shown; onRefresh and
     * onEmptyViewClick ask for banners again only while it is false.
     */
    private boolean bannersLoaded = false;
    /**
     * Becomes true only when a headline reply carries a non-empty list, so an empty or failed
     * reply lets the next refresh or empty-view click try again.
     */
    private boolean headlinesLoaded = false;
    @BindView(R.id.tv_search_bar_search)
    LinearLayout lay_search_bar_search;
    /**
     * Backing list handed to shopAdapter when it is created; setNewData and addData on the adapter
     * replace or extend what the list shows.
     */
    private ArrayList<MainFragmentRecommendShop> recommendShops = new ArrayList<>();
    private RecommendShopAdapter shopAdapter;
    /**
     * 1-based page of recommended shops last requested. Reset to 1 on refresh, city change or
     * location change, raised by load-more, and lowered again if that page fails so the next
     * load-more asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful shop reply; load-more stops once pageIndex reaches it,
     * e.g. pageIndex 3 with totalPages 3 calls loadMoreEnd instead of requesting page 4.
     */
    private int totalPages = 1;
    /**
     * Counts shop requests; a reply to any but the latest is dropped, so a refresh or a city change
     * is not overwritten by an older page.
     */
    private int shopRequests;
    /**
     * Coordinates start from the last saved fix or the defaults below, are overwritten as strings
     * by LocationReceiver, and are sent with every shop request.
     */
    private String lng = PrefsUtil.getString2("key_location_lng", DEFAULT_LNG);
    private String lat = PrefsUtil.getString2("key_location_lat", DEFAULT_LAT);
    private float lastOffset = -1;
    View headerView;
    private Banner banner;
    MyBanner topBanner;
    AdaptiveMainGridView gridRecommend;
    private LinearLayout categoryFood;
    private LinearLayout categoryShopping;
    private LinearLayout categoryBeautiful;
    private LinearLayout categoryPlay;
    private LinearLayout categoryOthers;
    private LinearLayout layCategory;
    ImageView ivRecommendBanner;
    TextView tvMore;
    private ImageView ivMoreIcon;
    private ImageView ivHeaderIcon;

    /**
     * Created lazily by startLocation and released in onDestroy; set to null there so a later
     * startLocation builds a fresh client.
     */
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationReceiver();
    private static final String DEFAULT_LNG = "113.51744";
    private static final String DEFAULT_LAT = "22.252554";
    private int pageSize = 2;
    /**
     * City code used by the last loadBanners call; LocationReceiver compares the located city
     * against it to decide whether a reload is needed.
     */
    private String cityCode = "";
    ArrayList<DiscoverBanner> discoverBanners = null;
    private DiscoverBanner discoverBanner;
    private CategoryAdapter bannerAdapter;
    private MainFragmentShopAdapter categoryAdapter;
    private ArrayList<Category> categories = new ArrayList<>();
    private ArrayList<MainFragmentShop> mainShops = new ArrayList<>();
    /**
     * Vertical offset summed from every onScrolled dy, so 0 means the list is back at the top;
     * previousScrollY holds the value before the latest event so the direction can be told.
     */
    private int scrollY = 0;
    private int previousScrollY = 0;
    private boolean fabVisible = false;
    /**
     * Shared by the static show and hide helpers, which cannot reach instance fields.
     */
    private static final FastOutSlowInInterpolator FAST_OUT_SLOW_IN = new FastOutSlowInInterpolator();
    /**
     * Ends the hide animation by marking the button hidden and removing it from layout, so a
     * shrunk button takes no space or clicks.
     */
    ViewPropertyAnimatorListener hideFabListener = new ViewPropertyAnimatorListener() {

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            fabVisible = false;
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };
    /**
     * Only records that the show animation finished; the view was made visible before the
     * animation began.
     */
    ViewPropertyAnimatorListener showFabListener = new ViewPropertyAnimatorListener() {

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            fabVisible = true;
        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };
    private static final int REQUEST_PERMISSIONS = 1;
    @BindView(R.id.fab_return_top)
    ImageView mFabReturnTop;

    /**
     * Message 2 comes from LocationReceiver and posts LocationUpdatedEvent on the shared bus from
     * this handler's looper, that of the thread that built the fragment, instead of from inside
     * the location callback. Exceptions from the post are swallowed so they do not reach location
     * handling. Returning false leaves the message unconsumed, so the handler's own handleMessage
     * also sees it.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    try {
                        InstanceHolder.getInstance().post(new LocationUpdatedEvent());
                    } catch (Exception ex) {
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Filled from the stored city code by loadRecommendShops and by city-pick events, and passed
     * to the search screen as the "cityId" extra.
     */
    private String cityId;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // 设置状态栏透明
        UiUtils.setTransparentStatusBar(getActivity());

        View view = inflater.inflate(R.layout.new_fragment_main, container, false);
        // Binding comes first because initViews reads the bound views; initViews builds headerView
        // before initRecyclerView adds it, and shopAdapter must exist before refreshAll's replies
        // call it.
        ButterKnife.bind(this, view);
        initViews();
        requestPermissions();
        refreshAll();
        return view;
    }

    private void requestPermissions() {
        // Calls startLocation at once when both location permissions are held, and otherwise asks
        // for them, with the answer arriving through onRequestPermissionsResult.
        MainFragmentPermissionsDispatcher.startLocationWithCheck(this);
        // A second request through the activity that also covers external-storage write, under
        // request code REQUEST_PERMISSIONS.
        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, REQUEST_PERMISSIONS);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls startLocation on a grant or one of the
        // empty denial handlers below.
        MainFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Reuses an existing client, so repeated calls such as the one in onRefresh only restart it;
     * the listener and options are attached once, at creation. The receiver stops the client after
     * a valid fix, which is why a restart is needed to get another.
     */
    @NeedsPermission(value = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(HFApplication.getContext());
            locationClient.registerLocationListener(locationListener);
            setLocationOption();

        }
        locationClient.start();

    }

    /**
     * Asks whether to move to the city the device is in. Confirm saves it as the latest visited
     * city, shows its name and reloads everything from page 1; cancel keeps the current city and
     * its data.
     */
    private void showSwitchCityDialog(final String cityName, final String cityCode) {

        final SwitchCityDlg dialog = new SwitchCityDlg(getActivity());
        dialog.setTitle(cityName);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                PrefsUtil.putString("key_latest_visit_city_code", cityCode);
                PrefsUtil.putString("key_latest_visit_city_name", cityName);
                mTvLocation.setText(cityName);
                dialog.dismiss();
                pageIndex = 1;
                refreshAll();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Fixes are requested every 5 * 60 * 1000 = 300000 ms while the client runs.
        int span = 5 * 60 * 1000;
        option.setScanSpan(span);
        // The address is needed because LocationReceiver reads location.getCity() to look up the
        // city code.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
    }


    /**
     * The three denial handlers do nothing, so without the permission lng/lat stay at the saved or
     * default coordinates and the stored city is used.
     */
    @OnPermissionDenied(value = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    public void onLocationPermissionDenied() {

    }

    @OnShowRationale(value = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    public void onLocationRationale(PermissionRequest request) {

    }

    @OnNeverAskAgain(value = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    public void onLocationNeverAskAgain() {

    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    /**
     * Only position 0 is handled, the value onClick passes to LocationActivity.start; the picked
     * city becomes the stored latest city and the shop list restarts at page 1.
     */
    @com.squareup.otto.Subscribe
    public void onCitySelectedFinish(CityPickEvent event) {
        if (event.getPosition() == 0) {
            LocationCity city = event.getCity();
            mTvLocation.setText(city.getName());
            cityId = city.getId() + "";
            PrefsUtil.putString("key_latest_visit_city_code", city.getId() + "");
            PrefsUtil.putString("key_latest_visit_city_name", city.getName());
            pageIndex = 1;
            refreshAll();
        }
    }

    /**
     * Each call only enqueues a request, so replies arrive later and in any order. An exception
     * thrown while starting one of them is printed and skips the calls after it.
     */
    private void refreshAll() {
        try {
            loadMemberInfo();
            checkMerchantStatus();
            loadBanners();
            loadRecommendGrid();
            loadShopPage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Single entry point for shop pages, shared by refresh, load-more, city changes and location
     * changes.
     */
    private void loadShopPage() {
        loadRecommendShops();
    }

    /**
     * Requests the region shop page for the stored city, the current pageIndex and coordinates. A
     * reply clears the refresh spinner and shows a toast when it is unsuccessful or has no body; a
     * transport failure on a page after the first marks load-more as failed instead.
     */
    private void loadMainShops() {
        String cityCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        Log.e("latestCityCode", cityCode);

        ServiceFactory.getInstance().getMemberApi().getRegionShops(cityCode, pageIndex, lng, lat).enqueue(new retrofit2.Callback<ApiPageResult<MainFragmentShop>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiPageResult<MainFragmentShop>> call, Response<ApiPageResult<MainFragmentShop>> response) {
                hideProgress();
                mRefreshView.setRefreshing(false);

                ApiPageResult<MainFragmentShop> result = response.body();

                ArrayList<MainFragmentShop> data = new ArrayList<MainFragmentShop>();

                if (!response.isSuccessful() || result == null) {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiPageResult<MainFragmentShop>> call, Throwable t) {
                hideProgress();
                mRefreshView.setRefreshing(false);

                if (pageIndex > 1) {
                    shopAdapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }

    /**
     * Fetches page pageIndex, 10 shops per page, for the stored city (code "440400" when none is
     * stored) near lng/lat. Each call takes a new number from shopRequests, and a reply whose
     * number is no longer the latest returns at once: if a refresh starts while page 3 is loading,
     * the page-3 reply is dropped instead of being appended to the new first page.
     */
    private void loadRecommendShops() {
        cityId = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        final int request = ++shopRequests;
        ServiceFactory.getInstance().getShopApi().listRecommendShops(cityId, "", lng, lat, pageIndex, 10).enqueue(new retrofit2.Callback<ApiPageResult<MainFragmentRecommendShop>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiPageResult<MainFragmentRecommendShop>> call, Response<ApiPageResult<MainFragmentRecommendShop>> response) {
                if (request != shopRequests) {
                    return;
                }
                hideProgress();
                mRefreshView.setRefreshing(false);

                ApiPageResult<MainFragmentRecommendShop> result = response.body();

                ArrayList<MainFragmentRecommendShop> data = new ArrayList<MainFragmentRecommendShop>();
                if (response.isSuccessful() && result != null) {

                    // Saved before the data is applied so the next load-more check sees the new
                    // page count.
                    totalPages = result.getPages();

                    // Page 1 replaces the list, as after a refresh or city change; later pages are
                    // appended and the load-more footer is released.
                    if (pageIndex > 1) {
                        shopAdapter.addData(result.getData());
                        shopAdapter.loadMoreComplete();
                    } else {
                        shopAdapter.setNewData(result.getData());
                    }
                } else {
                    // A failed later page is undone: pageIndex goes back, e.g. from 3 to 2, so the
                    // next load-more asks for page 3 again.
                    if (pageIndex > 1) {
                        pageIndex--;
                        shopAdapter.loadMoreFail();
                    }
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiPageResult<MainFragmentRecommendShop>> call, Throwable t) {
                if (request != shopRequests) {
                    return;
                }
                hideProgress();
                Log.e("ShopListData", "onFailure");
                mRefreshView.setRefreshing(false);
                // Same rollback as an unsuccessful reply; on page 1 only a toast is shown and the
                // current list stays as it was.
                if (pageIndex > 1) {
                    pageIndex--;
                    shopAdapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }

    /**
     * Asks for the city's banners and, on code 200, hands them to showBanners. Keeping the city
     * code in the field lets LocationReceiver later tell whether the shown banners belong to the
     * located city.
     */
    private void loadBanners() {
        cityCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        ServiceFactory.getInstance().getShopApi().listBanners(cityCode).enqueue(new retrofit2.Callback<ApiResult<ArrayList<MyBanner>>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<ArrayList<MyBanner>>> call, Response<ApiResult<ArrayList<MyBanner>>> response) {
                ApiResult<ArrayList<MyBanner>> result = response.body();

                hideProgress();
                if (result != null && result.getCode() == 200) {
                    ArrayList<MyBanner> data = result.getData();
                    showBanners(data);


                    bannersLoaded = true;
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<ArrayList<MyBanner>>> call, Throwable t) {
                hideProgress();
            }
        });
    }

    /**
     * Fills the header grid with the city's front-page recommended shops when the reply has code
     * 200; a failure only hides the progress indicator.
     */
    private void loadRecommendGrid() {
        String cityCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        ServiceFactory.getInstance().getShopApi().listFrontRecommendShops(cityCode).enqueue(new retrofit2.Callback<ApiResult<ArrayList<RecommendShop>>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<ArrayList<RecommendShop>>> call, Response<ApiResult<ArrayList<RecommendShop>>> response) {
                ApiResult<ArrayList<RecommendShop>> result = response.body();

                hideProgress();
                if (result != null && result.getCode() == 200) {
                    ArrayList<RecommendShop> data = result.getData();
                    showRecommendShops(data);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<ArrayList<RecommendShop>>> call, Throwable t) {
                hideProgress();
            }
        });
    }

    /**
     * headlinesLoaded turns true only after a successful reply with code 200 and at least one
     * item.
     */
    private void loadHeadlines() {
        ServiceFactory.getInstance().getMemberApi().getHeadlines().enqueue(new retrofit2.Callback<ApiResult<ArrayList<Headline>>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<ArrayList<Headline>>> call, Response<ApiResult<ArrayList<Headline>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<ArrayList<Headline>> result = response.body();
                    if (result.getCode() == 200) {
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            ArrayList<Headline> headlines = result.getData();
                            headlinesLoaded = true;
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<ArrayList<Headline>>> call, Throwable t) {
            }
        });
    }

    private void initViews() {
        // Shows the stored city name, or the default name until a city has been saved.
        mTvLocation.setText(PrefsUtil.getString2("key_latest_visit_city_name", "珠海市"));
        initHeaderView();
        // 初始化列表
        initRecyclerView();
        initPlaceholder();
    }

    /**
     * Sets the banner height to 0.5555556 of the screen width, e.g. 600 px on a 1080 px wide
     * screen.
     */
    private void adjustBannerHeight() {
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = (int) (ScreenUtils.getScreenWidth(HFApplication.getContext()) * 0.5555556F);
        banner.setLayoutParams(params);
    }

    private void initPlaceholder() {

    }


    private void initCategoryList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        loadCategories(getContext());
    }

    private void initNothing() {

    }

    public void loadCategories(final Context context) {
        ServiceFactory.getInstance().getCategoryApi().getCategories().enqueue(new retrofit2.Callback<ApiResult<ArrayList<Category>>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<ArrayList<Category>>> call, Response<ApiResult<ArrayList<Category>>> response) {
                ApiResult<ArrayList<Category>> result = response.body();

                if (response.isSuccessful() && result != null) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<ArrayList<Category>>> call, Throwable t) {
            }
        });
    }


    @RequiresApi(api = 23)
    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.bg_gray), 3, 0, 0));
        // Opens details for the shop at the clicked position, looked up in shopAdapter, passing
        // its name and id.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainFragmentRecommendShop mainFragmentRecommendShop = (MainFragmentRecommendShop) shopAdapter.getItem(position);
                ShopDetailsActivity.start3(getContext(), mainFragmentRecommendShop.getName(), mainFragmentRecommendShop.getId());
            }
        });
        shopAdapter = new RecommendShopAdapter(recommendShops);
        shopAdapter.setEnableLoadMore(true);
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Deferred with post so the page check and the next request run after the adapter
                // callback that fired it has returned.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pageIndex >= totalPages) {
                            shopAdapter.loadMoreEnd();
                        } else {
                            pageIndex++;
                            loadShopPage();

                        }
                    }
                });
            }
        });
        shopAdapter.setEmptyView(createEmptyView());
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setAdapter(shopAdapter);
        shopAdapter.addHeaderView(headerView);
        // Keeps the header shown alongside the empty view, so banners and categories stay
        // reachable when a city has no shops.
        shopAdapter.setHeaderAndEmpty(true);

        // Drives the return-to-top button and the title bar from the summed offset in scrollY.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                previousScrollY = scrollY;
                scrollY = scrollY + dy;

                // At the top the button hides and the title bar returns to fully transparent with
                // light text and icons.
                if (scrollY == 0) {
                    hideFabWithAnimation(mFabReturnTop, hideFabListener);
                    UiUtils.setTransparentStatusBar(getActivity());
                    setLightTitleStyle();
                    lay_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else {
                    // Scrolling down hides the button if it is showing; scrolling up shows it if
                    // it is not.
                    if (scrollY > previousScrollY) {
                        if (mFabReturnTop.getVisibility() == View.VISIBLE) {
                            hideFabWithAnimation(mFabReturnTop, hideFabListener);
                            fabVisible = false;
                        }
                    } else {
                        if (mFabReturnTop.getVisibility() != View.VISIBLE) {
                            showFabWithAnimation(mFabReturnTop, showFabListener);
                        }
                    }

                    // Between 0 and 400 px the bar's white alpha follows the offset: at 200 the
                    // fraction is 0.5 and alpha is (int)(0.5 * 255) = 127; below 100 the fraction
                    // is forced to 0.
                    if (scrollY < 400) {
                        float fraction = 0;
                        float fraction400 = (scrollY * 1f) / 400;

                        fraction = fraction400;

                        if (scrollY < 100) {
                            fraction = 0f;
                            UiUtils.enabled = true;
                        }

                        int argb = Color.argb((int) (fraction * 255), 255, 255, 255);
                        lay_title.setBackgroundColor(argb);

                        // UiUtils.enabled is a shared flag that here means reset the bar on this
                        // frame. Set below 100, or left true by the 400+ branch, it restores the
                        // transparent light style and is cleared right after, so the first frame
                        // back under 400 from the solid state drops the bar straight to
                        // transparent.
                        if (UiUtils.enabled) {
                            UiUtils.setTransparentStatusBar(getActivity());
                            setLightTitleStyle();
                            lay_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        }

                        UiUtils.enabled = false;
                    } else {
                        // Past 400 the solid white bar, light status bar and dark title style are
                        // applied once; the flag stops repeats on later frames until the offset
                        // falls back under 400.
                        if (!UiUtils.enabled) {
                            lay_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            UiUtils.enabled = true;
                            UiUtils.setLightStatusBar(getActivity());
                            setDarkTitleStyle();
                        }
                    }
                }
            }
        });
    }

    /**
     * The hosting context must implement View.OnClickListener, or the cast throws
     * ClassCastException.
     */
    public void setFabClickListener() {
        mFabReturnTop.setOnClickListener((View.OnClickListener) getContext());
    }

    /**
     * Shown when the shop list is empty; its image opens the invite screen for signed-in users and
     * asks others to log in first.
     */
    protected View createEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_main_fragment, null);
        ((ImageView) view.findViewById(R.id.img_no_data)).setImageResource(R.mipmap.icon_new_invitate_shop);
        view.findViewById(R.id.img_no_data).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), AwardWinningInvitingActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.login_first);
                }
            }
        });
        return view;
    }

    /**
     * Shrinks and fades the view to nothing over 800 ms; the passed listener decides what happens
     * at the end, and hideFabListener removes the view from layout.
     */
    public static void hideFabWithAnimation(final View hideFabView, ViewPropertyAnimatorListener hideFabListener) {
        ViewCompat.animate(hideFabView)
                .scaleX(0.0f)
                .scaleY(0.0f)
                .alpha(0.0f)
                .setDuration(800)
                .setInterpolator(FAST_OUT_SLOW_IN)
                .setListener(hideFabListener)
                .start();
    }

    /**
     * Makes the view visible before animating scale and alpha back to 1 over 800 ms, since a GONE
     * view would not be seen animating.
     */
    public static void showFabWithAnimation(final View showFabView, ViewPropertyAnimatorListener showFabListener) {
        showFabView.setVisibility(View.VISIBLE);
        ViewCompat.animate(showFabView)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f)
                .setDuration(800)
                .setListener(showFabListener)
                .setInterpolator(FAST_OUT_SLOW_IN)
                .start();
        // Removes the view from layout 2000 ms after the call whatever the scroll does meanwhile;
        // the next upward scroll finds it not visible and shows it again.
        showFabView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFabView.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Splits the reply: the banner with sort 0 becomes the featured image under the carousel and
     * the rest feed the carousel. slides is filled in the same order as images, so a click at
     * position n maps to slides.get(n).
     */
    private void showBanners(final ArrayList<MyBanner> banners) {
        ArrayList<String> images = new ArrayList<>();
        final ArrayList<String> titles = new ArrayList<>();
        final ArrayList<MyBanner> slides = new ArrayList<>();

        for (MyBanner banner : banners) {
            if (banner.getSort() == 0) {
                topBanner = banner;
            } else {
                images.add(banner.getCoverImg());
                slides.add(banner);
            }
        }

        this.banner.setImages(images);
        this.banner.setImageLoader(new BannerImageLoader());
        this.banner.setDelayTime(5000);
        this.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                MyBanner myBanner = slides.get(position);
                // web link
                if (myBanner.getType() == 2) {
                    WebViewInfo webViewInfo = new WebViewInfo();
                    webViewInfo.setTitle(myBanner.getTitle());
                    webViewInfo.setContent(myBanner.getContent());
                    webViewInfo.setLogoUrl(myBanner.getCoverImg());
                    webViewInfo.setWebUrl(myBanner.getUrl());
                    WebActivity.start(getContext(), webViewInfo, myBanner.getUrl());
                    // shop details
                } else if (myBanner.getType() == 1) {
                    // For type 1 the content field carries the shop id; content that is not a
                    // number throws NumberFormatException from Long.parseLong. Other types do
                    // nothing on click.
                    ShopDetailsActivity.start3(getContext(), "", Long.parseLong(myBanner.getContent()));
                }
            }
        });
        this.banner.start();

        // With no featured banner the image view is hidden, and the try keeps the image load for
        // that case from ending the method.
        try {
            if (topBanner == null) {
                ivRecommendBanner.setVisibility(View.GONE);
            } else {
                ivRecommendBanner.setVisibility(View.VISIBLE);
            }
            GlideImageLoader.getInstance().loadImageInFragment(this, ivRecommendBanner, topBanner.getCoverImg(), R.color.bg_gray, R.mipmap.ic_image_error);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gives the grid its shops and opens details for the tapped one, using the list passed to the
     * click callback.
     */
    private void showRecommendShops(ArrayList<RecommendShop> shops) {
        this.gridRecommend.setShops(shops);

        this.gridRecommend.setOnGridItemClickListener(new AdaptiveMainGridView.OnGridItemClickListener() {
            @Override
            public void onItemClick(final ArrayList<RecommendShop> shops, final int position) {
                ShopDetailsActivity.start3(getContext(), shops.get(position).getName(), shops.get(position).getId());
            }
        });
    }

    private void handleDiscoverPage(DiscoverPageBean discoverPageBean) {
    }

    /**
     * Shared click handler for the title bar and header views, routed by view id.
     */
    @Override
    @OnClick({2131690102, 2131690101, 2131690099, 2131689674})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.fab_return_top:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.tv_search_bar_location:
                LocationActivity.start(getActivity(), 0);
                break;
            case R.id.tv_search_bar_search:   //搜索
                intent.setClass(getActivity(), SearchShopActivity.class);
                intent.putExtra("cityId", this.cityId);
                startActivity(intent);
                break;
            case R.id.iv_scan_qr_code:
                startActivity(new Intent(getActivity(), ScanQrCodeActivity.class));
                break;
            case R.id.iv_message:    //信息
                if (hasToken()) {
                    // Clears all of the app's shown notifications before opening the message list;
                    // signed-out users get a toast instead.
                    NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    startActivity(new Intent(getActivity(), MessageListActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.headline_view:
                startActivity(new Intent(getActivity(), HFHeadlineListActivity.class));
                break;
            // Same action as the featured image's own click listener; the try covers the case
            // where no featured banner has loaded.
            case R.id.iv_recommend_img_b:
                try {
                    WebActivity.start(getContext(), null, topBanner.getUrl());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Pull-to-refresh restarts paging and every request, and restarts the location client since
     * the receiver stops it after each valid fix. The two flag checks send another banner or
     * headline request while the earlier one has not succeeded; refreshAll itself does not ask for
     * headlines.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        refreshAll();

        startLocation();

        if (!bannersLoaded) {
            loadBanners();
        }

        if (!headlinesLoaded) {
            loadHeadlines();
        }
    }

    /**
     * Retry from the empty view: shows progress, reloads page 1 and asks again for banners and
     * headlines only if they have not loaded yet.
     */
    @Override
    protected void onEmptyViewClick() {
        // 重新请求数据，提示状态变更
        showProgress(getString(R.string.loading));

        pageIndex = 1;
        loadShopPage();

        if (!bannersLoaded) {
            loadBanners();
        }

        if (!headlinesLoaded) {
            loadHeadlines();
        }
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public void initHeaderExtras() {

    }

    @com.squareup.otto.Subscribe
    public void changeMessageState(MessageStateEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        changeMessageState(null);
    }

    @Override
    public void onDestroy() {
        // Unregisters and stops before releasing the client, so no more fixes reach this
        // fragment's listener after it is destroyed.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Inflates the list header without a parent, since the adapter attaches it later, and caches
     * its child views for the loaders and showBanners.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_main_fragment, null, false);
        banner = (Banner) headerView.findViewById(R.id.banner);
        gridRecommend = (AdaptiveMainGridView) headerView.findViewById(R.id.gv_recommend);
        categoryFood = (LinearLayout) headerView.findViewById(R.id.category_food);
        categoryShopping = (LinearLayout) headerView.findViewById(R.id.category_shopping);
        categoryBeautiful = (LinearLayout) headerView.findViewById(R.id.category_beautiful);
        categoryPlay = (LinearLayout) headerView.findViewById(R.id.category_play);
        categoryOthers = (LinearLayout) headerView.findViewById(R.id.category_others);
        layCategory = (LinearLayout) headerView.findViewById(R.id.lay_category);
        ivRecommendBanner = (ImageView) headerView.findViewById(R.id.iv_recommend_img_b);
        tvMore = (TextView) headerView.findViewById(R.id.tv_more);
        // Four shortcuts open the category shop list with a fixed category id and title; the fifth
        // opens the subcategory screen.
        categoryFood.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CategoryShopListActivity.start2(getActivity(), 1, "餐饮");
            }
        });
        categoryShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CategoryShopListActivity.start2(getActivity(), 132, "购物");
            }
        });
        categoryBeautiful.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CategoryShopListActivity.start2(getActivity(), 54, "丽人");
            }
        });
        categoryPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CategoryShopListActivity.start2(getActivity(), 20, "娱乐");
            }
        });
        categoryOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                startActivity(new Intent(getActivity(), SubclassificationActivity.class));
            }
        });
        // The more link opens the category shop list with type 0 and no title.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent();
                intent.putExtra("type", 0);
                intent.setClass(getActivity(), CategoryShopListActivity.class);
                startActivity(intent);
            }
        });
        // Opens the featured banner's URL; the try covers a click before any featured banner has
        // loaded.
        ivRecommendBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                try {
                    WebActivity.start(getContext(), null, topBanner.getUrl());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // The banner height is set once, here, from the screen width.
        adjustBannerHeight();
        initHeaderExtras();
    }

    /**
     * Shows a progress indicator, then records whether the current account is an approved
     * merchant; a transport failure hides it and shows a toast.
     */
    private void checkMerchantStatus() {
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getShopApi().getMerchantStatus(UserUtils.getCurrentAccess()).enqueue(new retrofit2.Callback<ApiResult<MerchantStatus>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<MerchantStatus>> call, Response<ApiResult<MerchantStatus>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<MerchantStatus> result = response.body();
                    if (result.getCode() == 200) {
                        MerchantStatus data = result.getData();
                        isMerchant = false;
                        if (data.getStatus().equals("AUDIT_PASSED")) {
                            isMerchant = true;
                        }
                        handler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<MerchantStatus>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
            }
        });
    }

    /**
     * Routes the account by audit status: AUDITING shows the pending dialog in the child fragment
     * manager, AUDIT_NOT_PASSED opens shop-info completion with the audit message, UNAUDITED opens
     * it without one, and any other status does nothing.
     */
    private void checkMerchantAuditStatus() {
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getShopApi().getMerchantStatus(UserUtils.getCurrentAccess()).enqueue(new retrofit2.Callback<ApiResult<MerchantStatus>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<MerchantStatus>> call, Response<ApiResult<MerchantStatus>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<MerchantStatus> result = response.body();
                    if (result.getCode() == 200) {
                        MerchantStatus data = result.getData();
                        isMerchant = false;
                        data.getRole();
                        switch (data.getStatus()) {
                            case "AUDITING": {
                                MerchantInfoAuditingDlg dlg = new MerchantInfoAuditingDlg();
                                FragmentManager fragmentManager = getChildFragmentManager();
                                String tag = dlg.getClass().getSimpleName();
                                if (!(dlg instanceof DialogFragment)) {
                                    dlg.show(fragmentManager, tag);
                                } else {
                                    VdsAgent.showDialogFragment((DialogFragment) dlg, fragmentManager, tag);
                                }
                                break;
                            }
                            case "AUDIT_NOT_PASSED":
                                CompleteShopInfoActivity.launch(getActivity(), data.getAuditMessage());
                                break;
                            case "UNAUDITED":
                                startActivity(new Intent(getActivity(), CompleteShopInfoActivity.class));
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A reply with another code, or an unsuccessful or empty response, hides
                        // the progress indicator and shows a toast.
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                } else {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<MerchantStatus>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
            }
        });
    }

    @com.squareup.otto.Subscribe
    public void onLogoutSuccess(LogoutSuccessEvent event) {
    }

    /**
     * Re-checks merchant status after login or registration, since isMerchant is derived from the
     * current account's access value.
     */
    @com.squareup.otto.Subscribe
    public void onLoginRegSuccessEvent(UserEvent event) {
        checkMerchantStatus();
    }

    /**
     * Only for a signed-in user: copies the account's isPwd value into AppConfig.isPwd; a failed
     * call shows a toast, and an unsuccessful reply changes nothing.
     */
    private void loadMemberInfo() {
        if (hasToken()) {
            ServiceFactory.getInstance().getAccountApi().refreshMePage(UserUtils.getCurrentAccess()).enqueue(new retrofit2.Callback<ApiResult<MePageBean>>() {
                @Override
                public void onResponse(retrofit2.Call<ApiResult<MePageBean>> call, Response<ApiResult<MePageBean>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult<MePageBean> result = response.body();
                        if (result.getCode() == 200) {
                            AppConfig.isPwd = result.getData().getIsPwd();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ApiResult<MePageBean>> call, Throwable t) {
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }
            });
        }
    }

    /**
     * Style for the solid white bar: dark text with the "_b" icon and search background variants.
     */
    public void setDarkTitleStyle() {
        mTvLocation.setTextColor(Color.parseColor("#2c2c2c"));
        tv_search_tip.setTextColor(Color.parseColor("#2c2c2c"));
        mTvLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.new_icon_down_b, 0);
        tv_search_tip.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_main_search_b, 0, 0, 0);
        iv_scan_qr_code.setImageResource(R.mipmap.ic_top_bar_qrcode_b);
        lay_search_bar_search.setBackgroundResource(R.drawable.shape_bg_search_main_b);
    }

    /**
     * Style for the transparent bar at the top: white text with the plain icon and search
     * background variants.
     */
    public void setLightTitleStyle() {
        mTvLocation.setTextColor(Color.parseColor("#ffffff"));
        tv_search_tip.setTextColor(Color.parseColor("#ffffff"));
        mTvLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.new_icon_down, 0);
        tv_search_tip.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_main_search, 0, 0, 0);
        iv_scan_qr_code.setImageResource(R.mipmap.ic_top_bar_qrcode);
        lay_search_bar_search.setBackgroundResource(R.drawable.shape_bg_search_main);
    }

    /**
     * Handles a fix: saves coordinates, reloads shops when they moved, maps the located city to a
     * code and then adopts it, offers to switch to it or reloads, and finally stops the client.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);
            int locType = location.getLocType();
            // Other location types, such as failed fixes, are ignored and leave the previous
            // coordinates in place.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation && locType != BDLocation.TypeOffLineLocation) {
                return;
            }
            lng = String.valueOf(location.getLongitude());
            lat = String.valueOf(location.getLatitude());
            LatLng latlng2 = new LatLng(location.getLatitude(), location.getLongitude());
            // Tells other screens through the handler, as message 2, that a fix arrived.
            handler.sendEmptyMessage(2);

            // Compares with the last saved fix as exact strings, so any change in the reported
            // digits counts as a move.
            if (!lng.equals(PrefsUtil.getString2("key_location_lng", DEFAULT_LNG))
                    || !lat.equals(PrefsUtil.getString2("key_location_lat", DEFAULT_LAT))) {

                // Reloads only while the fragment is attached and visible; the new coordinates are
                // saved either way, so the next fix compares against them.
                if (MainFragment.this.isAdded() && MainFragment.this.isVisible()) {
                    pageIndex = 1;
                    loadShopPage();
                }

                PrefsUtil.putString("key_location_lng", lng);
                PrefsUtil.putString("key_location_lat", lat);
            }

            // Looks the city name up in the local city database; the code below treats "-1" as no
            // match.
            final String locationCityCode = (new CityDatabase(HFApplication.getContext())).getCityId(location.getCity()) + "";
            // Defaults to "-1" here, unlike the "440400" fallback the loaders use, so this tells a
            // missing key apart from a stored city.
            String cachedCityCode = PrefsUtil.getString2("key_latest_visit_city_code", "-1");

            // The located city name is kept apart from the visited city, so a city the user picked
            // is not overwritten here.
            PrefsUtil.putString("key_location_city_name", location.getCity());

            if (cachedCityCode.equals("-1")) { // first time, no cached data
                if (!locationCityCode.equals("-1")) { // use location city id
                    // A matched city is adopted without asking and everything reloads; an
                    // unmatched one stores the default city code and name without reloading.
                    PrefsUtil.putString("key_latest_visit_city_code", locationCityCode);
                    PrefsUtil.putString("key_latest_visit_city_name", location.getCity());
                    mTvLocation.setText(location.getCity());
                    pageIndex = 1;
                    refreshAll();
                } else { // use default city id
                    PrefsUtil.putString("key_latest_visit_city_code", "440400");
                    PrefsUtil.putString("key_latest_visit_city_name", "珠海市");
                }
            } else if (!locationCityCode.equals("-1") && !locationCityCode.equals(cachedCityCode)) { // city changed
                // The dialog is built on the UI thread, and isAdded is checked again inside the
                // runnable because the fragment can detach before it runs.
                if (isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                showSwitchCityDialog(location.getCity(), locationCityCode);
                            }
                        }
                    });
                }
            } else if (!locationCityCode.equals(cityCode)) {
                // The located city equals the stored one but differs from the city the banners
                // were loaded for, so everything is reloaded.
                refreshAll();
            }

            // String.valueOf of a double is never empty, so the client stops after the
            // first valid fix. onRefresh starts it again.
            if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
                locationClient.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String message, int type) {

        }
    }
}
