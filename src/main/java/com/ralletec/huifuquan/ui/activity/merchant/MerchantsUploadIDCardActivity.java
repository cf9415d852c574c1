/*
 * Loads any ID card images already on record, lets the merchant pick new front and back images
 * from an album, and uploads both before moving on to the business license step. Picked paths or
 * server URLs go into frontImagePaths/backImagePaths, and a thumbnail is shown at once. After a
 * storage permission check, a background task turns the first path into a compressed file and
 * stores it in frontImageFile/backImageFile. "Next step" only uploads once both files exist,
 * sending them as multipart bodies with the current access token.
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logging.logger.Logger;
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
public class MerchantsUploadIDCardActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.iv_id_card_front)
    ImageView mIvIdCardFront;
    @BindView(R.id.iv_id_card_back)
    ImageView mIvIdCardBack;

    /**
     * Both image views are sized from the screen width: 90% of it wide, and 0.63 of that width
     * tall.
     */
    private static final double IMAGE_WIDTH_RATIO = 0.9;
    private static final double IMAGE_HEIGHT_RATIO = 0.63;
    /**
     * Only index 0 is ever processed; the list is also handed to the album as its checked list, so
     * the current pick shows as selected when the album reopens.
     */
    private ArrayList<String> frontImagePaths = new ArrayList<>();
    private ArrayList<String> backImagePaths = new ArrayList<>();
    /**
     * Compressed file produced by FrontImageTask; it stays null until that task finishes and is
     * set back to null if processing fails.
     */
    private File frontImageFile;
    private File backImageFile;
    private static final int FRONT_REQUEST_CODE = 0;
    private static final int BACK_REQUEST_CODE = 1;
    /**
     * Filled by loadCertificateInfo only when the server answers with code 200; otherwise it stays
     * null and showCertificateImages does nothing.
     */
    private MerchantCertificateMsg certificateMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_upload_id_card);
        ButterKnife.bind(this);
        initTopBar();
        // Runs after ButterKnife.bind because its callback ends in showCertificateImages, which
        // writes into the bound image views.
        loadCertificateInfo();
    }


    private void initTopBar() {
        mTopBar.setTopbarTitle(getString(R.string.merchants_real_name_anthentication));
        adjustImageSize();
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    /**
     * Otto subscriber: when a MerchantInfoCommitEvent is posted, this screen closes, so it is not
     * left behind the later steps of the flow.
     */
    @com.squareup.otto.Subscribe
    public void onMerchantInfoCommit(MerchantInfoCommitEvent event) {
        finish();
    }

    /**
     * 重新设置身份证图片控件尺寸
     */
    private void adjustImageSize() {
        // Example: a 1080 px wide screen gives 972 px wide and (int)(972 × 0.63) = 612 px tall.
        int imageWidth = (int) (ScreenUtils.getScreenWidth(HFApplication.getContext()) * IMAGE_WIDTH_RATIO);
        int imageHeight = (int) (imageWidth * IMAGE_HEIGHT_RATIO);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth,
                imageHeight);
        // One LayoutParams instance is shared by both image views, so they always get the same
        // size and centring.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIvIdCardFront.setLayoutParams(params);
        mIvIdCardBack.setLayoutParams(params);
    }

    @OnClick({R.id.tv_next_step, R.id.tv_add_id_card_front, R.id.tv_add_id_card_back})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_next_step:
                // The login check comes before the file checks, so a user without a token goes to
                // LoginActivity even if both images are ready.
                if (hasToken()) {
                    // 下一步
                    if (null == frontImageFile) {
                        ToastUtils.showShortToast("请选择身份证正面图片");
                    } else if (null == backImageFile) {
                        ToastUtils.showShortToast("请选择身份证反面图片");
                    } else {
                        uploadIdCards();
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_add_id_card_front:
                openAlbum(FRONT_REQUEST_CODE, 1, frontImagePaths);
                break;
            case R.id.tv_add_id_card_back:
                openAlbum(BACK_REQUEST_CODE, 1, backImagePaths);
                break;
            default:
                break;
        }
    }

    /**
     * Wraps both files as image/png bodies and sends them with the access token (the fourth
     * argument is null). Only HTTP success with body code 200 opens the license screen; this
     * activity stays open until the commit event closes it. Any other outcome shows the server
     * message, or a fixed failure text if the message is empty.
     */
    private void uploadIdCards() {
        showProgressRes(R.string.uploading_id_card);
        RequestBody frontImageRequest = RequestBody.create(MediaType.parse("image/png"), frontImageFile);
        RequestBody backImageRequest = RequestBody.create(MediaType.parse("image/png"), backImageFile);

        ServiceFactory.getInstance().getShopApi().saveCertificate(UserUtils.getCurrentAccess(), frontImageRequest,
                backImageRequest, null).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        // 上传成功，跳转到营业执照上传页面
                        startActivity(new Intent(MerchantsUploadIDCardActivity.this, MerchantsUploadBusinessLicenseActivity.class));
                        ToastUtils.showShortToastRes(R.string.upload_id_card_success_next_step);
                    } else {
                        ToastUtils.showShortToast(TextUtils.isEmpty(response.body().getMessage()) ? getString(R.string.upload_id_card_failed) : response.body().getMessage());
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.upload_id_card_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.upload_id_card_failed);
                Logger.e(t);
            }
        });
    }

    /**
     * Album picker with camera enabled, three columns and a limit of count images; paths marks the
     * current choice as checked.
     */
    private void openAlbum(int requestCode, final int count, ArrayList<String> paths) {
        Album.album(this)
                .requestCode(requestCode)
                .toolBarColor(ContextCompat.getColor(this, R.color.pic_select_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.pic_select_color2))
                .navigationBarColor(ContextCompat.getColor(this, R.color.pic_select_color3))
                .title("图库")
                .selectCount(count)
                .columnCount(3)
                .camera(true)
                .checkedList(paths)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns a code other than RESULT_OK, so the earlier path, thumbnail and
        // file stay unchanged.
        if (resultCode == RESULT_OK) {
            // 这里的 requestCode 是我们创建 Album 时指定的请求码
            if (requestCode == FRONT_REQUEST_CODE) {// 身份证正面
                // Clearing first makes the list match the new selection, replacing a server URL
                // added by showCertificateImages.
                frontImagePaths.clear();
                ArrayList<String> arrayList = Album.parseResult(data);
                frontImagePaths.addAll(arrayList);
                if ((!frontImagePaths.isEmpty()) && frontImagePaths.size() > 0) {
                    String frontPath = frontImagePaths.get(0);

                    // The thumbnail is shown from the raw path right away; the uploadable file
                    // only appears once the permission-checked task finishes.
                    GlideImageLoader.getInstance().loadThumbnail(this, mIvIdCardFront, frontPath, R.mipmap.pic_id_card_front, R.mipmap.pic_id_card_front);
                    MerchantsUploadIDCardActivityPermissionsDispatcher.
                            processFrontImageWithCheck(MerchantsUploadIDCardActivity.this);
                }
            } else if (requestCode == BACK_REQUEST_CODE) {// 身份证反面
                backImagePaths.clear();
                ArrayList<String> arrayList = Album.parseResult(data);
                backImagePaths.addAll(arrayList);
                if ((!backImagePaths.isEmpty()) && backImagePaths.size() > 0) {
                    String backPath = backImagePaths.get(0);

                    GlideImageLoader.getInstance().loadThumbnail(this, mIvIdCardBack, backPath, R.mipmap.pic_id_card_back, R.mipmap.pic_id_card_back);
                    MerchantsUploadIDCardActivityPermissionsDispatcher.
                            processBackImageWithCheck(MerchantsUploadIDCardActivity.this);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without forwarding the result, a permission granted through the system dialog would
        // never resume processFrontImage or processBackImage.
        MerchantsUploadIDCardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached only through the dispatcher once storage access is held; it starts FrontImageTask on
     * the first path.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void processFrontImage() {
        // 获取正面图片文件
        if (!frontImagePaths.isEmpty() && frontImagePaths.size() > 0) {
            new FrontImageTask().execute(frontImagePaths.get(0));
        }
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void processBackImage() {
        // 获取反面图片文件
        if (!backImagePaths.isEmpty() && backImagePaths.size() > 0) {
            new BackImageTask().execute(backImagePaths.get(0));
        }
    }

    /**
     * Shows a toast and then proceeds with the request.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageRationale(final PermissionRequest request) {
        ToastUtils.showShortToast("没有读写SD卡权限无法上传身份证！");
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    /**
     * onPreExecute shows progress on the UI thread, doInBackground builds the file off it, and
     * onPostExecute stores the result into frontImageFile.
     */
    private final class FrontImageTask extends AsyncTask<String, Void, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressRes(R.string.handling);
        }

        @Override
        protected File doInBackground(String... params) {
            return decodeImage(params);
        }

        @Override
        protected void onPostExecute(File file) {
            onFrontImageReady(file);
        }

        protected File decodeImage(String... params) {
            File resultFile = null;
            try {
                String frontFilePath = params[0];
                // Any path containing "http" is treated as a remote URL, as for server images from
                // showCertificateImages; anything else is read as a local file path.
                if (frontFilePath.contains("http")) {
                    Bitmap bitmap = null;
                    //从网络下载
                    bitmap = UiUtils.downloadBitmap(frontFilePath);
                    // If the download returns null, resultFile stays null and the front file ends
                    // up cleared.
                    if (bitmap != null) {
                        resultFile = BitmapUtils2.compressToFile(bitmap, 20);
                    }
                } else {
                    Bitmap bitmap = null;
                    //从本地获取
                    bitmap = BitmapFactory.decodeFile(frontFilePath);
                    resultFile = BitmapUtils2.compressToFile(bitmap, 20);
                }
            } catch (IOException e) {

                // This code runs on the background thread, so hiding the progress dialog is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                ToastUtils.showShortToast("抱歉，处理图片失败");
                e.printStackTrace();
            }
            // Returns null on any IOException, which onFrontImageReady then stores as-is.
            return resultFile;
        }

        /**
         * Overwrites frontImageFile even with null, so a failed task makes "next step" ask for the
         * front image again.
         */
        protected void onFrontImageReady(File file) {
            super.onPostExecute(file);
            frontImageFile = file;
            hideProgress();
        }
    }

    /**
     * Same steps as FrontImageTask, but the result is stored in backImageFile.
     */
    private final class BackImageTask extends AsyncTask<String, Void, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressRes(R.string.handling);
        }

        @Override
        protected File doInBackground(String... params) {
            return decodeImage(params);
        }

        @Override
        protected void onPostExecute(File file) {
            onBackImageReady(file);
        }

        protected File decodeImage(String... params) {
            File resultFile = null;
            try {
                String backFilePath = params[0];
                if (backFilePath.contains("http")) {
                    Bitmap bitmap = null;
                    //从网络下载
                    bitmap = UiUtils.downloadBitmap(backFilePath);
                    if (bitmap != null) {
                        resultFile = BitmapUtils2.compressToFile(bitmap, 20);
                    }
                } else {
                    Bitmap bitmap = null;
                    //从本地获取
                    bitmap = BitmapFactory.decodeFile(backFilePath);
                    resultFile = BitmapUtils2.compressToFile(bitmap, 20);
                }

            } catch (IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                ToastUtils.showShortToast("抱歉，处理图片失败");
                e.printStackTrace();
            }
            return resultFile;
        }

        protected void onBackImageReady(File file) {
            super.onPostExecute(file);
            // A null result clears any earlier back file.
            backImageFile = file;
            hideProgress();
        }
    }

    /**
     * Created along with the activity, so it uses that thread's Looper; the message content is
     * ignored and every message just calls showCertificateImages.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            showCertificateImages();
            return false;
        }
    });

    /**
     * For each non-empty URL on record, adds it to the path list, shows its thumbnail and starts
     * permission-checked processing. This lets the user send a card already on record again
     * without picking it anew.
     */
    public void showCertificateImages() {
        if (null != certificateMsg) {
            if (!TextUtils.isEmpty(certificateMsg.getCertificateFrontImageUrl())) {
                frontImagePaths.add(certificateMsg.getCertificateFrontImageUrl());

                GlideImageLoader.getInstance().loadThumbnail(this, mIvIdCardFront, certificateMsg.getCertificateFrontImageUrl(), R.mipmap.pic_id_card_front, R.mipmap.pic_id_card_front);
                MerchantsUploadIDCardActivityPermissionsDispatcher.
                        processFrontImageWithCheck(MerchantsUploadIDCardActivity.this);
            }

            if (!TextUtils.isEmpty(certificateMsg.getCertificateBackImageUrl())) {
                backImagePaths.add(certificateMsg.getCertificateBackImageUrl());

                GlideImageLoader.getInstance().loadThumbnail(this, mIvIdCardBack, certificateMsg.getCertificateBackImageUrl(), R.mipmap.pic_id_card_back, R.mipmap.pic_id_card_back);
                MerchantsUploadIDCardActivityPermissionsDispatcher.
                        processBackImageWithCheck(MerchantsUploadIDCardActivity.this);
            }

        }
    }


    public void loadCertificateInfo() {
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getShopApi().getCertInfo(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<MerchantCertificateMsg>>() {
            @Override
            public void onResponse(Call<ApiResult<MerchantCertificateMsg>> call, Response<ApiResult<MerchantCertificateMsg>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null &&
                        response.body().getCode() == 200) {
                    certificateMsg = response.body().getData();
                    // showCertificateImages is not called directly here; sending an empty message
                    // with what 0 runs it from uiHandler's queue.
                    uiHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<MerchantCertificateMsg>> call, Throwable t) {
                // On failure no images are preloaded; the placeholders stay and the user must pick
                // both sides.
                hideProgress();
            }
        });
    }
}
