/*
 * Shows the merchant's payment QR code fetched from the shop API, and lets the user save the
 * on-screen container as a picture in the device gallery. onCreate binds the views, sets the title
 * and starts loadQrCode. A 407 result calls refreshToken(RETRY_CODE), and the base class reports
 * back through onTokenRefreshed with that code so the request is repeated. The save button goes
 * through the permissions dispatcher, which calls saveQrCodeToGallery only once
 * WRITE_EXTERNAL_STORAGE is held and otherwise routes to the rationale, denied or never-ask
 * handlers.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.Manifest;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.merchant.MerchantQrCode;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.dialog.MyQrCodeDlg;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RuntimePermissions
public class MerchantsQrCodeActivity extends BaseActivity {
    /**
     * Tag passed to refreshToken and matched in onTokenRefreshed to decide which request to repeat
     * after the token is refreshed.
     */
    private static final int RETRY_CODE = 0x01;
    @BindView(R.id.iv_merchant_qr_code)
    ImageView mIvMerchantQrCode;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;

    /**
     * A field rather than a local so the anonymous client below can reach the connection it
     * belongs to, both to scan and to disconnect; it is replaced on each save.
     */
    private MediaScannerConnection mediaScanner;

    /**
     * The saved picture is rendered from this container, not from mIvMerchantQrCode alone.
     */
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_qr_code);
        // Must come after setContentView and before initTopBarTitle, because binding is what fills
        // mTopbarTitle and the other view fields from the inflated layout.
        ButterKnife.bind(this);
        initTopBarTitle();
        loadQrCode();
    }


    private void loadQrCode() {
        showProgressRes(R.string.getting_merchant_qr_code);
        // Asynchronous request authorised with the current access token; every branch of the
        // callback starts by dismissing the progress indicator shown just above.
        ServiceFactory.getInstance().getShopApi().getPayQrCode(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<MerchantQrCode>>() {
            @Override
            public void onResponse(Call<ApiResult<MerchantQrCode>> call, Response<ApiResult<MerchantQrCode>> response) {
                hideProgress();
                Log.e("testQrCore", String.valueOf(response.body()));
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<MerchantQrCode> apiResult = response.body();
                    // Three outcomes: code 200 with data loads the URL into the image view, using
                    // a gray placeholder and an error image; 407 asks for a token refresh; any
                    // other code, including 200 without data, shows the failure toast.
                    if (apiResult.getCode() == 200 && apiResult.getData() != null) {
                        String url = apiResult.getData().getUrl();
                        GlideImageLoader.getInstance().loadImage(MerchantsQrCodeActivity.this.getActivityContext(), mIvMerchantQrCode, url, R.color.bg_gray, R.mipmap.ic_image_error);
                    } else if (apiResult.getCode() == 407) {
                        // No toast on this path; when the base class reports the refresh under
                        // RETRY_CODE, onTokenRefreshed calls loadQrCode again.
                        refreshToken(RETRY_CODE);
                    } else {
                        ToastUtils.showShortToastRes(R.string.get_qr_code_failed);
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.get_qr_code_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<MerchantQrCode>> call, Throwable t) {
                // A network or conversion failure ends with the same toast as a bad response, so
                // the user sees one message for every failure.
                hideProgress();
                ToastUtils.showShortToastRes(R.string.get_qr_code_failed);
            }
        });
    }


    @Override
    protected void onTokenRefreshed(int code) {
        // Codes other than RETRY_CODE fall through without action, so a refresh requested under a
        // different tag never reloads the QR code.
        switch (code) {
            case RETRY_CODE:
                loadQrCode();
                break;
        }
    }

    private void initTopBarTitle() {
        mTopbarTitle.setText(getString(R.string.merchant_qr_code));
    }

    @OnClick(value = {R.id.topbar_back, R.id.topbar_save})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Back closes the screen. Save calls the dispatcher's WithCheck method, which runs
        // saveQrCodeToGallery at once if permission is already held and otherwise requests it.
        switch (view.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.topbar_save:
                MerchantsQrCodeActivityPermissionsDispatcher.saveQrCodeToGalleryWithCheck(this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both calls are needed: without forwarding to the dispatcher, a permission the user
        // grants in the dialog would never lead to saveQrCodeToGallery.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 调用新出来的代理类方法，将请求结果交给三方库处理。
        MerchantsQrCodeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 没有读写SD卡权限。
     *
     * @param request 回调对象，用来再次请求权限或者取消请求。
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showStorageRationale(PermissionRequest request) {
        ToastUtils.showShortToast("\u6ca1\u6709\u8bfb\u5199SD\u5361\u6743\u9650\u65e0\u6cd5\u4fdd\u5b58\u4e8c\u7ef4\u7801\uff01");
    }

    /**
     * 用户拒绝授权时无法继续使用权限时的回调（或者没有提示用户未授权的问题，开发者自行提示用户）。
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    /**
     * 用户选择了拒绝并不再提示。
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionNeverAsk() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    /**
     * 被申请成功的SD卡读写权限。
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveQrCodeToGallery() {
        // Enabling the drawing cache lets getDrawingCache render the container into a Bitmap; it
        // is turned off again on both exit paths below to release that bitmap.
        mLlContainer.setDrawingCacheEnabled(true);
        //获取控件的截图
        Bitmap viewBmp = mLlContainer.getDrawingCache();
        // insertImage writes the bitmap to the shared image store with the given title and
        // description and returns a content URI string, or null when the insert fails.
        final String imagePath = MediaStore.Images.Media.insertImage(HFApplication.getContext().getContentResolver(),viewBmp, "qrcode", "hf_merchant_qrcode");
        if (imagePath == null) {
            ToastUtils.showShortToast("二维码保存失败");
            mLlContainer.setDrawingCacheEnabled(false);
            return;
        }
        //通知媒体库扫描刚保存的图片
        mediaScanner = new MediaScannerConnection(HFApplication.getContext(), new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                mediaScanner.scanFile(MyQrCodeDlg.getImagePath(HFApplication.getContext(),Uri.parse(imagePath)), "image/jpeg");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                mediaScanner.disconnect();
            }
        });
        // connect returns at once, so the success toast appears before the scan finishes; only the
        // null check on the insert decides success or failure.
        mediaScanner.connect();
        ToastUtils.showShortToastRes(R.string.save_qrcode_success);
        mLlContainer.setDrawingCacheEnabled(false);
    }
}
