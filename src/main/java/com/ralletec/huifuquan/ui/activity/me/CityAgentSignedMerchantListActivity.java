/*
 * Shows a paged, pull-to-refresh list of the current account's signed merchants, with a total
 * count passed in by the launching screen shown above the list. onCreate binds views, builds the
 * RecyclerView and adapter, then fetches page 1. The adapter's load-more callback, the swipe
 * gesture and the empty-view retry all drive requestMerchants through the shared currentPage and
 * totalPages fields. A 200 reply appends later pages or replaces the list on page 1, a 407 reply
 * starts a token refresh that repeats the same request through onTokenRefreshed, and other
 * failures roll currentPage back so load-more can retry.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.CASignedMerchantAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.me.CASignedMerchant;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Response;

import java.util.ArrayList;

/**
 * 店主列表
 */
public class CityAgentSignedMerchantListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The total arrives as a string and is shown unchanged with a unit suffix, so a caller passing
     * "12" yields "12家".
     */
    public static void start(Context context, String signedMerchantsTotalAmount) {
        Intent intent = new Intent(context, CityAgentSignedMerchantListActivity.class);
        intent.putExtra("extra_signed_merchants_total_amount", signedMerchantsTotalAmount);
        context.startActivity(intent);
    }

    /**
     * Pages above this number are treated as load-more requests and are appended, not used to
     * replace the list.
     */
    private static final int DEFAULT_PAGE = 1;

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    @BindView(R.id.tv_total_merchant_amount)
    TextView mTvTotalMerchantsAmount;

    private CASignedMerchantAdapter merchantAdapter;
    /**
     * Advanced before a load-more request and rolled back by failLoadMore if that request fails,
     * so after a failure it points back at the page already shown.
     */
    private int currentPage = DEFAULT_PAGE;
    /**
     * Page count from the last 200 reply; it starts at 1, so a load-more before any reply ends at
     * once.
     */
    private int totalPages = 1;
    /**
     * Backing list handed to the adapter at construction; later data reaches the adapter through
     * setNewData and addData.
     */
    private ArrayList<CASignedMerchant> merchants = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signed_merchant_list);
        ButterKnife.bind(this);
        initViews();
        showProgressRes(R.string.loading);
        loadMerchants();
    }

    private void loadMerchants() {
        requestMerchants();
    }

    /**
     * Requests currentPage with the current access token; every response path hides the progress
     * dialog and stops the swipe spinner before it checks the result.
     */
    private void requestMerchants() {
        ServiceFactory.getInstance().getProfileApi().getCaSignedMerchants(UserUtils.getCurrentAccess(), currentPage).enqueue(new retrofit2.Callback<ApiPageResult<CASignedMerchant>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiPageResult<CASignedMerchant>> call, Response<ApiPageResult<CASignedMerchant>> response) {
                hideProgress();
                mRefreshView.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    ApiPageResult<CASignedMerchant> result = response.body();
                    if (result.getCode() == 200) {
                        // Refreshed on every 200 reply, so the load-more check compares against
                        // the latest server count.
                        totalPages = result.getPages();
                        ArrayList<CASignedMerchant> data = result.getData();
                        // A null or empty data list leaves the adapter unchanged, so a refresh
                        // that returns nothing keeps the rows already shown.
                        if (data != null && !data.isEmpty()) {
                            // Page 2 and above are appended and the load-more footer is reset;
                            // page 1 replaces every row, which a pull-to-refresh needs.
                            if (currentPage > DEFAULT_PAGE) {
                                merchantAdapter.addData(data);
                                merchantAdapter.loadMoreComplete();
                            } else {
                                merchantAdapter.setNewData(data);
                            }
                        }
                    } else if (result.getCode() == 407) {
                        // 407 is handled as an expired token; the id 1 tells onTokenRefreshed to
                        // repeat this call with the same currentPage.
                        refreshToken(1);
                    } else {
                        failLoadMore();
                        ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.fetch_data_failed) : result.getMessage());
                    }
                } else {
                    failLoadMore();
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiPageResult<CASignedMerchant>> call, Throwable throwable) {
                hideProgress();
                mRefreshView.setRefreshing(false);
                // A transport failure during load-more rolls the page back and shows the retry
                // footer; a failed first page shows a toast instead.
                if (currentPage > DEFAULT_PAGE) {
                    failLoadMore();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }

    /**
     * Undoes the increment made in the load-more listener and shows the adapter's retry footer; on
     * page 1 there is nothing to undo, so it does nothing.
     */
    private void failLoadMore() {
        if (currentPage > DEFAULT_PAGE) {
            --currentPage;
            merchantAdapter.loadMoreFail();
        }
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.signed_merchant_list));
        mRefreshView.setOnRefreshListener(this);
        setupRecyclerView();
        mTvTotalMerchantsAmount.setText(getIntent().getStringExtra("extra_signed_merchants_total_amount") + "家");
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        int leftOffset = 0;
        int rightOffset = 0;
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, leftOffset, rightOffset));

        merchantAdapter = new CASignedMerchantAdapter(merchants);
        merchantAdapter.setEmptyView(createEmptyView());
        merchantAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posted to the RecyclerView so the page change and request run on a later
                // message-loop turn, not inside the adapter's callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalPages 3, reaching the bottom on page 3 shows the end
                        // footer, while on page 2 currentPage becomes 3 and page 3 is fetched.
                        if (currentPage >= totalPages) {
                            merchantAdapter.loadMoreEnd();
                        } else {
                            ++currentPage;
                            loadMerchants();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(merchantAdapter);
    }

    @Override
    protected void onTokenRefreshed(int code) {
        // Only id 1, sent when the merchants request got 407, is acted on here.
        if (code == 1) {
            requestMerchants();
        }
    }

    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        // Resets to the first page so the reply replaces the list rather than being appended.
        currentPage = 1;
        requestMerchants();
    }

    @Override
    public void onRefresh() {
        // Same reset as the empty-view retry, but it relies on the swipe spinner instead of a
        // progress dialog.
        currentPage = 1;
        requestMerchants();
    }
}
