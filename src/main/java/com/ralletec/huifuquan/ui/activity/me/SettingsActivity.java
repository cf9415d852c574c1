/*
 * Settings screen: it shows the cache size and app version and routes taps to the password, terms,
 * about, cache-clearing, version-check and logout actions. A version check calls the system API
 * and then goes through SettingsActivityPermissionsDispatcher, so the update dialog opens only
 * once storage access is granted. That dialog reports download progress back through
 * updateHandler, which owns the progress dialog. Logout calls the user API, and on a 407 code it
 * asks the base class to refresh the token with LOGIN_REQUEST; onTokenRefreshed then repeats the
 * logout. The trade-password label follows AppConfig.isPwd when the screen is built and is changed
 * again by TradePwdStateEvent.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.ApkVersion;
import com.ralletec.huifuquan.bean.WebViewInfo;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.LogoutEvent;
import com.ralletec.huifuquan.bus.event.TradePwdStateEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.SetWithdrawPwdActivity;
import com.ralletec.huifuquan.ui.dialog.AppUpdateDlg;
import com.ralletec.huifuquan.ui.dialog.AppUpdatingDlg;
import com.ralletec.huifuquan.utils.AppUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Response;

/**
 * With this annotation, PermissionsDispatcher generates SettingsActivityPermissionsDispatcher,
 * which wraps showUpdateDialog in a permission check; onRequestPermissionsResult must forward
 * results to it for the wrapped call to go on.
 */
@permissions.dispatcher.RuntimePermissions
public class SettingsActivity extends BaseActivity {

    @BindView(value = R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(value = R.id.tv_modify_pwd)
    TextView mTvModifyPwd;
    @BindView(value = R.id.top_bar)
    TopBar mTopBar;
    @BindView(value = R.id.tv_modify_trade_pwd)
    TextView tv_modify_trade_pwd;
    @BindView(value = R.id.tv_app_version)
    TextView mTvAppVersion;
    /**
     * Request code handed to refreshToken on a 407 logout answer; onTokenRefreshed compares
     * against it to decide whether to repeat the logout.
     */
    private static final int LOGIN_REQUEST = 1;
    /**
     * Progress dialog of the running download, or null when none is shown. The first message to
     * updateHandler creates it, and message 101 clears it, so the next download starts with a new
     * dialog.
     */
    AppUpdatingDlg downloadDlg = null;
    // Shows the download progress dialog and forwards progress updates; 101 ends the download
    android.os.Handler updateHandler = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message, including the first progress value, shows the dialog if it is absent,
            // so the sender needs no separate start message.
            if (downloadDlg == null) {
                downloadDlg = new AppUpdatingDlg();
                AppUpdatingDlg dialogFragment = downloadDlg;
                FragmentManager fm = getFragmentManager();
                if (!(dialogFragment instanceof DialogFragment)) {
                    dialogFragment.show(fm, "download");
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) dialogFragment, fm, "download");
                }
            }
            // A 101 that arrives while no dialog is shown still creates one and then dismisses it
            // at once.
            if (msg.what == 101) {
                downloadDlg.dismiss();
                downloadDlg = null;
            } else {
                // Every other what value reaches the dialog's own handler unchanged; for example
                // what=42 is forwarded as 42.
                downloadDlg.getProgressHandler().sendEmptyMessage(msg.what);
            }
            // Returning false lets the Handler fall through to its own handleMessage, which a
            // plain Handler leaves empty.
            return false;
        }
    });

    public static void start(Context context, int isSetPwd) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("is_set_pwd", isSetPwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding has to come before initViews, because it fills the @BindView fields that
        // initViews uses, through SettingsActivity_ViewBinding.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.settings));
        // With no token, both password entries are hidden, so a signed-out user can open neither
        // password screen.
        mTvModifyPwd.setVisibility(hasToken() ? View.VISIBLE : View.GONE);
        tv_modify_trade_pwd.setVisibility(hasToken() ? View.VISIBLE : View.GONE);
        // A failure to read the cache size is only printed, and the label keeps its text from the
        // layout.
        try {
            mTvCacheSize.setText(AppUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvAppVersion.setText(AppUtils.getVersionName(HFApplication.getContext()));

        // isPwd is read once here. Later changes arrive through
        // updateTradPwdStateEvent.
        refreshTradePwdText();
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Only LOGIN_REQUEST, which logout issues on a 407, leads to a retry. The retry shows no
        // progress, since the first attempt already hid its own.
        if (requestCode == LOGIN_REQUEST) {
            logout();
        }
    }

    @OnClick(value = {R.id.tv_terms_for_usage, R.id.tv_modify_pwd, R.id.tv_modify_trade_pwd, R.id.tv_log_out,
            R.id.ll_clear_cache, R.id.ll_about, R.id.ll_check_version})
    @Instrumented
    public void onClick(View view) {
        // The analytics agent is told about the tap first, before the switch sends it to an
        // action.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_terms_for_usage:
                WebViewInfo info = new WebViewInfo();
                info.setTitle(getString(R.string.user_agreement));
                WebActivity.start(this, info, "https://portal.example/business/userinfo.html?rcode=aapxty0");
                break;
            case R.id.tv_modify_pwd:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.tv_modify_trade_pwd:
                // An isPwd of 1 opens the screen for changing the existing withdraw password; any
                // other value opens the screen for setting one.
                if (AppConfig.isPwd == 1) {
                    startActivity(new Intent(this, ModifyWithdrawPwdActivity.class));
                } else {
                    startActivity(new Intent(this, SetWithdrawPwdActivity.class));
                }
                break;
            case R.id.ll_check_version:
                checkVersion();
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.ll_clear_cache:
                // The cache is cleared only from the Snackbar action. If the Snackbar closes
                // without a tap, nothing is deleted.
                Snackbar.make(findViewById(R.id.content), getString(R.string.confirm_clear_cache), Snackbar.LENGTH_SHORT)
                        .setAction(getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                AppUtils.clearCache(getApplicationContext());
                                // The size label is read again 500 ms after clearCache returns, on
                                // a Handler tied to the main thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mTvCacheSize.setText(AppUtils.getCacheSize(getApplicationContext()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 500);
                            }
                        }).show();
                break;
            case R.id.tv_log_out:
                // With no token there is no server session, so the user only gets a toast.
                if (hasToken()) {
                    showProgressRes(R.string.loggingout);
                    logout();
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
        }
    }

    private void checkVersion() {
        // Both callbacks hide the progress indicator before anything else, so every outcome clears
        // it.
        showProgressRes(R.string.checking_version);
        ServiceFactory.getInstance().getSystemApi().checkVersion(1)
                .enqueue(new retrofit2.Callback<ApiResult<ApkVersion>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiResult<ApkVersion>> call, Response<ApiResult<ApkVersion>> response) {
                        hideProgress();
                        // Success needs an HTTP success, a body and code 200. A 200 with null data
                        // means no update is offered.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                            final ApkVersion info = response.body().getData();
                            if (info != null) {
                                // The generated dispatcher runs showUpdateDialog only when both
                                // storage permissions are held; otherwise the rationale, denied or
                                // never-ask handler below runs instead.
                                SettingsActivityPermissionsDispatcher.showUpdateDialogWithCheck(SettingsActivity.this, info);
                            } else {
                                ToastUtils.showShortToastRes(R.string.already_latest_version);
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_version_info_failed);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiResult<ApkVersion>> call, Throwable t) {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.fetch_version_info_failed);
                        com.logging.logger.Logger.e(t);
                    }
                });
    }

    @permissions.dispatcher.NeedsPermission(value = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"})
    void showUpdateDialog(ApkVersion info) {
        // The dialog needs a newer version and also a non-empty download URL. With an empty URL
        // nothing appears, not even the latest-version toast.
        if (AppUtils.isNewerVersion(this, info.getVersion())) {
            //有新版本
            if (!TextUtils.isEmpty(info.getUrl()) && AppUtils.isNewerVersion(this, info.getVersion())) {
                // The dialog receives updateHandler, so its download can drive the progress dialog
                // managed above.
                AppUpdateDlg dlg = new AppUpdateDlg(updateHandler);
                Bundle arg = new Bundle();

                arg.putSerializable("extra_app_version_info", info);
                // getFu is passed on as isForceUpdate, and setCancelable(false) keeps the back key
                // and outside taps from closing the dialog.
                arg.putInt("isForceUpdate", info.getFu());
                dlg.setArguments(arg);
                dlg.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                dlg.setCancelable(false);
                FragmentManager fm = getFragmentManager();
                // The tag is the simple class name of the Bundle, which is "Bundle".
                String tag = arg.getClass().getSimpleName();
                if (!(dlg instanceof DialogFragment)) {
                    dlg.show(fm, tag);
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) dlg, fm, tag);
                }
            }
        } else {
            ToastUtils.showShortToastRes(R.string.already_latest_version);
        }
    }

    @permissions.dispatcher.OnShowRationale(value = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"})
    void showStorageRationale(permissions.dispatcher.PermissionRequest request) {
        ToastUtils.showShortToast("没有读写SD卡权限无法自动升级应用！");
        // proceed() asks for the permissions again right after the toast, without waiting for the
        // user to respond to it.
        request.proceed();
    }

    @permissions.dispatcher.OnPermissionDenied(value = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"})
    void onStoragePermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @permissions.dispatcher.OnNeverAskAgain(value = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"})
    void onStoragePermissionNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher run showUpdateDialog, or the denied handlers, once the
        // user answers the system dialog.
        SettingsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void logout() {
        // Any server answer except 407 clears the local user, posts LogoutEvent on the bus and
        // closes the screen: code 200, any other code, a failed HTTP status and an empty body all
        // do this. Only a transport failure keeps the user signed in.
        ServiceFactory.getInstance().getUserApi().logout(UserUtils.getCurrentAccess(), UserUtils.getCurrentToken())
                .enqueue(new retrofit2.Callback<ApiResult>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiResult> call, Response<ApiResult> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult result = response.body();
                            if (result.getCode() == 200) {
                                UserUtils.clearUser();
                                InstanceHolder.getInstance().post(new LogoutEvent());
                                ToastUtils.showShortToastRes(R.string.logout_success);
                                finish();
                            } else if (result.getCode() == 407) {
                                // The progress indicator is already hidden here. The refreshed
                                // token leads to onTokenRefreshed, which calls logout again.
                                refreshToken(LOGIN_REQUEST);
                            } else {
                                UserUtils.clearUser();
                                InstanceHolder.getInstance().post(new LogoutEvent());
                                ToastUtils.showShortToastRes(R.string.logout_success);
                                finish();
                            }
                        } else {
                            UserUtils.clearUser();
                            InstanceHolder.getInstance().post(new LogoutEvent());
                            ToastUtils.showShortToastRes(R.string.logout_success);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiResult> call, Throwable t) {
                        hideProgress();
                        // On a transport failure the local session is kept and the screen stays
                        // open.
                        ToastUtils.showShortToastRes(R.string.logout_failed);
                    }
                });
    }

    /**
     * Every TradePwdStateEvent switches the label to the change-password text; no field of the
     * event is read.
     */
    @com.squareup.otto.Subscribe
    public void updateTradPwdStateEvent(TradePwdStateEvent event) {
        tv_modify_trade_pwd.setText(R.string.modify_withdraw_pwd);
    }


    public void refreshTradePwdText() {
        // Uses the same rule as onClick: 1 gives the change label, and any other value gives the
        // set label.
        if (AppConfig.isPwd == 1) {
            tv_modify_trade_pwd.setText(R.string.modify_withdraw_pwd);
        } else {
            tv_modify_trade_pwd.setText(R.string.set_withdraw_pwd);
        }
    }

}
