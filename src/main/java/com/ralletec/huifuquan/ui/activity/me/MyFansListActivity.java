/*
 * Shows a pull-to-refresh, load-more list of members fetched page by page from the account API's
 * getFollowingMembers call, and lets each row toggle follow state. mPageIndex and mTotalPages are
 * shared by loadFans, the load-more listener and the refresh and empty-view handlers: the refresh
 * paths reset the index to 1, load-more increments it, and a failed later page rolls it back. A
 * row's child click stores the member and its position, then followMember or unfollowMember sends
 * the request and updates that row on success. A 407 code from any request calls refreshToken with
 * a type constant, and onTokenRefreshed reruns the matching request.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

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
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 我的粉丝列表Activity
 */
public class MyFansListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.top_bar)                       TopBar                    mTopBar;
    @BindView(R.id.rv_fans_list)                  RecyclerView              mRvFansList;
    @BindView(R.id.refresh_view)                  SwipeRefreshLayout        mRefreshView;

    /**
     * Backing list handed to the adapter at construction; later rows arrive through the adapter's
     * setNewData and addData, not through this field.
     */
    private ArrayList<Member>                     mFans = new ArrayList<>();
    private MemberAdapter                         mFansAdapter;
    /**
     * 1-based page to request next; the value 1 means the response replaces the rows rather than
     * extending them.
     */
    private int                                   mPageIndex = 1;
    /**
     * Page count from the last successful response; it starts at 1, so until a response reports
     * more pages, load-more calls loadMoreEnd instead of fetching page 2.
     */
    private int                                   mTotalPages = 1;
    /**
     * Row picked by the last child click. It is kept in a field so the success path can call
     * notifyItemChanged on it and a retry after token refresh acts on the same row.
     */
    private int                                   mSelectedPosition = -1;
    private Member                                mSelectedMember;

    /**
     * Retry tags passed to refreshToken and matched in onTokenRefreshed: 0 reloads the page, 1
     * repeats an unfollow, 2 repeats a follow.
     */
    private static final int TYPE_LOAD            = 0;
    private static final int TYPE_UNFOLLOW        = TYPE_LOAD + 1;
    private static final int TYPE_FOLLOW          = TYPE_UNFOLLOW + 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans_list);
        ButterKnife.bind(this);
        initViews();
        // Every branch of loadFans hides this progress dialog, including the not-logged-in branch.
        showProgressRes(R.string.loading);
        loadFans();
    }

    /**
     * Fetches page mPageIndex. Page 1 replaces the rows and later pages are appended. A null or
     * empty later page leaves the rows as they are.
     */
    private void loadFans() {
        if (hasToken()) {
            ServiceFactory.getInstance().getAccountApi()
                    .getFollowingMembers(UserUtils.getCurrentAccess(), mPageIndex)
                    .enqueue(new Callback<ApiPageResult<Member>>() {
                        @Override
                        public void onResponse(Call<ApiPageResult<Member>> call, Response<ApiPageResult<Member>> response) {
                            // The progress dialog and the swipe spinner are both cleared first, so
                            // no outcome below leaves either one showing.
                            hideProgress();
                            mRefreshView.setRefreshing(false);
                            ApiPageResult<Member> result = response.body();
                            if (response.isSuccessful() && result != null) {
                                if (result.getCode() == 200) {
                                    // Stored before the rows are examined, so the next load-more
                                    // compares against the server's latest count.
                                    mTotalPages = result.getPages();
                                    ArrayList<Member> data = result.getData();
                                    if (data != null && !data.isEmpty()) {
                                        if (mPageIndex > 1) {
                                            mFansAdapter.addData(data);
                                            // loadMoreComplete lets the adapter request another
                                            // page when the user scrolls further.
                                            mFansAdapter.loadMoreComplete();
                                        } else {
                                            mFansAdapter.setNewData(data);
                                        }
                                    } else if (mPageIndex > 1) {
                                        // An empty later page ends paging; for example, if the
                                        // server reports 3 pages but page 3 comes back empty, no
                                        // further page is requested.
                                        mFansAdapter.loadMoreEnd();
                                    } else {
                                        // An empty first page clears the rows, so the adapter
                                        // shows its empty view instead of stale data.
                                        mFansAdapter.setNewData(new ArrayList<Member>());
                                    }
                                } else if (result.getCode() == 407) {
                                    // The session has expired. The reload is repeated from
                                    // onTokenRefreshed with the same mPageIndex.
                                    refreshToken(TYPE_LOAD);
                                } else if (mPageIndex > 1) {
                                    // Rolling the index back makes the next load-more ask for the
                                    // same page. With 3 pages and page 2 failing, the index goes
                                    // from 2 to 1, and the retry increments it back to 2.
                                    mPageIndex--;
                                    mFansAdapter.loadMoreFail();
                                }
                            } else if (mPageIndex > 1) {
                                mPageIndex--;
                                mFansAdapter.loadMoreFail();
                            } else {
                                // Only a failed first page shows a toast; failed later pages are
                                // reported through loadMoreFail instead.
                                ToastUtils.showShortToastRes(R.string.get_data_failed);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiPageResult<Member>> call, Throwable t) {
                            hideProgress();
                            mRefreshView.setRefreshing(false);
                            if (mPageIndex > 1) {
                                // Same rollback as a failed response, so a network error on page 2
                                // is retried as page 2.
                                mPageIndex--;
                                mFansAdapter.loadMoreFail();
                            } else {
                                ToastUtils.showShortToastRes(R.string.get_data_failed);
                            }
                        }
                    });
        } else {
            // Without a token no request is made, so the progress dialog and spinner are cleared
            // here instead of in a callback.
            hideProgress();
            mRefreshView.setRefreshing(false);
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    @Override
    protected void onTokenRefreshed(int closeType) {
        // TYPE_LOAD reloads the current page; the other two types repeat the follow change for
        // mSelectedMember.
        if (closeType == TYPE_LOAD) {
            loadFans();
        } else if (closeType == TYPE_UNFOLLOW) {
            unfollowMember();
        } else if (closeType == TYPE_FOLLOW) {
            followMember();
        }
    }

    private void initViews() {
        // 初始化titlebar
        mTopBar.setTopbarTitle(getString(R.string.my_fans));
        // 下拉刷新
        mRefreshView.setOnRefreshListener(this);
        // 初始化列表
        mRvFansList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvFansList.addItemDecoration(new DividerItemDecoration2(0, R.color.divide_line_color, LinearLayout.VERTICAL, 0, 0));
        mFansAdapter = new MemberAdapter(mFans);
        // The adapter shows this view while it holds no rows, including after an empty first page.
        mFansAdapter.setEmptyView(createEmptyView());
        mFansAdapter.setEnableLoadMore(true);
        mFansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting moves the page change out of the adapter's callback and onto the
                // RecyclerView's message queue.
                mRvFansList.post(new Runnable() {
                    @Override
                    public void run() {
                        // With 3 total pages, a load-more at index 3 ends paging; at index 1 it
                        // raises the index to 2 and fetches that page.
                        if (mPageIndex >= mTotalPages) {
                            mFansAdapter.loadMoreEnd();
                        } else {
                            mPageIndex ++;
                            loadFans();
                        }
                    }
                });
            }
        });
        mRvFansList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Member selected = mFansAdapter.getItem(position);
                // Opens the info screen for the tapped member, by id.
                MemberInfoActivity.launch(getActivityContext(), selected.getId());
            }
        });
        mRvFansList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mSelectedMember = mFansAdapter.getItem(position);
                mSelectedPosition = position;
                // The child click flips the follow state: a member whose isFollow is 1 is
                // unfollowed, and any other value leads to a follow.
                if (mSelectedMember.getIsFollow() == 1) {
                    unfollowMember();
                } else {
                    followMember();
                }
            }
        });
        mRvFansList.setAdapter(mFansAdapter);
    }

    private void followMember() {
        if (hasToken()) {
            showProgressRes(R.string.operating);
            // The id comes from mSelectedMember, which the last row child click set.
            ServiceFactory.getInstance().getAccountApi()
                    .followMember(UserUtils.getCurrentAccess(), mSelectedMember.getId())
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            hideProgress();
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult result = response.body();
                                if (result.getCode() == 200) {
                                    // The local member is updated in place and only its row is
                                    // rebound, so the page is not reloaded.
                                    mSelectedMember.setIsFollow(1);
                                    mFansAdapter.notifyItemChanged(mSelectedPosition);
                                    ToastUtils.showShortToastRes(R.string.follow_member_success);
                                } else if (result.getCode() == 407) {
                                    // onTokenRefreshed calls followMember again, which reuses
                                    // mSelectedMember and mSelectedPosition.
                                    refreshToken(TYPE_FOLLOW);
                                } else {
                                    ToastUtils.showShortToastRes(R.string.follow_member_failed);
                                }
                            } else {
                                ToastUtils.showShortToastRes(R.string.follow_member_failed);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            hideProgress();
                            ToastUtils.showShortToastRes(R.string.follow_member_failed);
                        }
                    });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    private void unfollowMember() {
        if (hasToken()) {
            showProgressRes(R.string.operating);
            ServiceFactory.getInstance().getAccountApi()
                    .unfollowMember(UserUtils.getCurrentAccess(), mSelectedMember.getId())
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            hideProgress();
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult result = response.body();
                                if (result.getCode() == 200) {
                                    // Mirror of followMember: isFollow goes to 0 and the same row
                                    // is rebound.
                                    mSelectedMember.setIsFollow(0);
                                    mFansAdapter.notifyItemChanged(mSelectedPosition);
                                    ToastUtils.showShortToastRes(R.string.unfollow_member_success);
                                } else if (result.getCode() == 407) {
                                    // Tagged TYPE_UNFOLLOW so that the retry repeats an unfollow,
                                    // not a follow.
                                    refreshToken(TYPE_UNFOLLOW);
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
        showProgressRes(R.string.loading);
        // Resets to the first page, so the response replaces the rows through setNewData.
        mPageIndex = 1;
        loadFans();
    }

    @Override
    public void onRefresh() {
        // For pull-to-refresh the swipe spinner is the indicator, so no progress dialog is shown;
        // loadFans stops the spinner when the request finishes.
        mPageIndex = 1;
        loadFans();
    }
}
