/*
 * Shows a paged list of the current user's credit records, which can be filtered by credit type,
 * with the credit amount passed to start shown above the list. fetchRecords sends the current page
 * and creditType. Choosing a type in the filter popup stores it and restarts at page 1, as do
 * refresh and a tap on the empty view, while the adapter's load-more callback raises page. Replies
 * fill or extend the adapter, trigger a token refresh on code 407, or step page back after a
 * failed later page. The year-month popup only updates its label text.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.ConsumptionCreditRecordAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.earnings.ConsumptionCreditRecord;
import com.ralletec.huifuquan.bean.me.CreditType;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.CreditFilterPopupWindow;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.YearMonthPopup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;

/**
 * 积分记录
 */
public class CreditRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, YearMonthPopup.OnYearMonthSelectedListener {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_year_month)
    TextView mTvYearMonth;
    @BindView(R.id.iv_year_month)
    ImageView mIvYearMonth;
    @BindView(R.id.tv_credit_amount)
    TextView mTvCreditAmount;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    /**
     * Intent key under which start stores the credit amount; initViews reads it back into the
     * amount label.
     */
    private static final String EXTRA_CREDIT_AMOUNT = "extra_credit_amount";
    /**
     * Request code passed to refreshToken on a 407 reply and matched again in onTokenRefreshed.
     */
    private static final int RELOGIN_REQUEST_CODE = 1;

    private ConsumptionCreditRecordAdapter adapter;
    private ArrayList<ConsumptionCreditRecord> records = new ArrayList<>();
    /**
     * 1-based number of the page being or last requested. Load-more raises it, a failed later page
     * lowers it, and refresh, the empty view and a filter change reset it to 1.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply; load-more ends once page reaches it.
     */
    private int totalPages = 1;

    private CreditFilterPopupWindow creditTypePopup;
    private YearMonthPopup yearMonthPopup;

    /**
     * Type filter sent with every request, held as the string form of the chosen type's value; it
     * stays null until a type is picked.
     */
    private String creditType = null;

    /**
     * Launches the screen with the amount to display; the string is shown exactly as passed.
     */
    public static void start(Context context, String creditAmount) {
        Intent intent = new Intent(context, CreditRecordActivity.class);
        intent.putExtra(EXTRA_CREDIT_AMOUNT, creditAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_record);
        ButterKnife.bind(this);
        initViews();
        showProgressRes(R.string.loading);
        loadData();
    }

    private void loadData() {

        fetchRecords();
    }

    private void fetchRecords() {
        // Both callbacks read page when the reply arrives to decide between replacing and
        // appending, and whether to roll back.
        ServiceFactory.getInstance()
                .getProfileApi()
                .getConsumptionCreditRecords(UserUtils.getCurrentAccess(), page, creditType)
                .enqueue(new Callback<ApiPageResult<ConsumptionCreditRecord>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<ConsumptionCreditRecord>> call, Response<ApiPageResult<ConsumptionCreditRecord>> response) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        ApiPageResult<ConsumptionCreditRecord> result = response.body();
                        // An HTTP error and a null body both fall through to the final else.
                        if (response.isSuccessful() && result != null) {
                            if (result.getCode() == 200) {
                                totalPages = result.getPages();
                                ArrayList<ConsumptionCreditRecord> records = result.getData();
                                // Any non-null list is applied, even an empty one. Page 1 replaces
                                // the adapter's data, and later pages are appended before the
                                // load-more footer is closed.
                                if (records != null) {
                                    if (page > 1) {
                                        adapter.addData(records);
                                        adapter.loadMoreComplete();
                                    } else {
                                        adapter.setNewData(records);
                                    }
                                }
                            } else if (result.getCode() == 407) {
                                // Code 407 keeps page as it is; onTokenRefreshed then fetches the
                                // same page again.
                                refreshToken(RELOGIN_REQUEST_CODE);
                            } else {
                                ToastUtils.showShortToastRes(R.string.get_data_failed);
                                // A failed later page is rolled back: if page 4 fails, page
                                // returns to 3, so the next load-more asks for 4 again.
                                if (page > 1) {
                                    page--;
                                    adapter.loadMoreFail();
                                }
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                            if (page > 1) {
                                page--;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<ConsumptionCreditRecord>> call, Throwable throwable) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // A transport failure on a later page only marks load-more as failed; a
                        // failure on page 1 shows a toast.
                        if (page > 1) {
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
        // Refetches with the current page and filter, but only for the request code used in
        // fetchRecords.
        if (requestCode == RELOGIN_REQUEST_CODE) {
            fetchRecords();
        }

    }

    private void initViews() {
        // Both popups are created here, before the top-bar menu click handler below that shows the
        // filter popup.
        creditTypePopup = new CreditFilterPopupWindow(this);
        creditTypePopup.setOnCreditTypeSelectedListener(new CreditFilterPopupWindow.OnCreditTypeSelectedListener() {
            @Override
            public void onCreditTypeSelected(CreditType creditType) {
                // The chosen type is stored as text (a type value of 2 becomes "2"), and the list
                // restarts from page 1 under the new filter.
                CreditRecordActivity.this.creditType = String.valueOf(creditType.getType().value());

                showProgressRes(R.string.loading);
                page = 1;
                fetchRecords();
            }
        });

        yearMonthPopup = new YearMonthPopup(this);
        yearMonthPopup.setOnYearMonthSelectedListener(this);

        initRecyclerView();

        mTopBar.setTopbarTitle(R.string.credit_record);
        // Gives the icon-only menu button a spoken label for accessibility.
        mTopBar.getTopbarMenu().setContentDescription("更多");
        mTopBar.setTopbarMenu(R.mipmap.icon_more, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                View topbarMenu = mTopBar.getTopbarMenu();
                // popups are shown through the tracking agent
                if (!(creditTypePopup instanceof PopupWindow)) {
                    creditTypePopup.showAsDropDown(topbarMenu);
                } else {
                    VdsAgent.showAsDropDown((PopupWindow) creditTypePopup, topbarMenu);
                }
            }
        });

        // The label starts at the current month, formatted as a four-digit year and a two-digit
        // month; the list request does not include it.
        mTvYearMonth.setText(DateUtils.format("yyyy-MM", new Date()));

        // getStringExtra returns null when the screen was started without this extra.
        mTvCreditAmount.setText(getIntent().getStringExtra(EXTRA_CREDIT_AMOUNT));

        mIvYearMonth.setOnClickListener(this);
    }

    private void initRecyclerView() {
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));

        adapter = new ConsumptionCreditRecordAdapter(records);
        adapter.setEmptyView(createEmptyView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Deferred through a Runnable posted to the RecyclerView. At the last page the
                // footer goes to its end state; otherwise the next page is requested, so page 2 of
                // 3 leads to a request for page 3.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (page >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            fetchRecords();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        // Restarts at page 1 with the loading indicator shown, so the reply replaces the list.
        page = 1;
        fetchRecords();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 with the current type filter kept.
        page = 1;
        fetchRecords();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the tracking agent before the view id is checked.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_year_month:
                if (!(yearMonthPopup instanceof PopupWindow)) {
                    yearMonthPopup.showAsDropDown(mIvYearMonth);
                } else {
                    VdsAgent.showAsDropDown((PopupWindow) yearMonthPopup, mIvYearMonth);
                }
                break;
        }
    }

    @Override
    public void onYearMonthSelected(String content) {
        // Only the label text changes; no fetch follows.
        mTvYearMonth.setText(content);
    }
}
