/*
 * Shows a merchant's shop menu and routes each row to another screen or action. The shop name, id
 * and role arrive as intent extras that initData reads once, and the role decides which of two
 * member rows is visible. The release row opens a confirmation dialog that is given the handler.
 * Any message delivered to that handler runs unbindShop, which calls the shop API; on success it
 * posts a UserEvent and closes the screen. The service row dials a support number only after the
 * CALL_PHONE runtime check run through the permissions dispatcher, with a toast for each refusal
 * path.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.Manifest;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.UserEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.earnings.ShopEarningsActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.dialog.AddOrReleaseMemberTipDlg;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 函数名：MyShopActivity
 * 描述：我的商家
 */
@RuntimePermissions
public class MyShopActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.ll_shop_name)
    LinearLayout ll_shop;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.ll_shop_member)
    LinearLayout ll_shop_member;
    @BindView(R.id.ll_release_member)
    LinearLayout ll_release_member;
    @BindView(R.id.ll_shop_bind_qrcode)
    LinearLayout ll_shop_bind_qrcode;


    /**
     * Filled from intent extras in initData. shopId falls back to -1 when its extra is missing.
     * merchantRole starts at -1, so it matches no role until initData reads it.
     */
    private String merchantName;
    private long shopId;
    private int merchantRole = -1;

    /**
     * The keys and types here must match those read in initData. mShopId is put as a long, so
     * getLongExtra finds it; had an int been put, getLongExtra would return the -1 default.
     */
    public static void start(Context context,String merchantName,int merchantRole,long mShopId) {
        Intent starter = new Intent(context, MyShopActivity.class);
        starter.putExtra("extra_merchant_name",merchantName);
        starter.putExtra("merchant_role",merchantRole);
        starter.putExtra("shop_id",mShopId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        // Binding must come after setContentView so the views exist, and before initData, which
        // writes into the bound views.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 方法名：initData
     * 描述：接收传值,并设置数据
     */
    private void initData() {
        merchantName= getIntent().getStringExtra("extra_merchant_name");
        mTvShopName.setText(merchantName);
        shopId= getIntent().getLongExtra("shop_id",-1L);
        mTopBar.setTopbarTitle(getString(R.string.my_shop));
        // A missing extra yields -1. That value falls into the else branch below, so the release
        // row is shown and the member row is hidden.
        merchantRole = getIntent().getIntExtra("merchant_role", -1);
        // role 1 manages shop members, other roles can only release themselves
        if(merchantRole==1){
            ll_shop_member.setVisibility(View.VISIBLE);
            ll_release_member.setVisibility(View.GONE);
        }else {
            ll_shop_member.setVisibility(View.GONE);
            ll_release_member.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_shop_name, R.id.ll_account_checking, R.id.ll_gathering_qrcode, R.id.ll_shop_bind_qrcode, R.id.ll_shop_business_service, R.id.ll_shop_member, R.id.ll_release_member})
    @Instrumented
    public void onClick(View v) {
        // Reports the tap to the GrowingIO analytics SDK before the screen reacts to it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_shop_name:
            case R.id.ll_shop_name:
                    ShopDetailsActivity.start3(this,merchantName,shopId);
                break;
            case R.id.ll_account_checking:
                startActivity(new Intent(this, ShopEarningsActivity.class));
                break;
            case R.id.ll_gathering_qrcode:
                startActivity(new Intent(this, MerchantsQrCodeActivity.class));
                break;
            case R.id.ll_shop_member:
                // Passes the name currently shown in the TextView. initData set it from the same
                // extra as merchantName.
                ShopMemberManangeActivity.start(this,mTvShopName.getText().toString(),merchantRole);
                break;
            case R.id.ll_shop_bind_qrcode:
                ScanAddMemberActivity.start(this,null);
                break;
            case R.id.ll_shop_business_service:
                // The dispatcher calls callPhone directly when CALL_PHONE is already granted and
                // otherwise asks for it. The answer comes back through onRequestPermissionsResult.
                MyShopActivityPermissionsDispatcher.callPhoneWithCheck(this);
                break;
            case R.id.ll_release_member:
                // The dialog is given handler so it can message this activity; the handler then
                // starts unbindShop. The fragment tag is this class's simple name.
                DialogFragment dialog = new AddOrReleaseMemberTipDlg(handler);
                dialog.setStyle(DialogFragment.STYLE_NO_TITLE,0);
                FragmentManager fm = getFragmentManager();
                VdsAgent.showDialogFragment(dialog, fm, getClass().getSimpleName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MyShopActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone(){
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567")));
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showCallPhoneRationale(PermissionRequest request) {
        ToastUtils.showShortToast("需要您授予拨打电话权限！");
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPhoneDenied() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied);
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPhoneNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied_never_ask);
    }

    // the release dialog posts here once the user confirms
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            unbindShop();
            return false;
        }
    });

    /**
     * 方法名：unbindShop
     * 描述：解绑商店
     */
    public void unbindShop() {
        showProgressRes(R.string.loading);
        // Sends the current access token and the current user's id as a string. Retrofit delivers
        // the callback on the main thread, so it may update views and finish the activity.
        ServiceFactory.getInstance().getShopApi().relieveShopAssistant(UserUtils.getCurrentAccess(),UserUtils.getCurrentUser().getUserId().toString()).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                hideProgress();
                // There are three outcomes. HTTP success with code 200 closes the screen. HTTP
                // success with any other code toasts the server message, or a default if none. An
                // HTTP error or an empty body toasts the HTTP status message, or the generic
                // failure text.
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<String> bodyData = response.body();
                    if (bodyData.getCode() == 200) {
                        ToastUtils.showLongToast("解绑关系成功");
                        // The event is posted on the shared bus before finishing, so subscribers
                        // can react to the removed shop link.
                        InstanceHolder.getInstance().post(new UserEvent());
                        finish();
                    } else {
                        String message = bodyData.getMessage() == null ? "解绑关系失败" : bodyData.getMessage();
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    String message = response.message() == null ? getString(R.string.fetch_data_failed) : response.message();
                    ToastUtils.showShortToast(message);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                hideProgress();
                // Network or conversion failure. Progress is hidden here as well, so the spinner
                // does not stay up.
                ToastUtils.showShortToastRes(R.string.fetch_data_failed);

            }
        });
    }
}
