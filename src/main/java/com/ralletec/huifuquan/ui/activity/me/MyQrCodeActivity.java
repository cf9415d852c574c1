/*
 * Shows the current user's avatar and nickname next to a QR code image whose URL is fetched from
 * the account API, and offers saving or sharing that code. The top-bar popup's save item, the
 * long-press bottom dialog and the invite button all go through storage permission requests, which
 * end in saveQrCode or shareQrCode once access is granted. Saving takes a snapshot of the
 * container view, stores it in the media store and then triggers a media scan. Sharing decodes the
 * displayed code back to text and shares that text as a web link. A 407 reply to the QR request
 * calls refreshToken, and onTokenRefreshed reloads the code.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.dialog.MyQrCodeDlg;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DimPopupWindow;
import com.ralletec.huifuquan.view.TopBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * 我的二维码Activity
 */
@RuntimePermissions
public class MyQrCodeActivity extends BaseActivity implements View.OnLongClickListener {

    @BindView(R.id.top_bar)                       TopBar                  mTopBar;
    @BindView(R.id.iv_avatar)                     CircleImageView         mIvAvatar;
    @BindView(R.id.tv_name)                       TextView                mTvName;
    @BindView(R.id.ll_container)                  LinearLayout            mLlContainer;
    @BindView(R.id.iv_my_qr_code)                 ImageView               mIvMyQrCode;

    /**
     * Dropdown holding the save item; when shown, it is anchored to the top bar's menu button.
     */
    private DimPopupWindow                        mMorePopup;
    /**
     * Holds the scanner of the latest save; each save replaces it with a new connection.
     */
    private MediaScannerConnection                mMediaScanner;

    /**
     * Retry tag passed to refreshToken and matched in onTokenRefreshed.
     */
    private static final int TYPE_LOAD            = 1;
    private static final String                   sStorageRoot;
    private static final String                   sSaveDir;

    static {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            sStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            sStorageRoot = "/mnt/sdcard";
        }
        sSaveDir = sStorageRoot + "/hf/pic";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        ButterKnife.bind(this);
        initViews();
        loadQrCode();
    }

    private void loadQrCode() {
        // The progress dialog is shown before the token check, so the not-logged-in branch also
        // has a dialog to hide.
        showProgressRes(R.string.getting_qr_code);
        if (hasToken()) {
            ServiceFactory.getInstance().getAccountApi()
                    .getQrCode(UserUtils.getCurrentAccess())
                    .enqueue(new Callback<ApiResult<String>>() {
                        @Override
                        public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                            hideProgress();
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult<String> result = response.body();
                                if (result.getCode() == 200) {
                                    // The data field is the code's image URL. It is loaded
                                    // straight into the ImageView that shareQrCode later decodes.
                                    String url = result.getData();
                                    GlideImageLoader.getInstance().loadImage(getActivityContext(), mIvMyQrCode, url, R.color.bg_gray, R.color.bg_gray);
                                } else if (result.getCode() == 407) {
                                    // After the refresh, onTokenRefreshed calls loadQrCode again,
                                    // which shows its progress dialog anew.
                                    refreshToken(TYPE_LOAD);
                                } else {
                                    ToastUtils.showShortToastRes(R.string.get_qr_code_failed);
                                }
                            } else {
                                ToastUtils.showShortToastRes(R.string.get_qr_code_failed);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                            hideProgress();
                            ToastUtils.showShortToastRes(R.string.get_qr_code_failed);
                        }
                    });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    @Override
    protected void onTokenRefreshed(int closeType) {
        if (closeType == TYPE_LOAD) {
            loadQrCode();
        }
    }

    private void initViews() {
        // 初始化titlebar
        mTopBar.setTopbarTitle(getString(R.string.my_qr_code));
        // 初始化更多Popup
        mMorePopup = new DimPopupWindow(getActivityContext());
        // The popup is built once here and reused for every menu tap.
        mMorePopup.setContentView(createPopupView());
        // 点击更多按钮
        mTopBar.getTopbarMenu().setContentDescription("更多");
        mTopBar.setMenuButton(R.mipmap.icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMorePopup.showAsDropDown(v);
            }
        });
        // 长按二维码分享或保存
        mIvMyQrCode.setOnLongClickListener(this);
        // 更新个人信息
        mTvName.setText(UserUtils.getCurrentUser() != null ? UserUtils.getCurrentUser().getNickName() : "");
        // With no stored user, an empty name and an empty avatar URL are used, so these lines
        // never dereference null.
        GlideImageLoader.getInstance().loadCircleAvatar(this, mIvAvatar,
                UserUtils.getCurrentUser() != null ? UserUtils.getCurrentUser().getHeadPortrait() : "",
                R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
    }

    private View createPopupView() {
        View customView = getLayoutInflater().inflate(R.layout.layout_ppw_my_qr_code, null);
        customView.findViewById(R.id.tv_save_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the permission request starts.
                mMorePopup.dismiss();
                // 保存二维码
                requestSaveQrCode();
            }
        });
        return customView;
    }

    @Override
    public boolean onLongClick(View v) {
        showShareDialog();
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    @OnClick(R.id.tv_invite_friends)
    public void inviteFriends() {
        requestShareQrCode();
    }

    private void showShareDialog() {
        // Bottom sheet with share, save and cancel buttons. Each button dismisses it, and a tap
        // outside cancels it.
        final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
        dialog.setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.tv_share_qrcode).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 分享二维码
                                requestShareQrCode();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_save_qrcode).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 保存二维码
                                requestSaveQrCode();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutRes(R.layout.layout_share_save_qr_code)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("BottomDialog")
                .show();
    }

    // 申请分享二维码权限
    private void requestShareQrCode() {
        // Sharing asks for write and read storage together; once both are granted, the path leads
        // to shareQrCode.
        MyQrCodePermissions.requestWriteAndReadStorage(this);
    }

    // 申请保存二维码权限
    private void requestSaveQrCode() {
        // Saving asks only for write storage; once it is granted, the path leads to saveQrCode.
        MyQrCodePermissions.requestWriteStorage(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that the granted, denied or never-ask method for that request can
        // be called.
        MyQrCodePermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    // 保存二维码权限已经授予
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveQrCode() {
        // Enabling the drawing cache makes getDrawingCache return a bitmap of everything drawn in
        // the container. The cache is turned off again on both exit paths.
        mLlContainer.setDrawingCacheEnabled(true);
        Bitmap bitmap = mLlContainer.getDrawingCache();
        // insertImage returns the new image's content URI as a string, or null when the insert
        // fails.
        final String imageUrl = MediaStore.Images.Media.insertImage(HFApplication.getContext().getContentResolver(), bitmap, "qrcode", "hf_qrcode");
        if (imageUrl == null) {
            ToastUtils.showShortToast("保存二维码失败！");
            mLlContainer.setDrawingCacheEnabled(false);
            return;
        }
        // connect() comes after the connection is assigned because both callbacks read scanner[0].
        // Each save opens its own connection and closes it when the scan completes.
        final MediaScannerConnection[] scanner = new MediaScannerConnection[1];
        scanner[0] = mMediaScanner = new MediaScannerConnection(HFApplication.getContext(), new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                // Scans, as a JPEG, the path that MyQrCodeDlg.getImagePath gives for the inserted
                // URI.
                scanner[0].scanFile(MyQrCodeDlg.getImagePath(HFApplication.getContext(), Uri.parse(imageUrl)), "image/jpeg");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                scanner[0].disconnect();
            }
        });
        scanner[0].connect();
        // The success toast follows connect() without waiting for the scan, because the image is
        // already in the media store.
        ToastUtils.showShortToastRes(R.string.save_qrcode_success);
        mLlContainer.setDrawingCacheEnabled(false);
    }

    public File saveBitmapToFile(Bitmap bm, String fileName, String dir) throws IOException {
        String path = MyQrCodeActivity.sSaveDir + dir;
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(path, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        ToastUtils.showShortToastRes(R.string.save_qrcode_success);
        return file;
    }

    // 保存二维码前的权限说明
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showSaveRationale(PermissionRequest request) {
        ToastUtils.showShortToast("没有读写SD卡权限无法保存二维码！");
        // proceed() continues the request right after the toast, so the rationale only informs and
        // the system permission request still follows.
        request.proceed();
    }

    // 保存二维码权限被拒绝
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onSaveDenied() {
        // The save does not run. A later save attempt asks for the permission again.
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    // 保存二维码权限被禁止
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onSaveNeverAsk() {
        // Called when the user has chosen not to be asked again; the save does not run.
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    // 分享二维码权限已经授予
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void shareQrCode() {
        // The code is read back from the displayed image's cached bitmap, not from the fetched
        // URL, so sharing depends on the image having loaded.
        mIvMyQrCode.setDrawingCacheEnabled(true);
        String qrCode = QRCodeDecoder.syncDecodeQRCode(mIvMyQrCode.getDrawingCache());
        // An empty result, for example when the image has not loaded or cannot be decoded, stops
        // the share with a toast.
        if (TextUtils.isEmpty(qrCode)) {
            ToastUtils.showShortToastRes(R.string.decode_qr_code_failed);
            return;
        }
        // The decoded text becomes the shared link. Its title is the user's nickname (empty when
        // no user is stored) followed by the invitation text, and the app logo serves as the
        // thumbnail.
        com.umeng.socialize.media.UMWeb image = new com.umeng.socialize.media.UMWeb(qrCode);
        image.setTitle((UserUtils.getCurrentUser() != null ? UserUtils.getCurrentUser().getNickName() : "") + "邀请你注册示例优选APP");
        image.setThumb(new com.umeng.socialize.media.UMImage(this, R.mipmap.ic_share_logo));
        image.setDescription("我用示例优选系统选择有品质的商家，消费得红包，赶快来加入！");
        // Opens the share panel limited to four targets; outcomes arrive through mShareListener.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(image)
                .setCallback(mShareListener)
                .open();
    }

    // 分享二维码前的权限说明
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showShareRationale(PermissionRequest request) {
        ToastUtils.showShortToast("没有读写SD卡权限无法完成分享！");
        request.proceed();
    }

    // 分享二维码权限被拒绝
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onShareDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    // 分享二维码权限被禁止
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onShareNeverAsk() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    /**
     * Turns a share result, error or cancel into a toast; the start of a share shows nothing.
     */
    private UMShareListener mShareListener = new UMShareListener() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI, so results returning from the share targets reach
        // the share library and, through it, mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
