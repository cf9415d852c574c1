/*
 * Builds the member's personal page: it requests the page data and the merchant onboarding status,
 * fills the avatar, name, role label and counters from the replies, and sends taps on each entry
 * to the matching screen. Page loads go through loadMePage, which calls the account API when a
 * token exists and otherwise resets every field through showLoggedOutState. Bus events for login,
 * profile edits, bonus changes, withdrawals and promotion-manager applications re-run that load;
 * logout and invalid-token events reset the view instead. The load callback writes dataLoaded and
 * lastFetchTime, which onRetry reads to decide whether a refetch is due. A server code of 407
 * hands an action constant to refreshToken, and onTokenRefreshed later replays the matching
 * request, while merchant status is kept in merchantAuditPassed and applied to the shop label
 * through merchantHandler.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.squareup.otto.Subscribe;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bean.me.MePageBean;
import com.ralletec.huifuquan.bean.merchant.MerchantStatus;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.ApplyPromotionManagerSuccessEvent;
import com.ralletec.huifuquan.bus.event.BonusChangedEvent;
import com.ralletec.huifuquan.event.UserEvent;
import com.ralletec.huifuquan.bus.event.LogoutEvent;
import com.ralletec.huifuquan.bus.event.ModifyMessageEvent;
import com.ralletec.huifuquan.bus.event.TokenInvalidEvent;
import com.ralletec.huifuquan.bus.event.WithdrawSuccessEvent;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.earnings.ConsumptionCreditActivity;
import com.ralletec.huifuquan.ui.activity.earnings.MyEarningsActivity;
import com.ralletec.huifuquan.ui.activity.earnings.PhantomStockActivity;
import com.ralletec.huifuquan.ui.activity.earnings.PromotionManagerEarningsActivity;
import com.ralletec.huifuquan.ui.activity.me.AboutActivity;
import com.ralletec.huifuquan.ui.activity.me.AwardWinningInvitingActivity;
import com.ralletec.huifuquan.ui.activity.me.CityAgentActivity;
import com.ralletec.huifuquan.ui.activity.me.CityPartnerActivity;
import com.ralletec.huifuquan.ui.activity.me.CollectionActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.me.MyAllRecommendShopsActivity;
import com.ralletec.huifuquan.ui.activity.me.MyFansListActivity;
import com.ralletec.huifuquan.ui.activity.me.MyQrCodeActivity;
import com.ralletec.huifuquan.ui.activity.me.MyRecommendMemberListActivity;
import com.ralletec.huifuquan.ui.activity.me.MyTaskListActivity;
import com.ralletec.huifuquan.ui.activity.me.PMWelfareIncentivePolicyActivity;
import com.ralletec.huifuquan.ui.activity.me.SettingsActivity;
import com.ralletec.huifuquan.ui.activity.me.UserMessageActivity;
import com.ralletec.huifuquan.ui.activity.merchant.CompleteShopInfoActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MyShopActivity;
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
import java.util.List;

public class NMeFragment extends BaseFragment {

    /**
     * Action codes passed to refreshToken and matched again in onTokenRefreshed, so the request
     * that got a 407 is the one replayed after the token is renewed.
     */
    private static final int ACTION_LOAD_ME = 0;
    private static final int ACTION_OPEN_SHOP = 1;

    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_member_name)
    TextView mTvMemberName;
    @BindView(R.id.ll_about)
    LinearLayout mLlAbout;
    @BindView(R.id.ll_my_earnings)
    LinearLayout mLlMyEarnings;
    @BindView(R.id.tv_city_promotion_manager)
    TextView mTvCityPromotionManager;
    @BindView(R.id.ll_promotion_manager)
    LinearLayout ll_promotion_manager;
    @BindView(R.id.ll_my_shop)
    LinearLayout mLlMyShop;
    @BindView(R.id.ll_agent)
    LinearLayout mLlAgent;
    @BindView(R.id.ll_city_partner)
    LinearLayout mLlCityPartner;
    @BindView(R.id.ll_my_recommend_shop)
    LinearLayout mLlMyRecommendShop;
    @BindView(R.id.ll_my_popularize_code)
    LinearLayout mLlMyPopularizeCode;
    @BindView(R.id.ll_my_recommend_member)
    LinearLayout mLlMyRecommendMember;
    @BindView(R.id.ll_my_task)
    LinearLayout mLlMyTask;
    @BindView(R.id.ll_settings)
    LinearLayout mLlSettings;
    @BindView(R.id.tv_phantom_stock)
    TextView mTvPhantomStock;
    @BindView(R.id.tv_consumption_credit)
    TextView mTvConsumptionCredit;
    @BindView(R.id.tv_my_merchant)
    TextView mTvMyMerchant;
    @BindView(R.id.tv_my_recommend_shop_num)
    TextView mTvMyRecommendShopNum;
    @BindView(R.id.tv_my_recommend_member_num)
    TextView mTvMyRecommendMemberNum;
    @BindView(R.id.tv_my_earnings)
    TextView mTvMyEarnings;
    @BindView(R.id.tv_my_task)
    TextView mTvMyTask;
    @BindView(R.id.ll_my_fans)
    LinearLayout mLlMyFans;
    @BindView(R.id.tv_my_fans)
    TextView mTvMyFans;
    @BindView(R.id.ll_container_identity)
    LinearLayout mLlIdentityContainer;
    @BindView(R.id.iv_fuyou_identity)
    ImageView mIvFuyouIdentity;
    @BindView(R.id.tv_fuyou_identity)
    TextView mTvFuyouIdentity;
    @BindView(R.id.iv_daren_identity)
    ImageView mIvDarenIdentity;
    @BindView(R.id.tv_daren_identity)
    TextView mTvDarenIdentity;

    //刷新时间间隔为2分钟
    private static final long REFRESH_INTERVAL_MS = 2 * 60 * 1000;
    /**
     * Recommended-shop count as text, handed to MyAllRecommendShopsActivity; showMePage overwrites
     * it from bean.getRs(), so it stays "0" until a page load succeeds and keeps the last value
     * after a failed one.
     */
    private String recommendShopCount = "0";

    /**
     * Lets the first onRetry call do nothing, because createView has already started a page load.
     */
    private boolean firstLoad = true;
    /**
     * True only after a 200 reply was shown; every failed load sets it back to false, so the next
     * onRetry refetches no matter how recent lastFetchTime is.
     */
    private boolean dataLoaded = false;
    /**
     * Wall-clock milliseconds of the last successful page load; 0 means no load has succeeded yet.
     */
    private long lastFetchTime = 0;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.n_fragment_me, container, false);
        // The views must be bound before the two requests below start, because their callbacks
        // write straight into the bound fields.
        ButterKnife.bind(this, view);

        initViews();

        // Both requests are only enqueued here, and their replies arrive later in any order.
        // loadMerchantStatus runs whether or not a token exists, while loadMePage branches on it.
        loadMePage();
        loadMerchantStatus();

        return view;
    }

    private void initViews() {
    }

    /**
     * 检查是否有邀请码，已登录且没有邀请码时调用接口
     */
    @Deprecated
    private void checkInviteCode() {
        // The guards run in order: database version 1 or lower, no token, or no logged-in user all
        // return early. Only when the stored user's rcode is empty is submitInviteCode called; for
        // example version 2, a token, a logged-in user and an empty rcode lead to the call, while
        // any non-empty rcode leaves everything as it is.
        if (HFApplication.getDatabaseVersion() <= 1) {
            return;
        }

        if (!hasToken()) {
            return;
        }

        if (!UserUtils.hasLogin()) {
            return;
        }

        // getCurrentUser is only dereferenced after both the token check and the login check have
        // passed.
        String rcode = UserUtils.getCurrentUser().getRcode();
        if (TextUtils.isEmpty(rcode)) {
            submitInviteCode();
        }
    }

    /**
     * 读取个人信息页面
     */
    private void loadMePage() {
        // Without a token no request is made and the page is reset instead; fetchRcode is only
        // reached on the token branch.
        if (hasToken()) {
            ServiceFactory.getInstance().getAccountApi().refreshMePage(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<MePageBean>>() {
                @Override
                public void onResponse(Call<ApiResult<MePageBean>> call, Response<ApiResult<MePageBean>> response) {
                    // An HTTP error or an empty body counts as a failed load: toast, then clear
                    // dataLoaded so the next onRetry reloads at once.
                    if (!response.isSuccessful() || response.body() == null) {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        dataLoaded = false;
                        return;
                    }

                    ApiResult<MePageBean> result = response.body();
                    // Code 200 shows the page and stamps the fetch time; 407 defers to
                    // refreshToken with ACTION_LOAD_ME and leaves dataLoaded unchanged; any other
                    // code is treated as a failed load.
                    if (result.getCode() == 200) {
                        MePageBean bean = result.getData();
                        showMePage(bean);
                        dataLoaded = true;
                        // With this stamp at t, an onRetry at t + 90 000 ms skips the reload (90
                        // 000 < 120 000), while one at t + 120 000 ms reloads.
                        lastFetchTime = System.currentTimeMillis();
                    } else if (result.getCode() == 407) {
                        refreshToken(ACTION_LOAD_ME);
                    } else {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        dataLoaded = false;
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<MePageBean>> call, Throwable t) {
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    dataLoaded = false;
                }
            });

            // Started next to the page request rather than after its reply, so it also runs when
            // the page load fails or gets a 407.
            fetchRcode();
        } else {
            //未登录
            showLoggedOutState();
        }
    }

    /**
     * Stores the referral code through UserUtils.saveRcode only on HTTP success with code 200;
     * every other outcome, network failure included, is dropped without a message and writes
     * nothing.
     */
    private void fetchRcode() {
        //获取邀请码
        ServiceFactory.getInstance().getAccountApi().getReferralCode(
                UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<String> result = response.body();
                    if (result.getCode() == 200) {
                        String rcode = result.getData();
                        UserUtils.saveRcode(rcode);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }

    private void showMePage(MePageBean bean) {
        // Avatar and nickname come from the locally stored user, while sex, roles, role flags and
        // counters come from the bean; with no local user the avatar and name keep whatever they
        // showed before.
        User user = UserUtils.getCurrentUser();

        if (user != null) {
            GlideImageLoader.getInstance().loadCircleAvatarInFragment(this, mCivAvatar,user.getHeadPortrait(),
                    R.mipmap.ic_def_avatar,R.mipmap.ic_def_avatar);
        }

        if (user != null) {
            mTvMemberName.setText(user.getNickName());
        }
        // A sex of 1 gives the male icon; any other value, 0 included, gives the female icon.
        TextViewUtils.setDrawableRight(mTvMemberName,
                bean.getSex() == 1 ? R.mipmap.icon_male : R.mipmap.icon_female);

        boolean isMerchant = false;

        //判断角色列表中是否有商家
        ArrayList<ArrayList<String>> roles = bean.getRoles();
        if (roles != null && !roles.isEmpty()) {
            for (ArrayList<String> role : roles) {
                if (role != null && role.size() > 0 && role.get(0).equals("2")) {
                    isMerchant = true;
                    break;
                }
            }
        }


        // This only ever switches the label to my_shop; for non-merchants it is left alone.
        // loadMerchantStatus writes the same label through merchantHandler, so whichever reply
        // lands last decides the text.
        if (isMerchant) {
            mTvMyMerchant.setText(getString(R.string.my_shop));
        }

        // Any one of the three flags equal to 1 enters this branch; ll_agent follows the agent
        // flag and ll_city_partner follows the agents flag, each on its own.
        if (bean.getAgent() == 1 || bean.getAgents() == 1 ||bean.getRsr()==1) {
            //推广经理、城市合伙人或城市发起人
            mLlAgent.setVisibility(bean.getAgent() == 1 ? View.VISIBLE : View.GONE);
            mLlCityPartner.setVisibility(bean.getAgents() == 1 ? View.VISIBLE : View.GONE);
            mTvCityPromotionManager.setVisibility(View.VISIBLE);

            // Names are collected in the fixed order rsr, agent, agents and joined with "、". For
            // example rsr=1, agent=0, agents=1 gives "推广经理、城市发起人", and a single flag gives just
            // that name.
            StringBuilder sb=new StringBuilder();
            List<String> stringList=new ArrayList<>();
            if(bean.getRsr()==1)
                stringList.add("推广经理");
            if (bean.getAgent() == 1){
                stringList.add("城市合伙人");
            }
            if(bean.getAgents() == 1)
                stringList.add("城市发起人");

            // Both the one-element case and the last index append without the separator, so the
            // text never ends with "、".
            for(int i=0;i<stringList.size();i++){
                if(stringList.size()==1){
                    sb.append(stringList.get(i));
                }else {
                    if(i!=stringList.size()-1)
                        sb.append(stringList.get(i)+"、");
                    else
                        sb.append(stringList.get(i));
                }
            }
            mTvCityPromotionManager.setText(sb);

        } else {
            //普通会员
            mLlIdentityContainer.setVisibility(View.GONE);
        }

        mTvPhantomStock.setText(String.valueOf(bean.getStock()));
        mTvConsumptionCredit.setText(String.valueOf(bean.getIntegral()));
        // Shop and member counts get a unit suffix, the earnings amount is shown as returned, and
        // recommendShopCount is updated last from the same rs value.
        mTvMyRecommendShopNum.setText(bean.getRs() + "家");
        mTvMyRecommendMemberNum.setText(bean.getRu() + "人");
        mTvMyEarnings.setText(bean.getAmount());
        mTvMyTask.setText(bean.getTasks() + "个任务进行中");
        mTvMyFans.setText(bean.getFollower() + "人");

        recommendShopCount = String.valueOf(bean.getRs());
    }

    /**
     * Puts back the placeholder for every field showMePage fills: default avatar, login prompt
     * with no sex icon, hidden role label and identity container, zero stock and credit, empty
     * counters and the submit_merchant_online shop label. It also resets the identity icons to
     * their dark variants with white text, and leaves dataLoaded, lastFetchTime and the agent and
     * city-partner rows untouched.
     */
    private void showLoggedOutState() {
        mCivAvatar.setImageResource(R.mipmap.ic_def_avatar);
        mTvMemberName.setText(getString(R.string.login_or_register));
        TextViewUtils.clearDrawables(mTvMemberName);
        mTvCityPromotionManager.setVisibility(View.GONE);

        mLlIdentityContainer.setVisibility(View.GONE);
        mIvFuyouIdentity.setImageResource(R.mipmap.icon_fuyou_dark);
        mTvFuyouIdentity.setTextColor(Color.WHITE);
        mIvDarenIdentity.setImageResource(R.mipmap.icon_daren_dark);
        mTvDarenIdentity.setTextColor(Color.WHITE);
        mTvPhantomStock.setText("0");
        mTvConsumptionCredit.setText("0");
        mTvMyMerchant.setText(getString(R.string.submit_merchant_online));
        mTvMyRecommendShopNum.setText("");
        mTvMyRecommendMemberNum.setText("");
        mTvMyEarnings.setText("");
        mTvMyTask.setText("");
        mTvMyFans.setText("");
    }

    @Override
    public void onRetry() {
        // The first call only clears the flag. Later calls reload when the previous load failed,
        // or when at least REFRESH_INTERVAL_MS has passed since the last success.
        if (firstLoad) {
            //首次加载不刷新，防止重复刷新
            firstLoad = false;
        } else {
            if (!dataLoaded) {
                loadMePage();
            } else if (dataLoaded && System.currentTimeMillis() - lastFetchTime >= REFRESH_INTERVAL_MS) {
                loadMePage();
            }
        }
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    /**
     * 登录成功后，刷新我的个人页面
     */
    @Subscribe
    public void onLoginRegSuccess(UserEvent event) {
        // Merchant status is requested before the page reload, but both only enqueue, so their
        // replies can come back in either order.
        loadMerchantStatus();//刷新商家申请入驻状态
        loadMePage();
    }

    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        // The push alias is cleared before the view is reset; the invalid-token handler below
        // resets the view without touching the alias.
        clearJPushAlias();
        showLoggedOutState();
    }

    /**
     * 清空JPush别名
     */
    private void clearJPushAlias() {
        // Called with the fragment's context and no completion callback, so the result of the
        // alias change is not observed here.
        JPushInterface.setAlias(getContext(), "", null);
    }

    @Subscribe
    public void onTokenInvalidEvent(TokenInvalidEvent event) {
        // Only the view is reset; no stored user data is cleared in this handler.
        showLoggedOutState();
    }

    /**
     * 修改个人信息成功后，刷新个人信息
     */
    @Subscribe
    public void onModifyMessageSuccess(ModifyMessageEvent event) {
        loadMePage();
    }

    /**
     * 申请城市推广经理成功后，刷新个人信息
     */
    @Subscribe
    public void onApplyPromotionManagerSuccessEvent(ApplyPromotionManagerSuccessEvent event) {
        loadMePage();
    }

    /**
     * 奖金变动后，刷新个人信息
     */
    @Subscribe
    public void onBonusChangedEvent(BonusChangedEvent event) {
        loadMePage();
    }

    /**
     * 提现成功后，刷新个人信息
     */
    @Subscribe
    public void onWithdrawSuccess(WithdrawSuccessEvent event) {
        loadMePage();
    }

    @Override
    protected void onTokenRefreshed(int action) {
        // Only the two action constants are handled; any other value is ignored.
        switch (action) {
            case ACTION_LOAD_ME:
                loadMePage();
                break;
            case ACTION_OPEN_SHOP:
                openMyShop();
                break;
        }
    }

    @OnClick({
            R.id.tv_member_name,
            R.id.civ_avatar,
            R.id.ll_about,
            R.id.tv_city_promotion_manager,
            R.id.ll_my_earnings,
            R.id.ll_phantom_stock,
            R.id.ll_consumption_credit,
            R.id.ll_my_shop,
            R.id.ll_promotion_manager,
            R.id.ll_agent,
            R.id.ll_city_partner,
            R.id.ll_my_recommend_shop,
            R.id.ll_award_winning_invitation,
            R.id.ll_my_popularize_code,
            R.id.ll_my_recommend_member,
            R.id.ll_my_task,
            R.id.ll_my_collected_shops,
            R.id.ll_my_fans,
            R.id.ll_settings,
    })
    public void onClick(View view) {
        // Name and avatar open the profile editor with a token and the login screen without one.
        // About, the incentive-policy label and settings open without a token check, and every
        // other entry shows the have_not_login toast when there is no token.
        switch (view.getId()) {
            case R.id.tv_member_name:
            case R.id.civ_avatar:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), UserMessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.ll_my_collected_shops:
                //查看收藏
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), CollectionActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_about:
                //关于
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;

            case R.id.tv_city_promotion_manager:
                //推广经理福利激励政策
                startActivity(new Intent(getActivity(), PMWelfareIncentivePolicyActivity.class));
                break;
            case R.id.ll_my_earnings:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), MyEarningsActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.ll_phantom_stock:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), PhantomStockActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;

            case R.id.ll_consumption_credit:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), ConsumptionCreditActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;

            case R.id.ll_my_shop:
                if (hasToken()) {
                    // Queries the merchant status fresh instead of reading merchantAuditPassed, so
                    // the destination follows the server's current reply.
                    openMyShop();
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;

            case R.id.ll_promotion_manager:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), PromotionManagerEarningsActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;

            case R.id.ll_agent:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), CityAgentActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;

            case R.id.ll_city_partner:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), CityPartnerActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;

            case R.id.ll_my_recommend_shop:
                if (hasToken()) {
                    // Passes the cached count text, which is "0" until a page load has succeeded.
                    MyAllRecommendShopsActivity.start(getActivity(), recommendShopCount);
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;

            case R.id.ll_award_winning_invitation:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), AwardWinningInvitingActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;


            case R.id.ll_my_popularize_code:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), MyQrCodeActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;

            case R.id.ll_my_recommend_member:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), MyRecommendMemberListActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;

            case R.id.ll_my_task:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), MyTaskListActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;

            case R.id.ll_my_fans:
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), MyFansListActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;

            case R.id.ll_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
        }
    }

    /**
     * 接口返回成功后清除本地用户并发送退出登录事件
     */
    private void submitInviteCode() {
        // Calls the user API's logout with the current access value and token; only an HTTP
        // success with code 200 clears the stored user and posts LogoutEvent, the event type
        // handled by onLogoutSuccess. Every other outcome is ignored.
        ServiceFactory.getInstance()
                .getUserApi()
                .logout(
                        UserUtils.getCurrentAccess(), UserUtils.getCurrentToken())
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            //不处理错误
                            return;
                        }

                        ApiResult result = response.body();
                        if (result.getCode() == 200) {
                            UserUtils.clearUser();
                            InstanceHolder.getInstance().post(new LogoutEvent());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        //不处理失败
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume issues a fresh merchant status request, with the loading progress shown
        // while it runs.
        loadMerchantStatus();
    }

    //商家入驻
    boolean merchantAuditPassed = false;
    /**
     * Built without an explicit Looper, so it is tied to the looper of the thread that constructs
     * the fragment. Every message, whatever its what, sets the shop label from
     * merchantAuditPassed, and returning false lets the Handler's own handleMessage run as well.
     */
    Handler merchantHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (merchantAuditPassed) {
                mTvMyMerchant.setText(R.string.my_shop);
            } else {
                mTvMyMerchant.setText(R.string.submit_merchant_online);
            }
            return false;
        }
    });

    private void loadMerchantStatus() {
        // Progress is shown before the request and hidden first thing in both callbacks. No token
        // check is made, and the reply is applied without checking whether the fragment is still
        // added.
        showProgressRes(R.string.loading);

        //获取商家状态
        ServiceFactory.getInstance().getShopApi().getMerchantStatus(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<MerchantStatus>>() {
                    @Override
                    public void onResponse(Call<ApiResult<MerchantStatus>> call, Response<ApiResult<MerchantStatus>> response) {
                        hideProgress();
                        // An HTTP error or empty body is dropped without a message, and flag and
                        // label stay as they were.
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }

                        ApiResult<MerchantStatus> result = response.body();
                        // Only code 200 changes anything: the flag becomes true only for the exact
                        // text "AUDIT_PASSED" and false for every other status, then the label is
                        // refreshed. Other codes, 407 included, change nothing here.
                        if (result.getCode() == 200) {
                            MerchantStatus data = result.getData();
                            merchantAuditPassed = false;
                            if (data.getStatus().equals("AUDIT_PASSED")) {
                                merchantAuditPassed = true;
                            }
                            merchantHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<MerchantStatus>> call, Throwable throwable) {
                        hideProgress();
                        // Unlike a bad HTTP reply, a network failure does show a toast.
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }

    /**
     * 打开我的店铺相关的页面
     */
    private void openMyShop() {
        // Shows progress, then lets the status reply decide which screen opens; a 407 reply
        // triggers a token refresh that re-enters this method through onTokenRefreshed.
        showProgressRes(R.string.loading);

        //获取商家状态
        ServiceFactory.getInstance().getShopApi().getMerchantStatus(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<MerchantStatus>>() {
                    @Override
                    public void onResponse(Call<ApiResult<MerchantStatus>> call, Response<ApiResult<MerchantStatus>> response) {
                        // Progress is hidden before the isAdded check, so the indicator goes away
                        // even when the reply is discarded.
                        hideProgress();
                        // A reply after the screen has gone opens nothing.
                        if (!isAdded()) {
                            return;
                        }
                        if (!response.isSuccessful() || response.body() == null) {
                            hideProgress();
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            return;
                        }

                        ApiResult<MerchantStatus> result = response.body();
                        // UNAUDITED opens the empty shop-info form, AUDIT_NOT_PASSED opens it with
                        // the audit message, AUDITING shows the auditing dialog through the child
                        // fragment manager, and AUDIT_PASSED opens the shop and refreshes the
                        // label. Any other status opens nothing, although merchantAuditPassed has
                        // already been set to false.
                        if (result.getCode() == 200) {
                            MerchantStatus data = result.getData();
                            merchantAuditPassed=false;
                            switch (data.getStatus()) {
                                case "UNAUDITED":
                                    startActivity(new Intent(getActivity(), CompleteShopInfoActivity.class));
                                    break;

                                case "AUDIT_NOT_PASSED":
                                    CompleteShopInfoActivity.launch(getActivity(), data.getAuditMessage());
                                    break;

                                case "AUDITING":
                                    MerchantInfoAuditingDlg auditingDlg = new MerchantInfoAuditingDlg();
                                    auditingDlg.show(getChildFragmentManager(), auditingDlg.getClass().getSimpleName());
                                    break;

                                case "AUDIT_PASSED":
                                    merchantAuditPassed=true;
                                    MyShopActivity.start(
                                            getActivity(), data.getMerchantName(), data.getRole(), Long.parseLong(data.getShopId()));

                                    // Sent after the shop screen is started, so the label here
                                    // switches to my_shop as well.
                                    merchantHandler.sendEmptyMessage(0);
                                    break;
                            }
                        } else if (result.getCode() == 407) {
                            // ACTION_OPEN_SHOP makes onTokenRefreshed call openMyShop again after
                            // the token is renewed.
                            refreshToken(ACTION_OPEN_SHOP);

                        } else {
                            hideProgress();
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<MerchantStatus>> call, Throwable throwable) {
                        // A network failure hides progress and shows the generic fetch-failed
                        // toast, and nothing opens.
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }
}
