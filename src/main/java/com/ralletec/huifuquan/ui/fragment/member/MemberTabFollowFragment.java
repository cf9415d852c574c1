/*
 * Shows a paged, pull-to-refresh list of members for the member id supplied by the host
 * MemberInfoActivity, and opens the info screen of whichever member is tapped. createView binds
 * the views, builds the list in initViews, then requests page 1. Later requests come from
 * pull-down refresh, the empty-view click and the adapter's load-more callback. All of these share
 * the fields page and totalPages: callers set or advance page before calling requestData. Its
 * callbacks then read page to choose between replacing and appending, and they step page back when
 * a later page fails.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.MemberAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.Member;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.me.MemberInfoActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class MemberTabFollowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page numbers start at 1, and a response for this page replaces the list instead of being
     * appended to it.
     */
    private static final int FIRST_PAGE = 1;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MemberAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; after that, data changes go through the
     * adapter's setNewData and addData.
     */
    private ArrayList<Member> members = new ArrayList<>();
    /**
     * Page of the latest request; it is raised before each load-more request and lowered again
     * when that request fails, so the next scroll asks for the same page.
     */
    private int page = FIRST_PAGE;
    /**
     * Page count from the last code-200 response. It starts at 1, so load-more ends at once until
     * a response reports more pages.
     */
    private int totalPages = FIRST_PAGE;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_member_tab_follow, container, false);
        // Binding must come before initViews, which uses mRefreshView and mRecyclerView.
        ButterKnife.bind(this, view);
        initViews();
        requestData();
        return view;
    }

    /**
     * Requests the current page for the member id from the host activity, which must be a
     * MemberInfoActivity or the cast throws.
     */
    private void requestData() {
        ServiceFactory.getInstance().getAccountApi().getMemberList(((MemberInfoActivity) getActivity()).getMemberId(), page).enqueue(new Callback<ApiPageResult<Member>>() {
            @Override
            public void onResponse(Call<ApiPageResult<Member>> call, Response<ApiPageResult<Member>> response) {
                hideProgress();
                // The spinner is stopped on every outcome, whether or not the request came from a
                // pull-down.
                mRefreshView.setRefreshing(false);
                ApiPageResult<Member> result = response.body();
                if (response.isSuccessful() && result != null) {
                    // totalPages is stored before the page data so the next load-more check uses
                    // the newest count.
                    if (result.getCode() == 200) {
                        totalPages = result.getPages();
                        ArrayList<Member> datas = result.getData();
                        // Null or empty data on a later page leaves the current list as it is.
                        if (page == FIRST_PAGE || datas != null && !datas.isEmpty()) {
                            // Page 2 onward appends; page 1 replaces, so a refresh that returns 3
                            // items shows exactly those 3.
                            if (page > FIRST_PAGE) {
                                adapter.addData(datas);
                            } else {
                                adapter.setNewData(datas);
                            }
                        }
                        // Only later pages came from the load-more footer, so only they finish its
                        // loading state.
                        if (page > FIRST_PAGE) {
                            adapter.loadMoreComplete();
                        }
                    } else if (result.getCode() == 407) {
                        // Page is not stepped back on code 407; refreshToken from the base class
                        // receives FIRST_PAGE.
                        refreshToken(FIRST_PAGE);
                    } else if (page > FIRST_PAGE) {
                        // Undoes the page++ from the load-more callback: a failed page 3 sets page
                        // back to 2, so the next load-more asks for 3 again.
                        page--;
                        adapter.loadMoreFail();
                    }
                } else {
                    // An HTTP error or empty body always shows a toast, and a later page is also
                    // rolled back.
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                    if (page > FIRST_PAGE) {
                        page--;
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiPageResult<Member>> call, Throwable t) {
                hideProgress();
                mRefreshView.setRefreshing(false);
                // Network or parsing failure: a later page rolls back quietly into the footer's
                // failed state, and only a first-page failure shows a toast.
                if (page > FIRST_PAGE) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }

    private void initViews() {
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, R.color.divide_line_color, 1, 0, 0));
        adapter = new MemberAdapter(members);
        // The adapter shows this view while its list holds no items.
        adapter.setEmptyView(createEmptyView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting runs the page check after the current RecyclerView pass instead of
                // inside the adapter's callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With totalPages 3 and page 3 the footer shows the end; with page 2, page
                        // becomes 3 and is requested.
                        if (page >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            requestData();
                        }
                    }
                });
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback parameter named adapter shadows the field, so the item is read from
                // the field through MemberTabFollowFragment.this.
                MemberInfoActivity.launch(getContext(), ((Member) MemberTabFollowFragment.this.adapter.getItem(position)).getId());
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onEmptyViewClick() {
        // The progress shown here is closed by hideProgress in both callbacks.
        showProgressRes(R.string.loading);
        page = FIRST_PAGE;
        requestData();
    }

    @Override
    // 下拉刷新
    public void onRefresh() {
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        page = FIRST_PAGE;
        requestData();
    }

}
