/*
 * Shows another member's profile. The id comes from the launch intent, loadMemberInfo fills the
 * avatar, name, counts and follow label, and three tab fragments sit in a ViewPager under a
 * TabLayout. The follow button toggles between follow and unfollow using the followed flag from
 * the last profile load, and each successful change reloads the profile so the flag and counts
 * update. A 407 reply hands an action code to refreshToken, and onTokenRefreshed repeats the
 * matching call.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.tab.FragmentTabAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.Member;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.fragment.member.MemberTabFansFragment;
import com.ralletec.huifuquan.ui.fragment.member.MemberTabFollowFragment;
import com.ralletec.huifuquan.ui.fragment.member.MemberTabRecommendShopsFragment;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class MemberInfoActivity extends BaseActivity {
    @BindView(R.id.iv_member_avatar)
    CircleImageView mIvMemberAvatar;
    @BindView(R.id.tv_member_name)
    TextView mTvMemberName;
    @BindView(R.id.tv_his_article)
    TextView mTvHisArticle;
    @BindView(R.id.tv_his_shops)
    TextView mTvHisShops;
    @BindView(R.id.tv_his_follow)
    TextView mTvHisFollow;
    @BindView(R.id.tv_fans_count)
    TextView mTvFansCount;
    @BindView(R.id.tv_private_message_ta)
    TextView mTvPrivateMessageTa;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Action codes given to refreshToken on a 407 and received again in onTokenRefreshed to pick
     * which request to repeat.
     */
    private static final int ACTION_FOLLOW = 0;
    private static final int ACTION_UNFOLLOW = 1;

    private FragmentTabAdapter pagerAdapter;
    /**
     * Parallel lists: index 0 is shops, 1 is follow and 2 is fans, and setupTabs fills both in
     * that order.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Stays -1 until setupTabs reads the intent extra, and remains -1 when the extra is absent;
     * every request sends this value.
     */
    private long memberId = -1;
    /**
     * Mirrors isFollow == 1 from the last successful profile load. It is false until then, so a
     * tap before the load finishes sends a follow request.
     */
    private boolean followed = false;

    /**
     * Returns the id read in setupTabs, or -1 before that.
     */
    public long getMemberId() {
        return memberId;
    }

    /**
     * Stores the id under extra_member_id, the key setupTabs reads back; a different key would
     * leave memberId at -1.
     */
    public static void launch(Context context, long memberId) {
        Intent intent = new Intent(context, MemberInfoActivity.class);
        intent.putExtra("extra_member_id", memberId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info);
        ButterKnife.bind(this);
        // setupTabs must run first because it sets memberId, which loadMemberInfo sends.
        setupTabs();
        //加载会员信息
        showProgressRes(R.string.loading);
        loadMemberInfo();
    }

    private void loadMemberInfo() {
        // The current access is sent only when hasToken() is true, otherwise an empty string, so
        // the profile request also goes out for users who are not signed in.
        ServiceFactory.getInstance().getAccountApi()
                .getMemberInfo(hasToken() ? UserUtils.getCurrentAccess() : "", memberId)
                .enqueue(new Callback<ApiResult<Member>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Member>> call, Response<ApiResult<Member>> response) {
                        hideProgress();
                        // Only code 200 with data fills the views, and other codes show
                        // fetch_data_failed; an HTTP error or empty body only closes the progress
                        // dialog.
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<Member> result = response.body();
                            if (result.getCode() == 200 && result.getData() != null) {
                                Member member = result.getData();
                                GlideImageLoader.getInstance().
                                        loadCircleAvatar(MemberInfoActivity.this, mIvMemberAvatar, member.getAvatar(), R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
                                mTvMemberName.setText(member.getNickName());
                                mTvHisArticle.setText(String.valueOf(member.getArticle()));
                                mTvHisShops.setText(String.valueOf(member.getRs()));
                                mTvHisFollow.setText(String.valueOf(member.getFollow()));
                                mTvFansCount.setText(String.valueOf(member.getFollower()));
                                // isFollow == 1 sets the followed label and the flag together; any
                                // other value, for example 0, shows the attention_him label and
                                // leaves followed false.
                                mTvFollow.setText(member.getIsFollow() == 1 ? getString(R.string.followed) : getString(R.string.attention_him));
                                followed = (member.getIsFollow() == 1);
                            } else {
                                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Member>> call, Throwable throwable) {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }

    private void setupTabs() {
        memberId = getIntent().getLongExtra("extra_member_id", -1);
        // Both lists are cleared first so that a second call does not add the tabs twice.
        fragments.clear();
        fragments.add(new MemberTabRecommendShopsFragment());
        fragments.add(new MemberTabFollowFragment());
        fragments.add(new MemberTabFansFragment());
        tabTitles.clear();
        tabTitles.add(getString(R.string.his_shops));
        tabTitles.add(getString(R.string.his_follow));
        tabTitles.add(getString(R.string.his_fans));
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewpager.setAdapter(pagerAdapter);
        // Tab labels come from the adapter's page titles, built from tabTitles.
        mTabLayout.setupWithViewPager(mViewpager);
    }

    /**
     * Picks the request from the followed flag, so the outcome depends on the last profile load
     * rather than on the label text.
     */
    @OnClick(R.id.tv_follow)
    void onClickFollow(View v) {
        if (followed) {
            unfollow();
        } else {
            follow();
        }
    }

    /**
     * Repeats the request matching the code that a 407 passed to refreshToken; any other code is
     * ignored.
     */
    @Override
    protected void onTokenRefreshed(int action) {
        if (action == ACTION_FOLLOW) {
            follow();
        } else if (action == ACTION_UNFOLLOW) {
            unfollow();
        }
    }

    /**
     * Without a token it only hides progress and shows have_not_login. For an expired token, a 407
     * reply calls refreshToken(0), and then onTokenRefreshed(0) calls follow again.
     */
    private void follow() {
        if (hasToken()) {
            showProgressRes(R.string.operating);
            ServiceFactory.getInstance().getAccountApi()
                    .followMember(UserUtils.getCurrentAccess(), memberId)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            hideProgress();
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult result = response.body();
                                if (result.getCode() == 200) {
                                    ToastUtils.showShortToastRes(R.string.follow_member_success);
                                    // The reload sets followed from the server, so the next tap
                                    // sends the opposite request.
                                    loadMemberInfo();
                                } else if (result.getCode() == 407) {
                                    refreshToken(ACTION_FOLLOW);
                                } else {
                                    ToastUtils.showShortToastRes(R.string.follow_member_failed);
                                }
                            } else {
                                ToastUtils.showShortToastRes(R.string.follow_member_failed);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable throwable) {
                            hideProgress();
                            ToastUtils.showShortToastRes(R.string.follow_member_failed);
                        }
                    });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    /**
     * Mirror of follow using unfollowMember and ACTION_UNFOLLOW; a 407 leads to
     * onTokenRefreshed(1) and a second call here.
     */
    private void unfollow() {
        if (hasToken()) {
            showProgressRes(R.string.operating);
            ServiceFactory.getInstance().getAccountApi()
                    .unfollowMember(UserUtils.getCurrentAccess(), memberId)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            hideProgress();
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult result = response.body();
                                if (result.getCode() == 200) {
                                    ToastUtils.showShortToastRes(R.string.unfollow_member_success);
                                    // As with follow, the reload clears followed, so the next tap
                                    // sends a follow request.
                                    loadMemberInfo();
                                } else if (result.getCode() == 407) {
                                    refreshToken(ACTION_UNFOLLOW);
                                } else {
                                    ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
                                }
                            } else {
                                ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable throwable) {
                            hideProgress();
                            ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
                        }
                    });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }
}
