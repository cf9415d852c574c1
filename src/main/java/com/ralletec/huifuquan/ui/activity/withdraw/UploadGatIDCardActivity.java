/*
 * Lets the user pick a front and a back photo of an ID document, preview each one, compress it in
 * the background, and then pass both compressed files to the bank-card binding screen along with
 * the withdraw password and account from the launching Intent. A tap on either add button opens a
 * single-pick album with camera. The album result arrives in onActivityResult, which records the
 * path, shows the preview and runs the matching compression behind the storage-permission check.
 * Each compression task shows progress, writes its result into frontImageFile or backImageFile on
 * the UI thread, and hides progress. The next-step button proceeds only when both file fields are
 * non-null, and a bind-success event closes the screen.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.bus.event.BindBankCardSuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.BitmapUtils2;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ScreenUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.squareup.otto.Subscribe;
import com.yanzhenjie.album.Album;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@RuntimePermissions
public class UploadGatIDCardActivity extends BaseActivity {

    /**
     * Passed to the album so onActivityResult can tell a front pick (1) from a back pick (2), so
     * the two values must stay distinct.
     */
    private static final int REQUEST_CODE_FRONT = 1;
    private static final int REQUEST_CODE_BACK = 2;

    /**
     * Card previews are 90% of the screen width wide and 63% of that width tall, as applied in
     * adjustImageSize.
     */
    private static final double WIDTH_RATIO = 0.9;
    private static final double HEIGHT_RATIO = 0.63;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.iv_gat_id_card_front)
    ImageView mIvGatIdCardFront;
    @BindView(R.id.tv_add_gat_id_card_front)
    TextView mTvAddGatIdCardFront;
    @BindView(R.id.iv_gat_id_card_back)
    ImageView mIvGatIdCardBack;
    @BindView(R.id.tv_add_gat_id_card_back)
    TextView mTvAddGatIdCardBack;
    @BindView(R.id.tv_next_step)
    TextView mTvNextStep;
    /**
     * Paths last returned by the album for each side. They are also handed back to the album as
     * its checked list, so the previous pick shows as selected; only the first entry is ever used.
     */
    private ArrayList<String> frontImagePaths = new ArrayList<>();
    private ArrayList<String> backImagePaths = new ArrayList<>();
    /**
     * Compressed image files that onClick forwards. Each is set only when a compression task
     * finishes, so it is null until then and becomes null again after a failed compression.
     */
    private File frontImageFile;
    private File backImageFile;
    /**
     * Read from the launching Intent in initData and forwarded unchanged to
     * BindGATWithdrawBankCardActivity.
     */
    private String withdrawPassword;

    /**
     * The extra keys must match those read back in initData, and WithdrawAccount travels as a
     * Serializable.
     */
    public static void start(Context context, WithdrawAccount withdrawAccount, String withdrawPassword) {
        Intent intent = new Intent(context, UploadGatIDCardActivity.class);
        intent.putExtra("extra_withdraw_pwd", withdrawPassword);
        intent.putExtra("extra_withdraw_account", withdrawAccount);
        context.startActivity(intent);
    }

    private WithdrawAccount withdrawAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_gat_id_card);
        // Views must be bound before initData, which resizes the image views and sets the title
        // through them.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mTopBar.setTopbarTitle(R.string.upload_credentials);
        adjustImageSize();
        withdrawPassword = getIntent().getStringExtra("extra_withdraw_pwd");
        withdrawAccount = (WithdrawAccount) getIntent().getSerializableExtra("extra_withdraw_account");
    }

    /**
     * 根据屏幕宽度调整图片大小
     */
    private void adjustImageSize() {
        // Example: on a 1080-pixel-wide screen, width = (int)(1080 × 0.9) = 972, and height =
        // (int)(972 × 0.63) = 612, truncated from 612.36.
        int width = (int) (ScreenUtils.getScreenWidth(HFApplication.getContext()) * WIDTH_RATIO);
        int height = (int) (width * HEIGHT_RATIO);

        // One LayoutParams instance is set on both image views, so they stay the same size and
        // both are centered horizontally in their RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        mIvGatIdCardFront.setLayoutParams(layoutParams);
        mIvGatIdCardBack.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.tv_add_gat_id_card_front, R.id.tv_add_gat_id_card_back, R.id.tv_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next_step:
                // The file fields are filled only after compression completes. Tapping during
                // compression, or after a failed one, therefore shows the prompt for the missing
                // side, with the front checked first.
                if (frontImageFile == null) {
                    ToastUtils.showShortToast("请选择证件正面图片");
                } else if (backImageFile == null) {
                    ToastUtils.showShortToast("请选择证件反面图片");
                } else {
                    BindGATWithdrawBankCardActivity.start(getActivityContext(), withdrawPassword,
                            withdrawAccount, frontImageFile, backImageFile);
                }
                break;
            case R.id.tv_add_gat_id_card_front:
                // Single selection, with the current front path pre-checked in the album.
                openAlbum(REQUEST_CODE_FRONT, 1, frontImagePaths);
                break;
            case R.id.tv_add_gat_id_card_back:
                openAlbum(REQUEST_CODE_BACK, 1, backImagePaths);
                break;
            default:
                break;
        }
    }

    /**
     * Album delivers the chosen paths back through onActivityResult under requestCode, and
     * camera(true) lets the user take a new photo from the picker.
     */
    private void openAlbum(int requestCode, int selectCount, ArrayList<String> checkedImagePath) {
        Album.album(this)
                .requestCode(requestCode)
                .toolBarColor(ContextCompat.getColor(this, R.color.pic_select_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.pic_select_color2))
                .navigationBarColor(ContextCompat.getColor(this, R.color.pic_select_color3))
                .title("图库")
                .selectCount(selectCount)
                .columnCount(3)
                .camera(true)
                .checkedList(checkedImagePath)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, leaves the earlier paths,
        // preview and compressed file untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FRONT) {
                // Clearing first makes the new pick replace the earlier one instead of being
                // appended to it.
                frontImagePaths.clear();
                frontImagePaths.addAll(Album.parseResult(data));
                if (!frontImagePaths.isEmpty()) {
                    String imagePath = frontImagePaths.get(0);
                    // The preview loads from the original path, not from the compressed file, and
                    // the front placeholder resource is passed for both image-resource arguments.
                    GlideImageLoader.getInstance().loadTransformedImageForActivity(
                            this, mIvGatIdCardFront, imagePath,
                            R.mipmap.pic_id_card_front, R.mipmap.pic_id_card_front);
                    // Compression runs only once storage permissions are granted. Otherwise the
                    // dispatcher requests them, and on denial frontImageFile keeps its earlier
                    // value.
                    UploadGatIDCardActivityPermissionsDispatcher.compressFrontImageWithCheck(this);
                }
            } else if (requestCode == REQUEST_CODE_BACK) {
                // Same flow as the front side, using the back-side list, view, placeholder and
                // compression task.
                backImagePaths.clear();
                backImagePaths.addAll(Album.parseResult(data));
                if (!backImagePaths.isEmpty()) {
                    String imagePath = backImagePaths.get(0);
                    GlideImageLoader.getInstance().loadTransformedImageForActivity(
                            this, mIvGatIdCardBack, imagePath,
                            R.mipmap.pic_id_card_back, R.mipmap.pic_id_card_back);
                    UploadGatIDCardActivityPermissionsDispatcher.compressBackImageWithCheck(this);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher run the pending compression on grant, or call
        // the denied or never-ask-again handler.
        UploadGatIDCardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    /**
     * Closes this screen when a BindBankCardSuccessEvent is delivered through the Otto bus, so a
     * finished binding does not come back to the upload step.
     */
    @Subscribe
    public void onBindBankCardSuccess(BindBankCardSuccessEvent event) {
        finish();
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void compressFrontImage() {
        if (!frontImagePaths.isEmpty()) {
            new FrontImageCompressTask().execute(frontImagePaths.get(0));
        }
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void compressBackImage() {
        if (!backImagePaths.isEmpty()) {
            new BackImageCompressTask().execute(backImagePaths.get(0));
        }
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionRationale(final PermissionRequest request) {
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
     * onPreExecute and onPostExecute run on the UI thread around the background decode and
     * compress, so progress is visible for the whole task and frontImageFile is written on the UI
     * thread.
     */
    private final class FrontImageCompressTask extends AsyncTask<String, Void, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressRes(R.string.handling);
        }

        @Override
        protected File doInBackground(String... paths) {
            return compressImage(paths);
        }

        @Override
        protected void onPostExecute(File framingPhotoFile) {
            onFrontImageCompressed(framingPhotoFile);
        }

        protected File compressImage(String... paths) {
            File compressedImage = null;
            try {
                // Decodes the full-size picked image into memory before compressBitmap turns it
                // into a file.
                Bitmap bitmap = BitmapFactory.decodeFile(paths[0]);
                compressedImage = BitmapUtils2.compressBitmap(bitmap, 20);
            } catch (IOException e) {
                // This code runs on the background thread, so hiding the progress dialog is posted
                // to the UI thread.
                UploadGatIDCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                ToastUtils.showShortToast("抱歉，处理图片失败");
                e.printStackTrace();
            }
            // Null on failure, and onPostExecute then stores that null, clearing any earlier front
            // file.
            return compressedImage;
        }

        protected void onFrontImageCompressed(File compressedImage) {
            super.onPostExecute(compressedImage);
            // Assigned on the UI thread, which is where onClick reads it.
            frontImageFile = compressedImage;
            hideProgress();
        }
    }

    /**
     * Mirror of FrontImageCompressTask that writes backImageFile instead.
     */
    private final class BackImageCompressTask extends AsyncTask<String, Void, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressRes(R.string.handling);
        }

        @Override
        protected File doInBackground(String... paths) {
            return compressImage(paths);
        }

        @Override
        protected void onPostExecute(File framingPhotoFile) {
            onBackImageCompressed(framingPhotoFile);
        }

        protected File compressImage(String... paths) {
            File compressedImage = null;
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(paths[0]);
                compressedImage = BitmapUtils2.compressBitmap(bitmap, 20);
            } catch (IOException e) {
                UploadGatIDCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                ToastUtils.showShortToast("抱歉，处理图片失败");
                e.printStackTrace();
            }
            // Null on failure, which clears backImageFile in onBackImageCompressed.
            return compressedImage;
        }

        protected void onBackImageCompressed(File compressedImage) {
            super.onPostExecute(compressedImage);
            backImageFile = compressedImage;

            hideProgress();
        }
    }
}
