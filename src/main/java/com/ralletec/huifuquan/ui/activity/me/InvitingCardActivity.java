/*
 * Builds an invitation card from a chosen background style, the user's nickname and a QR code from
 * the server, then shares a snapshot of it. onCreate binds views, and initViews seeds the built-in
 * styles and sets up the style picker and the share button, while loadQrCode and loadStyles run
 * asynchronously. When the style list arrives it replaces styles, and a handler message pushes it
 * to the adapter and shows the first entry. Picking an item swaps the preview and recolours text
 * and icons through applyStyle. Sharing captures the card frame as a bitmap and routes it through
 * the permissions dispatcher, so shareBitmap runs only once storage permissions are granted.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.InvitingCardStyleAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.me.AwardWinning;
import com.ralletec.huifuquan.bean.me.InvitingCardStyle;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.BitmapUtils2;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.logging.log.DebugLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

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

@RuntimePermissions
public class InvitingCardActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.rv_inviting_card_styles)
    RecyclerView mRvInvitingCardStyles;
    @BindView(R.id.iv_preview_image)
    ImageView mIvPreviewImage;
    @BindView(R.id.iv_invitation_logo)
    ImageView mIvInvitationLogo;
    @BindView(R.id.tv_inviting_words)
    TextView mTvInvitingWords;
    @BindView(R.id.iv_invitation)
    ImageView mIvInvitation;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.frame_card)
    FrameLayout mFrameCard;
    /**
     * Backs the horizontal style picker; it is created over the seeded list and later receives the
     * server list through setNewData.
     */
    private InvitingCardStyleAdapter styleAdapter;
    /**
     * Starts with the built-in styles; loadStyles swaps in the server list as a new object.
     */
    private ArrayList<InvitingCardStyle> styles = new ArrayList<>();
    /**
     * The style currently picked; its picked flag is cleared when another item is clicked. Null
     * until the first showStyle or click.
     */
    private InvitingCardStyle selectedStyle;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_card);
        ButterKnife.bind(this);
        initViews();
        // Both requests run at the same time and their callbacks can arrive in either order;
        // neither reads the other's result.
        loadQrCode();
        loadStyles();
    }

    private void loadQrCode() {
        // Shows no progress indicator; on code 200 the QR image URL is loaded into mIvQrCode, with
        // bg_gray passed for both fallback colours.
        ServiceFactory.getInstance().getAccountApi().getAwardQrCode(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<AwardWinning>>() {
                    @Override
                    public void onResponse(Call<ApiResult<AwardWinning>> call, Response<ApiResult<AwardWinning>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<AwardWinning> result = response.body();
                            if (result.getCode() == 200) {
                                AwardWinning data = result.getData();
                                GlideImageLoader.getInstance().loadImage(InvitingCardActivity.this.getActivityContext(),
                                        mIvQrCode, data.getQrcode(), R.color.bg_gray, R.color.bg_gray);
                            } else {
                                String message = result.getMessage();
                                // Prefers the server's message and falls back to fetch_data_failed
                                // when it is null or empty.
                                ToastUtils.showShortToast((TextUtils.isEmpty(message) ?
                                        getString(R.string.fetch_data_failed) : message));
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<AwardWinning>> call, Throwable t) {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }

    private void initViews() {
        // Fills the greeting with the current user's nickname, or with an empty string when
        // hasToken() is false.
        mTvInvitingWords.setText(String.format(getString(R.string.format_inviting_words),
                hasToken() ? UserUtils.getCurrentUser().getNickName() : ""));
        // Seeds styles before the adapter is created below, so the picker shows the built-in
        // entries until the server list arrives.
        initStyles();
        mTopBar.setTopbarTitle(R.string.make_inviting_carding);
        mTopBar.getTopbarMenu().setContentDescription("分享");
        mTopBar.setMenuButton(R.mipmap.icon_h5_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // snapshot the card view and share it
                mFrameCard.setDrawingCacheEnabled(true);
                Bitmap cache = mFrameCard.getDrawingCache();
                // copy the cache, because disabling it below recycles the cached bitmap
                Bitmap bitmap = cache != null ? Bitmap.createBitmap(cache) : null;
                // The dispatcher checks the storage permissions first, then calls shareBitmap
                // either at once or after the user grants them.
                InvitingCardActivityPermissionsDispatcher.shareBitmapWithCheck(InvitingCardActivity.this, bitmap);
                mFrameCard.setDrawingCacheEnabled(false);
            }
        });
        mRvInvitingCardStyles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvInvitingCardStyles.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unpicks the previous style before marking the new one, so the earlier item loses
                // its highlight.
                if (selectedStyle != null) {
                    selectedStyle.setPicked(false);
                }
                InvitingCardStyle invitingCardStyle = styleAdapter.getItem(position);
                invitingCardStyle.setPicked(true);
                Integer actualRes = invitingCardStyle.getActualRes();
                // Entries flagged isNoData show the drawable from getActualRes(); the others load
                // getImg() through the image loader.
                if (invitingCardStyle.isNoData()) {
                    mIvPreviewImage.setImageResource(actualRes);
                } else {
                    GlideImageLoader.getInstance().loadImage(InvitingCardActivity.this.getActivityContext(),
                            mIvPreviewImage, invitingCardStyle.getImg(), R.color.bg_gray, R.color.bg_gray);
                }
                selectedStyle = invitingCardStyle;
                // Redraws the whole list so that both the old and the new picked state are shown.
                styleAdapter.notifyDataSetChanged();
                applyStyle(invitingCardStyle);
            }
        });
        styleAdapter = new InvitingCardStyleAdapter(styles);
        mRvInvitingCardStyles.setAdapter(styleAdapter);
    }


    /**
     * isTextDark chooses the dark or light logo, invitation image and description colour together;
     * the greeting colour follows getDefault instead, and a null there counts as not default.
     */
    private void applyStyle(@NonNull InvitingCardStyle invitingCardStyle) {
        mIvInvitationLogo.setImageResource(invitingCardStyle.isTextDark() ?
                R.mipmap.ic_invitation_logo_dark : R.mipmap.ic_invitation_logo_light);
        mIvInvitation.setImageResource(invitingCardStyle.isTextDark() ?
                R.mipmap.ic_invitation_dark : R.mipmap.ic_invitation_light);
        mTvDesc.setTextColor(invitingCardStyle.isTextDark() ?
                getResources().getColor(R.color.inviting_words_color_gray) : getResources().getColor(R.color.white));
        mTvInvitingWords.setTextColor(Boolean.TRUE.equals(invitingCardStyle.getDefault()) ?
                getResources().getColor(R.color.inviting_words_color_gray) : getResources().getColor(R.color.white));
    }

    /**
     * Shows the style at position and marks it picked; returns quietly when the list is null or
     * empty, e.g. when the server sent no themes. The handler calls it with 0.
     */
    private void showStyle(int position) {
        if (styles == null || styles.isEmpty()) {
            return;
        }
        InvitingCardStyle invitingCard = styles.get(position);
        // Entries flagged isNoData preview the fixed default card drawable here.
        if (invitingCard.isNoData()) {
            mIvPreviewImage.setImageResource(R.mipmap.pic_inviting_card_style_def);
        } else {
            // Errors raised while starting the image load are swallowed, so the style below is
            // still applied.
            try {
                GlideImageLoader.getInstance().loadImage(getActivityContext(), mIvPreviewImage, invitingCard.getImg()
                        , R.color.bg_gray, R.color.bg_gray);
            } catch (Exception e) {
            }
        }
        selectedStyle = invitingCard;
        invitingCard.setPicked(true);
        applyStyle(invitingCard);
        styleAdapter.notifyDataSetChanged();
    }

    /**
     * The isEmpty guard keeps repeated calls from adding the five built-in styles a second time.
     */
    private void initStyles() {
        if (styles.isEmpty()) {
            styles.add(new InvitingCardStyle(R.mipmap.pic_inviting_card_style_preview_def,
                    R.mipmap.pic_inviting_card_style_def, false, false, true));
            styles.add(new InvitingCardStyle(R.mipmap.pic_inviting_card_style_preview_2,
                    R.mipmap.pic_inviting_card_style_2, false, false, true));
            styles.add(new InvitingCardStyle(R.mipmap.pic_inviting_card_style_preview_3,
                    R.mipmap.pic_inviting_card_style_3, false, true, true));
            styles.add(new InvitingCardStyle(R.mipmap.pic_inviting_card_style_preview_4,
                    R.mipmap.pic_inviting_card_style_4, true, true, true));
            styles.add(new InvitingCardStyle(R.mipmap.pic_inviting_card_style_preview_5,
                    R.mipmap.pic_inviting_card_style_5, false, true, true));
        }
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void shareBitmap(Bitmap bitmap) {
        // only share cards whose QR code can still be decoded
        if (TextUtils.isEmpty(QRCodeDecoder.syncDecodeQRCode(bitmap))) {
            ToastUtils.showShortToastRes(R.string.decode_qr_code_failed_share);
            return;
        }
        try {
            // prepareForShare converts the snapshot before UMImage wraps it, and QUALITY
            // compression is chosen for the shared image.
            UMImage image = new UMImage(this, BitmapUtils2.prepareForShare(bitmap));
            image.compressStyle = UMImage.CompressStyle.QUALITY;
            // Opens the share panel limited to four platforms; the outcome arrives in
            // shareListener.
            new ShareAction(this)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .open();
        } catch (Exception e) {
            // Any failure while building or opening the share is logged and reported as
            // share_failed instead of escaping.
            DebugLog.e(e);
            ToastUtils.showShortToastRes(R.string.share_failed);
        }
    }


    /**
     * Turns each share outcome into a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortToastRes(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShortToastRes(R.string.share_failed);
            DebugLog.e("onError " + t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortToastRes(R.string.share_canceled);
        }
    };

    /**
     * Shows a toast, then request.proceed() asks for the permissions again so the share can
     * continue.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onShowRationale(PermissionRequest request) {
        // 没有读写SD卡权限无法完成分享
        ToastUtils.showShortToast("没有读写SD卡权限无法完成分享！");
        request.proceed();
    }

    /**
     * Runs when the user declines the request; the share is dropped.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied);
    }

    /**
     * Runs when the permission was denied with never-ask-again, so the dispatcher cannot prompt
     * again.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_sd_card_permission_denied_never_ask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which then runs the pending shareBitmap or one of
        // the denial handlers.
        InvitingCardActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result returned from the target app in order to report success,
        // cancel or error to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows progress while the themes load; on code 200 the list replaces styles and the UI update
     * is posted to handler.
     */
    public void loadStyles() {
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getShopApi().listCardThemes()
                .enqueue(new Callback<ApiResult<ArrayList<InvitingCardStyle>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<ArrayList<InvitingCardStyle>>> call, Response<ApiResult<ArrayList<InvitingCardStyle>>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<ArrayList<InvitingCardStyle>> result = response.body();
                            if (result.getCode() == 200) {
                                // Replaces the list object rather than filling it, so styleAdapter
                                // keeps the old list until handleMessage calls setNewData.
                                styles = result.getData();
                                handler.sendEmptyMessage(0);
                            } else {
                                String message = result.getMessage();
                                ToastUtils.showShortToast((TextUtils.isEmpty(message) ?
                                        getString(R.string.fetch_data_failed) : message));
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<ArrayList<InvitingCardStyle>>> call, Throwable t) {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        hideProgress();
                    }
                });
    }
    /**
     * Created while the activity is constructed, so it runs on the main looper; returning false
     * lets Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            styleAdapter.setNewData(styles);
            // Shows and picks the first server style; e.g. a list of three themes selects index 0.
            showStyle(0);
            return false;
        }
    });

}
