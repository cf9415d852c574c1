/*
 * Home screen fragment that shows a city-specific banner carousel and a paged, pull-to-refresh
 * list of nearby shops. Both are fetched asynchronously through ServiceFactory, using the city
 * code stored in preferences and the current coordinates. createView binds the views, sets up the
 * list, the app bar fade and the return-to-top button, then loads banners and the first shop page.
 * The fields page and totalPages are shared by refresh, load-more and the response callbacks, and
 * each shop request remembers its own page number. City-pick events and the switch-city dialog
 * reset to page 1 and reload everything; location fixes reload shops when the coordinates change.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.squareup.otto.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.CategoryAdapter;
import com.ralletec.huifuquan.adapter.home.HomeListAdapter;
import com.ralletec.huifuquan.adapter.MainFragmentShopAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.discover.DiscoverBanner;
import com.ralletec.huifuquan.bean.discover.DiscoverPageBean;
import com.ralletec.huifuquan.bean.home.Category;
import com.ralletec.huifuquan.bean.home.Headline;
import com.ralletec.huifuquan.bean.home.LocationCity;
import com.ralletec.huifuquan.bean.home.MainFragmentShop;
import com.ralletec.huifuquan.db.CityDatabase;
import com.ralletec.huifuquan.event.CityPickEvent;
import com.ralletec.huifuquan.ui.BaseDialog;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.SearchShopActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.home.HFHeadlineListActivity;
import com.ralletec.huifuquan.ui.activity.home.LocationActivity;
import com.ralletec.huifuquan.ui.activity.home.MessageListActivity;
import com.ralletec.huifuquan.ui.activity.home.ScanQrCodeActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.activity.me.Apply4PromotionManagerActivity;
import com.ralletec.huifuquan.ui.activity.me.AwardWinningInvitingActivity;
import com.ralletec.huifuquan.ui.dialog.SwitchCityDlg;
import com.ralletec.huifuquan.utils.BannerImageLoader;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ScreenUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.HeadlineView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 主页
 */
public class TestFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "MainFragment";
    /**
     * Fallback coordinates for when no location has been stored. LocationReceiver compares each
     * new fix against the stored values, using these same defaults.
     */
    private static final String DEFAULT_LNG = "113.51744";
    private static final String DEFAULT_LAT = "22.252554";
    /**
     * A single interpolator serves both the show and hide animations of the button. It is static
     * because hideFab and showFab are static.
     */
    private static final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();

    private DiscoverBanner banner;
    private DiscoverBanner headBanner;
    private CategoryAdapter bannerHelper;
    private HomeListAdapter helper;
    /**
     * Becomes true only after a banner reply with code 200 has been shown. onRefresh and
     * onEmptyViewClick reload banners only while it is still false.
     */
    private boolean bannerLoaded = false;
    /**
     * Set by loadHeadlines once a non-empty headline list arrives. It gates headline reloads in
     * the same way bannerLoaded gates banner reloads.
     */
    private boolean headlinesLoaded = false;

    /**
     * Adapter for the shop list, created over shops. Page 1 replies replace its data through
     * setNewData; later pages append through addData.
     */
    private MainFragmentShopAdapter mAdapter;
    private ArrayList<MainFragmentShop> shops = new ArrayList<>();
    /**
     * 1-based number of the most recent shop request. Load-more increments it, refreshes and city
     * changes reset it to 1, and a failed later page decrements it again.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply, and load-more stops once page reaches it. It
     * starts at 1, so a load-more before any reply just ends the footer.
     */
    private int totalPages = 1;
    /**
     * Coordinates start from the last stored location, or the defaults, and each location fix
     * overwrites them. Every shop request sends them.
     */
    private String longitude = PrefsUtil.getString2("key_location_lng", DEFAULT_LNG);
    private String latitude = PrefsUtil.getString2("key_location_lat", DEFAULT_LAT);

    /**
     * The value -1 means the scroll range is not yet measured; the first app bar offset callback
     * computes it.
     */
    private float scrollRange = -1;
    /**
     * Must be assigned before initLocationOption runs or LocationReceiver calls stop, since both
     * dereference it.
     */
    public LocationClient locationClient = null;

    @BindView(R.id.lay_view)
    LinearLayout lay_view;
    /**
     * 为了打开状态栏的透明效果
     */
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_search_bar_location)
    TextView mTvLocation;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.headline_view)
    HeadlineView mHeadlineView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab_return_top)
    ImageView mFabReturnTop;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    ArrayList<DiscoverBanner> banners = null;
    private ArrayList<Category> categories = new ArrayList<>();
    private ArrayList<MainFragmentShop> recommendShops = new ArrayList<>();

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    /**
     * Otto subscriber for city picks, which handles only events with position 0. The chosen city
     * is shown in the search bar and stored as the latest visited city, which loadBanners and
     * loadShops both read. Then banners and shops reload from page 1.
     */
    @Subscribe
    public void onCitySelectedFinish(CityPickEvent event) {
        if (event.getPosition() == 0) {
            LocationCity city = event.getCity();
            mTvLocation.setText(city.getName());
            PrefsUtil.putString("key_latest_visit_city_code", String.valueOf(city.getId()));
            PrefsUtil.putString("key_latest_visit_city_name", city.getName());
            page = 1;
            refreshData();
        }
    }

    /**
     * Order matters here. ButterKnife must bind before ImmersionBar and initViews touch the bound
     * views, and initViews creates mAdapter before refreshData starts a request whose callback
     * uses it.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        // The fake status bar view is given to ImmersionBar as the spacer for the transparent
        // status bar.
        ImmersionBar.with(this)
                .statusBarView(mFakeStatusBar)
                .init();
        initViews();
        refreshData();
        return view;
    }

    /**
     * Reloads the banners and the current page of shops for the stored city. Callers that change
     * city set page to 1 first.
     */
    private void refreshData() {
        loadBanners();
        loadShops();
    }
    private void loadShops(){
        // Falls back to the default city code when no city has been picked or located yet.
        String cityCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        Log.e("latestCityCode",cityCode);
        // Both callbacks compare this snapshot with the live page field. For example, if page 3 is
        // requested and a refresh sets page to 1 before the reply arrives, the page-3 reply is
        // ignored.
        final int requestPage = page;
        ServiceFactory.getInstance().getMemberApi()
                .getRegionShops(cityCode,requestPage,longitude,latitude)
                .enqueue(new Callback<ApiPageResult<MainFragmentShop>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<MainFragmentShop>> call, Response<ApiPageResult<MainFragmentShop>> response) {
                        // A reply to a page that a refresh has since reset is dropped.
                        if (page != requestPage) {
                            return;
                        }
                        // Every accepted reply clears both the loading dialog and the
                        // pull-to-refresh spinner, whichever of them started the load.
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        ApiPageResult<MainFragmentShop> result = response.body();
                        if(response.isSuccessful() && result != null) {
                            // Page 1 replaces the adapter data; later pages append and close the
                            // load-more footer. A failure or missing body marks a later page's
                            // footer as failed, or toasts for the first page.
                            totalPages = result.getPages();
                            if (requestPage > 1) {
                                mAdapter.addData(result.getData());
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.setNewData(result.getData());
                            }
                        } else if (requestPage > 1) {
                            // Stepping page back lets the next load-more retry the same number.
                            // For example, page 4 fails, page returns to 3, and the next load-more
                            // increments it to 4 again.
                            page--;
                            mAdapter.loadMoreFail();
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<MainFragmentShop>> call, Throwable t) {
                        // Applies the same stale-reply check, spinner reset and page rollback as
                        // onResponse, here for network errors.
                        if (page != requestPage) {
                            return;
                        }
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        if(requestPage>1){
                            page--;
                            mAdapter.loadMoreFail();
                        }else{
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }

                    }
                });
    }

    /**
     * Offers to switch to the located city. On confirm, the city is stored as the latest visited
     * city, shown in the search bar, and banners and shops reload from page 1. Cancel only closes
     * the dialog.
     */
    private void showSwitchCityDialog(String cityName, String cityCode) {
        final SwitchCityDlg dialog = new SwitchCityDlg(getActivity());
        dialog.setTitle(cityName);

        dialog.setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                PrefsUtil.putString("key_latest_visit_city_code", cityCode);
                PrefsUtil.putString("key_latest_visit_city_name", cityName);
                mTvLocation.setText(cityName);
                dialog.dismiss();
                page = 1;
                refreshData();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Configures the location client for high-accuracy mode with GPS, address and nearby POI data,
     * and a scan span of 300000. locationClient must already exist.
     */
    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setScanSpan(300000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
    }

    /**
     * Denial of location permission is ignored, so the screen keeps the stored or default
     * coordinates.
     */
    @OnPermissionDenied(value = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    public void onLocationPermissionDenied() {
    }

    /**
     * A permanent denial is handled the same way, with no prompt and no change to the coordinates.
     */
    @OnNeverAskAgain(value = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    public void onLocationNeverAskAgain() {
    }

    /**
     * recyclerView滑动时返回顶部按钮显示和隐藏的动画
     */
    ViewPropertyAnimatorListener hideFabListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
            // The flag flips only when the hide animation finishes. The view then becomes GONE, so
            // it no longer takes space or receives touches.
            fabVisible = false;
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    };

    /**
     * Marks the button visible only at the end of the show animation. Until then fabVisible stays
     * false, so further upward scrolls call showFab again.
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
    /**
     * Running total of the list's vertical scroll, built from onScrolled deltas. Together with
     * lastScrollY it tells scrolling down from scrolling up.
     */
    private int scrollY = 0;
    private int lastScrollY = 0;
    /**
     * Whether the return-to-top button counts as shown. The animation listeners set it, and
     * onScrolled also clears it directly.
     */
    private boolean fabVisible = false;

    /**
     * Shrinks scale and alpha to zero over 800 ms. The listener decides what happens at the end;
     * hideFabListener makes the view GONE.
     */
    public static void hideFab(View fab, ViewPropertyAnimatorListener hideFabListener) {
        ViewCompat.animate(fab).scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setDuration(800).setInterpolator(interpolator)
                .setListener(hideFabListener).start();
    }

    /**
     * The view is made visible before animating, because a GONE view would not show the animation.
     * Scale and alpha then return to 1 over 800 ms.
     */
    public static void showFab(View fab, ViewPropertyAnimatorListener showFabListener) {
        fab.setVisibility(View.VISIBLE);
        ViewCompat.animate(fab).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(800)
                .setListener(showFabListener)
                .setInterpolator(interpolator).start();
    }

    private void initViews() {
        // The city label starts with the stored latest city name, or the default name before any
        // city is known.
        mTvLocation.setText(PrefsUtil.getString2("key_latest_visit_city_name", "珠海市"));
        adjustBannerHeight();
        initRecyclerView();
        initAppBarListener();
    }

    /**
     * Gives the banner a height of two thirds of the screen width. For example, a 1080-pixel-wide
     * screen gives (int)(1080 × 0.6666667) = 720 pixels.
     */
    private void adjustBannerHeight() {
        ViewGroup.LayoutParams lp = mBanner.getLayoutParams();
        lp.height = (int) (ScreenUtils.getScreenWidth(HFApplication.getContext()) * 0.6666667f);//这里调整 动态图 高度
        mBanner.setLayoutParams(lp);
    }

    /**
     * 设置toolbar的渐变背景色
     */
    private void initAppBarListener() {
        // The first callback only measures scrollRange: the app bar height minus twice the toolbar
        // height and the headline view height. Later callbacks map the offset onto the toolbar
        // background's alpha.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = mAppBarLayout.getHeight() - mToolbar.getHeight() * 2 - mHeadlineView.getHeight();
                } else {
                    //根据Math.abs(verticalOffset/scrollRange) 的变化  相应的计算出ActionBar的透明度
                    float alpha = -(verticalOffset / scrollRange) * 255f;
                    // verticalOffset is zero or negative while the bar collapses, so the negation
                    // is non-negative. For example, offset -150 with scrollRange 300 gives 127.5,
                    // and any offset beyond the range is capped at 255.
                    alpha = alpha > 255 ? 255 : alpha;
                    // mutate keeps this alpha change from spreading to other drawables that share
                    // the same constant state.
                    mToolbar.getBackground().mutate().setAlpha((int) alpha);
                }
            }
        });
    }

    private void initCategories() {
        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        loadCategories( getContext());
    }


    private void initUnused() {
    }

    public void loadCategories(final Context context) {
        ServiceFactory.getInstance().getCategoryApi()
                .getCategories()
                .enqueue(new Callback<ApiResult<ArrayList<Category>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<ArrayList<Category>>> call, Response<ApiResult<ArrayList<Category>>> response) {
                        ApiResult<ArrayList<Category>> result = response.body();
                        if (response.isSuccessful() && result != null) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<ArrayList<Category>>> call, Throwable t) {

                    }
                });
    }


    /**
     * Builds the shop list. Item taps open shop details, load-more advances page, the empty view
     * links to the promotion manager application, and scrolling drives the return-to-top button.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,getResources().getColor(R.color.bg_gray) , 1, 0, 0));

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is resolved against mAdapter's current data, and the shop's name
                // and id are passed to the details screen.
                MainFragmentShop shop = mAdapter.getItem(position);
                ShopDetailsActivity.start3(getContext(), shop.getName(),shop.getId());
            }
        });

        mAdapter = new MainFragmentShopAdapter(shops);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting to the list defers the page change and request until after the adapter's
                // callback has returned.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With page 3 of 3 already loaded, the footer switches to its end state.
                        // With page 2 of 3, page becomes 3 and loadShops requests page 3.
                        if (page >= totalPages) {
                            mAdapter.loadMoreEnd();
                        } else {
                            page++;
                            loadShops();
                        }
                    }
                });
            }
        });

        // The adapter shows this view while its data list is empty.
        mAdapter.setEmptyView(createEmptyView());

        // A pull gesture calls this fragment's onRefresh.
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrollY only adds up the dy values seen so far, so it estimates the distance
                // from the top rather than reading it from the layout.
                lastScrollY = scrollY;
                scrollY += dy;

                // Back at the top, the button hides and the app bar expands again. Scrolling down
                // hides a visible button, and scrolling up shows a hidden one.
                if (scrollY == 0) {
                    hideFab(mFabReturnTop, hideFabListener);
                    mAppBarLayout.setExpanded(true);
                } else if (scrollY > lastScrollY) {
                    if (fabVisible) {
                        hideFab(mFabReturnTop, hideFabListener);
                        // The flag is cleared right away, not only at the end of the animation, so
                        // further downward scrolls do not restart the hide.
                        fabVisible = false;
                    }
                } else {
                    if (!fabVisible) {
                        showFab(mFabReturnTop, showFabListener);
                    }
                }
            }
        });
    }


    /**
     * The view is inflated without a parent because the adapter places it. Its button opens the
     * promotion manager application screen.
     */
    protected View createEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_main_fragment, null);
        view.findViewById(R.id.btn_apply_4_pm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),Apply4PromotionManagerActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }


    /**
     * Splits the sliders into parallel image-URL and title lists, so index i of each matches
     * sliders.get(i). The click handler relies on this to map a position back to its banner.
     */
    private void showBanners(DiscoverPageBean pageBean) {
        final ArrayList<DiscoverBanner> sliders = pageBean.getSliders();
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (DiscoverBanner slider : sliders) {
            urls.add(slider.getImg());
            titles.add(slider.getContent());
        }
        // Sets the loader, images, a 5000 ms interval and the titles. The carousel starts cycling
        // only when start() is called.
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setImages(urls);
        mBanner.setDelayTime(5000);
        mBanner.setBannerTitles(titles);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                DiscoverBanner banner = sliders.get(position);
                // Type 1 opens shop details, using the banner's uuid parsed as a long shop id, so
                // the uuid must hold a decimal number. Type 3 opens the banner's url in
                // WebActivity. Other types ignore the tap.
                switch (banner.getType()) {
                    case 1:
                        ShopDetailsActivity.start3(getContext(), "",Long.parseLong(banner.getUuid()));
                        break;
                    case 3:
                        //open url
                        WebActivity.start(getContext(), null,banner.getUrl());
                        break;
                    default:
                        // do nothing
                        break;
                }
            }
        });
        mBanner.start();


    }

    /**
     * One click handler serves the header controls and dispatches on the clicked view's id.
     */
    @OnClick({2131690102, 2131690101, 2131690103, 2131690099, 2131689674, 2131690104})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.fab_return_top:
                // Return-to-top scrolls the list smoothly to the first item and also expands the
                // app bar.
                mRecyclerView.smoothScrollToPosition(0);
                mAppBarLayout.setExpanded(true);
                break;
            case R.id.headline_view:
                intent = new Intent(getActivity(), HFHeadlineListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_search_bar_location:
                LocationActivity.start(getActivity(), 0);
                break;
            case R.id.tv_search_bar_search:
                startActivity(new Intent(getActivity(), SearchShopActivity.class));
                break;
            case R.id.iv_scan_qr_code:
                startActivity(new Intent(getActivity(), ScanQrCodeActivity.class));
                break;
            case R.id.iv_message:
                // Messages need a token. Opening them first cancels all notifications this app has
                // posted.
                if (hasToken()) {
                    NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    intent = new Intent(getActivity(), MessageListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.iv_red_pack:
                // Without a token, the red-pack entry shows a toast and starts the login screen.
                if (hasToken()) {
                    startActivity(new Intent(getActivity(),AwardWinningInvitingActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.login_first);
                    startLoginActivity();
                }
            default:
                break;
        }
    }

    /**
     * A pull-to-refresh always reloads page 1 of shops. Banners and headlines reload only if they
     * have not yet loaded successfully.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadShops();
        if (!bannerLoaded) {
            loadBanners();
        }
        if (!headlinesLoaded) {
            loadHeadlines();
        }
    }

    /**
     * Handles location fixes. It stores and uses changed coordinates, records the located city
     * name, chooses or offers a city, and stops the client once coordinates are present.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            longitude = String.valueOf(bdLocation.getLongitude());
            latitude = String.valueOf(bdLocation.getLatitude());

            // Shops reload only when the fix differs from the stored coordinates, and only while
            // the fragment is added and visible. Differing values are stored either way, so the
            // next comparison uses them.
            if (!longitude.equals(PrefsUtil.getString2("key_location_lng", DEFAULT_LNG)) || !latitude.equals(PrefsUtil.getString2("key_location_lat", DEFAULT_LAT))) {
                if (isAdded() && isVisible()) {
                    page = 1;
                    loadShops();
                }
                PrefsUtil.putString("key_location_lng", longitude);
                PrefsUtil.putString("key_location_lat", latitude);
            }
            String cityName = bdLocation.getCity();
            // The city name is looked up in the local city database; a result of -1 is treated as
            // no match.
            CityDatabase cityDb = new CityDatabase(getContext());
            final String cityCode = String.valueOf(cityDb.getCityId(cityName));
            String latestCityCode = PrefsUtil.getString2("key_latest_visit_city_code", "-1");
            PrefsUtil.putString("key_location_city_name", cityName);
            // With no latest city stored yet, the located city is adopted, or the default code and
            // name when it has no match. Otherwise, a matched city that differs from the stored
            // one prompts the switch dialog.
            if (latestCityCode.equals("-1")) {
                if (cityCode.equals("-1")) {
                    PrefsUtil.putString("key_latest_visit_city_code", "440400");
                    PrefsUtil.putString("key_latest_visit_city_name", "珠海市");
                } else {
                    PrefsUtil.putString("key_latest_visit_city_code", cityCode);
                    PrefsUtil.putString("key_latest_visit_city_name", cityName);
                }
            } else {
                if (!cityCode.equals("-1")) {
                    if(!cityCode.equals(latestCityCode)) {
                        // runOnUiThread makes sure the dialog is built and shown on the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showSwitchCityDialog(cityName, cityCode);
                            }
                        });
                    }
                }
            }

            // Once both coordinate strings are non-empty, the client is stopped, so scanning ends
            // after that fix.
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                locationClient.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String message, int type) {

        }
    }

    /**
     * Performs the same reload as onRefresh, but shows a loading dialog that the shop and banner
     * callbacks hide.
     */
    @Override
    protected void onEmptyViewClick() {
        showProgress(getString(R.string.loading));
        page = 1;
        loadShops();
        if (!bannerLoaded) {
            loadBanners();
        }
        if (!headlinesLoaded) {
            loadHeadlines();
        }
    }

    /**
     * Fetches the discovery page for the stored city. Only a body with code 200 is shown and sets
     * bannerLoaded, while every reply or failure hides the loading dialog.
     */
    private void loadBanners() {
        String cityCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        ServiceFactory.getInstance().getDiscoverApi()
                .getDiscovery(cityCode).enqueue(new Callback<ApiResult<DiscoverPageBean>>() {
            @Override
            public void onResponse(Call<ApiResult<DiscoverPageBean>> call, Response<ApiResult<DiscoverPageBean>> response) {
                ApiResult<DiscoverPageBean> result = response.body();
                Log.e("testBanner", String.valueOf(result));
                hideProgress();
                if (result != null && result.getCode() == 200) {
                    DiscoverPageBean data = result.getData();
                    showBanners(data);
                    bannerLoaded = true;
                }
            }

            @Override
            public void onFailure(Call<ApiResult<DiscoverPageBean>> call, Throwable t) {
                hideProgress();

            }
        });
    }

    /**
     * Requests the headline list. headlinesLoaded is set only for a successful reply with code 200
     * and a non-empty list, so onRefresh retries in every other case.
     */
    private void loadHeadlines() {
        ServiceFactory.getInstance().getMemberApi()
                .getHeadlines()
                .enqueue(new Callback<ApiResult<ArrayList<Headline>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<ArrayList<Headline>>> call, Response<ApiResult<ArrayList<Headline>>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<ArrayList<Headline>> result = response.body();
                            if (result.getCode() == 200 && result.getData() != null && !result.getData().isEmpty()) {
                                ArrayList<Headline> data = result.getData();
                                headlinesLoaded = true;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<ArrayList<Headline>>> call, Throwable t) {

                    }
                });
    }
}
