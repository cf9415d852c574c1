/*
 * Shows the paged list of members the user follows, with pull-to-refresh and load-more at the
 * bottom. The loader and the load-more callback share pageIndex and totalPages. A refresh or
 * empty-view click resets pageIndex to 1 so the reply replaces the adapter data; load-more
 * increments it so the reply is appended. On failure the reply handler undoes the increment, so a
 * retry asks for the same page again. A 407 code triggers a token refresh, after which the current
 * page is requested again. Tapping a row opens that member's profile.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.AttentionMemberAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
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
 * 功能：我关注的达人列表
 */
public class AttentionDarenListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    private AttentionMemberAdapter adapter;
    /**
     * 1-based number of the last requested page; it is rolled back by one when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful reply. It starts at 1, so load-more ends at once until
     * the first reply arrives.
     */
    private int totalPages = 1;
    /**
     * Starting list handed to the adapter. After setNewData the adapter holds the reply's list
     * instead, so items are read through the adapter.
     */
    private ArrayList<Member> memberList = new ArrayList<>();

    /**
     * Tag passed to refreshToken on a 407 reply; onTokenRefreshed reloads without checking it.
     */
    private static final int LOGIN_REQUEST_CODE = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_daren);
        ButterKnife.bind(this);
        initViews();
        showProgressRes(R.string.loading);
        loadFollowedMembers();
    }

    private void loadFollowedMembers() {
        // Without an access token nothing is requested; the progress is hidden and a not-logged-in
        // toast is shown.
        if (TextUtils.isEmpty(UserUtils.getCurrentAccess())) {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
            return;
        }
        ServiceFactory.getInstance().getAccountApi()
                .getFollowedMembers(UserUtils.getCurrentAccess(), pageIndex)
                .enqueue(new Callback<com.ralletec.huifuquan.bean.ApiPageResult<Member>>() {
                    @Override
                    public void onResponse(Call<com.ralletec.huifuquan.bean.ApiPageResult<Member>> call, Response<com.ralletec.huifuquan.bean.ApiPageResult<Member>> response) {
                        hideProgress();
                        // Stops the pull-to-refresh spinner whatever the outcome.
                        mRefreshView.setRefreshing(false);

                        com.ralletec.huifuquan.bean.ApiPageResult<Member> result = response.body();
                        if (response.isSuccessful() && result != null) {
                            if (result.getCode() == 200) {
                                // totalPages is updated from every 200 reply, so the load-more
                                // check always sees the latest count.
                                totalPages = result.getPages();
                                ArrayList<Member> dataList = result.getData();
                                if (dataList != null && !dataList.isEmpty()) {
                                    // For example, pageIndex 2 with rows appends them and re-arms
                                    // load-more, while pageIndex 1 replaces the whole list, as
                                    // after a pull-to-refresh.
                                    if (pageIndex > 1) {
                                        adapter.addData(dataList);
                                        adapter.loadMoreComplete();
                                    } else {
                                        adapter.setNewData(dataList);
                                    }
                                } else if (pageIndex > 1) {
                                    // An empty later page means nothing more is left, so the
                                    // footer switches to its end state.
                                    adapter.loadMoreEnd();
                                } else {
                                    // An empty or missing first page installs an empty list so the
                                    // adapter shows its empty view.
                                    adapter.setNewData(dataList != null ? dataList : new ArrayList<Member>());
                                }
                            } else if (result.getCode() == 407) {
                                // pageIndex is left as it is, so the same page is requested again
                                // after the refresh.
                                refreshToken(LOGIN_REQUEST_CODE);
                            } else if (pageIndex > 1) {
                                // Other codes on a later page roll the page number back so that
                                // the next load-more retries it. For example, a failure on page 3
                                // returns pageIndex to 2, and the retry asks for 3 again.
                                pageIndex--;
                                adapter.loadMoreFail();
                            }
                        } else {
                            // HTTP error or missing body: a toast, plus the same rollback when a
                            // later page was being loaded.
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                            if (pageIndex > 1) {
                                pageIndex--;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<com.ralletec.huifuquan.bean.ApiPageResult<Member>> call, Throwable t) {
                        // hideProgress放在这里，在这里也进行控件状态更新
                        hideProgress();
                        mRefreshView.setRefreshing(false);

                        // A failed later page shows the footer's retry state instead of a toast;
                        // only a first-page failure gets a toast.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Ignores the request code and reloads pageIndex as it stands.
        loadFollowedMembers();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.attention_daren_list));

        mRefreshView.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(0,
                R.color.divide_line_color, 1, 0, 0);
        mRecyclerView.addItemDecoration(itemDecoration);

        adapter = new AttentionMemberAdapter(memberList);
        adapter.setEmptyView(createEmptyView());
        // Load-more is driven by the listener below when the list reaches its footer.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting moves the work to a later main-thread message instead of changing the
                // adapter inside its own callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with totalPages 3, pageIndex 3 ends load-more, while
                        // pageIndex 2 moves to 3 and loads that page.
                        if (pageIndex >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            pageIndex++;
                            loadFollowedMembers();
                        }
                    }
                });
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter, since its list can differ from memberList after
                // setNewData.
                Member member = (Member) AttentionDarenListActivity.this.adapter.getItem(position);
                MemberInfoActivity.launch(getActivityContext(), member.getId());
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        // Resetting to page 1 makes the reply replace the list instead of appending to it.
        pageIndex = 1;
        loadFollowedMembers();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadFollowedMembers();
    }
}
