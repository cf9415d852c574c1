/*
 * Hosts the app's four main tabs and runs a chain of startup network calls. Tab taps swap
 * fragments held in a SparseArray by hiding the current one and showing or adding the target, and
 * they also adjust the status bar. At startup the version check hands its result to
 * ApkPermissionHelper. showUpdateDialog then either opens the update dialog or calls
 * fetchHeadlineDetail, which always posts message 37 to the shared handler. From there, campaigns
 * are fetched into a static field or the near-tab tip is shown. The same handler also drives the
 * download progress dialog, and SharedPreferences flags make the tip and the map guide show until
 * the user dismisses them.
 */
package com.ralletec.huifuquan.ui.activity;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.ApkVersion;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bean.home.Campaign;
import com.ralletec.huifuquan.bean.home.Campaigns;
import com.ralletec.huifuquan.bean.home.HeadlineDetail;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.MeTabClickEvent;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.home.MessageDetailActivity;
import com.ralletec.huifuquan.ui.activity.me.PMWelfareIncentivePolicyActivity;
import com.ralletec.huifuquan.ui.dialog.AppUpdateDlg;
import com.ralletec.huifuquan.ui.dialog.AppUpdatingDlg;
import com.ralletec.huifuquan.ui.dialog.SplashDlg;
import com.ralletec.huifuquan.ui.fragment.home.MainFragment;
import com.ralletec.huifuquan.ui.fragment.invitate.InvitateFragment;
import com.ralletec.huifuquan.ui.fragment.me.UserFragment;
import com.ralletec.huifuquan.ui.fragment.nearby.NearByMapFragment;
import com.ralletec.huifuquan.utils.AppUtils;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UiUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import me.shaohui.bottomdialog.BottomDialog;

@RuntimePermissions
public class MainActivity extends BaseActivity {

    /**
     * These constants are keys into fragments. ME is 2 and INVITATE is 3, so the keys do not
     * follow the on-screen tab order; lookups only depend on each key matching its put.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_DISCOVER = 1;
    private static final int TAB_ME = 2;
    private static final int TAB_INVITATE = 3;
    /**
     * Static, so it outlives this activity and keeps the last successful result. fetchCampaigns
     * replaces it only on a 200 response; until then it is null.
     */
    public static Campaigns campaigns;
    /**
     * Each fragment is built once when the activity is created. initFragments only maps these
     * instances and never creates new ones.
     */
    MainFragment homeFragment = new MainFragment();
    UserFragment userFragment = new UserFragment();
    NearByMapFragment nearByMapFragment = new NearByMapFragment();
    InvitateFragment invitateFragment = new InvitateFragment();
    /**
     * Non-null only while a download is being shown; the handler creates it lazily and sets it
     * back to null on message 101.
     */
    AppUpdatingDlg appUpdatingDlg = null; //apk下载进度条
    @BindView(R.id.tab_home)
    TextView mTabHome;
    @BindView(R.id.tab_discover)
    TextView mTabDiscover;
    @BindView(R.id.tab_invitate)
    TextView mTabInvitate;

    @BindView(R.id.tab_me)
    TextView mTabMe;
    /**
     * Null until the first showFragment, which is why the hide step checks it before use.
     */
    private BaseFragment currentFragment;
    /**
     * Starts at 1 ms, which gives 0 whole seconds, so the first Me tap always passes the
     * more-than-10-seconds test.
     */
    private Long lastMeClickTime = 1l;
    /**
     * Written by fetchHeadlineDetail before it posts message 37, and read when the handler
     * processes that message.
     */
    private boolean hasHeadline = false;
    private SparseArray<BaseFragment> fragments = new SparseArray<>();

    // 分享回调监听器
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortToastRes(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShortToastRes(R.string.share_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortToastRes(R.string.share_canceled);
        }
    };

    /**
     * 下载相关
     */
    Handler handler = new Handler(new Handler.Callback() {
        // The handler is built on the thread that constructs the activity, which is the main
        // thread, so every message runs where views and dialogs may be touched. Returning false
        // lets Handler.handleMessage run too, and by default that does nothing.
        @Override
        public boolean handleMessage(Message msg) {
            // 37 is the message fetchHeadlineDetail sends once its request ends; every other value
            // comes from the update dialog's download. With a headline, campaigns are fetched only
            // for a logged-in user. Without one, the near-tab tip is shown here unless its
            // dismissal was saved.
            if (msg.what == 37) {
                if (hasHeadline) {
                    if (hasToken()) {
                        fetchCampaigns();
                    }
                } else {
                    try {
                        // The default "no" makes a missing key count as not dismissed. Any
                        // exception is swallowed and leaves the tip hidden.
                        if (PrefsUtil.getString2("key_guide_tab_near", "no").equals("no")) {
                            ray_tip.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {

                    }
                }

            } else {
                // The first non-37 message opens the progress dialog, so a download never needs a
                // separate start message.
                if (appUpdatingDlg == null) {
                    appUpdatingDlg = new AppUpdatingDlg();
                    appUpdatingDlg.show(getFragmentManager(), "download");
                }
                // 101 fills the bar by forwarding 100, then dismisses the dialog and clears it, so
                // a later download opens a fresh one. Any other value, for example 42, is passed
                // to the dialog's progress handler unchanged.
                if (msg.what == 101) {
                    appUpdatingDlg.getProgressHandler().sendEmptyMessage(100);
                    appUpdatingDlg.dismiss();
                    appUpdatingDlg = null;
                } else {
                    appUpdatingDlg.getProgressHandler().sendEmptyMessage(msg.what);
                }
            }
            return false;
        }
    });
    private long lastBackPressTime = 0;

    /**
     * Uses the current access token. On failure it only logs, so the static campaigns keeps
     * whatever it held before.
     */
    private void fetchCampaigns() {
        ServiceFactory.getInstance().getUserApi().getMainFragCampaign(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<Campaigns>>() {


            @Override
            public void onResponse(Call<ApiResult<Campaigns>> call, Response<ApiResult<Campaigns>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<Campaigns> result = response.body();
                    if (result.getCode() == 200) {

                        campaigns = result.getData();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Campaigns>> call, Throwable t) {
                Log.e("testCa", "fail");
            }
        });
    }

    /**
     * Requests headline "1". Both callbacks post message 37, so every call produces exactly one
     * handler step. If the response is not successful or its code is not 200, hasHeadline keeps
     * its previous value, which is false at first.
     */
    private void fetchHeadlineDetail() {
        ServiceFactory.getInstance().getUserApi().getHeadlineDetail("1").enqueue(new Callback<ApiResult<HeadlineDetail>>() {
            @Override
            public void onResponse(Call<ApiResult<HeadlineDetail>> call, Response<ApiResult<HeadlineDetail>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<HeadlineDetail> result = response.body();
                    if (result.getCode() == 200) {
                        HeadlineDetail data = result.getData();
                        Object id = data == null ? null : data.getId();
                        // A null body, a null id or an id whose text is empty means no headline.
                        // An id of 0 prints as "0", which is not empty, so it counts as a
                        // headline.
                        if (id == null || TextUtils.isEmpty(id.toString())) {
                            hasHeadline = false;
                        } else {
                            hasHeadline = true;
                        }
                    }

                }
                handler.sendEmptyMessage(37);
            }

            @Override
            public void onFailure(Call<ApiResult<HeadlineDetail>> call, Throwable t) {
                handler.sendEmptyMessage(37);
                Log.e("testCa", "fail");
            }
        });
    }

    /**
     * Numeric fields are stored as text through String.valueOf, so a reader must parse them back.
     */
    private void saveCampaignInfo(Campaign target) {
        PrefsUtil.putString("key_campaign_id", String.valueOf(target.getId()));
        PrefsUtil.putString("key_campaign_title", target.getTitle());
        PrefsUtil.putString("key_campaign_desc", target.getDescription());
        PrefsUtil.putString("key_campaign_share_url", target.getShareUrl());
        PrefsUtil.putString("key_campaign_order_amount", String.valueOf(target.getOrderAmount()));
    }

    /**
     * Opens a bottom sheet with 50% dim that closes on an outside tap. Each of the four platform
     * buttons shares first and then dismisses, and the close button only dismisses.
     */
    private void showSharePanel(final Campaign campaign) {
        final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
        dialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(final View v) {
                v.findViewById(R.id.ll_sina).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareCampaign(SHARE_MEDIA.SINA, campaign);
                        dialog.dismiss();
                    }
                });
                v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareCampaign(SHARE_MEDIA.QQ, campaign);
                        dialog.dismiss();
                    }
                });
                v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareCampaign(SHARE_MEDIA.WEIXIN, campaign);
                        dialog.dismiss();
                    }
                });
                v.findViewById(R.id.ll_wxcircle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareCampaign(SHARE_MEDIA.WEIXIN_CIRCLE, campaign);
                        dialog.dismiss();
                    }
                });
                v.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }).setLayoutRes(R.layout.layout_share_panel)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("BottomDialog")
                .show();
    }

    private void shareCampaign(SHARE_MEDIA platform, Campaign campaign) {
        User user = UserUtils.getCurrentUser();
        String rcode = "";
        if (user != null) {
            rcode = user.getRcode();
        }
        // The referral code is appended as a query parameter. For example, share URL S with rcode
        // A1 gives S?rcode=A1; with no logged-in user the result ends in "?rcode=".
        String url = campaign.getShareUrl() + "?rcode=" + rcode;
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(campaign.getTitle());
        umWeb.setThumb(new UMImage(getActivityContext(), R.mipmap.ic_share_logo));
        umWeb.setDescription(campaign.getDescription());
        // The result arrives through shareListener. The platform app may report back through
        // onActivityResult, which is why that method forwards to the share API.
        new ShareAction(this).setPlatform(platform).withMedia(umWeb).setCallback(shareListener).share();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage permission results go to ApkPermissionHelper, which holds the version that is
        // waiting for them.
        ApkPermissionHelper.handleApkPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and binding must come before initTipView, because it uses the bound tip
        // views. initFragments must come before selectTab, because showFragment looks tabs up in
        // the array.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initTipView();
        initFragments();
        selectTab(TAB_HOME);
        handleIntent(getIntent());
        // Starts the startup chain: version check, then update dialog or headline, then campaigns
        // or tip.
        checkAppVersion();
        // A missing user makes toString throw; the catch keeps these debug logs from breaking
        // startup.
        try {
            Log.e("user", UserUtils.getCurrentUser().toString());
            Log.e("user", HFApplication.getUserAgent());
        } catch (Exception e) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar helper bound to this activity.
        ImmersionBar.with(this).destroy();
    }

    private void showSplashDlg() {
        SplashDlg dlg = new SplashDlg();
        dlg.show(getSupportFragmentManager(), "SplashDlg");
        // Clears the shared flag once the splash is on screen, so that other code can skip showing
        // it again.
        AppConfig.needShowSplash = false;
    }

    /**
     * Shows the splash only for a 200 response with a non-empty list and fails silently. The local
     * campaigns list here shadows the static field and does not update it.
     */
    private void checkCampaignSplash() {
        ServiceFactory.getInstance().getUserApi().getMainFragNotice(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<ArrayList<Campaign>>>() {
            @Override
            public void onResponse(Call<ApiResult<ArrayList<Campaign>>> call, Response<ApiResult<ArrayList<Campaign>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<ArrayList<Campaign>> result = response.body();
                    if (result.getCode() == 200) {
                        ArrayList<Campaign> campaigns = result.getData();
                        if (campaigns != null && !campaigns.isEmpty()) {
                            showSplashDlg();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<ArrayList<Campaign>>> call, Throwable t) {
            }
        });
    }

    /**
     * Asks for version info with argument 1. If the response fails, has a non-200 code or has no
     * data, nothing is passed on, so the headline step is not reached from here.
     */
    private void checkAppVersion() {
        ServiceFactory.getInstance().getSystemApi().checkVersion(1).enqueue(new Callback<ApiResult<ApkVersion>>() {
            @Override
            public void onResponse(Call<ApiResult<ApkVersion>> call, Response<ApiResult<ApkVersion>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        ApkVersion version = response.body().getData();
                        if (version != null) {
                            ApkPermissionHelper.requestApkPermissions(MainActivity.this, version);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<ApkVersion>> call, Throwable t) {
                com.logging.logger.Logger.e(t);
            }
        });
    }

    /**
     * Without a download URL, or when the server version is not newer, it skips the dialog and
     * moves on to the headline fetch. Otherwise the dialog gets this handler for progress, the
     * version and the force flag from getFu. It cannot be cancelled, so Back does not close it.
     * The tag is the simple name of Bundle, which is "Bundle".
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showUpdateDialog(ApkVersion version) {
        if (TextUtils.isEmpty(version.getUrl()) || !AppUtils.isNewerVersion(this, version.getVersion())) {
            fetchHeadlineDetail();
            return;
        }
        AppUpdateDlg dialog = new AppUpdateDlg(handler);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_app_version_info", version);
        int isForceUpdate = version.getFu();
        bundle.putInt("isForceUpdate", isForceUpdate);
        dialog.setArguments(bundle);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), bundle.getClass().getSimpleName());
    }

    /**
     * Called when the system says a rationale is due; it only shows a toast.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showStorageRationale(final PermissionRequest request) {
        ToastUtils.showShortToast("没有读写SD卡权限无法自动升级应用！");
    }

    /**
     * A plain denial gets a toast that differs from the never-ask-again one below.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    /**
     * Runs the same routing as onCreate for an intent delivered to the running activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    //处理系统消息跳转
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        if (intent.hasExtra("extra_message_id")) {
            long messageId = intent.getLongExtra("extra_message_id", 1l);
            MessageDetailActivity.start(getActivityContext(), messageId);
        } else if (intent.hasExtra("extra_h5_url")) {
            String h5Url = intent.getStringExtra("extra_h5_url");
            if (!TextUtils.isEmpty(h5Url)) {
                WebActivity.start(getActivityContext(), null, h5Url);
            }
        } else if (intent.hasExtra("extra_pm_welfare_incentive_policy_activity")) {
            startActivity(new Intent(getActivityContext(), PMWelfareIncentivePolicyActivity.class));
        }

    }

    /**
     * Only fills an empty array, so a repeated call does not remap the tabs.
     */
    private void initFragments() {
        if (fragments.size() == 0) {
            fragments.put(TAB_HOME, homeFragment);
            fragments.put(TAB_DISCOVER, nearByMapFragment);
            fragments.put(TAB_INVITATE, invitateFragment);
            fragments.put(TAB_ME, userFragment);
        }
    }

    private void selectTab(int tab) {
        // The highlight changes first, then the content; selectTab is the single entry point for
        // both.
        updateTabSelection(tab);
        showFragment(tab);
    }

    private void updateTabSelection(int tab) {
        mTabHome.setSelected(tab == TAB_HOME);
        mTabDiscover.setSelected(TAB_DISCOVER == tab);
        mTabMe.setSelected(TAB_ME == tab);
        mTabInvitate.setSelected(TAB_INVITATE == tab);//添加邀请切换标记
    }

    /**
     * The hide runs in its own transaction. A tab missing from the array would hide the current
     * fragment, show nothing and leave currentFragment unchanged. onFragmentShown is called right
     * after commit, which is asynchronous, so the transaction may not have run yet.
     */
    private void showFragment(int tab) {
        BaseFragment targetFragment = fragments.get(tab);
        //如果当前的currentFragment不是目标fragment
        if (currentFragment != null) {
            if (currentFragment != targetFragment) {
                //如果当前fragment已经被添加
                if (currentFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
                }
            }
        }
        if (targetFragment != null) {
            FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
            if (targetFragment.isAdded()) {
                ts.show(targetFragment);
            } else {
                // The class simple name is the tag, so each fragment class can appear only once
                // under that tag.
                ts.add(R.id.frame_main, targetFragment, targetFragment.getClass().getSimpleName());
            }
            ts.commit();
            targetFragment.onFragmentShown();
            currentFragment = targetFragment;
        }
    }

    /**
     * Each tab also sets the status-bar look. Setting system UI visibility replaces all flags with
     * the light-status flag, which gives dark icons on API 23 and later; older devices keep their
     * flags.
     */
    @OnClick({R.id.tab_home, R.id.tab_discover, R.id.tab_me, R.id.tab_invitate})
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                selectTab(TAB_HOME);
                if (UiUtils.enabled) {
                    UiUtils.setLightStatusBar(this);
                } else {
                    UiUtils.setTransparentStatusBar(this);
                }

                break;
            case R.id.tab_discover:

                //android 6.0通知栏中的图标变黑色
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                selectTab(TAB_DISCOVER);
                //首次进入附近
                initNearGuide();
                break;
            case R.id.tab_invitate://进入邀请界面后，图标变成黑色
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                selectTab(TAB_INVITATE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
            case R.id.tab_me:
                try {
                    // The test compares whole seconds. With a last tap at 100 000 ms, a tap at 110
                    // 900 gives 110 − 100 = 10, which is not more than 10, so no event; a tap at
                    // 111 000 gives 11, so the event is posted.
                    if ((System.currentTimeMillis() / 1000 - lastMeClickTime / 1000) > 10) {
                        InstanceHolder.getInstance().post(new MeTabClickEvent());
                        lastMeClickTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {

                }

                selectTab(TAB_ME);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
        }
    }

    //去掉整个app中的城市名称
    private void clearCityName() {
        PrefsUtil.removeKey(this, "key_location_city_name");
    }

    @Override
    public void onBackPressed() {
        long timeMillis = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press always shows the toast. For example, a
        // press at t and a second at t+1500 exits; a second at t+2500 shows the toast again and
        // restarts the window.
        if (timeMillis - lastBackPressTime > 2000) {
            lastBackPressTime = timeMillis;
            ToastUtils.showShortToast(getString(R.string.once_more_2_exit_app));
        } else {
            //清除城市信息
            clearCityName();
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK finish callbacks that return through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * It is bound by ButterKnife in onCreate before initTipView or the handler read it.
     */
    @BindView(R.id.ray_tip)
    RelativeLayout ray_tip;

    /**
     * 初始化tip层
     */
    private void initTipView() {
        ray_tip.setVisibility(View.GONE);
        try {
            String tip = PrefsUtil.getString2("key_guide_tab_near", "no");
            if (tip.equals("no")) {
                ray_tip.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }


        iv_tip_tab_near.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtil.putString("key_guide_tab_near", "ok");
                ray_tip.setVisibility(View.GONE);
            }
        });

    }


    //地图首次进入显示引导页
    @BindView(R.id.ray_guide_near)
    RelativeLayout ray_guide_near;
    /**
     * These images form the steps of the map guide overlay, and initNearGuide wires them in
     * sequence.
     */
    @BindView(R.id.iv_guide_near_search_1)
    ImageView iv_guide_near_search_1;//地图搜索按钮引导
    @BindView(R.id.iv_guide_near_search_2)
    ImageView iv_guide_near_search_2;//地图搜索按钮引导2

    @BindView(R.id.iv_guide_near_local_1)
    ImageView iv_guide_near_local_1;//定位按钮引导
    @BindView(R.id.iv_guide_near_local_2)
    ImageView iv_guide_near_local_2;//定位按钮引导2

    @BindView(R.id.iv_tip_prize)
    ImageView iv_tip_prize;

    @BindView(R.id.iv_tip_tab_near)
    ImageView iv_tip_tab_near;

    /**
     * The guide runs in three taps: the search step, then the locate step, then the prize image,
     * which saves "ok" and hides the overlay. Each call sets the click listeners again, replacing
     * the earlier ones, and hides the locate images so the sequence starts at search.
     */
    private void initNearGuide() {
        ray_guide_near.setVisibility(View.GONE);
        iv_guide_near_local_1.setVisibility(View.GONE);
        iv_guide_near_local_2.setVisibility(View.GONE);

        try {
            String status = PrefsUtil.getString2("key_guide_near", "no");
            if (status.equals("no")) {
                ray_guide_near.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }

        iv_guide_near_search_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_guide_near_search_1.setVisibility(View.GONE);
                iv_guide_near_search_2.setVisibility(View.GONE);
                iv_guide_near_local_1.setVisibility(View.VISIBLE);
                iv_guide_near_local_2.setVisibility(View.VISIBLE);
            }
        });

        iv_guide_near_local_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_guide_near_local_1.setVisibility(View.GONE);
                iv_guide_near_local_2.setVisibility(View.GONE);
                iv_tip_prize.setVisibility(View.VISIBLE);
            }
        });

        iv_tip_prize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtil.putString("key_guide_near", "ok");
                ray_guide_near.setVisibility(View.GONE);
            }
        });


    }

}
