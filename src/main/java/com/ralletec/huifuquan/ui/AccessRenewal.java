package com.ralletec.huifuquan.ui;

import android.text.TextUtils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.TokenInvalidEvent;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The renewal of an expired access token (code 407) for BaseActivity and BaseFragment: asks
 * UserApi.getAccessToken with the stored token, saves the new access and calls renewed(). When no
 * token is stored or the server refuses it, the stored user is cleared, TokenInvalidEvent is posted
 * and the login screen opens; a network failure shows get_data_failed.
 */
abstract class AccessRenewal implements Callback<ApiResult<String>> {

    /** The fresh access token is saved. */
    abstract void renewed();

    /** The renewal ended without a token: the screen's progress stops. */
    abstract void stopped();

    abstract void startLogin();

    void start() {
        String token = UserUtils.getCurrentToken();
        if (TextUtils.isEmpty(token)) {
            stopped();
            onTokenInvalid();
            return;
        }
        ServiceFactory.getInstance().getUserApi().getAccessToken(token).enqueue(this);
    }

    @Override
    public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
        ApiResult<String> result = response.body();
        if (response.isSuccessful() && result != null && result.getCode() == 200
                && !TextUtils.isEmpty(result.getData())) {
            UserUtils.saveAccess(result.getData());
            renewed();
        } else {
            stopped();
            onTokenInvalid();
        }
    }

    @Override
    public void onFailure(Call<ApiResult<String>> call, Throwable t) {
        stopped();
        ToastUtils.showShortToastRes(R.string.get_data_failed);
    }

    private void onTokenInvalid() {
        UserUtils.clearUser();
        InstanceHolder.getInstance().post(new TokenInvalidEvent());
        ToastUtils.showShortToastRes(R.string.login_first);
        startLogin();
    }
}
