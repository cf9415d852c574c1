/*
 * Builds the profile screen: avatar, nickname, four counts, and a pager of four tab fragments,
 * with taps routed to other screens. createView binds views, builds the pager, then starts
 * refreshCreditInfo and requestRcodeIfNeeded; the counts and the money field arrive later in
 * Retrofit callbacks. refreshUserInfo fills avatar and name from the stored user, or resets
 * everything to defaults when there is no token, and the Otto subscribers re-run it on login,
 * logout, token-invalid and profile-change events. The static AppConfig.needRefreshCreditInfo
 * flag, set when the account screen is opened, makes the next onResume reload the counts once.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.TabPagerAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bean.me.StockCreditData;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.LogoutEvent;
import com.ralletec.huifuquan.bus.event.ModifyMessageEvent;
import com.ralletec.huifuquan.bus.event.TokenInvalidEvent;
import com.ralletec.huifuquan.event.UserEvent;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.me.MyBankAccountActivity;
import com.ralletec.huifuquan.ui.activity.me.MyTaskListActivity;
import com.ralletec.huifuquan.ui.activity.me.SettingsActivity;
import com.ralletec.huifuquan.ui.activity.me.SuggestionFeedbackActivity;
import com.ralletec.huifuquan.ui.activity.me.UserMessageActivity;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Name: me
 */
public class MeFragment extends BaseFragment {

    /**
     * ButterKnife fills these fields in createView; the avatar and the login label also receive
     * clicks through onClick.
     */
    @BindView(R.id.iv_me_avatar)
    CircleImageView mIvMeAvatar;

    /**
     * The four counts change only in two places: a code-200 credit response with data sets them,
     * and refreshUserInfo sets them to "0" when there is no token.
     */
    @BindView(R.id.tv_stock_right)
    TextView mTvStockRight;

    @BindView(R.id.tv_credit_score)
    TextView mTvCreditScore;

    @BindView(R.id.tv_recommend)
    TextView mTvRecommend;

    @BindView(R.id.tv_fans)
    TextView mTvFans;

    @BindView(R.id.discover_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.discover_viewpager)
    ViewPager mViewpager;

    @BindView(R.id.tv_login_or_register)
    TextView mTvLoginOrRegister;

    /**
     * Tab pages and titles are kept index-aligned: initTabFragments and initTabTitles each clear
     * and refill four entries in matching order, so entry i of each list belongs to the same tab.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Balance from the last successful credit response, passed as text to MyBankAccountActivity.
     * It starts at zero, so a tap before any response arrives sends "0". refreshUserInfo does not
     * reset it on logout.
     */
    private BigDecimal money = new BigDecimal(0.0);

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Order matters: views must be bound before initViewPager, because initViewPager calls
        // refreshUserInfo, which writes to the bound views. The two calls after it only start
        // asynchronous requests, so the root is returned before any result arrives.
        View root = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, root);
        initViewPager();
        refreshCreditInfo();
        requestRcodeIfNeeded();
        return root;
    }

    private void requestRcodeIfNeeded() {

        // Runs only when the database version is above 1 and both a token and a logged-in user
        // exist. TextUtils.isEmpty treats a null rcode the same as "", and either case calls
        // requestRcode.
        if(HFApplication.getDatabaseVersion()>1){
            if(hasToken()&&UserUtils.hasLogin()){
               //判断rcode是否为空
                User user=UserUtils.getCurrentUser();
                if(TextUtils.isEmpty(user.getRcode())){
                    requestRcode();

                }
            }
        }


    }

    private void requestRcode(){
        // Sends the current access and token to the user API's logout call. Only a successful HTTP
        // response with a non-null body and code 200 clears the stored user and posts LogoutEvent
        // on the shared bus. Any other response, or a network failure, leaves the stored user in
        // place.
        ServiceFactory.getInstance().getUserApi().logout(UserUtils.getCurrentAccess(),UserUtils.getCurrentToken()).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if(response.isSuccessful()&&response.body()!=null&&response.body().getCode()==200){
                    //退出登录
                    UserUtils.clearUser();
                    InstanceHolder.getInstance().post(new LogoutEvent());
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {

            }
        });
    }

    private void refreshCreditInfo() {
        // With no stored access string, no request is made and only refreshUserInfo runs.
        if (!TextUtils.isEmpty(UserUtils.getCurrentAccess())) {
            ServiceFactory.getInstance().getAccountApi().getStockCreditData(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<StockCreditData>>() {
                @Override
                public void onResponse(Call<ApiResult<StockCreditData>> call, Response<ApiResult<StockCreditData>> response) {
                    if ((response.isSuccessful()) && (response.body() != null)) {
                        ApiResult<StockCreditData> resp = response.body();
                        // Code 200 with data fills the views and money. Code 407 asks
                        // getAccessToken for a new access using the stored token. Any other code,
                        // a non-2xx status or a null body leaves the views as they are.
                        if ((resp.getCode() == 200) && (resp.getData() != null)) {
                            StockCreditData data = resp.getData();
                            mTvStockRight.setText(String.valueOf(data.getStockRightsCount()));
                            mTvCreditScore.setText(String.valueOf(data.getCreditCount()));
                            mTvRecommend.setText(String.valueOf(data.getRecommendCount()));
                            mTvFans.setText(String.valueOf(data.getFansCount()));
                            money = data.getMoney();
                        } else if (resp.getCode() == 407) {
                            // 407时用token刷新access后重新请求
                            ServiceFactory.getInstance().getUserApi().getAccessToken(UserUtils.getCurrentUser().getToken()).enqueue(new Callback<ApiResult<String>>() {
                                @Override
                                public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                                    ApiResult<String> resp = response.body();
                                    // The new access is saved before the recursive call because
                                    // refreshCreditInfo reads UserUtils.getCurrentAccess() again
                                    // and so sends the fresh value. A null body, another code, or
                                    // an empty access ends the retry there.
                                    if (resp != null && resp.getCode() == 200 && !TextUtils.isEmpty(resp.getData())) {
                                        UserUtils.saveAccess(resp.getData());
                                        refreshCreditInfo();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResult<String>> call, Throwable t) {

                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<StockCreditData>> call, Throwable t) {

                }
            });
        } else {
            refreshUserInfo();
        }
    }

    /**
     * The first onRetry call only clears this flag; every later call reloads the counts.
     */
    private boolean firstResume = true;

    private void initViewPager() {
        // The header is filled before the pager is set up. The adapter takes the child fragment
        // manager, so the tab pages are nested inside this fragment.
        refreshUserInfo();
        initTabFragments();
        initTabTitles();
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        mViewpager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewpager);
    }

    @Override
    public void onRetry() {
        if (firstResume) {
            firstResume = false;
        } else {
            refreshCreditInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot flag: the my_account tap in onClick sets it, the next resume reloads the
        // counts, and clearing it stops later resumes from reloading again.
        if (AppConfig.needRefreshCreditInfo) {
            refreshCreditInfo();
            AppConfig.needRefreshCreditInfo = false;
        }
    }

    private void refreshUserInfo() {
        Log.e("loguserInfo", "begin");
        // With a token, only the avatar and nickname are filled from the stored user, and the
        // counts are left as they are; a null user changes nothing. Without a token, the counts go
        // to "0", the avatar to the default image and the label to the login/register text.
        if (hasToken()) {
            Log.e("loguserInfo", "load");
            User user = UserUtils.getCurrentUser();
            if (user != null) {
                Log.e("loguserInfo", "userUrl" + user.getHeadPortrait());
                // The default avatar drawable serves as both the placeholder and the error image.
                GlideImageLoader.getInstance().loadCircleAvatarInFragment(this, mIvMeAvatar, user.getHeadPortrait(), R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
                mTvLoginOrRegister.setText(user.getNickName());
            }
        } else {
            Log.e("loguserInfo", "not user");
            mTvStockRight.setText("0");
            mTvCreditScore.setText("0");
            mTvRecommend.setText("0");
            mTvFans.setText("0");
            mIvMeAvatar.setImageResource(R.mipmap.ic_def_avatar);
            mTvLoginOrRegister.setText(getString(R.string.login_or_register));
        }
    }


    private void initTabTitles() {
        // The list is cleared first so a repeat call does not append duplicates. The order must
        // match initTabFragments.
        tabTitles.clear();
        tabTitles.add(getString(R.string.my_shops));
        tabTitles.add(getString(R.string.my_collection));
        tabTitles.add(getString(R.string.my_attention));
        tabTitles.add(getString(R.string.my_recommend));
    }

    private void initTabFragments() {
        fragments.clear();
        fragments.add(new MyShopsTabFragment());
        fragments.add(new MyCollectionTabFragment());
        fragments.add(new MyAttentionTabFragment());
        fragments.add(new MyFansTabFragment());
    }


    /**
     * VdsAgent records each tap before the switch. Token-gated items either start a screen or show
     * the not-logged-in toast. The avatar and the name open the profile screen, or login when
     * there is no token. Feedback and settings open without any check.
     */
    @OnClick(value = {R.id.tv_my_qr_code, R.id.iv_me_avatar, R.id.tv_login_or_register, R.id.tv_my_account, R.id.tv_my_task, R.id.tv_suggestion_feedback, R.id.tv_settings, R.id.tv_trading_record})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_my_qr_code:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(),
                            com.ralletec.huifuquan.ui.activity.me.MyQrCodeActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.iv_me_avatar:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), UserMessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tv_login_or_register:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), UserMessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tv_my_account:
                if (hasToken()) {
                    // The balance is sent as text, and the flag is set so that the next onResume
                    // reloads the counts and money.
                    MyBankAccountActivity.start(getActivity(), String.valueOf(money));
                    AppConfig.needRefreshCreditInfo = true;
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.tv_my_task:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), MyTaskListActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.tv_suggestion_feedback:
                startActivity(new Intent(getActivity(), SuggestionFeedbackActivity.class));
                break;
            case R.id.tv_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
        }
    }

    /**
     * Login reloads both the header and the counts. Logout, token-invalid and profile edits only
     * redraw the header from the stored user data.
     */
    @com.squareup.otto.Subscribe
    public void onLoginRegSuccess(UserEvent event) {
        refreshUserInfo();
        refreshCreditInfo();
    }

    @com.squareup.otto.Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        refreshUserInfo();
    }

    @com.squareup.otto.Subscribe
    public void onTokenInvalidEvent(TokenInvalidEvent event) {
        refreshUserInfo();
    }

    @com.squareup.otto.Subscribe
    public void onModifyMessageSuccess(ModifyMessageEvent event) {
        refreshUserInfo();
    }

}
