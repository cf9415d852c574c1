/*
 * Shows the current nickname in an editable field and sends an edited one to the account API.
 * initView fills the field from UserUtils' current user and puts the cursor at the end. Submit
 * calls submitNickname, which refuses a blank trimmed value locally and otherwise sends it with
 * the current access token. On code 200 the nickname is saved locally, UserInfoChangedEvent is
 * posted and the screen closes. On 407 a token refresh is requested, and onTokenRefreshed
 * resubmits by reading the field again.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class ModifyNicknameActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;

    /**
     * Passed to refreshToken; onTokenRefreshed here resubmits without checking it.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTopBar.setTopbarTitle(getString(R.string.modify_nickname));

        String currentNickName = UserUtils.getCurrentUser().getNickName();
        mEtNickname.setText(currentNickName);
        // Puts the cursor after the last character so the user can edit from the end at once; for
        // "Tom" the cursor goes to index 3.
        mEtNickname.setSelection(currentNickName.length());

    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Reads the edit text again, so a change made while the refresh ran is what gets sent.
        submitNickname();
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        submitNickname();
    }

    private void submitNickname() {
        // Trimming means input such as "  " counts as empty and is refused without a request.
        final String nickname = mEtNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShortToastRes(R.string.nickname_no_empty);
        } else {
            showProgressRes(R.string.modifying);
            ServiceFactory.getInstance().getAccountApi()
                    .updateNickName(UserUtils.getCurrentAccess(), nickname)
                    .enqueue(new Callback<ApiResult>() {

                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            hideProgress();
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult result = response.body();
                                if (result.getCode() == 200) {
                                    ToastUtils.showShortToastRes(R.string.modify_nickname_success);
                                    // Saved only after the server accepts the name, so a failed
                                    // request leaves the stored nickname unchanged.
                                    UserUtils.saveNickName(nickname);
                                    InstanceHolder.getInstance().post(new UserInfoChangedEvent());
                                    ModifyNicknameActivity.this.finish();
                                } else if (result.getCode() == 407) {
                                    refreshToken(REQUEST_CODE);
                                } else {
                                    // The server's message is shown when present, since it can say
                                    // why the name was refused; otherwise a generic failure text
                                    // appears.
                                    if (result.getMessage() == null) {
                                        ToastUtils.showShortToastRes(R.string.modify_nickname_failed);
                                    } else {
                                        ToastUtils.showShortToast(result.getMessage());
                                    }
                                }
                            } else {
                                // A non-2xx status or missing body always gets the generic text,
                                // because there is no message to read.
                                ToastUtils.showShortToastRes(R.string.modify_nickname_failed);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            hideProgress();
                            ToastUtils.showShortToastRes(R.string.modify_nickname_failed);
                        }
                    });
        }

    }
}
