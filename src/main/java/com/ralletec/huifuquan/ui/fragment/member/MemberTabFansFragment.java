/*
 * Shows a paged list of the followers of the member whose id the host MemberInfoActivity supplies,
 * with pull-to-refresh, load-more, a follow or unfollow toggle on each row, and a row tap that
 * opens that follower's own MemberInfoActivity. loadFans fetches page pageIndex; refresh and the
 * empty view reset it to 1, load-more raises it, and a failed later page lowers it again. A server
 * code of 407 calls refreshToken with an action code, and onTokenRefreshed repeats the matching
 * request. selectedMember and selectedPosition carry the tapped row into follow, unfollow and
 * their retries.
 */
package com.ralletec.huifuquan.ui.fragment.member;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.MemberAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.Member;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.me.MemberInfoActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class MemberTabFansFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed to refreshToken and handed back to onTokenRefreshed to pick which request to repeat;
     * the values only need to differ from each other.
     */
    private static final int ACTION_LOAD_FANS = 1;
    private static final int ACTION_FOLLOW = 2;
    private static final int ACTION_UNFOLLOW = 3;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    private MemberAdapter adapter;

    /**
     * Initial list handed to the adapter; later pages reach the adapter through setNewData and
     * addData, not through this field.
     */
    private ArrayList<Member> members = new ArrayList<>();

    /**
     * 1-based page last requested, and the page count from the server. With totalPages 3,
     * load-more requests pages 2 and 3; once pageIndex reaches 3, the next load-more call ends
     * loading instead of fetching.
     */
    private int pageIndex = 1;
    private int totalPages = 1;

    /**
     * Set by a row's child click and read by followMember and unfollowMember, including their
     * retries after a token refresh; -1 until the first such click.
     */
    private Member selectedMember;
    private int selectedPosition = -1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_member_tab_fans, container, false);
        // Views must be bound and the adapter built before loadFans, because its callbacks use
        // mRefreshView and adapter.
        ButterKnife.bind(this, view);
        initViews();
        loadFans();
        return view;
    }

    // 获取粉丝列表
    private void loadFans() {
        // getActivity is cast to MemberInfoActivity, so this fragment only works inside that
        // activity; unlike follow and unfollow, no access value is sent.
        ServiceFactory.getInstance().getAccountApi().getFollowerMembers(((MemberInfoActivity) getActivity()).getMemberId(), pageIndex).enqueue(new Callback<ApiPageResult<Member>>() {
            @Override
            public void onResponse(Call<ApiPageResult<Member>> call, Response<ApiPageResult<Member>> response) {
                hideProgress();
                mRefreshView.setRefreshing(false);
                ApiPageResult<Member> pageResult = response.body();
                if (response.isSuccessful() && pageResult != null) {
                    if (pageResult.getCode() == 200) {
                        // Code 200 is success, and 407 refreshes the token and then retries this
                        // page. Any other code leaves the list unchanged; on a later page the
                        // footer offers a retry.
                        totalPages = pageResult.getPages();
                        ArrayList<Member> members = pageResult.getData();
                        // Since && binds tighter than ||, page 1 always goes to setNewData, even
                        // when its data is null or empty, so an empty first page is still applied
                        // rather than ending load-more.
                        if (pageIndex == 1 || members != null && !members.isEmpty()) {
                            // pageIndex 1 replaces the list (first load, pull-to-refresh,
                            // empty-view retry), while later pages append and close the load-more
                            // footer. A null or empty later page ends load-more.
                            if (pageIndex > 1) {
                                adapter.addData(members);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.setNewData(members);
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }
                    } else if (pageResult.getCode() == 407) {
                        // pageIndex is kept, so the retry after the token refresh asks for the
                        // same page.
                        refreshToken(ACTION_LOAD_FANS);
                    } else if (pageIndex > 1) {
                        // Undoes the increment made by load-more, so the footer's retry asks for
                        // the same page again; for example, a failed page 2 sets pageIndex back to
                        // 1, and the retry raises it to 2.
                        pageIndex--;
                        adapter.loadMoreFail();
                    }
                } else {
                    if (pageIndex > 1) {
                        pageIndex--;
                        adapter.loadMoreFail();
                    }
                    // The toast shows on any page here, unlike onFailure below, which toasts only
                    // on the first page.
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiPageResult<Member>> call, Throwable t) {
                hideProgress();
                mRefreshView.setRefreshing(false);
                if (pageIndex > 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }

    // 初始化视图
    private void initViews() {
        mRefreshView.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, R.color.divide_line_color, 1, 0, 0));

        adapter = new MemberAdapter(members);
        adapter.setEmptyView(createEmptyView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check and the request are posted to run later on the main thread
                // instead of inside the adapter's callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pageIndex >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            pageIndex++;
                            loadFans();
                        }
                    }
                });
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectedMember = (Member) MemberTabFansFragment.this.adapter.getItem(position);
                selectedPosition = position;
                // isFollow 1 means already followed, so any child click on a row toggles: 1
                // unfollows, any other value follows.
                if (selectedMember.getIsFollow() == 1) {
                    unfollowMember();
                } else {
                    followMember();
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Member member = (Member) MemberTabFansFragment.this.adapter.getItem(position);
                // A row tap opens another MemberInfoActivity for that follower's id.
                MemberInfoActivity.launch(getContext(), member.getId());
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        if (requestCode == ACTION_LOAD_FANS) {
            loadFans();
        } else if (requestCode == ACTION_UNFOLLOW) {
            unfollowMember();
        } else if (requestCode == ACTION_FOLLOW) {
            followMember();
        }
    }

    // 关注
    private void followMember() {
        // Without a token nothing is sent; the user only sees a not-logged-in toast.
        if (hasToken()) {
            showProgressRes(R.string.operating);
            ServiceFactory.getInstance().getAccountApi().followMember(UserUtils.getCurrentAccess(),
                    selectedMember.getId()).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult apiResult = response.body();
                        if (apiResult.getCode() == 200) {
                            // Updates the cached Member and redraws only its row, without
                            // reloading the list.
                            selectedMember.setIsFollow(1);
                            adapter.notifyItemChanged(selectedPosition);
                            ToastUtils.showShortToastRes(R.string.follow_member_success);
                        } else if (apiResult.getCode() == 407) {
                            refreshToken(ACTION_FOLLOW);
                        } else {
                            ToastUtils.showShortToastRes(R.string.follow_member_failed);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.follow_member_failed);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    // A network failure only hides progress and shows a toast; isFollow and the
                    // row stay as they were.
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.follow_member_failed);
                }
            });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    // 取消关注
    private void unfollowMember() {
        if (hasToken()) {
            showProgressRes(R.string.operating);
            ServiceFactory.getInstance().getAccountApi().unfollowMember(UserUtils.getCurrentAccess(),
                    selectedMember.getId()).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult apiResult = response.body();
                        if (apiResult.getCode() == 200) {
                            selectedMember.setIsFollow(0);
                            adapter.notifyItemChanged(selectedPosition);
                            ToastUtils.showShortToastRes(R.string.unfollow_member_success);
                        } else if (apiResult.getCode() == 407) {
                            refreshToken(ACTION_UNFOLLOW);
                        } else {
                            ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
                }
            });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    @Override
    protected void onEmptyViewClick() {
        // Progress is shown here because every loadFans callback hides it; resetting to page 1
        // makes the response replace the list.
        showProgressRes(R.string.loading);
        pageIndex = 1;
        loadFans();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped in every loadFans callback, on success or failure.
        pageIndex = 1;
        loadFans();
    }

}
