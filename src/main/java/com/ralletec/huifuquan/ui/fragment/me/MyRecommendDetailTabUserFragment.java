/*
 * Shows a paged list of recommended members and their total count, fetched from the account API
 * one page at a time. createView binds the views, builds the adapter and fetches the first page.
 * Pull-to-refresh, a click on the empty view and a token refresh restart at page one, while the
 * adapter's load-more hook steps page forward. Each response appends to, replaces or ends the
 * list. A failed later page steps page back so the next load-more retries it.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.MemberListAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.Member;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class MyRecommendDetailTabUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final int FIRST_PAGE = 1;
    @BindView(R.id.tv_rec_member_num)
    TextView mTvRecMemberNum;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    private MemberListAdapter adapter;
    private ArrayList<Member> members = new ArrayList<>();
    /**
     * page is the page being fetched or last loaded. totalPages comes from the latest successful
     * response and bounds load-more.
     */
    private int page = FIRST_PAGE;
    private int totalPages = FIRST_PAGE;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_my_recommend_detail_tab_user, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        fetchMembers();
        return view;
    }

    private void setupRecyclerView() {
        mRefreshView.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        adapter = new MemberListAdapter(members);
        // An empty first page set through setNewData below leaves this view on screen.
        adapter.setEmptyView(createEmptyView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs in a posted Runnable, after the current layout pass. Example:
                // with page 3 of totalPages 3 loaded, load-more ends; with page 2 of 3, page 3 is
                // fetched.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (page >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            fetchMembers();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void fetchMembers() {
        // Without a token no request is sent, and the spinner and refresh indicator are stopped so
        // neither stays on screen.
        if (!hasToken()) {
            hideProgress();
            mRefreshView.setRefreshing(false);
            ToastUtils.showShortToastRes(R.string.have_not_login);
            return;
        }

        ServiceFactory.getInstance().getAccountApi().getRecommendMembers(UserUtils.getCurrentAccess(), page)
            .enqueue(new Callback<ApiPageResult<Member>>() {
                @Override
                public void onResponse(Call<ApiPageResult<Member>> call,
                                          Response<ApiPageResult<Member>> response) {
                    hideProgress();
                    mRefreshView.setRefreshing(false);

                    ApiPageResult<Member> result = response.body();
                    // On an HTTP error or an empty body, a failed later page undoes its increment
                    // so load-more can retry it. A failed first page only gets the toast.
                    if (!response.isSuccessful() || result == null) {
                        ToastUtils.showShortToastRes(R.string.get_data_failed);
                        if (page > FIRST_PAGE) {
                            page--;
                            adapter.loadMoreFail();
                        }
                        return;
                    }
                    // A non-200 code on a later page also undoes the increment and marks load-more
                    // failed, ahead of the 407 check below.
                    if (result.getCode() != 200 && page > FIRST_PAGE) {
                        page--;
                        adapter.loadMoreFail();
                    }
                    if (result.getCode() == 200) {
                        // Each successful page refreshes totalPages and the count; for example, a
                        // total of 12 shows "12".
                        totalPages = result.getPages();
                        mTvRecMemberNum.setText(String.valueOf(result.getTotal()));
                        ArrayList<Member> data = result.getData();
                        // An empty first page replaces the rows and so shows the empty view, while
                        // an empty later page means there is nothing more to load.
                        if (data == null || data.isEmpty()) {
                            if (page == FIRST_PAGE) {
                                adapter.setNewData(data);
                            } else {
                                adapter.loadMoreEnd();
                            }
                            return;
                        }
                        // Later pages are appended and the load-more footer is reset. Page one
                        // replaces whatever the list held, as after a pull-to-refresh.
                        if (page > FIRST_PAGE) {
                            adapter.addData(data);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setNewData(data);
                        }
                    } else if (result.getCode() == 407) {
                        // Code 407 goes to refreshToken; onTokenRefreshed repeats a first-page
                        // request.
                        refreshToken(1);
                    }
                }

                @Override
                public void onFailure(Call<ApiPageResult<Member>> call,
                                          Throwable t) {
                    hideProgress();
                    mRefreshView.setRefreshing(false);
                    // A network failure on page 2 returns page to 1 and shows the retry footer. On
                    // page 1 only a toast appears.
                    if (page > FIRST_PAGE) {
                        page--;
                        adapter.loadMoreFail();
                    } else {
                        ToastUtils.showShortToastRes(R.string.get_data_failed);
                    }
                }
            });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // A later page has stepped page back and offers load-more's retry, so it is not repeated.
        if (page == FIRST_PAGE) {
            fetchMembers();
        }
    }

    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        // page is reset, so the retry starts over from the first page.
        page = FIRST_PAGE;
        fetchMembers();
    }

    @Override
    public void onRefresh() {
        // page is reset before fetching, so the response replaces the list instead of appending to
        // it.
        page = FIRST_PAGE;
        fetchMembers();
    }

}
