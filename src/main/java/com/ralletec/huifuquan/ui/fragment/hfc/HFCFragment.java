/*
 * Paged list of HFCMsg entries loaded from the HFC API with the current access token. currentPage
 * and totalPages drive paging: load-more advances the page, a pull resets it to 1, and a failed
 * later page rolls it back and puts the footer in its retry state. A 407 code starts re-login
 * through refreshToken, and onTokenRefreshed repeats the same fetch. A link below the list opens
 * TransferHFCRecordActivity.
 */
package com.ralletec.huifuquan.ui.fragment.hfc;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.hfc.HFCMsgAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.hfc.HFCMsg;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.hfc.TransferHFCRecordActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class HFCFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for refreshToken; onTokenRefreshed refetches only for this code.
     */
    private static final int REQUEST_RELOGIN = 0;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    private HFCMsgAdapter adapter;

    /**
     * Backing list handed to the adapter at construction; later pages go through setNewData and
     * addData.
     */
    private ArrayList<HFCMsg> records = new ArrayList<>();
    private int totalPages = 1;
    /**
     * One-based page of the last request. Example: page 2 is shown, load-more raises it to 3, the
     * request fails and it drops back to 2, so the next load-more asks for 3 again.
     */
    private int currentPage = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_hfc, container, false);
        ButterKnife.bind(this, v);

        initView(v);

        // The loading spinner is shown once here; both callbacks hide it.
        showProgressRes(R.string.loading);
        refreshData();
        return v;
    }

    private void initView(View v) {
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        adapter = new HFCMsgAdapter(records);
        adapter.setEmptyView(createEmptyView("暂无记录", R.mipmap.icon_shops_list_empty));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting defers the page check and the request until after the adapter's own
                // callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With totalPages = 3 and currentPage = 3 the footer ends and no request
                        // is sent; at 2 the page moves to 3 and is fetched.
                        if (currentPage >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            currentPage++;
                            refreshData();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(adapter);

        v.findViewById(R.id.tv_more_record).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(getActivity(), TransferHFCRecordActivity.class));
            }
        });
    }

    private void refreshData() {
        fetchHfcRecords();
    }

    private void fetchHfcRecords() {
        ServiceFactory.getInstance().getHfcApi().getHfcMsgs(UserUtils.getCurrentAccess(), currentPage)
                .enqueue(new Callback<ApiPageResult<HFCMsg>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<HFCMsg>> call, Response<ApiPageResult<HFCMsg>> response) {
                        // Both the spinner and the pull indicator stop on every response, whatever
                        // its result.
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        ApiPageResult<HFCMsg> page = response.body();
                        if (response.isSuccessful() && response.body() != null) {
                            ApiPageResult<HFCMsg> result = response.body();
                            // The body's code is checked separately from the HTTP status: 200
                            // fills the list, 407 starts re-login, and any other code fails.
                            if (result.getCode() == 200) {
                                totalPages = page.getPages();
                                ArrayList<HFCMsg> msgs = page.getData();
                                // An empty or null page 1 leaves the adapter's existing rows in
                                // place; an empty later page ends load-more.
                                if (msgs != null && !msgs.isEmpty()) {
                                    if (currentPage > 1) {
                                        // Later pages append, then reset the footer for the next
                                        // load-more.
                                        adapter.addData(msgs);
                                        adapter.loadMoreComplete();
                                    } else {
                                        adapter.setNewData(msgs);
                                    }
                                } else if (currentPage > 1) {
                                    adapter.loadMoreEnd();
                                }
                            } else if (result.getCode() == 407) {
                                // After re-login, onTokenRefreshed with REQUEST_RELOGIN repeats the
                                // fetch.
                                refreshToken(REQUEST_RELOGIN);
                            } else {
                                ToastUtils.show(R.string.fetch_data_failed);
                                // Only a later page rolls back and shows the footer retry; page 1
                                // just toasts.
                                if (currentPage > 1) {
                                    currentPage--;
                                    adapter.loadMoreFail();
                                }
                            }
                        } else {
                            ToastUtils.show(R.string.fetch_data_failed);
                            if (currentPage > 1) {
                                currentPage--;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<HFCMsg>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // On a network failure a later page rolls back silently with the footer
                        // retry, while page 1 toasts instead.
                        if (currentPage > 1) {
                            currentPage--;
                            adapter.loadMoreFail();
                        } else {
                            ToastUtils.show(R.string.get_data_failed);
                        }
                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        if (requestCode == REQUEST_RELOGIN) {
            // currentPage is unchanged, so the page that got 407 is requested again.
            fetchHfcRecords();
        }
    }

    @Override
    public void onRetry() {
        // Reloads the current page with the spinner, without resetting currentPage.
        showProgressRes(R.string.loading);
        refreshData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the rows; the pull indicator stands in for the
        // spinner.
        currentPage = 1;
        fetchHfcRecords();
    }
}
