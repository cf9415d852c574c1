/*
 * Shows one shop's details: the shop name and id come from the launching intent, the banner, tab
 * pager and collapsing-toolbar fade are set up, and then the shop is loaded from the record API to
 * fill the header, the member block and two of the tab fragments. Fields filled by the last
 * successful fetch (shopDetail, memberId, callPhone, isFollowed, isCollected) decide what the
 * click handlers do. Follow and collect toggles call the user API and then refetch the whole shop,
 * so the icons follow server state rather than a local flip. Dialing and sharing go through the
 * generated permissions dispatcher, which runs dialPhone or shareShop only once the permissions
 * are granted. Every resume after the first refetches the shop.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.TabPagerAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.ShopDetail;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.discover.ShareCommentActivity;
import com.ralletec.huifuquan.ui.activity.me.MemberInfoActivity;
import com.ralletec.huifuquan.ui.activity.pay.PayActivity;
import com.ralletec.huifuquan.ui.dialog.BonusDlg;
import com.ralletec.huifuquan.ui.fragment.shop.ConsumptionExpFragment;
import com.ralletec.huifuquan.ui.fragment.shop.DarenRecommendFragment;
import com.ralletec.huifuquan.ui.fragment.shop.ShopIntroductionFragment;
import com.ralletec.huifuquan.utils.BannerImageLoader;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ScreenUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.StarIndicatorView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotation processor generates ShopDetailActivityPermissionsDispatcher from the
 * permission-annotated methods below. The click handler calls its WithCheck methods, and
 * permission results must be forwarded to it.
 */
@RuntimePermissions
public class ShopDetailActivity extends BaseActivity {
    /**
     * Passed as the request code to refreshToken when the bonus API answers with code 407.
     */
    private static final int REQUEST_LOGIN = 1;

    /**
     * Image URL from the last fetch, used as the share thumbnail.
     */
    private String shopImage;

    /**
     * Phone number from the last fetch, which dialPhone appends to a tel: URI.
     */
    private String callPhone;
    /**
     * Replaced in initData by the intent extra, which also falls back to -1 when it is absent. It
     * is sent to the detail, collect, pay and share-comment calls.
     */
    private long shopId = -1L;
    /**
     * Id of the member shown in the header. It is set only when a fetch returns a member and stays
     * 0 otherwise. Follow, the avatar click and bonus submission use it.
     */
    private long memberId;

    /**
     * Set to true when the server flag equals 1. These flags choose which API the toggle calls and
     * which icon updateActionIcons shows.
     */
    private boolean isCollected = false;
    private boolean isFollowed = false;

    /**
     * Every view below is injected by ButterKnife.bind in onCreate and is null before that call.
     */
    @BindView(R.id.banner_shop_detail)
    Banner mBanner;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.iv_capture)
    ImageView mIvCapture;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_reward_him)
    TextView mTvRewardHim;

    @BindView(R.id.tv_user_level)
    TextView mTvUserLevel;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;

    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_business_hour)
    TextView mTvBusinessHour;
    @BindView(R.id.tv_shop_address)
    TextView mTvShopAddress;

    @BindView(R.id.tv_shop_desc)
    TextView mTvShopDesc;
    @BindView(R.id.topbar_back)
    ImageView mTopbarBack;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.coll_layout)
    CollapsingToolbarLayout mCollLayout;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.siv)
    StarIndicatorView mSiv;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;

    /**
     * -1 is a sentinel meaning the fade distance has not been measured yet. The first offset
     * callback replaces it.
     */
    private float scrollRange = -1;
    /**
     * Null until the first successful fetch. The address, reward and share handlers do nothing
     * while it is null.
     */
    private ShopDetail shopDetail;
    /**
     * Parallel lists: entry i of fragments is shown under entry i of titles.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Kept as fields so each fetch can push the description and URL into them. The third tab is
     * created fresh and receives no data from this activity.
     */
    private ShopIntroductionFragment introFragment = new ShopIntroductionFragment();
    private DarenRecommendFragment darenFragment = new DarenRecommendFragment();
    private BonusDlg bonusDlg;
    /**
     * Points picked in the bonus dialog, read by submitBonus.
     */
    private int bonusAmount;
    /**
     * onCreate already fetches once, so the first onResume skips its fetch to avoid a duplicate
     * request.
     */
    private boolean isFirstResume = true;
    /**
     * Reports the share outcome with a toast. A start callback has no action.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortToastRes(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // String concatenation turns the throwable into its text and also copes with a null
            // throwable.
            com.logging.logger.Logger.e("" + t);
            ToastUtils.showShortToastRes(R.string.share_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortToastRes(R.string.share_canceled);
        }
    };

    /**
     * The extra keys written here must match the ones initData reads back.
     */
    public static void start(Context context, String shopName, long shopId) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("extra_shop_name", shopName);
        intent.putExtra("extra_shop_id", shopId);
        context.startActivity(intent);
    }

    /**
     * Returns the id read from the intent, or -1 before initData runs or when the extra was
     * missing.
     */
    public long getShopId() {
        return shopId;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // Binding must happen before initData, because initData reads and configures the bound
        // views.
        ButterKnife.bind(this);
        initData();
        fetchShopDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstResume) {
            fetchShopDetail();
        } else {
            isFirstResume = false;
        }
    }

    /**
     * Sends the access token when logged in, otherwise an empty string, plus the stored longitude
     * and latitude, which default to "0". Data is applied only when the HTTP call succeeds, the
     * body is non-null and the API code is 200. Each other outcome toasts a failure. Each path
     * hides the progress indicator first.
     */
    private void fetchShopDetail() {
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getRecordApi().getShopDetail(
                hasToken() ? UserUtils.getCurrentAccess() : "", shopId, PrefsUtil.getString2("key_location_lng", "0"),
                PrefsUtil.getString2("key_location_lat", "0")).enqueue(new Callback<ApiResult<ShopDetail>>() {
            @Override
            public void onResponse(Call<ApiResult<ShopDetail>> call, Response<ApiResult<ShopDetail>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<ShopDetail> apiResult = response.body();
                    if (apiResult.getCode() == 200) {
                        shopDetail = apiResult.getData();
                        showBanner(shopDetail.getSliders());
                        mTopbarTitle.setText(shopDetail.getName());
                        mTvShopDesc.setText(shopDetail.getRcdReason());
                        mSiv.setStars(shopDetail.getScore());
                        shopImage = shopDetail.getImg();
                        // "#.#" keeps at most one decimal and drops a trailing zero. For example,
                        // a score of 3.67 shows as "3.7" and 4.0 shows as "4".
                        DecimalFormat df = new DecimalFormat("#.#");
                        mTvScore.setText(String.format(getString(R.string.format_score), df.format(shopDetail.getScore())));
                        // Without a member, the avatar, level, name, follow and reward views are
                        // hidden. In that case memberId and isFollowed keep whatever an earlier
                        // fetch set.
                        if (shopDetail.getMember() == null) {
                            mIvAvatar.setVisibility(View.GONE);
                            mTvUserLevel.setVisibility(View.GONE);
                            mTvUserName.setVisibility(View.GONE);
                            mTvFollow.setVisibility(View.GONE);
                            mTvRewardHim.setVisibility(View.GONE);
                            mTvUserName.setVisibility(View.GONE);
                        } else {
                            mIvAvatar.setVisibility(View.VISIBLE);
                            mTvUserLevel.setVisibility(View.VISIBLE);
                            mTvUserName.setVisibility(View.VISIBLE);
                            mTvFollow.setVisibility(View.VISIBLE);
                            mTvRewardHim.setVisibility(View.VISIBLE);
                            mTvUserName.setVisibility(View.VISIBLE);
                            GlideImageLoader.getInstance().loadTransformedImage(getActivityContext(), mIvAvatar,
                                    shopDetail.getMember().getAvatar(), R.mipmap.ic_def_avatar, R.mipmap.ic_image_error);
                            mTvUserLevel.setText(String.format(getString(R.string.format_member_level), shopDetail.getMember().getLevel()));
                            mTvUserName.setText(shopDetail.getMember().getNickName());
                            isFollowed = shopDetail.getMember().getIsFollow() == 1;
                            memberId = shopDetail.getMember().getId();
                        }

                        mTvShopName.setText(shopDetail.getName());
                        mTvBusinessHour.setText(shopDetail.getBusinessHours());
                        mTvShopAddress.setText(shopDetail.getAddress());
                        callPhone = shopDetail.getCallPhone();
                        isCollected = shopDetail.getIsCollect() == 1;
                        // Pushed on every fetch, so the intro and recommendation tabs refresh
                        // whenever the shop is reloaded.
                        introFragment.setDescription(shopDetail.getDesc());
                        darenFragment.setUrl(shopDetail.getAcurl());
                        // Runs after both flags are assigned, so the icons match this response.
                        updateActionIcons();
                    } else {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }

            }

            @Override
            public void onFailure(Call<ApiResult<ShopDetail>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
            }
        });

    }

    /**
     * Picks the selected or normal top icon for the follow and collect buttons from the current
     * flags.
     */
    private void updateActionIcons() {
        if (isFollowed) {
            setTextDrawable(mTvFollow, R.mipmap.ic_attention_selected);
        } else {
            setTextDrawable(mTvFollow, R.mipmap.ic_attention_normal);
        }
        if (isCollected) {
            setTextDrawable(mTvCollect, R.mipmap.ic_collection_selected);
        } else {
            setTextDrawable(mTvCollect, R.mipmap.ic_collection_normal);
        }
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
     * minimum size first. The icon is placed above the text.
     */
    private void setTextDrawable(TextView tv, int imageResId) {
        Drawable drawable = getResources().getDrawable(imageResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * A null slider list leaves the banner untouched. An empty list still starts the banner, with
     * no images.
     */
    private void showBanner(ArrayList<ShopDetail.Slider> sliders) {
        List<String> images = new ArrayList<>();
        if (sliders != null) {
            for (ShopDetail.Slider slider : sliders) {
                images.add(slider.getImg());
            }
            mBanner.setImages(images);
            mBanner.start();
        }
    }

    /**
     * The shop id must be read before fetchShopDetail runs, because onCreate calls that method
     * right after this one.
     */
    private void initData() {
        mTopbarTitle.setText(getIntent().getStringExtra("extra_shop_name"));
        shopId = getIntent().getLongExtra("extra_shop_id", -1);
        initBanner();
        initScrollListener();
        initViewPager();
    }

    private void initBanner() {
        int screenWidth = ScreenUtils.getScreenWidth(getActivityContext());
        // Height is 60% of the screen width. For example, a width of 1080 gives a height of 648.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.6));
        mBanner.setLayoutParams(params);
        mBanner.setImageLoader(new BannerImageLoader());
        //banner设置图片加载器
    }

    /**
     * Both lists are cleared first so that a repeated call cannot add duplicate tabs.
     */
    private void initViewPager() {
        fragments.clear();
        fragments.add(introFragment);
        fragments.add(darenFragment);
        fragments.add(new ConsumptionExpFragment());
        titles.clear();
        titles.add(getString(R.string.shop_introduction));
        titles.add(getString(R.string.daren_recommend));
        titles.add(getString(R.string.consumption_exp));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewpager.setAdapter(adapter);
        // The tab labels come from the adapter's page titles, in the same order as the fragments.
        mTabLayout.setupWithViewPager(mViewpager);
    }

    private void initScrollListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The first callback only measures and leaves the alpha unchanged. For example, an
                // app bar of 900 with a toolbar of 150 and tabs of 100 gives 900 - 250 * 3 = 150.
                if (scrollRange == -1) {
                    scrollRange = mAppBarLayout.getHeight() - (mToolbar.getHeight() + mTabLayout.getHeight()) * 3;
                } else {
                    // fade the toolbar background in as the app bar collapses
                    float alpha = (-(float) verticalOffset / scrollRange) * 255;

                    if (alpha > 255) {
                        alpha = 255;
                    }
                    // mutate() gives this toolbar its own drawable state, so the alpha change does
                    // not leak to other users of the same background resource.
                    mToolbar.getBackground().mutate().setAlpha((int) alpha);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to the share SDK lets it finish a share that was started from this
        // activity.
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher then runs dialPhone or shareShop, or the matching rationale, denied or
        // never-ask handler.
        ShopDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Single handler for every tappable view in the layout, dispatched by view id.
     */
    @OnClick({R.id.topbar_back, R.id.iv_share, R.id.tv_pay, R.id.iv_capture, R.id.iv_avatar,
            R.id.tv_collect, R.id.tv_shop_address, R.id.tv_reward_him, R.id.tv_follow, R.id.iv_call_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call_phone:
                // Calls dialPhone at once if CALL_PHONE is already granted; otherwise it requests
                // the permission first.
                ShopDetailActivityPermissionsDispatcher.dialPhoneWithCheck(this);
                break;
            case R.id.tv_follow:
                // Following requires login. Without a token, the user sees a toast and is sent to
                // the login screen.
                if (!hasToken()) {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                    startLoginActivity();
                } else {
                    // The flag from the last fetch picks unfollow or follow. A success refetches
                    // the shop so the flag and icon come from the server.
                    if (isFollowed) {
                        ServiceFactory.getInstance().getUserApi().unfollowMember(UserUtils.getCurrentAccess(),
                                memberId).enqueue(new Callback<ApiResult>() {
                            @Override
                            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                                if (response.isSuccessful() && response.body().getCode() == 200) {
                                    ToastUtils.showShortToastRes(R.string.unfollow_member_success);
                                    fetchShopDetail();
                                } else {
                                    ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResult> call, Throwable t) {
                                ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
                            }
                        });
                    } else {
                        ServiceFactory.getInstance().getUserApi().followMember(UserUtils.getCurrentAccess(),
                                memberId).enqueue(new Callback<ApiResult>() {
                            @Override
                            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                                if (response.isSuccessful() && response.body().getCode() == 200) {
                                    ToastUtils.showShortToastRes(R.string.follow_member_success);
                                    fetchShopDetail();
                                } else {
                                    ToastUtils.showShortToastRes(R.string.follow_member_failed);
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResult> call, Throwable t) {
                                ToastUtils.showShortToastRes(R.string.follow_member_failed);
                            }
                        });
                    }
                }
                break;
            case R.id.topbar_back:
                finish();
                break;
            case R.id.iv_avatar:
                // Opens the profile of the member from the last fetch. The avatar is visible only
                // when a fetch returned a member.
                MemberInfoActivity.launch(getActivityContext(), memberId);
                break;
            case R.id.iv_share:
                ShopDetailActivityPermissionsDispatcher.shareShopWithCheck(this);
                break;
            case R.id.tv_shop_address:
                if (shopDetail != null) {
                    try {
                        // Builds a geo URI of latitude then longitude. If no app can handle it,
                        // starting the activity throws and the user sees a toast. Taps before the
                        // shop has loaded are ignored.
                        Uri uri = Uri.parse("geo:" + shopDetail.getLat() + "," + shopDetail.getLng());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    } catch (Exception e) {
                        ToastUtils.showShortToastRes(R.string.map_app_no_found);
                    }
                }

                break;
            case R.id.tv_pay:
                // Goes to payment for this shop id with no login check here.
                PayActivity.start4(this, shopId);
                break;

            case R.id.tv_collect:
                // Same login gate as follow.
                if (!hasToken()) {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                    startLoginActivity();
                } else {
                    // The collected flag picks uncollect or collect. Like follow, a success
                    // refetches the shop instead of toggling the flag locally.
                    if (isCollected) {
                        ServiceFactory.getInstance().getUserApi().uncollectShop(UserUtils.getCurrentAccess(), shopId).enqueue(new Callback<ApiResult>() {
                            @Override
                            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                                if (response.isSuccessful() && response.body().getCode() == 200) {
                                    ToastUtils.showShortToastRes(R.string.uncollect_shop_success);
                                    fetchShopDetail();
                                } else {
                                    ToastUtils.showShortToastRes(R.string.uncollect_shop_failed);
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResult> call, Throwable t) {
                                ToastUtils.showShortToastRes(R.string.uncollect_shop_failed);
                            }
                        });
                    } else {
                        ServiceFactory.getInstance().getUserApi().collectShop(UserUtils.getCurrentAccess(), shopId).enqueue(new Callback<ApiResult>() {
                            @Override
                            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                                if (response.isSuccessful() && response.body().getCode() == 200) {
                                    ToastUtils.showShortToastRes(R.string.collect_shop_success);
                                    fetchShopDetail();
                                } else {
                                    ToastUtils.showShortToastRes(R.string.collect_shop_failed);
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResult> call, Throwable t) {
                                ToastUtils.showShortToastRes(R.string.collect_shop_failed);
                            }
                        });
                    }
                }
                break;

            case R.id.tv_reward_him:
                // Available only once a shop with a member has loaded. The dialog shows the
                // member's name and avatar, and confirming stores the chosen points and submits
                // them.
                if (shopDetail != null && shopDetail.getMember() != null) {
                    bonusDlg = new BonusDlg();
                    bonusDlg.setBonusName(shopDetail.getMember().getNickName());
                    bonusDlg.setAvatarUrl(shopDetail.getMember().getAvatar());
                    bonusDlg.setListener(new BonusDlg.BonusListener() {

                        @Override
                        public void onBonusConfirm(int points) {
                            bonusAmount = points;
                            submitBonus();
                        }

                    });
                    bonusDlg.show(getFragmentManager(), "bonusDlg");
                }
                break;
            case R.id.iv_capture:
                // Opens the share-comment screen for this shop.
                ShareCommentActivity.start(getActivityContext(), shopId);
                break;
        }
    }

    /**
     * A zero amount is rejected before the login check, and the dialog stays open. Only code 200
     * dismisses the dialog. Code 407 calls refreshToken with REQUEST_LOGIN, and any other result
     * toasts a failure while the dialog stays open for another try.
     */
    private void submitBonus() {
        if (bonusAmount == 0) {
            ToastUtils.showShortToastRes(R.string.bonus_can_not_zero);
            return;
        }

        if (!hasToken()) {
            ToastUtils.showShortToastRes(R.string.have_not_login);
            startLoginActivity();
            return;
        }
        showProgressRes(R.string.bonusing);
        // The points go to memberId, the member shown in the header.
        ServiceFactory.getInstance().getRecordApi().giveBonusPoints(UserUtils.getCurrentAccess(), bonusAmount, memberId).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                hideProgress();
                if (response.body() != null && response.isSuccessful()) {
                    ApiResult apiResult = response.body();
                    if (apiResult.getCode() == 200) {
                        ToastUtils.showShortToastRes(R.string.bonus_success);
                        bonusDlg.dismiss();
                    } else if (apiResult.getCode() == 407) {
                        refreshToken(REQUEST_LOGIN);
                    } else {
                        ToastUtils.showShortToastRes(R.string.bonus_failed);
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.bonus_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.bonus_failed);
            }
        });
    }

    /**
     * Runs only after CALL_PHONE is granted. ACTION_DIAL opens the dialer with the number filled
     * in rather than placing the call.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callPhone));
        startActivity(intent);
    }

    /**
     * Shows a toast, then continues the request.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void onCallPhoneRationale(PermissionRequest request) {
        ToastUtils.showShortToast("需要您授予拨打电话权限！");
        request.proceed();
    }

    /**
     * The user refused the permission this time, so the call is not made.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPhoneDenied() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied);
    }

    /**
     * The user chose not to be asked again, so later taps cannot show the system prompt and only
     * this toast appears.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPhoneNeverAsk() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied_never_ask);
    }


    /**
     * Runs only with both storage permissions granted, and does nothing until the shop has loaded.
     * The shared link carries the shop id and, when logged in, the current user's rcode; otherwise
     * the rcode is an empty string.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void shareShop() {
        if (shopDetail != null) {
            String url = String.format("https://shop.example/business/business.html?shopId=%1s&rcode=%2s",
                    String.valueOf(shopId), hasToken() ? UserUtils.getCurrentUser().getRcode() : "");
            UMWeb umWeb = new UMWeb(url);
            umWeb.setTitle(shopDetail.getName());

            // Uses the shop image URL from the last fetch as the link thumbnail.
            UMImage thumb = new UMImage(getActivityContext(), shopImage);
            umWeb.setThumb(thumb);
            umWeb.setDescription("我在云帆系统，为" + shopDetail.getName() + "代言，" + "万物互联，共享经济");
            // The share panel offers four targets, and shareListener reports the outcome.
            new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(umWeb)
                    .setCallback(shareListener)
                    .open();
        }
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageRationale(PermissionRequest request) {
        ToastUtils.showShortToast("没有读写SD卡权限无法完成分享！");
    }

    /**
     * The storage request was refused this time, so sharing does not start.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    /**
     * The user chose not to be asked again, so sharing stays blocked and only this toast appears.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageNeverAsk() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }
}
