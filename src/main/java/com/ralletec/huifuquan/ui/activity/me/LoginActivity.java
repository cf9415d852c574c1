/*
 * Signs a user in, either with a mobile number and password or through WeChat, QQ or Weibo
 * authorization via UMShareAPI. Both paths send a Retrofit request, and on code 200 they save a
 * User with UserUtils, post a UserEvent on the InstanceHolder bus and bind a JPush alias from the
 * saved user's id. The password path also remembers the phone and fetches campaigns into
 * MainActivity's static field. onFinishCur ends the activity when that UserEvent is delivered to
 * it, and onActivityResult must keep forwarding to UMShareAPI for the third-party listeners to
 * fire.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bean.User3;
import com.ralletec.huifuquan.bean.home.Campaigns;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.UserEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.utils.ErrorMessages;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.PhoneUtils;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.InputView;
import com.ralletec.huifuquan.view.TopBar;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through LoginActivity_ViewBinding; null before that
     * and again after that binding's unbind.
     */
    @BindView(R.id.input_view_account)
    InputView mInputViewAccount;
    @BindView(R.id.input_view_pwd)
    InputView mInputViewPwd;
    @BindView(R.id.top_bar)
    TopBar topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView, because binding looks the views up in the layout just
        // set; topBar on the next line is null until then.
        ButterKnife.bind(this);
        topBar.setBackGroundColor(R.color.bg_trant);
    }

    /**
     * Every listed view id lands here and the switch picks the action by id; both WeChat ids share
     * one branch.
     */
    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_forgot_pwd, R.id.iv_wechat_login, R.id.iv_qq_login
            , R.id.iv_weibo_login, R.id.tv_wechat_login})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Runs for every click, so the keyboard closes before another screen, a dialog or a toast
        // appears.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.btn_register:
                //注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forgot_pwd:
                //忘记密码
                startActivity(new Intent(this, RetrievePasswordActivity.class));
                break;

            case R.id.btn_login:
                //登录
                final String account = mInputViewAccount.getInputContent();
                String password = mInputViewPwd.getInputContent();
                // An empty account or password gets the input prompt, and a filled account that
                // fails isMobileNumber gets the phone-format prompt; no request is made in either
                // case.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                    if (PhoneUtils.isMobileNumber(account)) {
                        showProgressRes(R.string.logining);
                        // The password is sent only after PasswordUtils.encrypt with a utf-8
                        // charset. The callback runs later, so the progress dialog shown above is
                        // hidden on both the response and the failure path.
                        ServiceFactory.getInstance().getUserApi()
                                .login(account, PasswordUtils.encrypt(password, "utf-8"))
                                .enqueue(new Callback<ApiResult<User>>() {
                                    @Override
                                    public void onResponse(Call<ApiResult<User>> call, Response<ApiResult<User>> response) {
                                        hideProgress();
                                        ApiResult<User> result = response.body();
                                        // Logs before the null check, so a missing body is logged
                                        // as "user : null".
                                        Log.e("testMyShopE","user : " + result);
                                        // An HTTP error or an empty body gets the same generic
                                        // login_failed toast as a network failure.
                                        if (response.isSuccessful() && result != null) {
                                            if (result.getCode() != 200) {
                                                // Any code other than 200 is turned into text by
                                                // ErrorMessages rather than the generic failure
                                                // string.
                                                ToastUtils.showShortToast(ErrorMessages.getInstance().getMessage(1, result.getCode()));
                                            } else {
                                                User user = result.getData();
                                                // Order matters: the user is saved before the event
                                                // is posted and the alias is bound, because
                                                // bindJPushAlias reads the id back through
                                                // UserUtils.getCurrentUser rather than from this
                                                // object.
                                                UserUtils.saveUser(user);
                                                UserEvent userEvent = new UserEvent();
                                                userEvent.setUser(user);
                                                InstanceHolder.getInstance().post(userEvent);
                                                bindJPushAlias();
                                                // Only this password path records the phone under
                                                // key_cur_phone and loads campaigns; the third-party
                                                // path does neither.
                                                PrefsUtil.putString("key_cur_phone", account);
                                                loadCampaigns();
                                            }
                                        } else {
                                            ToastUtils.showShortToastRes(R.string.login_failed);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ApiResult<User>> call, Throwable throwable) {
                                        hideProgress();
                                        ToastUtils.showShortToastRes(R.string.login_failed);
                                    }
                                });
                    } else {
                        ToastUtils.showShortToast(getString(R.string.input_correct_phone));
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.input_account_pwd));
                }
                break;
            case R.id.tv_wechat_login:
            case R.id.iv_wechat_login:
                //微信登录
                loginWithWechat();
                break;
            case R.id.iv_qq_login:
                //QQ登录
                loginWithQq();
                break;
            case R.id.iv_weibo_login:
                //微博登录
                loginWithWeibo();
                break;
            default:
                break;
        }
    }

   /**
    * Reports platform type 2 to loginWithThirdParty. onStart shows a progress dialog that
    * onComplete leaves open for loginWithThirdParty's callbacks to close, while errors and cancels
    * close it here.
    */
   private void loginWithWeibo() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showProgress(String.format(getString(R.string.format_third_party_logining), getString(R.string.sina)));
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                loginWithThirdParty(map, 2);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                hideProgress();
                ToastUtils.showShortToast(String.format(getString(R.string.format_invoke_third_party_failed), getString(R.string.sina)));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                hideProgress();
                ToastUtils.showShortToast(String.format(getString(R.string.format_user_cancel_third_party_login), getString(R.string.sina)));
            }
        });
    }

   /**
    * Same flow as the Weibo login, reporting type 1 for QQ.
    */
   private void loginWithQq() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showProgress(String.format(getString(R.string.format_third_party_logining), getString(R.string.qq)));
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                loginWithThirdParty(map, 1);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                hideProgress();
                ToastUtils.showShortToast(String.format(getString(R.string.format_invoke_third_party_failed), getString(R.string.qq)));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                hideProgress();
                ToastUtils.showShortToast(String.format(getString(R.string.format_user_cancel_third_party_login), getString(R.string.qq)));
            }
        });
    }

   /**
    * Same flow as the Weibo login with type 0 for WeChat; only this variant also prints the
    * error's stack trace.
    */
   private void loginWithWechat() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showProgress(String.format(getString(R.string.format_third_party_logining), getString(R.string.wechat)));
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                loginWithThirdParty(map, 0);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                hideProgress();
                ToastUtils.showShortToast(String.format(getString(R.string.format_invoke_third_party_failed), getString(R.string.wechat)));
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                hideProgress();
                ToastUtils.showShortToast(String.format(getString(R.string.format_user_cancel_third_party_login), getString(R.string.wechat)));
            }
        });
    }

    /**
     * Turns the UMShareAPI profile map into an snsLogin request, reading uid as the oauth id plus
     * name, gender and iconurl. type is 0 for WeChat, 1 for QQ and 2 for Weibo, as passed by the
     * three callers.
     */
    private void loginWithThirdParty(Map<String, String> map, int type) {
        String oauth = map.get("uid");
        String name = map.get("name");
        // sex is 1 only when gender is exactly "男"; any other value gives 0.
        int sex = map.get("gender").equals("男") ? 1 : 0;
        String headPic = map.get("iconurl");
        // The same five values go into buildSign and into the request, so changing any field here
        // means changing it in both places.
        String sign = UserUtils.buildSign(oauth, name, sex, headPic, type);
        ServiceFactory.getInstance().getUserApi()
                .snsLogin(sign, 1, type, oauth, name, sex, headPic)
                .enqueue(new Callback<ApiResult<User3>>() {
                    @Override
                    public void onResponse(Call<ApiResult<User3>> call, Response<ApiResult<User3>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null){
                            Log.e("user",response.body().toString());
                            ApiResult<User3> result = response.body();
                            // On 200 the User3 fields are copied into a plain User so the same
                            // saveUser as password login can store it; the event posted afterwards
                            // carries no user, unlike the password path.
                            if (result.getCode() == 200) {
                                User3 user3 = result.getData();
                                User user = new User();
                                user.setToken(user3.getToken());
                                user.setUserId(user3.getUserId());
                                user.setAccess(user3.getAccess());
                                user.setNickName(user3.getNickName());
                                user.setHeadPortrait(user3.getHeadPortrait());
                                user.setRcode(user3.getRcode());
                                UserUtils.saveUser(user);
                                InstanceHolder.getInstance().post(new UserEvent());
                                bindJPushAlias();
                            } else if (result.getCode() == 1010) {
                                //跳转绑定手机号页面
                                OAuthBindMobileActivity.start(getActivityContext(), result.getMessage());
                            } else {
                                // Code 1010 above opens the phone-binding screen with the server
                                // message instead of logging in. Every other code, like a failed
                                // HTTP response or a network failure, toasts the generic failure
                                // text with an empty platform name.
                                ToastUtils.showShortToast(String.format(getString(R.string.format_invoke_third_party_failed), ""));
                            }
                        }else {
                            ToastUtils.showShortToast(String.format(getString(R.string.format_invoke_third_party_failed), ""));
                        }

                    }
                    @Override
                    public void onFailure(Call<ApiResult<User3>> call, Throwable throwable) {
                        hideProgress();
                        ToastUtils.showShortToast(String.format(getString(R.string.format_invoke_third_party_failed), ""));
                    }
                });
    }

    /**
     * Otto calls this for each UserEvent posted while the activity is registered on the bus,
     * including the ones both login paths post, and it closes the screen.
     */
    @Subscribe
    public void onFinishCur(UserEvent userEvent){
        finish();
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any progress dialog still showing whenever the activity comes back to the front.
        hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs these results to finish getPlatformInfo and invoke the UMAuthListener
        // callbacks above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by every bindJPushAlias call on this activity and never reset, so at most one retry
     * happens over the activity's life, even if a second login binds again.
     */
    private boolean mAliasRetried = false;

    /**
     * Does nothing when no user is saved. The alias is the user id as text; for example, userId 42
     * gives "42". A nonzero result starts one more attempt, which re-reads the current user.
     */
    private void bindJPushAlias() {
        if (UserUtils.getCurrentUser() != null) {
            final String alias = String.valueOf(UserUtils.getCurrentUser().getUserId());
            JPushInterface.setAlias(com.umeng.socialize.utils.ContextUtil.getContext(), alias, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    // Retry once if the alias was not set
                    if (responseCode != 0 && !mAliasRetried) {
                        mAliasRetried = true;
                        bindJPushAlias();
                    }
                }
            });
        }
    }

    /**
     * Fetches campaigns with the current access and stores a 200 result in MainActivity's static
     * campaigns field. Failures and non-200 codes leave that field as it was and show nothing to
     * the user.
     */
    private void loadCampaigns(){
        ServiceFactory.getInstance().getUserApi()
                .getMainFragCampaign(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<Campaigns>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Campaigns>> call, Response<ApiResult<Campaigns>> response) {

                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<Campaigns> result = response.body();
                            if (result.getCode() == 200) {
                                MainActivity.campaigns = result.getData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Campaigns>> call, Throwable throwable) {
                        Log.e("testCa","fail");
                    }
                });
    }
}
