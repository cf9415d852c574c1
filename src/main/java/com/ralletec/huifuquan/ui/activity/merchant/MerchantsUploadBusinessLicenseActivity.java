/*
 * Lets a merchant pick or reuse a business licence picture, compress it off the UI thread and
 * upload it for the current account, then opens the agreement step. On start, loadCertificate
 * fetches existing certificate info, and a licence URL it returns is added, shown and compressed
 * just like a picked image. Both the album result and that URL call
 * compressSelectedImageWithCheck, which needs storage read and write permission before
 * ImageProcessTask runs. The task stores its output in imageFile, and the next-step button uploads
 * only when a token and that file exist. A MerchantInfoCommitEvent closes the screen.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.merchant.MerchantCertificateMsg;
import com.ralletec.huifuquan.bus.event.MerchantInfoCommitEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.utils.BitmapUtils2;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ScreenUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UiUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.yanzhenjie.album.Album;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@RuntimePermissions
public class MerchantsUploadBusinessLicenseActivity extends BaseActivity {

    /**
     * Request code for the album screen, matched in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 0;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.iv_business_license)
    ImageView mIvBusinessLicense;
    @BindView(R.id.tv_pick_business_license_image)
    TextView mTvAddBusinessLicense;

    /**
     * The licence preview is sized to these two ratios of the screen width; see adjustImageSize.
     */
    private static final double SCREEN_WIDTH_RATIO = .9D;
    private static final double ASPECT_RATIO = .63D;

    /**
     * Paths chosen in the album, or the server URL from loadLicenseImage; only the first entry is
     * ever shown or compressed, and the list is also handed back to the album as its checked
     * items.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Compressed file that gets uploaded; null until ImageProcessTask produces one, and while it
     * is null the next step shows a toast instead of uploading.
     */
    private File imageFile;
    /**
     * Certificate info from loadCertificate; stays null if that call fails or returns a code other
     * than 200.
     */
    private MerchantCertificateMsg certificateMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_upload_business_license);
        ButterKnife.bind(this);
        initTopBar();
        loadCertificate();
    }

    private void initTopBar() {
        mTopBar.setTopbarTitle(getString(R.string.merchants_real_name_anthentication));
        adjustImageSize();
    }

    private void adjustImageSize() {
        // Example: on a 1080 px wide screen, width is (int)(1080 × 0.9) = 972 and height is
        // (int)(972 × 0.63) = 612, because the casts truncate.
        int width = (int) (ScreenUtils.getScreenWidth(HFApplication.getContext()) * SCREEN_WIDTH_RATIO);
        int height = (int) (width * ASPECT_RATIO);
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(width, height);
        // These new params replace the ones from the layout XML; RelativeLayout params only take
        // effect when the parent is a RelativeLayout.
        l.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIvBusinessLicense.setLayoutParams(l);
    }

    @OnClick(value = {R.id.tv_pick_business_license_image, R.id.tv_next_step})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_pick_business_license_image:
                // Mode 1 allows a single selection, and the current paths are passed so they show
                // as already checked.
                openAlbum(REQUEST_PICK_IMAGE, 1,selectedImagePaths);

                break;
            case R.id.tv_next_step:
                // Login is checked before the image: without a token the user is sent to
                // LoginActivity, and with one a missing compressed file stops the upload with a
                // toast.
                if (hasToken()){
                    if (imageFile == null){
                        ToastUtils.showShortToast("\u8bf7\u9009\u62e9\u8425\u4e1a\u56fe\u7247");
                    }else{
                        uploadLicense();
                    }
                }else{
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    private void uploadLicense() {
        showProgressRes(R.string.uploading_business_license);
        // Only the file part is filled in this call; the other two arguments are passed as null.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), imageFile);
        ServiceFactory.getInstance().getShopApi()
                .saveCertificate(UserUtils.getCurrentAccess(), null, null, requestFile)
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            // On 200 the agreement screen opens. Any other code shows the server's
                            // message, or the generic failure text when that message is null or
                            // empty.
                            if (response.body().getCode() == 200) {
                                //上传营业执照后，进入下一步
                                startActivity(new Intent(MerchantsUploadBusinessLicenseActivity.this, MerchantAssignedAgreementActivity.class));
                                ToastUtils.showShortToastRes(R.string.upload_business_license_success_next_step);
                            } else {
                                ToastUtils.showShortToast(TextUtils.isEmpty(response.body().getMessage()) ? getString(R.string.upload_business_license_failed) : response.body().getMessage());
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.upload_business_license_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.upload_business_license_failed);
                    }
                });
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick is ignored, so the earlier selection and imageFile stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // Old paths are cleared first so get(0) refers to the new pick rather than an
                    // earlier pick or the server's image.
                    selectedImagePaths.clear();
                    selectedImagePaths.addAll(Album.parseResult(data));
                    if (!selectedImagePaths.isEmpty() && selectedImagePaths.size() > 0) {
                        final String licenseImageUrl = selectedImagePaths.get(0);
                        GlideImageLoader.getInstance().loadTransformedImageForActivity(this,
                                mIvBusinessLicense, licenseImageUrl, R.mipmap.pic_business_license, R.mipmap.pic_business_license);
                        // The preview loads from the raw path while compression runs separately;
                        // imageFile changes only when the task finishes.
                        MerchantsUploadBusinessLicenseActivityPermissionsDispatcher.compressSelectedImageWithCheck(this);
                    }
                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the result to the annotated handlers; without it, compressSelectedImage would
        // never run after the user grants access in the dialog.
        MerchantsUploadBusinessLicenseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 被申请成功的SD卡读写权限。
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void compressSelectedImage() {
        if (!selectedImagePaths.isEmpty() && selectedImagePaths.size() > 0) {
            // A new task is created on each call, because an AsyncTask instance can be executed
            // only once.
            new ImageProcessTask().execute(selectedImagePaths.get(0));
        }
    }

    /**
     * 没有读写SD卡权限。
     *
     * @param request 回调对象，用来再次请求权限或者取消请求。
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showStorageRationale(PermissionRequest request) {
        ToastUtils.showShortToast("\u6ca1\u6709\u8bfb\u5199SD\u5361\u6743\u9650\u65e0\u6cd5\u4e0a\u4f20\u8425\u4e1a\u6267\u7167\uff01");
        // Goes straight on to the system permission dialog after the toast, without waiting for
        // any user confirmation.
        request.proceed();
    }

    /**
     * 用户拒绝授权时无法继续使用权限时的回调（或者没有提示用户未授权的问题，开发者自行提示用户）。
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    /**
     * 用户选择了拒绝并不再提示。
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAsk() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    /**
     * 压缩营业执照图片，得到用于上传的文件。
     */
    private final class ImageProcessTask extends AsyncTask<String, Object, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before decoding. onImageReady hides the progress afterwards on
            // every path, and the catch block also hides it when an IOException is thrown.
            showProgressRes(R.string.handling);
        }

        @Override
        protected File doInBackground(String... params) {
            return decodeLicenseImage(params);
        }


        @Override
        protected void onPostExecute(File file) {
            onImageReady(file);
        }

        /**
         * 读取本地图片（网络地址则先下载）并压缩成文件，处理失败时返回 null。
         */
        protected File decodeLicenseImage(String... params) {
            File file = null;
            try {
                final String imagePath = params[0];
                // A path containing "http" is downloaded as a remote image; anything else is
                // decoded as a local file. Both are passed to BitmapUtils2.compressToFile with the
                // value 20.
                if (imagePath != null && imagePath.contains("http")) {
                    final Bitmap originalBitmap = UiUtils.downloadBitmap(imagePath);
                    // A failed download leaves file null without an exception, so imageFile
                    // becomes null and the next step will ask for a picture again.
                    if (originalBitmap != null) {
                        file = BitmapUtils2.compressToFile(originalBitmap, 20);
                    }
                } else {
                    final Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath);
                    file = BitmapUtils2.compressToFile(originalBitmap, 20);
                }
            } catch (IOException ioe) {
                // This method runs on the worker thread, so the progress view has to be hidden
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                ToastUtils.showShortToast("\u62b1\u6b49\uff0c\u5904\u7406\u56fe\u7247\u5931\u8d25");
                ioe.printStackTrace();
            }
            return file;
        }


        /**
         * 图片处理完成，记录下来，用于提交到服务器。
         *
         * @param handledData 压缩后的图片文件。
         */
        protected void onImageReady(File handledData) {
            // Runs AsyncTask's own onPostExecute, then stores the result even when it is null, so
            // a failed compression clears any earlier file.
            super.onPostExecute(handledData);
            imageFile = handledData;
            hideProgress();
        }
    }


    private void openAlbum(int requestCode, int mode,ArrayList<String> selectedImagePaths) {
        Album.album(this)
                .requestCode(requestCode)
                .toolBarColor(ContextCompat.getColor(this, R.color.pic_select_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.pic_select_color2))
                .navigationBarColor(ContextCompat.getColor(this, R.color.pic_select_color3))
                .title("\u56fe\u5e93")
                .selectCount(mode)
                .columnCount(3)
                .camera(true)
                .checkedList(selectedImagePaths)
                .start();
    }

    @Subscribe
    public void onMerchantInfoCommit(MerchantInfoCommitEvent event) {
        finish();
    }

    /**
     * Treats the server's licence URL like a picked image: it is appended to selectedImagePaths,
     * previewed, and compressed behind the same permission check.
     */
    public void loadLicenseImage() {
        if (certificateMsg != null) {
            if (certificateMsg.getBusinessLicenseImageUrl() != null) {
                selectedImagePaths.add(certificateMsg.getBusinessLicenseImageUrl());
                GlideImageLoader.getInstance().loadTransformedImageForActivity(this,
                        mIvBusinessLicense, certificateMsg.getBusinessLicenseImageUrl(), R.mipmap.pic_business_license, R.mipmap.pic_business_license);
                MerchantsUploadBusinessLicenseActivityPermissionsDispatcher.compressSelectedImageWithCheck(this);
            }
        }
    }

    /**
     * Bound to the looper of the thread that creates the activity; loadCertificate posts an empty
     * message here so loadLicenseImage runs from the message queue. The message content is
     * ignored, and returning false lets Handler's default handleMessage run, which does nothing
     * here.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            loadLicenseImage();
            return false;
        }
    });

    public void loadCertificate() {
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getShopApi().getCertInfo(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<MerchantCertificateMsg>>() {
                    @Override
                    public void onResponse(Call<ApiResult<MerchantCertificateMsg>> call, Response<ApiResult<MerchantCertificateMsg>> response) {
                        hideProgress();
                        // Only a successful body with code 200 sets certificateMsg and triggers
                        // the load; any other result just hides the progress, leaving the user to
                        // pick a picture by hand.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                            certificateMsg = response.body().getData();
                            uiHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<MerchantCertificateMsg>> call, Throwable t) {
                        hideProgress();
                    }
                });
    }
}
