/*
 * Drives the user's "me" page: it fills a profile and earnings panel from the server and opens the
 * right screen for each entry tapped. Whenever a token is held, refreshData starts four
 * independent requests (merchant status, unread message count, the me-page summary and the
 * referral code), and each reply updates its own part of the view or shared state when it arrives.
 * Replies that return code 407 call refreshToken with a message code, and onTokenRefreshed later
 * uses that code to repeat the request. Otto event subscriptions and onResume trigger refreshes,
 * while logout and token-invalid events reset the view to its logged-out look.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.squareup.otto.Subscribe;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bean.me.MePageBean;
import com.ralletec.huifuquan.bean.merchant.MerchantStatus;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.ApplyPromotionManagerSuccessEvent;
import com.ralletec.huifuquan.bus.event.BonusChangedEvent;
import com.ralletec.huifuquan.bus.event.LogoutEvent;
import com.ralletec.huifuquan.bus.event.ModifyMessageEvent;
import com.ralletec.huifuquan.bus.event.TokenInvalidEvent;
import com.ralletec.huifuquan.bus.event.WithdrawSuccessEvent;
import com.ralletec.huifuquan.event.UserEvent;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.earnings.ConsumptionCreditActivity;
import com.ralletec.huifuquan.ui.activity.earnings.ConsumptionRecordActivity;
import com.ralletec.huifuquan.ui.activity.earnings.PhantomStockActivity;
import com.ralletec.huifuquan.ui.activity.earnings.PromotionManagerEarningsActivity;
import com.ralletec.huifuquan.ui.activity.home.MessageListActivity;
import com.ralletec.huifuquan.ui.activity.me.AwardWinningInvitingActivity;
import com.ralletec.huifuquan.ui.activity.me.CityAgentActivity;
import com.ralletec.huifuquan.ui.activity.me.CityPartnerActivity;
import com.ralletec.huifuquan.ui.activity.me.CollectionActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.me.MyRecommendDetailActivity;
import com.ralletec.huifuquan.ui.activity.me.SettingsActivity;
import com.ralletec.huifuquan.ui.activity.me.UserMessageActivity;
import com.ralletec.huifuquan.ui.activity.merchant.CompleteShopInfoActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MyShopActivity;
import com.ralletec.huifuquan.ui.activity.smartclear.SmartClearActivity;
import com.ralletec.huifuquan.ui.activity.transferaccount.TransferAccountActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawRecordActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawSettingsActivity;
import com.ralletec.huifuquan.ui.dialog.MerchantInfoAuditingDlg;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.TextViewUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * Fragment behind the "me" tab; every value shown here comes from network replies or from
 * UserUtils, and nothing is cached beyond the few fields below.
 */
public class UserFragment extends BaseFragment {
    /**
     * 刷新页面数据
     */
    private static final int MSG_REFRESH = 0;
    /**
     * 更新未读消息数目
     */
    private static final int MSG_UNREAD_COUNT = 1;
    /**
     * 用戶數據自動同步時間間隔
     */
    private static final long REFRESH_INTERVAL_MS = 2 * 60 * 1000;

    /**
     * 消息数目
     */
    @BindView(R.id.tv_msg_num)
    TextView tv_msg_num;
    /**
     * 店铺名称
     */
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;


    /**
     * 推广经理
     */
    @BindView(R.id.tv_city_promotion_manager)
    TextView tv_city_promotion_manager;

    /**
     * 头像
     */
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    /**
     * Shows the nickname, or the login-or-register prompt when logged out; tapping it opens the
     * profile screen or the login screen depending on hasToken.
     */
    @BindView(R.id.tv_member_name)
    TextView mTvMemberName;
    /**
     * 城市合伙人
     */
    @BindView(R.id.ll_cooporation)
    LinearLayout ll_cooporation;
    /**
     * 我的收益
     */
    @BindView(R.id.tv_my_earnings)
    TextView tv_my_earnings;

    /**
     * 幻影股
     */
    @BindView(R.id.tv_phantom_stock)
    TextView mTvPhantomStock;

    /**
     * 消费积分
     */
    @BindView(R.id.tv_consumption_credit)
    TextView mTvConsumptionCredit;

    /**
     * 合伙人
     */
    @BindView(R.id.ll_shop_agent)
    LinearLayout ll_shop_agent;
    /**
     * Set by the merchant-status replies and read by bindPageData to pick the shop label; it
     * starts false, so the label reads "商家入驻" until a reply reports AUDIT_PASSED.
     */
    boolean isMerchant = false;
    /**
     * Referral count kept as text, written by bindPageData from bean.getRs(); it stays "0" until
     * the first successful me-page reply.
     */
    private String rsCount = "0";
    /**
     * Lets onRetry skip its first call, so only later calls can trigger a refresh.
     */
    private boolean firstResume = true;
    /**
     * True only after a me-page reply with code 200; every failure path sets it back to false so
     * the next onRetry refetches at once.
     */
    private boolean dataLoaded = false;
    /**
     * Time of the last successful me-page reply, in milliseconds since the epoch; 0 means never,
     * so the elapsed-time check in onRetry is then always past the interval.
     */
    private long lastFetchTime = 0;
    /**
     * Handler created from a field initializer, so it uses the looper of the thread that
     * constructs the fragment; network callbacks post here instead of touching views themselves.
     */
    Handler messageHandler = new Handler(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // MSG_REFRESH reruns the whole refresh, and MSG_UNREAD_COUNT carries the
                    // unread count as a String in message.obj.
                    switch (message.what) {
                        case MSG_REFRESH:
                            refreshData();
                            break;
                        case MSG_UNREAD_COUNT:
                            String msgNum = "";
                            try {
                                // msgNum takes the raw text before parsing, so if parseInt throws,
                                // the label text is left as it was but the visibility check below
                                // still uses the raw string.
                                msgNum = (String) message.obj;
                                int count = Integer.parseInt(msgNum);
                                // Caps the badge: "150" is shown as "99+", while "42" is shown as
                                // "42".
                                if (count > 99) {
                                    msgNum = "99+";
                                }
                                tv_msg_num.setText(msgNum);
                            } catch (Exception e) {
                            }

                            // Hides the badge for an empty string or exactly "0"; any other value,
                            // including "99+", makes it visible.
                            if (TextUtils.isEmpty(msgNum) || msgNum.equals("0")) {
                                tv_msg_num.setVisibility(View.GONE);
                            } else {
                                tv_msg_num.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                    // Returning false lets the Handler's own handleMessage run after this callback
                    // as well.
                    return false;
                }
            }
    );

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without attaching; binding must happen before refreshData, which
        // writes to the bound views.
        View view = inflater.inflate(R.layout.fragment_nuser, container, false);
        ButterKnife.bind(this, view);
        refreshData();
        return view;
    }

    /**
     * Handles every tappable entry on the page; each one except settings requires a token, and
     * without one it shows a toast instead. Name and avatar are the exception and open the login
     * screen instead.
     */
    @OnClick({R.id.ll_bank,R.id.tv_member_name, R.id.ll_my_earnings, R.id.ll_phantom_stock, R.id.ll_consumption_credit, R.id.civ_avatar, R.id.iv_msg, R.id.ll_transfer_accounts, R.id.ll_my_shop, R.id.ll_invitate,
          R.id.ll_popularize_earning, R.id.ll_shop_agent, R.id.ll_cooporation, R.id.ll_invitate_detail, R.id.ll_withdraw_record, R.id.ll_consume_record, R.id.ll_new_love, R.id.ll_new_setting})
    public void Onclick(View view) {
        switch (view.getId()) {
            //银行卡账户
            case R.id.ll_bank:
                if (hasToken()) {
                    startActivity(new Intent(getContext(), WithdrawSettingsActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            //未登录时点击进入登录页
            case R.id.tv_member_name:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), UserMessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.civ_avatar:
                //个人信息
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), UserMessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.iv_msg:
                //消息列表
                if (hasToken()) {
                    // Clears all of this app's notifications from the status bar before the
                    // message list opens.
                    NotificationManager mNotification = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    //清除所有通知栏
                    mNotification.cancelAll();
                    startActivity(new Intent(getActivity(), MessageListActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_my_earnings:
                //我的收益
                if (hasToken()) {
                    startActivity(new Intent(getContext(), SmartClearActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_phantom_stock:
                //幻影股
                if (hasToken()) {
                    startActivity(new Intent(getContext(), PhantomStockActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_consumption_credit:
                //消费积金
                if (hasToken()) {
                    startActivity(new Intent(getContext(), ConsumptionCreditActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;

            case R.id.ll_transfer_accounts:
                //转账
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), TransferAccountActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_my_shop:
                /**
                 * 我的店鋪或商家入驻
                 */
                if (hasToken()) {
                    // Does not open a screen directly; openMyShop first asks the server for
                    // merchant status and picks the screen from the reply.
                    openMyShop();
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_invitate:
                //奖励邀请
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), AwardWinningInvitingActivity.class));
                } else {
                    // This entry uses the login_first message, whereas the other gated entries use
                    // have_not_login.
                    ToastUtils.showShortToastRes(R.string.login_first);
                }
                break;
            case R.id.ll_popularize_earning:
                //推广经理
                if (hasToken()) {
                    startActivity(new Intent(getContext(), PromotionManagerEarningsActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_shop_agent:
                //我是合伙人
                if (hasToken()) {
                    startActivity(new Intent(getContext(), CityAgentActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_cooporation:
                //城市合伙人
                if (hasToken()) {
                    startActivity(new Intent(getContext(), CityPartnerActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_invitate_detail:
                //我的推荐
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), MyRecommendDetailActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_withdraw_record:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), WithdrawRecordActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_consume_record:
                //消费记录
                if (hasToken()) {
                    startActivity(new Intent(getContext(), ConsumptionRecordActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_new_love:
                //我的收藏
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), CollectionActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            // Settings opens with or without a token.
            case R.id.ll_new_setting:
                //个人设置
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Runs submitRecommendCode only when the database version is above 1, a token is held, a user
     * is logged in and that user has an empty referral code.
     */
    @Deprecated
    private void bindRecommendCodeIfNeeded() {
        if (HFApplication.getDatabaseVersion() > 1 && hasToken() && UserUtils.hasLogin()
                && TextUtils.isEmpty(UserUtils.getCurrentUser().getRcode())) {
            submitRecommendCode();
        }
    }

    /**
     * Needs a token to fetch anything; without one it only resets the view. The four requests
     * below run concurrently, so their replies may arrive in any order.
     */
    private void refreshData() {
        if (hasToken()) {
            //更新商家状态
            fetchMerchantStatus();
            //更新未读信息数
            fetchUnreadMessageCount();
            // The me-page summary is the only reply that sets dataLoaded and lastFetchTime, which
            // onRetry relies on.
            ServiceFactory
                    .getInstance()
                    .getAccountApi().refreshMePage(UserUtils.getCurrentAccess())
                    .enqueue(new Callback<ApiResult<MePageBean>>() {
                        @Override
                        public void onResponse(Call<ApiResult<MePageBean>> call, Response<ApiResult<MePageBean>> response) {
                            // A reply after the screen has gone shows nothing.
                            if (!isAdded()) {
                                return;
                            }
                            // An unsuccessful HTTP status or an empty body counts as a failed
                            // fetch, the same as a non-200 code.
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult<MePageBean> result = response.body();
                                // 200 binds the data, while 407 means the token expired;
                                // refreshToken(MSG_REFRESH) makes onTokenRefreshed rerun
                                // refreshData after renewal.
                                if (result.getCode() == 200) {
                                    bindPageData(result.getData());
                                    dataLoaded = true;
                                    // Copies the isPwd flag into the shared AppConfig field so
                                    // other screens can read it.
                                    AppConfig.isPwd = result.getData().getIsPwd();
                                    // Recorded only on success, so after a failure onRetry
                                    // refetches on its next call whatever the interval.
                                    lastFetchTime = System.currentTimeMillis();
                                } else if (result.getCode() == 407) {
                                    refreshToken(MSG_REFRESH);
                                } else {
                                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                                    dataLoaded = false;
                                }
                            } else {
                                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                                dataLoaded = false;
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult<MePageBean>> call, Throwable
                                throwable) {
                            // A network error is treated like a bad reply: it shows a toast and
                            // marks the data as not loaded.
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            dataLoaded = false;
                        }
                    });
            // Runs on every token-holding refresh, independent of the me-page reply.
            fetchRcode();
        } else {
            //未登陆
            showLoggedOutState();
        }
    }

    /**
     * Fetches the referral code and stores it through UserUtils.saveRcode; non-200 replies and
     * network failures are ignored without a toast.
     */
    private void fetchRcode() {
        ServiceFactory
                .getInstance()
                .getAccountApi().getReferralCode(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<String>>() {
                    @Override
                    public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<String> result = response.body();
                            // The user may have been cleared while the request ran.
                            if (result.getCode() == 200 && UserUtils.getCurrentUser() != null) {
                                UserUtils.saveRcode(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<String>> call, Throwable throwable) {

                    }
                });
    }

    /**
     * Writes a successful me-page reply into the views; avatar and nickname come from the locally
     * stored user rather than from the bean, and are skipped when no user is stored.
     */
    private void bindPageData(final MePageBean bean) {
        final User user = UserUtils.getCurrentUser();
        if (user != null) {
            //显示头像
            GlideImageLoader.getInstance().loadImage(getContext(), mCivAvatar, user.getHeadPortrait(), R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
            mTvMemberName.setText(user.getNickName());
        }
        //显示店铺名称
        if (isMerchant) tv_shop_name.setText("我的门店");
        else tv_shop_name.setText("商家入驻");

        //显示城市推广经理
        StringBuilder sb = new StringBuilder();
        // Collects a title for each role flag equal to 1, in a fixed order: promotion manager,
        // partner, city initiator.
        ArrayList<String> manager = new ArrayList<>();
        // rsr only adds a title, while agent and agents also show or hide their own entry rows.
        if (bean.getRsr() == 1) {
            manager.add("推广经理");
        }
        if (bean.getAgent() == 1) {
            manager.add("合伙人");
            ll_shop_agent.setVisibility(View.VISIBLE);
        } else {
            ll_shop_agent.setVisibility(View.GONE);
        }

        if (bean.getAgents() == 1) {
            manager.add("城市发起人");
            ll_cooporation.setVisibility(View.VISIBLE);
        } else {
            ll_cooporation.setVisibility(View.GONE);
        }
        // Joins the titles with "、": rsr=1, agent=0, agents=1 gives "推广经理、城市发起人", and a single
        // title is shown alone. With no titles the label is set to an empty string.
        for (int i = 0; i < manager.size(); i++) {
            if (manager.size()==1){
                sb.append(manager.get(i));
            }else if (i!=manager.size()-1){
                sb.append(manager.get(i) + "、");
            }else {
                sb.append(manager.get(i));
            }
            }

        tv_city_promotion_manager.setText(sb);

        //我的股权数
        mTvPhantomStock.setText(String.valueOf(bean.getStock()));
        // Stock and integral are shown as String.valueOf of the bean values, while earnings below
        // are shown as returned.
        mTvConsumptionCredit.setText(String.valueOf(bean.getIntegral()));

        //推荐数
        rsCount = String.valueOf(bean.getRs());

        //显示我的收益
        tv_my_earnings.setText(bean.getAmount());
    }

    /**
     * Resets every data view to its logged-out defaults; it is used when there is no token, on
     * logout and on token invalidation.
     */
    private void showLoggedOutState() {
        mCivAvatar.setImageResource(R.mipmap.ic_def_avatar);
        String nickname = getString(R.string.login_or_register);
        mTvMemberName.setText(nickname);
        TextViewUtils.clearDrawables(mTvMemberName);

        mCivAvatar.setImageResource(R.mipmap.ic_def_avatar);

        nickname = getString(R.string.login_or_register);
        mTvMemberName.setText(nickname);
        TextViewUtils.clearDrawables(mTvMemberName);
        // The badge text and visibility are reset together so the handler's later visibility check
        // sees "0".
        tv_msg_num.setText("0");
        tv_msg_num.setVisibility(View.GONE);
        mTvPhantomStock.setText("0");
        mTvConsumptionCredit.setText("0");
        tv_my_earnings.setText("0");
        tv_city_promotion_manager.setText(" ");
    }

    /**
     * Rate-limits refreshes when retried: the first call is ignored, and after that it refetches
     * at once if the last fetch failed, or only once REFRESH_INTERVAL_MS (120000 ms) has passed
     * since the last success. For example, with a success at time t, a call at t+90s does nothing
     * and a call at t+130s refetches.
     */
    @Override
    public void onRetry() {
        if (firstResume) {
            firstResume = false;
        } else {
            if (!dataLoaded) {
                refreshData();
            } else {
                // Reached only when data is loaded, so the time check alone decides.
                if (dataLoaded &&
                        (System.currentTimeMillis() - lastFetchTime) >= REFRESH_INTERVAL_MS) {
                    refreshData();
                }
            }
        }
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    /**
     * A login or registration event reloads the page for the new user.
     */
    @Subscribe
    public void onLoginRegSuccess(UserEvent userEvent) {
        refreshData();
    }

    /**
     * On logout the push alias is cleared and the view reset; no request is made.
     */
    @Subscribe
    public void onLogoutSuccess(LogoutEvent loginOKEvent) {
        clearPushAlias();
        showLoggedOutState();
    }

    /**
     * Sets the JPush alias to an empty one, with no callback for the result.
     */
    private void clearPushAlias() {
        JPushInterface.setAlias(getContext(), "", null);
    }

    /**
     * Only resets the view; it leaves the stored user alone and makes no request.
     */
    @Subscribe
    public void onTokenInvalidEvent(TokenInvalidEvent tokenInvalidEvent) {
        showLoggedOutState();
    }

    /**
     * A profile edit, an approved promotion-manager application, a bonus change or a withdrawal
     * each trigger a full refresh so the numbers shown match the server.
     */
    @Subscribe
    public void onModifyMessageSuccess(ModifyMessageEvent modifyMessageEvent) {
        refreshData();
    }

    @Subscribe
    public void onApplyPromotionManagerSuccessEvent(ApplyPromotionManagerSuccessEvent event) {
        refreshData();
    }

    @Subscribe
    public void onBonusChangedEvent(BonusChangedEvent event) {
        refreshData();
    }

    @Subscribe
    public void onWithdrawSuccess(WithdrawSuccessEvent event) {
        refreshData();
    }

    /**
     * Called after refreshToken succeeds, with the code passed to it: MSG_REFRESH reloads the
     * page, and MSG_UNREAD_COUNT repeats the shop lookup, because openMyShop passes that code on a
     * 407.
     */
    @Override
    protected void onTokenRefreshed(int msgCode) {
        if (msgCode == MSG_REFRESH) {
            refreshData();
        } else if (msgCode == MSG_UNREAD_COUNT) {
            openMyShop();
        }
    }

    /**
     * Calls the logout endpoint with the current access value and token; only a 200 reply clears
     * the local user and posts LogoutEvent, which in turn resets this page through
     * onLogoutSuccess. Failures are ignored.
     */
    private void submitRecommendCode() {
        ServiceFactory
                .getInstance()
                .getUserApi().logout(UserUtils.getCurrentAccess(), UserUtils.getCurrentToken())
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                //退出登录状态
                                UserUtils.clearUser();
                                // Posting on the shared bus lets every subscriber, this fragment
                                // included, react to the logout.
                                InstanceHolder.getInstance().post(new LogoutEvent());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable throwable) {

                    }
                });
    }

    /**
     * 获取商家状态
     */
    private void fetchMerchantStatus() {
        // Shows a progress indicator that the reply or failure callback hides.
        showProgressRes(R.string.loading);
        ServiceFactory
                .getInstance()
                .getShopApi().getMerchantStatus(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<MerchantStatus>>() {
                    @Override
                    public void onResponse(Call<ApiResult<MerchantStatus>> call, Response<ApiResult<MerchantStatus>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<MerchantStatus> result = response.body();
                            if (result.getCode() == 200) {
                                MerchantStatus data = result.getData();
                                // Reset before the switch so that any status other than
                                // AUDIT_PASSED, such as AUDITING, leaves isMerchant false; a
                                // non-200 reply leaves the previous value. A null status string
                                // would make the switch throw NullPointerException.
                                isMerchant = false;
                                switch (data.getStatus()) {
                                    case "AUDIT_PASSED":
                                        isMerchant = true;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<MerchantStatus>> call, Throwable throwable) {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }

    /**
     * 我的店铺的状态
     */
    private void openMyShop() {
        // Shares the merchant-status endpoint with fetchMerchantStatus but acts on the reply by
        // opening a screen, and it retries after a token refresh.
        showProgressRes(R.string.loading);
        ServiceFactory
                .getInstance()
                .getShopApi().getMerchantStatus(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<MerchantStatus>>() {
                    @Override
                    public void onResponse(Call<ApiResult<MerchantStatus>> call, Response<ApiResult<MerchantStatus>> response) {
                        hideProgress();
                        // A reply after the screen has gone opens nothing.
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<MerchantStatus> result = response.body();
                            if (result.getCode() == 200) {
                                final MerchantStatus data = result.getData();
                                // AUDIT_PASSED opens the shop, AUDITING shows the auditing dialog,
                                // and AUDIT_NOT_PASSED and UNAUDITED both open the shop-info form
                                // with the audit message. Other statuses open nothing.
                                switch (data.getStatus()) {
                                    //审核通过
                                    case "AUDIT_PASSED":
                                        isMerchant = true;
                                        // shopId arrives as text and is parsed to a long;
                                        // non-numeric text makes Long.parseLong throw
                                        // NumberFormatException.
                                        MyShopActivity.start(getActivity(), data.getMerchantName(), data.getRole(),
                                                Long.parseLong(data.getShopId()));
                                        break;
                                    case "AUDITING":
                                        //正在审核
                                        MerchantInfoAuditingDlg merchantInfoAuditingDlg = new MerchantInfoAuditingDlg();
                                        // The dialog is attached to this fragment's child manager,
                                        // tagged with its class's simple name.
                                        FragmentManager fragmentManager = getChildFragmentManager();
                                        String tag = merchantInfoAuditingDlg.getClass().getSimpleName();
                                        // When the dialog is a DialogFragment it is shown through
                                        // VdsAgent.showDialogFragment, so the GrowingIO SDK is
                                        // notified of it; otherwise it is shown directly.
                                        if (!(merchantInfoAuditingDlg instanceof DialogFragment)) {
                                            merchantInfoAuditingDlg.show(fragmentManager, tag);
                                        } else {
                                            VdsAgent.showDialogFragment((DialogFragment) merchantInfoAuditingDlg, fragmentManager, tag);
                                        }
                                        break;
                                    case "AUDIT_NOT_PASSED":
                                        CompleteShopInfoActivity.launch(getActivity(), data.getAuditMessage());
                                        break;
                                    case "UNAUDITED":
                                        CompleteShopInfoActivity.launch(getActivity(), data.getAuditMessage());
                                        break;
                                    default:
                                        break;
                                }
                                // After any 200 reply the page refreshes through the handler, so
                                // the shop label follows the status just fetched.
                                messageHandler.sendEmptyMessage(MSG_REFRESH);
                            } else if (result.getCode() == 407) {
                                // MSG_UNREAD_COUNT is reused here as the retry code;
                                // onTokenRefreshed maps it back to openMyShop rather than to the
                                // unread count.
                                refreshToken(MSG_UNREAD_COUNT);
                            } else {
                                // hideProgress already ran at the top of onResponse, so this
                                // second call repeats it before the toast.
                                hideProgress();
                                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            }
                        } else {
                            hideProgress();
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<MerchantStatus>> call, Throwable throwable) {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }

    /**
     * Every resume reloads the page if a token is held, independent of the interval check in
     * onRetry.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * 获取未读消息数
     */
    public void fetchUnreadMessageCount() {
        // The count is delivered through messageHandler instead of setting the badge here, so the
        // capping and visibility rules live in one place.
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance()
                .getMemberApi().getUnreadMessageCount(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<String>>() {
                    @Override
                    public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<String> result = response.body();
                            if (result.getCode() == 200) {
                                Message message = messageHandler.obtainMessage();
                                message.what = MSG_UNREAD_COUNT;
                                // The count is passed as text; handleMessage parses it and decides
                                // between a number, "99+" or a hidden badge.
                                message.obj = result.getData().toString();
                                messageHandler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<String>> call, Throwable throwable) {
                        hideProgress();
                        Log.e("user", "失败6");
                    }
                });
    }
}
