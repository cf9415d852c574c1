/*
 * Paged list of HFC transfer-in records fetched with the current access token. currentPage and
 * totalPages drive paging: load-more advances the page, a pull resets it to 1, and a failed later
 * page rolls back with the footer's retry state. A 407 code starts re-login, and onTokenRefreshed
 * repeats the fetch. Two header texts are relabelled for incoming transfers.
 */
package com.ralletec.huifuquan.ui.fragment.hfc;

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
import com.ralletec.huifuquan.adapter.hfc.HFCTrferRecordAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.hfc.HFCTrferRecord;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class HFCTrferInFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code matched in onTokenRefreshed to repeat the fetch.
     */
    private static final int REQUEST_RELOGIN = 0;

    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    private HFCTrferRecordAdapter adapter;

    /**
     * List handed to the adapter at construction; responses replace or extend it through the
     * adapter.
     */
    private ArrayList<HFCTrferRecord> records = new ArrayList<>();
    private int totalPages = 1;
    /**
     * One-based page of the last request; it is decremented when a later page fails, so a failure
     * on page 3 leaves 2 and the next load-more retries 3.
     */
    private int currentPage = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_hfc_record, container, false);
        ButterKnife.bind(this, v);

        initView();

        showProgressRes(R.string.loading);
        loadData();

        return v;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The header labels read transfer-in amount and transfer-in source.
        tv_2.setText("转入数量");
        tv_3.setText("转入来源");

        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        adapter = new HFCTrferRecordAdapter(records);
        adapter.setEmptyView(createEmptyView("暂无记录", R.mipmap.icon_shops_list_empty));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check and the fetch run in a posted runnable, after the adapter's load-more
                // callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // When currentPage has reached totalPages, for example 4 of 4, the footer
                        // ends without a request.
                        if (currentPage >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            currentPage++;
                            loadData();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        fetchTransferRecords();
    }

    /**
     * 获取转入记录
     */
    private void fetchTransferRecords() {
        // Sends the token, the fixed values 1 and 10, and the page; only the page changes between
        // calls.
        ServiceFactory.getInstance().getHfcApi().getTransferRecords(UserUtils.getCurrentAccess(), 1, currentPage, 10)
                .enqueue(new Callback<ApiPageResult<HFCTrferRecord>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<HFCTrferRecord>> call, Response<ApiPageResult<HFCTrferRecord>> response) {
                        hideProgress();
                        // The spinner and the pull indicator stop on every response, whatever its
                        // code.
                        mRefreshView.setRefreshing(false);

                        ApiPageResult<HFCTrferRecord> page = response.body();
                        if (response.isSuccessful() && response.body() != null) {
                            ApiPageResult<HFCTrferRecord> result = response.body();
                            // 200 is success and 407 triggers re-login. Other codes, and
                            // unsuccessful or empty HTTP bodies, toast and on later pages show the
                            // footer's retry state.
                            if (result.getCode() == 200) {
                                // totalPages is taken from each successful page, so later
                                // load-more checks use the newest count.
                                totalPages = page.getPages();

                                // This local list is the response data and hides the records
                                // field.
                                ArrayList<HFCTrferRecord> records = page.getData();
                                // A null or empty later page ends load-more; page one always
                                // replaces the rows.
                                if (currentPage == 1 || records != null && !records.isEmpty()) {
                                    if (currentPage > 1) {
                                        // Appended rows then reset the footer so the next
                                        // load-more can fire.
                                        adapter.addData(records);
                                        adapter.loadMoreComplete();
                                    } else {
                                        // On page 1, an empty list clears the rows and lets the
                                        // adapter's empty view show.
                                        adapter.setNewData(records);
                                    }
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            } else if (result.getCode() == 407) {
                                refreshToken(REQUEST_RELOGIN);
                            } else {
                                // Later pages roll back and show the footer retry before the
                                // toast; page 1 only toasts.
                                if (currentPage > 1) {
                                    currentPage--;
                                    adapter.loadMoreFail();
                                }
                                ToastUtils.show(R.string.fetch_data_failed);
                            }
                        } else {
                            if (currentPage > 1) {
                                currentPage--;
                                adapter.loadMoreFail();
                            }
                            ToastUtils.show(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<HFCTrferRecord>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);

                        // A network failure rolls back a later page silently, but on page 1 shows
                        // a toast.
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
            // currentPage is unchanged, so the page that returned 407 is requested again.
            fetchTransferRecords();
        }
    }

    @Override
    public void onRetry() {
        // Reloads the current page with the spinner; currentPage is not reset.
        showProgressRes(R.string.loading);
        loadData();
    }

    @Override
    public void onRefresh() {
        // Starting from page 1 makes the response replace all rows.
        currentPage = 1;
        fetchTransferRecords();
    }
}
