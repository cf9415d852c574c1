/*
 * Shows one shop's detail screen: a header with image sliders, address, hours, distance, rating
 * and description, then up to three consumption experiences and a separate list of recommended
 * shops. onCreate reads the shop id from the intent, builds both lists and their header views,
 * then starts the detail, campaign and experience requests in parallel with Retrofit. The detail
 * response fills the header and posts to mHandler, which toggles the strategy entry and then
 * requests recommendations. Both the detail and the campaign responses post the prize message, so
 * the tip reflects whichever arrives last. Taps on top-bar buttons, list rows and header controls
 * trigger collect, like, bonus, pay, share, dial and map navigation, and several of these need a
 * login token first.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.ConsumptionExperienceAdapter;
import com.ralletec.huifuquan.adapter.RecommendShopAdapter;
import com.ralletec.huifuquan.adapter3.ImagePagerAdapter;
import com.ralletec.huifuquan.imagepager.PhotoPagerAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.ShopDetail;
import com.ralletec.huifuquan.bean.campaign.ShopCampaignMsg;
import com.ralletec.huifuquan.bean.discover.ConsumptionExperience;
import com.ralletec.huifuquan.bean.home.MainFragmentRecommendShop;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.BonusSuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.discover.ConsumptionExperienceListActivity;
import com.ralletec.huifuquan.ui.activity.discover.ShareCommentActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.pay.PayActivity;
import com.ralletec.huifuquan.ui.dialog.BonusDlg;
import com.ralletec.huifuquan.utils.MapNavigator;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.StarBar;
import com.ralletec.huifuquan.view.SwipeToViewMoreViewPager;
import com.rd.PageIndicatorView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 商铺详情。
 *
 */
@RuntimePermissions
public class ShopDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fallback coordinates for userLng and userLat when no location has been saved. Only the
     * recommendation request uses them; loadShopDetail reads the same preference keys with "0" as
     * its fallback.
     */
    private static final String DEFAULT_LNG = "113.51744";
    private static final String DEFAULT_LAT = "22.252554";

    /**
     * Message codes for mHandler. STRATEGY is sent once shopDetail is set; PRIZE is sent after
     * either the detail or the campaign response.
     */
    private static final int MSG_UPDATE_STRATEGY = 1;
    private static final int MSG_UPDATE_PRIZE = 2;
    private static final int MSG_RETRY = 3;

    /**
     * Easing curve shared by the return-to-top button's show and hide animations.
     */
    private static final FastOutSlowInInterpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null until then.
     * initRecyclerView and initRecommendList rely on that order.
     */
    @BindView(R.id.lay_stategy) LinearLayout lay_stategy;
    @BindView(R.id.fab_return_top) ImageView mFabReturnTop;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.topbar_back) ImageView mTopbarBack;
    @BindView(R.id.rv_recommmend) RecyclerView rv_recommmend;
    @BindView(R.id.topbar_write) ImageView topbar_write;

    /**
     * Views from the list header and from the activity's top and bottom bars. createShopHeader and
     * initViewPager assign them during onCreate, before any network callback can use them.
     */
    private SwipeToViewMoreViewPager slider;
    private PhotoPagerAdapter bannerAdapter;
    private ViewPager bannerViewPager;
    private PageIndicatorView pageIndicator;
    private TextView shopNameView;
    private TextView shopAddressView;
    private TextView businessTimeView;
    private TextView distanceView;
    private TextView prizeView;
    private StarBar starBar;
    private TextView descTitleView;
    private TextView descSubtitleView;
    private TextView descContentView;
    private ImageView callPhoneButton;
    private ImageView shareButton;
    private ImageView collectButton;
    private ImageView strategyButton;
    private TextView payButton;
    /**
     * Link opened by the strategy button. It is refreshed from shopDetail on each
     * MSG_UPDATE_STRATEGY and stays empty until then.
     */
    private String strategyUrl = "";
    /**
     * Kept so that the success path in sendBonus can dismiss the dialog that started the request.
     */
    private BonusDlg bonusDialog;
    private RelativeLayout recommendLayout;
    private LinearLayout prizeTipLayout;
    private LinearLayout writeLayout;
    private LinearLayout collectLayout;
    /**
     * Last successful detail response. It is null until the first one arrives, so click handlers
     * that read it check for null first.
     */
    private ShopDetail shopDetail;

    /**
     * Number dialled by the header phone button; empty until the detail has loaded.
     */
    private String callPhone = "";
    /**
     * Stays -1 when the intent carries no id, and is sent unchanged to every request.
     */
    private long shopId = -1;
    private String shopName;
    private String shopImage;
    private ConsumptionExperienceAdapter experienceAdapter;
    private RecommendShopAdapter recommendAdapter;
    private ArrayList<ConsumptionExperience> experiences = new ArrayList<>();
    private ArrayList<MainFragmentRecommendShop> recommendShops = new ArrayList<>();
    private String userLng = PrefsUtil.getString2("key_location_lng", DEFAULT_LNG);
    private String userLat = PrefsUtil.getString2("key_location_lat", DEFAULT_LAT);
    private boolean isCollected = false;
    /**
     * Guards the experience title and footer so that repeated loads add them at most once.
     */
    private boolean hasHeader = false;
    private int pageNum = 1;
    private int pageSize = 1;
    /**
     * Set true only when the show animation ends, and set false when a downward scroll starts
     * hiding or when the hide animation ends. The scroll listener reads it to avoid restarting an
     * animation that is already in the wanted state.
     */
    private boolean buttonVisible = false;
    /**
     * Overwritten from the detail response. The recommendation request reads its city code from
     * preferences instead.
     */
    private String cityId = "440400";
    private String bizCategoryId = "";
    /**
     * Campaign flag filled by loadCampaign: 1 shows the prize tip with activityName, and any other
     * value hides it. It starts at 0, so the tip stays hidden until the campaign data arrives.
     */
    private int activityState = 0;
    private String activityName = "";

    /**
     * Launches the screen with the shop name and id as extras. readIntentExtras reads them back
     * under the same keys, using -1 when the id is missing.
     */
    public static void start3(Context context, String shopName, long id) {
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        intent.putExtra("extra_shop_name", shopName);
        intent.putExtra("extra_shop_id", id);
        context.startActivity(intent);
    }

    /**
     * Both this and startWithNameAndId pass their arguments to start3 unchanged.
     */
    public static void start(Context context, String shopName, long id) {
        start3(context, shopName, id);
    }

    public static void startWithNameAndId(Context context, String shopName, long id) {
        start3(context, shopName, id);
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, the main thread, and every message below runs there.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_UPDATE_STRATEGY:
                    // Reads shopDetail without a null check. This case is only sent after a
                    // successful detail response has assigned it.
                    strategyUrl = shopDetail.getContentUrl();
                    if (strategyUrl == null || strategyUrl.equals("")) {
                        lay_stategy.setVisibility(View.GONE);
                    } else {
                        lay_stategy.setVisibility(View.VISIBLE);
                    }
                    // Recommendations need bizCategoryId from the detail, so they are requested
                    // only from here, after the detail has arrived.
                    loadRecommendShops();
                    break;
                case MSG_UPDATE_PRIZE:
                    // This also runs right after the detail loads. If the campaign has not
                    // answered yet, activityState is still 0 and the tip stays hidden until the
                    // campaign's own message arrives.
                    if (activityState == 1) {
                        prizeTipLayout.setVisibility(View.VISIBLE);
                        prizeView.setText(activityName);
                    } else {
                        prizeTipLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        // setContentView must come before this because createShopHeader also looks up top-bar
        // views in the activity layout. Binding must come before readIntentExtras, which builds
        // the lists on the bound RecyclerViews.
        ButterKnife.bind(this);
        readIntentExtras();
        // The progress view is hidden by whichever of the detail or experience responses arrives
        // first.
        showProgressRes(R.string.loading);
        loadAll();
    }

    /**
     * Reads the extras first, so shopId and shopName are set before the lists and their headers
     * are built. It then creates both adapters.
     */
    private void readIntentExtras() {
        shopId = getIntent().getLongExtra("extra_shop_id", -1);
        shopName = getIntent().getStringExtra("extra_shop_name");
        initRecyclerView();
        initRecommendList();
    }

    /**
     * Starts three independent requests without waiting on any of them. Each callback updates its
     * own part of the screen, so they may finish in any order.
     */
    private void loadAll() {
        loadShopDetail();
        loadCampaign();
        loadExperiences();
        experienceAdapter.notifyDataSetChanged();
    }

    private void loadExperiences() {
        // Requests page 1 with 3 items for this shop. It sends the access token when logged in and
        // an empty string otherwise.
        ServiceFactory.getInstance().getDiscoverApi().getConsumptionExperiences((hasToken() ? UserUtils.getCurrentAccess() : ""), 1, 3, shopId).enqueue(new retrofit2.Callback<ApiPageResult<ConsumptionExperience>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiPageResult<ConsumptionExperience>> call, Response<ApiPageResult<ConsumptionExperience>> response) {
                // Hides the shared progress view, even if the detail request is still running.
                hideProgress();
                ApiPageResult<ConsumptionExperience> result = response.body();
                if (response.isSuccessful() && result != null) {
                    if (result.getData() != null) {
                        experienceAdapter.setNewData(result.getData());
                        // Only a non-empty result adds the section title and footer. The shop
                        // header was added first, so the order becomes shop header, title, items,
                        // footer.
                        if (!result.getData().isEmpty() && !hasHeader) {
                            experienceAdapter.addHeaderView(createExperienceTitle());
                            experienceAdapter.addFooterView(createExperienceFooter());
                            hasHeader = true;
                        }
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiPageResult<ConsumptionExperience>> call, Throwable throwable) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.get_data_failed);
            }
        });
    }

    private void loadShopDetail() {
        Log.e("user","shopId :" + shopId);
        Log.e("user","lng :" + PrefsUtil.getString2("key_location_lng", "0"));
        Log.e("user","lat :" + PrefsUtil.getString2("key_location_lat", "0"));
        // The location comes from saved preferences with "0" as fallback. The response's getDist
        // value is then shown as the distance.
        ServiceFactory.getInstance().getRecordApi().getShopDetail((hasToken() ? UserUtils.getCurrentAccess() : ""), shopId,
                PrefsUtil.getString2("key_location_lng", "0"),
                PrefsUtil.getString2("key_location_lat", "0")
        ).enqueue(new retrofit2.Callback<ApiResult<ShopDetail>>() {

            @Override
            public void onResponse(retrofit2.Call<ApiResult<ShopDetail>> call, Response<ApiResult<ShopDetail>> response) {
                hideProgress();
                Log.e("user","testData : " + String.valueOf(response.body()));
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<ShopDetail> result = response.body();
                    // The body's own code must be 200. An HTTP success with any other body code
                    // only shows the failure toast.
                    if (result.getCode() == 200) {
                        shopDetail = result.getData();
                        showSliders(shopDetail.getSliders());
                        shopImage = shopDetail.getImg();
                        shopNameView.setText(shopDetail.getName());
                        shopAddressView.setText(shopDetail.getAddress());
                        businessTimeView.setText(shopDetail.getBusinessHours());
                        // A single space stays on screen when getDist cannot be parsed, because
                        // the exception is caught and ignored.
                        String distance = " ";
                        try {
                            float dist = Float.parseFloat(shopDetail.getDist());
                            // Below 1000 the raw float is shown in metres, so 850 gives "850.0".
                            // Otherwise it is divided by 1000 and formatted with one optional
                            // decimal, so 2345 gives "2.3" and 3000 gives "3".
                            if (dist < 1000) {
                                distance = String.format(getString(R.string.format_distance_m),
                                        String.valueOf(dist));
                            } else {
                                DecimalFormat df = new DecimalFormat("#.#");
                                distance = String.format(getString(R.string.format_distance_km),
                                        df.format(dist/1000));
                            }
                        } catch (Exception e) {
                        }
                        distanceView.setText(distance);
                        starBar.setStarMark(shopDetail.getScore());
                        callPhone = shopDetail.getCallPhone();
                        // A server flag of 1 means collected. Both the icon and the collect toggle
                        // in onClick follow isCollected.
                        isCollected = shopDetail.getIsCollect() == 1;
                        collectButton.setImageResource(isCollected ? R.mipmap.icon_collect_selected : R.mipmap.icon_collect_normal);
                        cityId = shopDetail.getCityId();
                        bizCategoryId = shopDetail.getBizCategoryId();
                        // Posted only after cityId and bizCategoryId are set, because the strategy
                        // message goes on to request recommendations using bizCategoryId.
                        mHandler.sendEmptyMessage(MSG_UPDATE_STRATEGY);
                        String title = "";
                        try {
                            title = shopDetail.getDescTitle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hides the description block when the title is null or empty. The
                        // subtitle and content are shown only together with a title.
                        if (title == null || title.equals("")) {
                            recommendLayout.setVisibility(View.GONE);
                        } else {
                            recommendLayout.setVisibility(View.VISIBLE);
                            descTitleView.setText(shopDetail.getDescTitle());
                            descSubtitleView.setText(shopDetail.getDescSubtitle());
                            descContentView.setText(shopDetail.getDescription());
                        }
                        // Renders the prize tip from the current campaign state. loadCampaign
                        // posts the same message when its own data arrives.
                        mHandler.sendEmptyMessage(MSG_UPDATE_PRIZE);
                    } else {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<ShopDetail>> call, Throwable throwable) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
            }
        });
    }

    /**
     * Gives the same image URL list to two pagers. slider gets an ImagePagerAdapter, while
     * bannerViewPager gets a PhotoPagerAdapter and drives the dot indicator. A null list leaves
     * both pagers untouched.
     */
    private void showSliders(ArrayList<ShopDetail.Slider> sliders) {
        ArrayList<String> sliderData = new ArrayList<>();
        if (sliders != null) {
            for (ShopDetail.Slider slider : sliders) {
                sliderData.add(slider.getImg());
            }
            slider.setAdapter(new ImagePagerAdapter(getActivityContext(), sliderData));
            slider.setOnSwipeListener(new SwipeToViewMoreViewPager.OnSwipeListener() {
                @Override
                public void onSwipe() {
                }
            });

            initIndicator(sliderData);

            bannerAdapter = new PhotoPagerAdapter(this, sliderData);
            bannerViewPager.setAdapter(bannerAdapter);
        }
    }

    private void initIndicator(final ArrayList<String> imageUrls) {
        // The count is at least 1, so the indicator still shows one dot when there are no images.
        pageIndicator.setCount(imageUrls.size() == 0 ? 1 : imageUrls.size()); // specify total count of indicators
        pageIndicator.setRadius(3);
        pageIndicator.setPadding(3);
        pageIndicator.setUnselectedColor(getResources().getColor(R.color.dian_gray));
        pageIndicator.setSelectedColor(getResources().getColor(R.color.theme_color_area));

        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int selected) {
                // Maps the selected page onto the dots with modulo; for example, with 3 images,
                // page 4 selects dot 1. The update is skipped when the result equals the adapter's
                // real count.
                final int count = imageUrls.size() == 0 ? 1 : imageUrls.size();
                final int position = selected % count;
                if (bannerViewPager.getAdapter() != null && position != ((PhotoPagerAdapter) bannerViewPager.getAdapter()).getRealCount()){
                    pageIndicator.setSelection(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initRecyclerView() {

        // Vertical list of experiences with the shop header as its first header view. Load-more is
        // off because only three items are fetched here; the full list is opened through
        // ConsumptionExperienceListActivity.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        experienceAdapter = new ConsumptionExperienceAdapter(experiences);
        experienceAdapter.addHeaderView(createShopHeader());
        experienceAdapter.setEnableLoadMore(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrollY adds up every dy since the list was created, so it tracks the scroll
                // offset. lastScrollY keeps the previous value to tell scrolling down (growing)
                // from scrolling up.
                lastScrollY = scrollY;
                scrollY += dy;
                // At the top, the button is hidden. Scrolling down hides it if it is shown, and
                // scrolling up shows it if it is not. For example, dy = -40 taking scrollY from
                // 200 to 160 shows it.
                if (scrollY == 0) {
                    hideWithAnimation(mFabReturnTop, hideListener);
                } else if (scrollY > lastScrollY) {
                    if (buttonVisible) {
                        hideWithAnimation(mFabReturnTop, hideListener);
                        buttonVisible = false;
                    }
                } else {
                    if (!buttonVisible) {
                        showWithAnimation(mFabReturnTop, showListener);
                    }
                }
            }
        });
        // Handles taps on child views inside experience rows. Praise toggles based on the row's
        // current isLike. Bonus opens a dialog whose confirmed amount is stored in bonusAmount
        // before sendBonus runs.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                final ConsumptionExperience experience = experienceAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_tip_off:
                        ToastUtils.showLongToast("举报成功！");
                        break;
                    case R.id.tv_praise:
                        if (view.getId() == R.id.tv_praise) {
                            if (experience.getIsLike() == 1) {
                                unlikeExperience(experience);
                            } else {
                                likeExperience(experience);
                            }
                        }
                        break;
                    case R.id.tv_bonus:
                        // A new dialog is created on each tap and held in bonusDialog, so the
                        // success path in sendBonus can dismiss it.
                        bonusDialog = new BonusDlg();
                        bonusDialog.setBonusName(experience.getNickname());
                        bonusDialog.setAvatarUrl(experience.getAvatar());
                        bonusDialog.setListener(new BonusDlg.BonusListener() {
                            @Override
                            public void onBonusConfirm(int money) {
                                bonusAmount = money;
                                sendBonus(experience);
                            }
                        });
                        bonusDialog.show(getFragmentManager(), "bonusDlg");
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(experienceAdapter);
    }

    /**
     * List of recommended shops with a title header, which loadRecommendShops removes when fewer
     * than two results arrive. Tapping a shop opens a new detail screen for it and finishes this
     * one, so the back stack does not grow with each hop.
     */
    public void initRecommendList() {
        rv_recommmend.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        recommendAdapter = new RecommendShopAdapter(recommendShops);
        recommendAdapter.addHeaderView(createRecommendTitle());
        recommendAdapter.setEnableLoadMore(false);
        rv_recommmend.setAdapter(recommendAdapter);
        rv_recommmend.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MainFragmentRecommendShop recommendShop = recommendAdapter.getItem(position);
                ShopDetailsActivity.start3(getActivityContext(), recommendShop.getName(), recommendShop.getId());
                finish();
            }
        });
    }

    /**
     * Inflates the list header and stores its views in fields for the detail callback to fill.
     * Top-bar and bottom-bar views are looked up on the activity rather than the header and routed
     * to onClick, which is why setContentView must run before this.
     */
    private View createShopHeader() {
        View header = getLayoutInflater().inflate(R.layout.header_new_shop_details_list, mRecyclerView, false);
        slider = ((SwipeToViewMoreViewPager) header.findViewById(R.id.banner));
        initViewPager(header);
        pageIndicator = ((PageIndicatorView) header.findViewById(R.id.pageIndicatorView));
        shopNameView = ((TextView) header.findViewById(R.id.tv_shop_name));
        shopAddressView = ((TextView) header.findViewById(R.id.tv_shop_address));
        prizeTipLayout = ((LinearLayout) header.findViewById(R.id.lay_prize_tip));
        businessTimeView = ((TextView) header.findViewById(R.id.tv_shop_business_time));
        distanceView = ((TextView) header.findViewById(R.id.tv_shop_distance));
        prizeView = ((TextView) header.findViewById(R.id.tv_prize));
        starBar = ((StarBar) header.findViewById(R.id.starBar));
        callPhoneButton = ((ImageView) header.findViewById(R.id.iv_call_phone));
        descTitleView = ((TextView) header.findViewById(R.id.tv_recommend_title));
        descSubtitleView = ((TextView) header.findViewById(R.id.tv_recommend_second_title));
        descContentView = ((TextView) header.findViewById(R.id.tv_recommend_content));
        recommendLayout = ((RelativeLayout) header.findViewById(R.id.lay_recommend));
        shareButton = ((ImageView) findViewById(R.id.topbar_share));
        collectButton = ((ImageView) findViewById(R.id.topbar_collect));
        writeLayout = ((LinearLayout) findViewById(R.id.lay_write));
        collectLayout = ((LinearLayout) findViewById(R.id.lay_collect));
        payButton = ((TextView) findViewById(R.id.btn_pay));
        strategyButton = ((ImageView) findViewById(R.id.topbar_stategy));
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        strategyButton.setOnClickListener(this);
        writeLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);

        callPhoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes through the permission helper, so CALL_PHONE is checked before callPhone
                // runs with the current number.
                ShopDetailsPermissions.callPhoneWithNumber(ShopDetailsActivity.this, callPhone);
            }
        });
        header.findViewById(R.id.tv_gps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs the shop's coordinates, so the tap does nothing until the
                // detail has loaded.
                if (shopDetail != null) {
                    MapNavigator.navigate(getActivityContext(), shopDetail.getLng(), shopDetail.getLat(), shopDetail.getName());
                }
            }
        });
        return header;
    }

    /**
     * Section title for experiences. Its view-more link opens the full experience list for this
     * shop.
     */
    private View createExperienceTitle() {
        View footer = getLayoutInflater().inflate(R.layout.header_shop_details_list_title, mRecyclerView, false);
        footer.findViewById(R.id.tv_view_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsumptionExperienceListActivity.start(getActivityContext(), shopName, shopId);
            }
        });
        return footer;
    }

    /**
     * Reuses the experience title layout with its text replaced. Its view-more link opens the same
     * experience list as the experience title.
     */
    private View createRecommendTitle() {
        View footer = getLayoutInflater().inflate(R.layout.header_shop_details_list_title, mRecyclerView, false);
        TextView title = (TextView) footer.findViewById(R.id.tv_title);
        title.setText("相关推荐");
        footer.findViewById(R.id.tv_view_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsumptionExperienceListActivity.start(getActivityContext(), shopName, shopId);
            }
        });
        return footer;
    }

    /**
     * Footer added together with the title in loadExperiences; it also links to the full
     * experience list.
     */
    private View createExperienceFooter() {
        View footer = getLayoutInflater().inflate(R.layout.header_shop_details_list_foot, mRecyclerView, false);
        footer.findViewById(R.id.tv_view_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsumptionExperienceListActivity.start(getActivityContext(), shopName, shopId);
            }
        });
        return footer;
    }

    /**
     * Single dispatch point for the ids bound by the annotation and for the listeners registered
     * in createShopHeader.
     */
    @Override
    @OnClick({2131689803, 2131689970, 2131689674})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_return_top:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.topbar_back:
                finish();
                break;
            case R.id.topbar_share:
                // Sharing goes through the storage permission request; shareShop runs once that
                // permission is granted.
                ShopDetailsPermissions.requestStoragePermission(this);
                break;
            case R.id.lay_write:
                ShareCommentActivity.start(getActivityContext(), shopId);
                break;
            case R.id.lay_collect:
            case R.id.topbar_collect:
                // A logged-in user toggles based on the last known isCollected. On success, the
                // detail is reloaded, which refreshes the flag and the icon.
                if (hasToken()) {
                    if (isCollected) {
                        uncollectShop();
                    } else {
                        collectShop();
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.login_first);
                    startLoginActivity();
                }
                break;
            case R.id.topbar_stategy:
                WebActivity.start(this, null, strategyUrl);
                break;
            case R.id.btn_pay:
                // Paying needs a token. Without one, the login screen is opened directly.
                if (hasToken()) {
                    PayActivity.start4(this, shopId);
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                    startActivity(new Intent(getActivityContext(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Amount chosen in the bonus dialog. It is set before each sendBonus call and checked for zero
     * there.
     */
    private int bonusAmount;

    /**
     * Checks for a zero amount, then for a login, and only then sends the request. On code 200 it
     * confirms, closes the dialog and posts BonusSuccessEvent through InstanceHolder. Code 407
     * passes tag 1 to refreshToken. Any other code shows the server message, or a generic failure
     * when that message is empty.
     */
    private void sendBonus(final ConsumptionExperience experience) {
        if (bonusAmount == 0) {
            ToastUtils.showShortToastRes(R.string.bonus_can_not_zero);
        } else if (!hasToken()) {
            ToastUtils.showShortToastRes(R.string.have_not_login);
            startLoginActivity();
        } else {
            showProgressRes(R.string.bonusing);
            ServiceFactory.getInstance().getRecordApi().giveBonusPoints(UserUtils.getCurrentAccess(),
                    bonusAmount, experience.getMemberId()).enqueue(new retrofit2.Callback<ApiResult>() {

                @Override
                public void onResponse(retrofit2.Call<ApiResult> call, Response<ApiResult> response) {
                    hideProgress();
                    if (response.body() != null && response.isSuccessful()) {
                        ApiResult result = response.body();
                        if (result.getCode() == 200) {
                            ToastUtils.showShortToastRes(R.string.bonus_success);
                            bonusDialog.dismiss();
                            InstanceHolder.getInstance().post(new BonusSuccessEvent());
                        } else if (result.getCode() == 407) {
                            refreshToken(1);
                        } else {
                            String msg = result.getMessage();
                            ToastUtils.showShortToast(TextUtils.isEmpty(msg) ?
                                    getString(R.string.bonus_failed) : msg);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.bonus_failed);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ApiResult> call, Throwable throwable) {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.bonus_failed);
                }
            });
        }
    }

    /**
     * Adds the shop to the user's collection. On success it reloads the whole detail instead of
     * flipping isCollected locally, so the icon follows the server's isCollect.
     */
    private void collectShop() {
        ServiceFactory.getInstance().getUserApi().collectShop(UserUtils.getCurrentAccess(), shopId).enqueue(new retrofit2.Callback<ApiResult>() {

            @Override
            public void onResponse(retrofit2.Call<ApiResult> call, Response<ApiResult> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ToastUtils.showShortToastRes(R.string.collect_shop_success);
                    loadShopDetail();
                } else {
                    ToastUtils.showShortToastRes(R.string.collect_shop_failed);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult> call, Throwable throwable) {
                ToastUtils.showShortToastRes(R.string.collect_shop_failed);
            }
        });
    }

    /**
     * Counterpart of collectShop for removing the shop. Success also reloads the detail to refresh
     * isCollected and the icon.
     */
    private void uncollectShop() {
        ServiceFactory.getInstance().getUserApi().uncollectShop(UserUtils.getCurrentAccess(), shopId).enqueue(new retrofit2.Callback<ApiResult>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult> call, Response<ApiResult> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    ToastUtils.showShortToastRes(R.string.uncollect_shop_success);
                    loadShopDetail();
                } else {
                    ToastUtils.showShortToastRes(R.string.uncollect_shop_failed);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult> call, Throwable throwable) {
                ToastUtils.showShortToastRes(R.string.uncollect_shop_failed);
            }
        });
    }

    /**
     * On code 200, marks the item liked, increments its count locally and redraws the list without
     * refetching. Code 407 passes tag 2 to refreshToken. Without a token, only a login toast is
     * shown.
     */
    private void likeExperience(final ConsumptionExperience experience) {
        if (hasToken()) {
            showProgressRes(R.string.operating);
            ServiceFactory.getInstance().getAccountApi().likeItem(UserUtils.getCurrentAccess(), experience.getId()).enqueue(new retrofit2.Callback<ApiResult>() {
                @Override
                public void onResponse(retrofit2.Call<ApiResult> call, Response<ApiResult> response) {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult result = response.body();
                        if (result.getCode() == 200) {
                            experience.setIsLike(1);
                            experience.setLikeCount(experience.getLikeCount() + 1);
                            experienceAdapter.notifyDataSetChanged();
                            ToastUtils.showShortToastRes(R.string.like_success);
                        } else if (result.getCode() == 407) {
                            refreshToken(2);
                        } else {
                            ToastUtils.showShortToastRes(R.string.like_failed);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.like_failed);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ApiResult> call, Throwable throwable) {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.like_failed);
                }
            });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    /**
     * Reverse of likeExperience: on code 200 it clears the like and decrements the count locally.
     * Code 407 passes tag 3 to refreshToken.
     */
    private void unlikeExperience(final ConsumptionExperience experience) {
        if (hasToken()) {
            showProgressRes(R.string.operating);
            ServiceFactory.getInstance().getAccountApi().unlikeItem(UserUtils.getCurrentAccess(), experience.getId()).enqueue(new retrofit2.Callback<ApiResult>() {
                @Override
                public void onResponse(retrofit2.Call<ApiResult> call, Response<ApiResult> response) {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult result = response.body();
                        if (result.getCode() == 200) {
                            experience.setIsLike(0);
                            experience.setLikeCount(experience.getLikeCount() - 1);
                            experienceAdapter.notifyDataSetChanged();
                            ToastUtils.showShortToastRes(R.string.unlike_success);
                        } else if (result.getCode() == 407) {
                            refreshToken(3);
                        } else {
                            ToastUtils.showShortToastRes(R.string.unlike_failed);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.unlike_failed);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ApiResult> call, Throwable throwable) {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.unlike_failed);
                }
            });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    /**
     * Scroll tracking used by the listener in initRecyclerView. Both values start at 0, the top of
     * the list.
     */
    private int scrollY = 0;
    private int lastScrollY = 0;

    /**
     * Forwards the result to the permission helper so that the annotated granted, denied or
     * never-ask callbacks below can run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ShopDetailsPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * ACTION_DIAL opens the dialer with "tel:" plus the number filled in; the user still places
     * the call.
     */
    @permissions.dispatcher.NeedsPermission(value = Manifest.permission.CALL_PHONE)
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Shows a short notice and continues the permission request immediately, without waiting for
     * the user.
     */
    @permissions.dispatcher.OnShowRationale(value = Manifest.permission.CALL_PHONE)
    public void onCallPhoneRationale(PermissionRequest request) {
        ToastUtils.showShortToast("需要您授予拨打电话权限！");
        request.proceed();
    }

    @OnPermissionDenied(value = Manifest.permission.CALL_PHONE)
    public void onCallPhoneDenied() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied);
    }

    @permissions.dispatcher.OnNeverAskAgain(value = Manifest.permission.CALL_PHONE)
    public void onCallPhoneNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied_never_ask);
    }

    /**
     * Builds a web share whose link carries the shop id and, when logged in, the user's rcode
     * (empty otherwise). The title is the shop name and the thumbnail is shopImage. It then opens
     * the Umeng share panel with four platforms. Does nothing until shopDetail has loaded.
     */
    @permissions.dispatcher.NeedsPermission(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void shareShop() {
        if (shopDetail != null) {
            String contentUrl = String.format("https://shop-portal.example/business/business.html?shopId=%1s&rcode=%2s", String.valueOf(shopId), (hasToken() ? UserUtils.getCurrentUser().getRcode() : ""));
            com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb(contentUrl);
            web.setTitle(shopDetail.getName());
            web.setThumb(new com.umeng.socialize.media.UMImage(getActivityContext(), shopImage));
            web.setDescription("我在示例链系统，为" + shopDetail.getName() + "代言，万物互联，共享经济");
            new ShareAction(this).setDisplayList(
                    com.umeng.socialize.bean.SHARE_MEDIA.SINA,
                    com.umeng.socialize.bean.SHARE_MEDIA.QQ,
                    com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN,
                    com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE
            ).withMedia(web).setCallback(shareListener).open();
        }
    }

    @permissions.dispatcher.OnShowRationale(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStorageRationale(PermissionRequest request) {
        ToastUtils.showShortToast("没有读写SD卡权限无法完成分享！");
    }

    @OnPermissionDenied(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStorageDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @permissions.dispatcher.OnNeverAskAgain(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStorageNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    /**
     * Reports the outcome of the share panel with a toast; errors are also written to the logger.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
            ToastUtils.showShortToastRes(R.string.share_success);
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {
            com.logging.logger.Logger.e(throwable);
            ToastUtils.showShortToastRes(R.string.share_failed);
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
            ToastUtils.showShortToastRes(R.string.share_canceled);
        }
    };

    /**
     * When the hide animation finishes, marks the button hidden and removes it from layout.
     */
    ViewPropertyAnimatorListener hideListener = new ViewPropertyAnimatorListener() {

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
            buttonVisible = false;
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    };

    /**
     * Marks the button visible only once the show animation has finished.
     */
    ViewPropertyAnimatorListener showListener = new ViewPropertyAnimatorListener() {

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
            buttonVisible = true;
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    };

    /**
     * Shrinks and fades the view to nothing over 800 ms; the listener decides what happens at the
     * end.
     */
    public static void hideWithAnimation(View view, ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(view).scaleX(0.0f).scaleY(0.0f).alpha(0.0f)
                .setDuration(800)
                .setInterpolator(INTERPOLATOR)
                .setListener(listener).start();
    }

    /**
     * Sets VISIBLE first because hideListener leaves the view GONE. It then grows and fades the
     * view back to full size over 800 ms.
     */
    public static void showWithAnimation(View view, ViewPropertyAnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
                .setDuration(800)
                .setListener(listener)
                .setInterpolator(INTERPOLATOR).start();
    }

    /**
     * Keeps up to six pages on each side of the current one alive, so swiping within that range
     * reuses pages that are already loaded.
     */
    public void initViewPager(View view) {
        bannerViewPager = ((ViewPager) view.findViewById(R.id.view_pager));
        bannerViewPager.setOffscreenPageLimit(6);
    }

    /**
     * Rounds to the nearest value by adding 0.5 before truncating. For example, 100 px at density
     * 3 gives 33.33 + 0.5, which truncates to 33 dp.
     */
    public static int pxToDp(Context ctx, float pxValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);

    }

    /**
     * Same rounding in the other direction. For example, 10 dp at density 2.75 gives 27.5 + 0.5,
     * which becomes 28 px.
     */
    public static int dpToPx(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 加载推荐商铺
     */
    private void loadRecommendShops() {
        // The city code is the last visited city from preferences, defaulting to the same value as
        // cityId. The request asks for up to five shops near userLng and userLat in the shop's
        // business category.
        String cityCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        ServiceFactory.getInstance().getShopApi().listRecommendShops(cityCode, bizCategoryId, userLng, userLat, 1, 5)
                .enqueue(new retrofit2.Callback<ApiPageResult<MainFragmentRecommendShop>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiPageResult<MainFragmentRecommendShop>> call,
                                  Response<ApiPageResult<MainFragmentRecommendShop>> response) {
                        ApiPageResult<MainFragmentRecommendShop> result = response.body();
                        ArrayList<MainFragmentRecommendShop> recommendShops = new ArrayList<>();
                        if (response.isSuccessful() && result != null) {
                            // With no result or a single one, the section title is removed and the
                            // list is left as it was. Otherwise the entry whose id equals shopId
                            // is dropped, so the shop does not recommend itself.
                            if (result.getData() == null || result.getData().size() == 0 ||
                                    result.getData().size() == 1) {
                                recommendAdapter.removeAllHeaderView();
                            } else {
                                for (int index = 0; index < result.getData().size(); index++) {
                                    if (result.getData().get(index).getId() == shopId) {
                                        result.getData().remove(index);
                                    }
                                }
                                recommendAdapter.setNewData(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiPageResult<MainFragmentRecommendShop>> call, Throwable throwable) {
                    }
                });
    }

    /**
     * Requests the campaign using shopId as a string. This path checks the HTTP status rather than
     * the body code. Any exception while reading the data leaves the previous activityState and
     * activityName in place.
     */
    public void loadCampaign() {
        ServiceFactory.getInstance().getShopApi().getShopCampaign(shopId + "").enqueue(new retrofit2.Callback<ApiResult<ShopCampaignMsg>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<ShopCampaignMsg>> call,
                          Response<ApiResult<ShopCampaignMsg>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.code() == 200) {
                        try {
                            activityState = response.body().getData().getIsActivity();
                            activityName = response.body().getData().getActivityName();
                            mHandler.sendEmptyMessage(MSG_UPDATE_PRIZE);
                        } catch (Exception e) {
                        }

                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<ShopCampaignMsg>> call, Throwable throwable) {
            }
        });
    }
}
