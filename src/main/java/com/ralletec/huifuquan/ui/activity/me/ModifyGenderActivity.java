/*
 * Lets the user choose male or female and sends the choice to the account API. start passes the
 * current gender as an int extra, and initView preselects the matching radio button. A
 * checked-change listener then keeps the gender field in step with the selection. Submit calls
 * submitGender, which sends the value with the current access token. On code 200 it posts
 * UserInfoChangedEvent and closes; on 407 it asks BaseActivity for a token refresh, and
 * onTokenRefreshed submits the same gender again.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.UserInfoChangedEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyGenderActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.rb_male)
    RadioButton mRbMale;
    @BindView(R.id.rb_female)
    RadioButton mRbFemale;
    @BindView(R.id.rg_gender)
    RadioGroup mRgGender;

    /**
     * Passed to refreshToken; this class's onTokenRefreshed resubmits without checking the code it
     * gets back.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * Gender is an int where 0 means female and any other value is shown as male, as initView
     * reads it.
     */
    public static void start(Context context, int gender) {
        Intent intent = new Intent(context, ModifyGenderActivity.class);
        intent.putExtra("extra_gender", gender);
        context.startActivity(intent);
    }

    /**
     * Value sent by submitGender, always 0 (female) or 1 (male); only initView and the radio
     * listener write it.
     */
    private int gender;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_gender);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTopBar.setTopbarTitle(getString(R.string.modify_gender));

        // A missing extra defaults to 1, so the screen opens on male; an extra of 2 would also
        // select male and store 1.
        int genderExtra = getIntent().getIntExtra("extra_gender", 1);
        mRgGender.check(genderExtra == 0 ? R.id.rb_female : R.id.rb_male);
        // Keep the value to submit in line with the preselected button
        gender = genderExtra == 0 ? 0 : 1;

        // Registered after the initial check() so that preselecting a button does not pass through
        // the listener; gender is already set directly above.
        mRgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hands the change to VdsAgent before the app's own handling.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                if (checkedId == R.id.rb_female) {
                    gender = 0;
                } else {
                    gender = 1;
                }
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        submitGender();
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        submitGender();
    }

    private void submitGender() {
        showProgressRes(R.string.modifying);
        ServiceFactory.getInstance().getAccountApi()
                .updateSex(UserUtils.getCurrentAccess(), gender)
                .enqueue(new Callback<ApiResult>() {

                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        hideProgress();
                        // A non-2xx HTTP status or an empty body gets the same failure toast as an
                        // unknown server code.
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult result = response.body();
                            if (result.getCode() == 200) {
                                ToastUtils.showShortToastRes(R.string.modify_gender_success);
                                // The event carries no data; listeners must fetch the updated user
                                // info themselves.
                                InstanceHolder.getInstance().post(new UserInfoChangedEvent());
                                ModifyGenderActivity.this.finish();
                            } else if (result.getCode() == 407) {
                                // Code 407 triggers a token refresh, and the request is retried
                                // from onTokenRefreshed rather than here.
                                refreshToken(REQUEST_CODE);
                            } else {
                                ToastUtils.showShortToastRes(R.string.modify_gender_failed);
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.modify_gender_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        // A network error or exception also hides the progress indicator, so it
                        // does not stay on screen after a failed call.
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.modify_gender_failed);
                    }
                });
    }
}
