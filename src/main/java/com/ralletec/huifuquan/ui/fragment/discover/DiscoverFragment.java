/*
 * Builds the discover screen: a banner carousel in a collapsing app bar, a search entry, and a
 * tabbed pager whose tabs come from the server. createView shows a loading indicator, sets up the
 * app bar and banner, and requests the page data for the saved city. A successful reply fills the
 * banner, then rebuilds the tab titles and fragments. The loaded and firstLoad flags let onRetry
 * fetch again only after its first call and only while no load has succeeded. The toolbar fades
 * out when the app bar expands and fades back in when it collapses.
 */
package com.ralletec.huifuquan.ui.fragment.discover;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logging.logger.Logger;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.discover.TitledFragmentPagerAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.discover.DiscoverBanner;
import com.ralletec.huifuquan.bean.discover.DiscoverPageBean;
import com.ralletec.huifuquan.bean.discover.DiscoverTab;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.SearchShopActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.utils.AppBarStateListener;
import com.ralletec.huifuquan.utils.BannerImageLoader;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ScreenUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面
 */
public class DiscoverFragment extends BaseFragment {

    @BindView(R.id.banner_discover)
    Banner mBannerDiscover;
    @BindView(R.id.discover_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.discover_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.coor_layout)
    CoordinatorLayout mCoorLayout;
    @BindView(R.id.nsv)
    NestedScrollView mNestedSv;

    /**
     * Set only after a successful reply; once true, onRetry no longer reloads.
     */
    private boolean loaded = false;
    /**
     * Kept parallel with tabTitles: fragment i is the page for title i, and both lists are rebuilt
     * on each successful load.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    /**
     * The first onRetry call only clears this flag and loads nothing; later calls may reload.
     */
    private boolean firstLoad = true;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        final View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, rootView);

        showProgressRes(R.string.loading);
        initViews();
        loadDiscoverData();

        return rootView;
    }

    @Override
    public void onRetry() {
        // E.g. on the first call firstLoad is true, so nothing loads; on a second call with loaded
        // still false the data is fetched again.
        if (!loaded && !firstLoad) {
            loadDiscoverData();
        }
        firstLoad = false;
    }

    private void loadDiscoverData() {
        String cityCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        ServiceFactory.getInstance().getDiscoverApi()
                .getDiscovery(cityCode).enqueue(new Callback<ApiResult<DiscoverPageBean>>() {
            @Override
            public void onResponse(Call<ApiResult<DiscoverPageBean>> call, Response<ApiResult<DiscoverPageBean>> response) {
                final ApiResult<DiscoverPageBean> discoverApiResult = response.body();
                // The indicator is hidden before the body is checked, so it also goes away when
                // the reply is rejected.
                hideProgress();

                // A missing body or a code field other than 200 leaves loaded false, so a later
                // onRetry can fetch again.
                if (discoverApiResult == null || discoverApiResult.getCode() != 200) {
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    return;
                }
                DiscoverPageBean discoverPageBean = discoverApiResult.getData();
                fillBanner(discoverPageBean);
                setupTabs(discoverPageBean);

                loaded = true;
            }

            @Override
            public void onFailure(Call<ApiResult<DiscoverPageBean>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                Logger.e(t);
            }
        });
    }

    private void fillBanner(DiscoverPageBean discoverPageBean) {
        final ArrayList<DiscoverBanner> sliders = discoverPageBean.getSliders();
        ArrayList<String> imgs = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // Images and titles are collected in slider order, so banner position i maps back to
        // sliders.get(i) in the click handler.
        for (DiscoverBanner banner : sliders) {
            imgs.add(banner.getImg());
            titles.add(banner.getContent());
        }
        mBannerDiscover.setImages(imgs);
        // Slides change every 5000 ms.
        mBannerDiscover.setDelayTime(5000);
        mBannerDiscover.setBannerTitles(titles);
        mBannerDiscover.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                DiscoverBanner banner = sliders.get(position);
                // Type 1 opens a shop's detail page with the uuid parsed as a long id and an empty
                // name; type 3 opens the banner URL in the web screen; any other type does
                // nothing.
                switch (banner.getType()) {
                    case 1:
                        ShopDetailsActivity.start(getContext(), "", Long.parseLong(banner.getUuid()));
                        break;
                    case 3:
                        WebActivity.start(getContext(), null, banner.getUrl());
                        break;
                }
            }
        });
        // Started only after images, titles and listener are all set.
        mBannerDiscover.start();
    }

    private void initViews() {
        initAppBar();
        initBanner();
    }

    /**
     * Installs the toolbar as the host activity's action bar, which requires the activity to be a
     * BaseActivity for the cast, and ties the toolbar's visibility to the app bar state.
     */
    private void initAppBar() {
        ((BaseActivity)getActivity()).setSupportActionBar(mToolbar);
        setHasOptionsMenu(true);
        // Both fades are created once and reused on every state change.
        final AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
        final AlphaAnimation alphaOut = new AlphaAnimation(1, 0);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                // The visibility checks make each fade run only on a real transition: expanded
                // with a visible toolbar fades out, collapsed with an invisible toolbar fades in,
                // and every other case just clears any running animation.
                if (state == AppBarState.EXPANDED && mToolbar.getVisibility() == View.VISIBLE) {
                    alphaOut.setDuration(300);
                    mToolbar.startAnimation(alphaOut);
                    // The toolbar stays visible during the 300 ms fade-out and becomes INVISIBLE
                    // only when it ends, which arms the collapsed branch.
                    alphaOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mToolbar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else if (state == AppBarState.COLLAPSED && mToolbar.getVisibility() == View.INVISIBLE) {
                    // Made visible before the fade-in starts, so the animation is drawn.
                    mToolbar.setVisibility(View.VISIBLE);
                    alphaIn.setDuration(300);
                    mToolbar.startAnimation(alphaIn);
                } else {
                    mToolbar.clearAnimation();
                }
            }
        });
    }

    /**
     * Wired to the search text view by the generated binder; opens the shop search screen.
     */
    @OnClick(R.id.tv_search_view)
    public void onClick() {
        startActivity(new Intent(getActivity(), SearchShopActivity.class));
    }

    private void setupTabs(DiscoverPageBean discoverPageBean) {
        fillTabTitles(discoverPageBean);
        fillTabFragments(discoverPageBean);

        // The adapter is built only after both lists are filled, and the tab layout then takes its
        // titles from the pager.
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        mViewpager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewpager);
    }

    private void fillTabTitles(DiscoverPageBean discoverPageBean) {
        // Cleared first so a repeat load does not append to the old titles.
        tabTitles.clear();
        List<DiscoverTab> dts = discoverPageBean.getDts();
        for (DiscoverTab dt : dts) {
            // E.g. tabs of types 2, 5, 1 give titles for the first and third entries only, in
            // server order.
            if (dt.getType() == 1 || dt.getType() == 2 || dt.getType() == 3) {
                tabTitles.add(dt.getName());
            }
        }
    }

    /**
     * Only types 1, 2 and 3 add a fragment, and fillTabTitles adds a title only for those types,
     * so fragments and tabTitles stay the same size.
     */
    private void fillTabFragments(DiscoverPageBean discoverPageBean) {
        // Old fragments are dropped and new instances created on each successful load.
        fragments.clear();
        List<DiscoverTab> dts = discoverPageBean.getDts();
        for (DiscoverTab dt : dts) {
            switch (dt.getType()) {
                case 1:
                    // 优惠商家
                    fragments.add(new RewardingDiscoverShopFragment());
                    break;
                case 2:
                    // 热门店铺
                    fragments.add(new HotShopFragment());
                    break;
                case 3:
                    // 消费攻略
                    fragments.add(new ExperienceStrategyFragment());
                    break;
            }
        }
    }

    private void initBanner() {
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // The height is 60% of the screen width, e.g. 1080 px wide gives a 648 px tall banner.
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.6));
        mBannerDiscover.setLayoutParams(params);

        // 图片加载类
        mBannerDiscover.setImageLoader(new BannerImageLoader());
        mBannerDiscover.setBannerStyle(1);
    }
}
