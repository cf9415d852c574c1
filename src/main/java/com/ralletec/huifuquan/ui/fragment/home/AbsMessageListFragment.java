/*
 * Shows a paged, pull-to-refresh list of the signed-in user's messages for a message type that
 * each subclass supplies. createView binds the views, sets up the adapter and requests page one.
 * Pull-to-refresh, the empty view, load-more and token refresh all go through loadMessages, which
 * reads mPageIndex and updates the adapter. Load-more advances the page index before its request
 * and rolls it back when that request fails, so a retry asks for the same page again.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.MyMessageAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.home.MyMessage;
import com.ralletec.huifuquan.bean.home.MyMessageDetail;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.home.MessageDetailActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;

public abstract class AbsMessageListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Pages are counted from 1. The same value is also the state code passed to refreshToken and
     * checked in onTokenRefreshed.
     */
    private static final int FIRST_PAGE = 1;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    private MyMessageAdapter mAdapter;
    /**
     * The page most recently requested. Load-more increments it, and a failure on a later page
     * decrements it.
     */
    private int mPageIndex = FIRST_PAGE;
    /**
     * Starts at 1, so a load-more before any response arrives ends loading instead of asking for
     * page 2.
     */
    private int mTotalPages = FIRST_PAGE;

    private ArrayList<MyMessage> mMessages = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater,ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_abs_message_list, container, false);
        ButterKnife.bind(this, contentView);
        setupViews();

        showProgressRes(R.string.loading);
        loadMessages();
        return contentView;
    }

    private void loadMessages() {
        // Without an access token no request is sent. Both the progress indicator and the refresh
        // indicator are cleared so neither stays on screen.
        if (TextUtils.isEmpty(UserUtils.getCurrentAccess())){
            ToastUtils.showShortToastRes(R.string.login_first);
            hideProgress();
            mRefreshView.setRefreshing(false);
            return ;
        }
        ServiceFactory.getInstance().getMemberApi()
                .getMessageList(UserUtils.getCurrentAccess(), getMessageType(), mPageIndex)
                .enqueue(new Callback<ApiPageResult<MyMessage>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<MyMessage>> call, Response<ApiPageResult<MyMessage>> response) {
                        // Both indicators are cleared before the result is examined, whatever the
                        // outcome.
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        final ApiPageResult<MyMessage> result = response.body();
                        if (response.isSuccessful() && result != null) {
                            // Code 200 carries data and 407 triggers a token refresh. Any other
                            // code shows no toast; on a later page the footer offers a retry.
                            if (result.getCode() == 200) {
                                // Load-more compares mPageIndex against this total.
                                mTotalPages = result.getPages();
                                final ArrayList<MyMessage> items = result.getData();
                                // A null or empty first page clears the rows. A null or empty
                                // later page ends load-more.
                                if (items != null && !items.isEmpty()) {
                                    // Page 2 or later appends the rows and marks load-more done.
                                    // Page 1 replaces the rows, which is also what happens after a
                                    // pull-to-refresh.
                                    if (mPageIndex > FIRST_PAGE) {
                                        mAdapter.addData(items);
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        mAdapter.setNewData(items);
                                    }
                                } else if (mPageIndex == FIRST_PAGE) {
                                    mAdapter.setNewData(new ArrayList<MyMessage>());
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            } else if (result.getCode() == 407) {
                                // The reload after the token refresh uses the unchanged
                                // mPageIndex.
                                refreshToken(FIRST_PAGE);
                            } else if (mPageIndex > FIRST_PAGE) {
                                // Rolls back the increment made by load-more. For example, a
                                // failed page 3 sets mPageIndex back to 2, so the next load-more
                                // asks for page 3 again.
                                --mPageIndex;
                                mAdapter.loadMoreFail();
                            }
                        } else {
                            if (mPageIndex > FIRST_PAGE) {
                                --mPageIndex;
                                mAdapter.loadMoreFail();
                            }
                            // An unsuccessful HTTP status or a missing body shows a toast on any
                            // page, unlike a non-200 result code.
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<MyMessage>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // On a network failure, a later page only marks load-more failed, while
                        // page 1 shows a toast instead.
                        if (mPageIndex > FIRST_PAGE) {
                            --mPageIndex;
                            mAdapter.loadMoreFail();
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }
                });
    }

    private void setupViews() {
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

        mAdapter = new MyMessageAdapter(mMessages);
        mAdapter.setEmptyView(createEmptyView());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with mTotalPages 3 and mPageIndex 3, the list ends. With
                        // mPageIndex 2, the index becomes 3 and page 3 is requested.
                        if (mPageIndex >= mTotalPages) {
                            mAdapter.loadMoreEnd();
                        } else {
                            ++mPageIndex;
                            loadMessages();
                        }
                    }
                });
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail request and the detail screen both receive the tapped message's id.
                loadMessageDetail(mAdapter.getItem(position).getId());
                MessageDetailActivity.start(getActivity(),mAdapter.getItem(position).getId());

                // The unread dot in the tapped row is hidden 500 ms after the tap.
                final View redRemind = view.findViewById(R.id.view_red_remind);
                redRemind.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        redRemind.setVisibility(View.GONE);
                    }
                },500);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onTokenRefreshed(int stateCode) {
        // Only the state code that loadMessages passes on a 407 result triggers a reload.
        if (stateCode == FIRST_PAGE) {
            loadMessages();
        }
    }

    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        // Resetting to page 1 makes the response replace the rows instead of appending them.
        mPageIndex = FIRST_PAGE;
        loadMessages();
    }

    @Override
    public void onRefresh() {
        // Works like the empty-view retry but without showing the loading progress, since the
        // swipe indicator is already visible.
        mPageIndex = FIRST_PAGE;
        loadMessages();
    }

    /**
     * 请求消息详情，返回数据不作处理
     */
    public void loadMessageDetail(long msg_id){

        ServiceFactory.getInstance().getMemberApi().getMessageDetail(UserUtils.getCurrentAccess(),msg_id).enqueue(new Callback<ApiResult<MyMessageDetail>>() {
            @Override
            public void onResponse(Call<ApiResult<MyMessageDetail>> call, Response<ApiResult<MyMessageDetail>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        final MyMessageDetail myMessageDetail = response.body().getData();
                        if (null !=myMessageDetail) {

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<MyMessageDetail>> call, Throwable t) {

            }
        });
    }

    /**
     * 由子类实现，返回消息类型
     *
     * @return 消息类型
     */
    abstract int getMessageType();
}
