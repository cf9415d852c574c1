/*
 * Shows the user's invitation QR code along with their avatar and nickname, and sends both invite
 * controls to InvitingCardActivity. onCreate sets the layout, binds the views, fills the header
 * from the stored user, then requests the QR image from the account API. A loading indicator stays
 * up until that request answers in any way. Failures appear as toasts: the server's message when
 * it has one, and a generic fetch-failed text otherwise.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.me.AwardWinning;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.InvitingCardActivity;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Name:我的二维码
 */
public class MyQrCodeActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.iv_inviting_qr_code)
    ImageView mIvInvitingQrCode;
    @BindView(R.id.tv_name)
    TextView tv_name;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code2);
        ButterKnife.bind(this);
        // initViews runs after bind because it writes to the bound views. The QR request starts
        // last, so the header shows while the image loads.
        initViews();
        loadQrCode();
    }



    private void loadQrCode() {
        // The indicator is shown before enqueue and hidden first thing in both callbacks, so every
        // outcome clears it.
        showProgressRes( R.string.loading);
        ServiceFactory.getInstance().getAccountApi().getAwardQrCode(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<AwardWinning>>() {
                    @Override
                    public void onResponse(Call<ApiResult<AwardWinning>> call, Response<ApiResult<AwardWinning>> response) {
                        hideProgress();
                        if(response.isSuccessful() && response.body()!=null){
                            ApiResult<AwardWinning> result = response.body();
                            // With code 200, the qrcode URL from the data is loaded into the
                            // image, with a gray placeholder and error color. Any other code shows
                            // the server message, or the generic text if that message is null or
                            // empty.
                            if(result.getCode()==200){
                                AwardWinning data = result.getData();
                                GlideImageLoader.getInstance().loadImage(getActivityContext(),
                                        mIvInvitingQrCode,
                                        data.getQrcode(),R.color.bg_gray,R.color.bg_gray);
                            }else{
                                String msg = result.getMessage();
                                ToastUtils.showShortToast(TextUtils.isEmpty(msg)?getString(R.string.fetch_data_failed): msg);
                            }
                        }else{
                            // Reached on a non-2xx status or an empty body.
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<AwardWinning>> call, Throwable t) {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }




    private void initViews() {
        mTopBar.setTopbarTitle("我的二维码");

        // The avatar loads only when there is a token; without one, the layout's own image stays.
        if(hasToken()){
            GlideImageLoader.getInstance().loadImageForActivity(this,mCivAvatar,
                    UserUtils.getCurrentUser().getHeadPortrait(),
                    R.mipmap.ic_def_avatar,R.mipmap.ic_image_error);
        }

        // Any exception here is swallowed, for example when getCurrentUser returns null, and the
        // name view keeps its laid-out text.
        try{
            tv_name.setText(UserUtils.getCurrentUser().getNickName());
        }catch (Exception e){

        }


    }



    /**
     * Both ids share one case, so either tap starts InvitingCardActivity after VdsAgent records
     * it.
     */
    @OnClick({R.id.btn_invite_friends, R.id.tv_invite_merchant})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_invite_friends:
            case R.id.tv_invite_merchant:
                startActivity(new Intent(this, InvitingCardActivity.class));
                break;
        }
    }
}
