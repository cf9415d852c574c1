/*
 * Collects a merchant's corporate bank account details and a photo of the account-opening licence,
 * then submits them as one multipart bind request. The photo comes from the album picker started
 * by onClick. onActivityResult shows a preview and, through the permission dispatcher, runs
 * compressSelectedImage once storage access is granted, which starts a background task whose
 * result becomes bankLicenseFile. Submitting requires a logged-in user and that file, validates
 * the four text inputs, and sends the password through PasswordUtils.encrypt; selectedImages and
 * bankLicenseFile carry state between picking, compressing and submitting.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bus.event.MerchantInfoCommitEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.utils.BitmapUtils2;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.ScreenUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.squareup.otto.Subscribe;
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
public class MerchantsAddCorpBankCardActivity extends BaseActivity {

    /**
     * Request code passed to the album picker and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    /**
     * The licence preview is 90% of the screen width, and its height is 63% of that width.
     */
    private static final double RATIO_WIDTH = 0.90;
    private static final double RATIO_HEIGHT = 0.63;
    /**
     * Paths returned by the album picker. Only the first entry is used, and the list is handed
     * back to the picker as its pre-checked selection.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Compressed copy of the chosen image. It stays null until CompressImageTask finishes, and
     * submitting is refused while it is null.
     */
    private File bankLicenseFile;
    private String companyName;
    private String corpBankCardNo;
    private String corpBankName;
    private String withdrawPwd;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.iv_bank_license)
    ImageView mIvBankLicense;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.et_corp_bank_card_no)
    EditText mEtCorpBankCardNo;
    @BindView(R.id.et_corp_bank_name)
    EditText mEtCorpBankName;
    @BindView(R.id.et_withdraw_pwd)
    EditText mEtWithdrawPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_add_corp_bank_card);
        ButterKnife.bind(this);

        setupTopBar();

    }

    private void setupTopBar() {
        mTopBar.setTopbarTitle(getString(R.string.merchants_upload_corp_bank));
        setupLicenseImageLayout();

    }

    /**
     * Example: on a 1080 px wide screen, w = (int)(1080 * 0.90) = 972 and h = (int)(972 * 0.63) =
     * 612, both truncated toward zero; the image is then centred horizontally in its
     * RelativeLayout parent.
     */
    private void setupLicenseImageLayout() {
        int screenWidth = ScreenUtils.getScreenWidth(HFApplication.getContext());
        int w = (int) (screenWidth * RATIO_WIDTH);
        int h = (int) (w * RATIO_HEIGHT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIvBankLicense.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.tv_pick_image, R.id.tv_submit})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_pick_image:
                // Allows at most one image and marks the previously chosen path as checked.
                openAlbum(REQUEST_CODE_PICK_IMAGE, 1, selectedImages);
                break;
            case R.id.tv_submit:
                // Login is checked before the image, so a logged-out user is sent to LoginActivity
                // first.
                if (!isLogin()) {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // This also catches a tap made while compression is still running, since the file
                // is only assigned when the task completes.
                if (bankLicenseFile == null) {
                    ToastUtils.showShortToast("请选择开户许可证图片");
                    return;
                }
                submit();
                break;
        }
    }

    private void submit() {
        // Inputs are read and trimmed at submit time, so whitespace-only entries count as empty.
        companyName = mEtCompanyName.getText().toString().trim();
        corpBankCardNo = mEtCorpBankCardNo.getText().toString().trim();
        corpBankName = mEtCorpBankName.getText().toString().trim();
        withdrawPwd = mEtWithdrawPwd.getText().toString().trim();

        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showShortToast("请输入企业名称");
            return;
        }

        if (TextUtils.isEmpty(corpBankCardNo)) {
            ToastUtils.showShortToast("请输入对公账号");
            return;
        }

        if (TextUtils.isEmpty(corpBankName)) {
            ToastUtils.showShortToast("请输入开户银行");
            return;
        }

        // Only the trimmed length is tested: "12345" or "1234567" is rejected, and any six
        // characters pass.
        if (withdrawPwd.length() != 6) {
            ToastUtils.showShortToast("请输入6位数字交易密码");
            return;
        }

        if (bankLicenseFile == null) {
            ToastUtils.showShortToast("请选择开户许可证图片");
            return;
        }

        showProgressRes(R.string.committing_corp_bank_info);
        // The compressed file is sent as the image part with a PNG media type.
        RequestBody bodyImage = RequestBody.create(MediaType.parse("image/png"), bankLicenseFile);
        // enqueue runs the request asynchronously, and on Android Retrofit delivers the callback
        // on the main thread, so the toasts and startActivity below are allowed.
        ServiceFactory.getInstance()
                .getShopApi()
                .bindBankCard(UserUtils.getCurrentAccess(), companyName, corpBankCardNo, null, null, corpBankName, 2, null, bodyImage, PasswordUtils.encrypt(withdrawPwd), 1)
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        hideProgress();
                        // Success needs both an HTTP success and a body whose code is 200. When
                        // the server sends a non-empty message, it replaces the generic failure
                        // text.
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult apiResult = response.body();
                            if (apiResult.getCode() == 200) {
                                ToastUtils.showShortToastRes(R.string.bind_corp_bank_success);
                                startActivity(new Intent(MerchantsAddCorpBankCardActivity.this, MerchantAssignedAgreementActivity.class));
                            } else {
                                ToastUtils.showShortToast(TextUtils.isEmpty(apiResult.getMessage()) ? getString(R.string.bind_corp_bank_failed) : apiResult.getMessage());
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.bind_corp_bank_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.bind_corp_bank_failed);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code or a cancelled picker leaves the earlier selection and file
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
            // Clearing first keeps the list at the picker's latest result instead of piling up
            // paths.
            selectedImages.clear();

            selectedImages.addAll(Album.parseResult(data));
            if (!selectedImages.isEmpty()) {
                String imagePath = selectedImages.get(0);
                GlideImageLoader.getInstance().loadImage(this, mIvBankLicense, imagePath, R.mipmap.pic_bank_license, R.mipmap.pic_bank_license);
                // The dispatcher calls compressSelectedImage directly when storage permission is
                // already held; otherwise it requests permission and continues from
                // onRequestPermissionsResult.
                MerchantsAddCorpBankCardActivityPermissionsDispatcher.compressSelectedImageWithCheck(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher run compressSelectedImage, or the denied or never-ask
        // handler, once the user answers.
        MerchantsAddCorpBankCardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void compressSelectedImage() {
        // Guards against an empty list, so nothing runs if no path is stored.
        if (!selectedImages.isEmpty()) {
            new CompressImageTask().execute(selectedImages.get(0));
        }
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionRationale(PermissionRequest permissionListener) {
        ToastUtils.showShortToast("没有读写SD卡权限无法上传开户许可证！");
        // Proceeds right after the toast, so the system permission prompt is shown without further
        // user action.
        permissionListener.proceed();
    }

    @OnPermissionDenied(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @OnNeverAskAgain(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    private void openAlbum(int requestCode, int maxSelected, ArrayList<String> checkedList) {
        Album.album(this)
                .requestCode(requestCode)
                .toolBarColor(ContextCompat.getColor(this, R.color.pic_select_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.pic_select_color2))
                .navigationBarColor(ContextCompat.getColor(this, R.color.pic_select_color3))
                .title("图库")
                .selectCount(maxSelected)
                .columnCount(3)
                .camera(true)
                .checkedList(checkedList)
                .start();
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    /**
     * Compresses on a worker thread. The progress indicator shown in onPreExecute is hidden in
     * onPostExecute.
     */
    private final class CompressImageTask extends AsyncTask<String, Void, File> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressRes(R.string.handling);
        }

        @Override
        protected File doInBackground(String... paths) {
            File f = null;
            try {
                // Decodes the full-size picked image and passes it, with the value 20, to
                // BitmapUtils2.compressToFile.
                Bitmap bitmap = BitmapFactory.decodeFile(paths[0]);
                f = BitmapUtils2.compressToFile(bitmap, 20);

            } catch (IOException e) {
                hideProgress();
                ToastUtils.showShortToast("抱歉，处理图片失败");
                e.printStackTrace();
            }
            // Returns null if compression threw. onPostExecute stores that null, so submission
            // stays blocked until another image is picked.
            return f;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            // Runs on the main thread and replaces any earlier file with the new result.
            bankLicenseFile = result;
            hideProgress();
        }
    }

    /**
     * Closes this screen when a MerchantInfoCommitEvent is delivered on the bus.
     */
    @Subscribe
    public void onMerchantInfoCommit(MerchantInfoCommitEvent event) {
        finish();
    }
}
