/*
 * Shows the signed-in user's QR code in a dialog that can't be cancelled. onResume fetches an
 * image URL with the current access token and loads it into mIvQrCode, and it dismisses with a
 * toast when no one is signed in or the request fails. A long press on the image opens a bottom
 * sheet. Its buttons go through the generated permissions dispatcher to saveImage or shareImage.
 * Saving writes the view's drawing cache into the media store and has the media scanner index it.
 * Sharing decodes the displayed QR bitmap back into its link and shares that link. Both read
 * whatever the view currently shows, so before the load finishes they work on the placeholder
 * image.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.umeng.socialize.ShareAction;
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

import me.shaohui.bottomdialog.BottomDialog;

/**
 * @Description: 我的二维码
 */
@RuntimePermissions
@Deprecated
public class MyQrCodeDlg extends DialogFragment {

    /**
     * The only view whose pixels are read: onResume loads the code into it, and saveImage and
     * shareImage both take their bitmap from its drawing cache.
     */
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;

    /**
     * Kept in a field because the client callbacks must reach the connection to scan and then
     * disconnect; each save replaces it.
     */
    private MediaScannerConnection mediaScanner;

    /**
     * Passed to the share panel so the share outcome is reported by toast; the start event is
     * ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            ToastUtils.showShortToastRes(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            ToastUtils.showShortToastRes(R.string.share_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            ToastUtils.showShortToastRes(R.string.share_canceled);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside taps don't close the dialog, so it closes only through the
        // close icon or one of the dismiss paths in onResume.
        setCancelable(false);
        // A window feature has to be requested before the dialog's content is set, and
        // onCreateView runs before DialogFragment sets it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dlg_fragment_my_qr_code, container, false);
        // Binding fills mIvQrCode, which initLongClickListener needs next, so the order matters.
        ButterKnife.bind(this, view);
        initLongClickListener();
        return view;
    }

    private void initLongClickListener() {
        mIvQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showShareDialog();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * 展示分享和保存的底部弹出框
     */
    private void showShareDialog() {
        // The child fragment manager makes the sheet belong to this dialog rather than to the host
        // activity.
        final BottomDialog bottomDialog = BottomDialog.create(getChildFragmentManager());
        // Each action button runs its action first and then closes the sheet; cancel only closes
        // it.
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                v.findViewById(R.id.tv_share_qrcode).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        shareQrCode();
                        bottomDialog.dismiss();
                    }
                });
                v.findViewById(R.id.tv_save_qrcode).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        saveQrCode();
                        bottomDialog.dismiss();
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        bottomDialog.dismiss();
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

    /**
     * 保存二维码分享
     */
    private void shareQrCode() {
        // The dispatcher calls shareImage directly when write and read storage are granted;
        // otherwise it prompts and later calls shareImage or one of the share outcome methods
        // below.
        MyQrCodeDlgPermissionsDispatcher.shareImageWithCheck(this);
    }

    /**
     * 保存二维码到本地
     */
    private void saveQrCode() {
        // Same flow as sharing, but only write storage is checked before saveImage runs.
        MyQrCodeDlgPermissionsDispatcher.saveImageWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the dispatcher never sees the prompt result, so neither save nor
        // share would run after the user grants permission.
        MyQrCodeDlgPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 保存图片
     */
    @SuppressWarnings("deprecation")
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveImage() {
        // 允许绘图缓存
        mIvQrCode.setDrawingCacheEnabled(true);
        // 获得内存缓存的Bitmap
        Bitmap bmp = mIvQrCode.getDrawingCache();
        // insertImage returns the new entry's content URI as a string, or null if the insert
        // failed.
        final String imagePath = MediaStore.Images.Media.insertImage(HFApplication.getContext().getContentResolver(),
                bmp, "qrcode", "hf_qrcode");
        // The cache is switched off on the failure path too, so the cached bitmap is released
        // either way.
        if (imagePath == null) {
            mIvQrCode.setDrawingCacheEnabled(false);
            ToastUtils.showShortToast("二维码保存失败！");
            return;
        }
        // The connection works asynchronously: the scan is issued only once the service connects,
        // and the connection is dropped when the scan reports completion.
        mediaScanner = new MediaScannerConnection(HFApplication.getContext(), new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                // scanFile needs a file path, so the content URI from insertImage is resolved to
                // its data path through getImagePath.
                mediaScanner.scanFile(getImagePath(HFApplication.getContext(), Uri.parse(imagePath)), "image/jpeg");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                mediaScanner.disconnect();
            }
        });
        mediaScanner.connect();
        // The success toast shows right after connect, before the scan finishes, because the image
        // is already stored once insertImage returns.
        ToastUtils.showShortToastRes(R.string.save_qrcode_success);
        // 销毁内存缓存
        mIvQrCode.setDrawingCacheEnabled(false);
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showSaveRationale(PermissionRequest request) {
        // A toast explains the need, then the permission prompt is shown again.
        ToastUtils.showShortToast("没有读写SD卡权限无法保存二维码！");
        // Proceeding re-shows the system permission prompt right after the toast.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onSavePermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onSaveNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    /**
     * 分享图片
     */
    @SuppressWarnings("deprecation")
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void shareImage() {
        // The dialog is dismissed first so the share panel opens over the activity; the image view
        // is still read afterwards.
        dismiss();
        // 允许绘图缓存
        mIvQrCode.setDrawingCacheEnabled(true);
        // 获得内存缓存的Bitmap
        Bitmap bmp = mIvQrCode.getDrawingCache();
        // Decoding the displayed bitmap recovers the invite link. An empty or null result means no
        // code was found, for example while the placeholder is still showing.
        String url = QRCodeDecoder.syncDecodeQRCode(bmp);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShortToastRes(R.string.decode_qr_code_failed);
        } else {
            UMWeb web = new UMWeb(url);
            // The title begins with the current user's nickname, or with nothing if no user is
            // stored.
            web.setTitle((UserUtils.getCurrentUser() != null ? UserUtils.getCurrentUser().getNickName() : "")
                    + "邀请你注册示例APP");//标题
            web.setThumb(new UMImage(getActivity(), R.mipmap.ic_share_logo));  //缩略图
            web.setDescription("我用示例系统选择有品质的商家，消费得红包，赶快来加入！");//描述
            // Opens a share panel with four targets, each sharing the link with this title, logo
            // thumbnail and description; shareListener reports the result.
            new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .open();
        }
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showShareRationale(PermissionRequest request) {
        ToastUtils.showShortToast("没有读写SD卡权限无法完成分享！");
        // As for saving, the toast explains why and the prompt is shown again.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onSharePermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onShareNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    /**
     * 通过uri获取图片路径
     */
    public static String getImagePath(Context context, Uri uri) {
        String path = null;
        if (null != uri) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                throw new IllegalArgumentException("Query on " + uri + " returns null result.");
            }
            try {
                // Exactly one row is required; zero or several matches leave path null.
                if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    path = cursor.getString(column_index);
                }
            } finally {
                // Closing in finally releases the cursor even when the column lookup throws.
                cursor.close();
            }
        }
        return path;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 显示当前用户的二维码
        if (!TextUtils.isEmpty(UserUtils.getCurrentAccess())) {
            ServiceFactory.getInstance().getAccountApi()
                    .getQrCode(UserUtils.getCurrentAccess())
                    .enqueue(new Callback<ApiResult<String>>() {
                        @Override
                        public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                            // Three failure cases end the same way, with dismissal and the same
                            // toast: an HTTP error or empty body, a result code other than 200,
                            // and a network failure in onFailure.
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult<String> result = response.body();
                                if (result.getCode() == 200) {
                                    // 成功获取到二维码url
                                    String url = result.getData();
                                    // The default avatar shows while loading, and the error image
                                    // shows if the URL fails to load.
                                    GlideImageLoader.getInstance().loadImage(getActivity(), mIvQrCode, url,
                                            R.mipmap.ic_def_avatar, R.mipmap.ic_image_error);
                                } else {
                                    dismiss();
                                    ToastUtils.showShortToastRes(R.string.get_qr_code_failed);
                                }
                            } else {
                                dismiss();
                                ToastUtils.showShortToastRes(R.string.get_qr_code_failed);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                            dismiss();
                            ToastUtils.showShortToastRes(R.string.get_qr_code_failed);
                        }
                    });
        } else {
            dismiss();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        // Bound to the close icon; with cancelling turned off, this is the user's only way to
        // close the dialog.
        dismiss();
    }
}
