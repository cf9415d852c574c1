/*
 * Shows the user's consumption credit balance in a header area above a paged list of credit
 * records that can be filtered by type. onCreate binds the views and wires the load-more listener,
 * header clicks and the two popups. refreshData then enqueues the balance request and the first
 * records page one after the other over Retrofit. pageIndex, totalPages and typeFilter are shared
 * between the refresh, load-more, empty-view and filter triggers and the records callback, which
 * drops any reply whose page or filter no longer matches the current values. A 407 code refreshes
 * the token and repeats the records request through onTokenRefreshed.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.ConsumptionCreditRecord;
import com.ralletec.huifuquan.bean.earnings.MyCreditMessageBean;
import com.ralletec.huifuquan.bean.me.CreditType;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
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

public class ConsumptionCreditActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, YearMonthPopup.OnYearMonthSelectedListener{

    /**
     * FIRST_PAGE is where refresh resets paging.
     */
    private static final int FIRST_PAGE = 1;

    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.tv_year_month)
    TextView mTvYearMonth;
    @BindView(R.id.iv_year_month)
    ImageView mIvYearMonth;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Header views looked up in bindHeaderViews; the first two show the balance and the required
     * amount, and typeIcon opens the type filter popup.
     */
    private TextView creditAmountView;
    private TextView needCreditView;
    private ImageView typeIcon;
    private ConsumptionCreditRecordAdapter adapter;
    private int pageIndex = FIRST_PAGE;
    private int totalPages = 1;

    /**
     * Both popups are created in initPopupWindows, which initViews runs, so onClick relies on that
     * having happened.
     */
    private CreditFilterPopupWindow typePopup;
    private YearMonthPopup yearMonthPopup;

    /**
     * Type filter sent with each records request; null means all types, otherwise it holds the
     * numeric value of the chosen CreditType.Type as a string.
     */
    private String typeFilter = null;
    private ArrayList<ConsumptionCreditRecord> records = new ArrayList<>();
    /**
     * Last balance as text, passed to CreditRecordActivity by the more-records link; it stays 0
     * until a balance response succeeds.
     */
    private String creditAmount = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_credit);
        ButterKnife.bind(this);
        // Progress is shown before any request, and only the records callbacks hide it.
        showProgressRes(R.string.loading);
        initViews();
        refreshData();
   }

    private void refreshData() {
        // The two requests are handled separately, so a balance failure does not affect the list.
        fetchCreditBalance();
        fetchRecords();
    }

    private void fetchCreditBalance() {
        ServiceFactory.getInstance().getProfileApi().getCreditMessage(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<MyCreditMessageBean>>() {
                    @Override
                    public void onResponse(Call<ApiResult<MyCreditMessageBean>> call, Response<ApiResult<MyCreditMessageBean>> response) {
                        // Only a 200 code with data updates the header; every other outcome,
                        // onFailure included, leaves the shown balance as it was.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                            MyCreditMessageBean data = response.body().getData();
                            if (data != null) {
                                // If anything in the block throws, the exception is printed and
                                // values already set before the throw stay in place.
                                try {
                                    creditAmount = String.valueOf(data.getIntegral());
                                    creditAmountView.setText(String.valueOf(data.getIntegral()));
                                    // Fills format_need_credit_amount with the value of getSi as
                                    // text.
                                    needCreditView.setText(String.format(getString(R.string.format_need_credit_amount), String.valueOf(data.getSi())));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<MyCreditMessageBean>> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Request code 1 comes from the records callback on a 407, so only the records are fetched
        // again, not the balance.
        if (requestCode == 1) {
            fetchRecords();
        }
    }

    private void initLayout() {
        mTopBar.setTopbarTitle(getString(R.string.consumption_credit));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));

        adapter = new ConsumptionCreditRecordAdapter(records);
        adapter.addHeaderView(createHeaderView());
        mRecyclerView.setAdapter(adapter);

    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.consumption_credit));
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color),1,0,0));
        // The adapter is built on the records list; fetchRecords then adds or replaces rows
        // through adapter calls.
        adapter = new ConsumptionCreditRecordAdapter(records);
        adapter.setEmptyView(createEmptyView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check is posted to run later on the main thread instead of inside the
                // adapter's load-more callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalPages 2, pageIndex 2 ends loading; pageIndex 1
                        // becomes 2 and refreshData runs, which fetches the balance again along
                        // with page 2.
                        if (pageIndex >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            ++pageIndex;
                            refreshData();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(adapter);

        // Header ids are looked up in the activity layout, and the popups are built before any
        // click can reach onClick.
        bindHeaderViews();
        initPopupWindows();
    }

    private View createHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_consumption_credit, mRecyclerView, false);
        creditAmountView = (TextView) headerView.findViewById(R.id.tv_credit_amount);
        needCreditView = (TextView) headerView.findViewById(R.id.tv_need_credit_amount);
        typeIcon = (ImageView) headerView.findViewById(R.id.type);
        headerView.findViewById(R.id.tv_credit_declare).setOnClickListener(this);
        headerView.findViewById(R.id.tv_more_record).setOnClickListener(this);
        typeIcon.setOnClickListener(this);
        return headerView;
    }

    private void bindHeaderViews() {
        // Each id must exist in the activity's layout, or typeIcon would be null when its listener
        // is set.
        creditAmountView = (TextView) findViewById(R.id.tv_credit_amount);
        needCreditView = (TextView) findViewById(R.id.tv_need_credit_amount);
        typeIcon = (ImageView) findViewById(R.id.type);
        findViewById(R.id.tv_credit_declare).setOnClickListener(this);
        findViewById(R.id.tv_more_record).setOnClickListener(this);
        typeIcon.setOnClickListener(this);
        mIvYearMonth.setOnClickListener(this);
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_year_month:
                // PopupWindow instances are shown through VdsAgent's showAsDropDown so the display
                // is also reported; any other type uses its own showAsDropDown.
                if (yearMonthPopup instanceof PopupWindow) {
                    VdsAgent.showAsDropDown((PopupWindow) yearMonthPopup, mIvYearMonth);
                } else {
                    yearMonthPopup.showAsDropDown(mIvYearMonth);
                }
                break;
            case R.id.tv_more_record:
                CreditRecordActivity.start(this,creditAmount);
                break;
            case R.id.type:
                if (typePopup instanceof PopupWindow) {
                    VdsAgent.showAsDropDown((PopupWindow) typePopup, typeIcon);
                } else {
                    typePopup.showAsDropDown(typeIcon);
                }
                break;
            case R.id.tv_credit_declare:
                // Opens the credit rules page in WebActivity with a null first argument and a
                // fixed URL.
                WebActivity.start(this,null,"https://company.example/business/integral.html");
                break;
            default:
                break;
        }
    }


    private void fetchRecords() {
        // Page and filter are captured at request time so the callbacks can tell whether this
        // request is still the current one.
        final int requestedPage = pageIndex;
        final String requestedFilter = typeFilter;
        ServiceFactory.getInstance().getProfileApi().getConsumptionCreditRecords(UserUtils.getCurrentAccess(), pageIndex, typeFilter)
                .enqueue(new Callback<ApiPageResult<ConsumptionCreditRecord>>() {
            @Override
            public void onResponse(Call<ApiPageResult<ConsumptionCreditRecord>> call, Response<ApiPageResult<ConsumptionCreditRecord>> response) {
                // Example: page 2 is requested with filter 3, then the user picks All, which sets
                // typeFilter to null and pageIndex to 1; when the page-2 reply arrives it is
                // dropped, and the newer request's callback clears the progress instead.
                if (requestedPage != pageIndex || !TextUtils.equals(requestedFilter, typeFilter)) {
                    return;
                }
                hideProgress();
                mRefreshView.setRefreshing(false);
                ApiPageResult<ConsumptionCreditRecord> result = response.body();
                if (response.isSuccessful() && result != null) {
                    if (result.getCode() == 200) {
                        totalPages = result.getPages();
                        ArrayList<ConsumptionCreditRecord> data = result.getData();
                        // On a 200, a null data list counts as a failed load, while an empty list
                        // still replaces or appends.
                        if (data != null) {
                            // Above page 1 the rows are appended and the footer finishes; page 1
                            // replaces the whole list.
                            if (pageIndex > 1) {
                                adapter.addData(data);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.setNewData(data);
                            }
                        } else {
                            failLoadMore(requestedPage);
                        }
                    } else if (result.getCode() == 407) {
                        // onTokenRefreshed repeats the request with the same page and filter, so
                        // its reply still passes the current-request check.
                        refreshToken(1);
                    } else {
                        ToastUtils.showShortToastRes(R.string.get_data_failed);
                        failLoadMore(requestedPage);
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                    failLoadMore(requestedPage);
                }
            }

            @Override
            public void onFailure(Call<ApiPageResult<ConsumptionCreditRecord>> call, Throwable t) {
                if (requestedPage != pageIndex || !TextUtils.equals(requestedFilter, typeFilter)) {
                    return;
                }
                hideProgress();
                mRefreshView.setRefreshing(false);
                // A network failure on load-more steps back one page and marks the footer failed;
                // on page 1 only a toast appears.
                if (pageIndex > 1) {
                    --pageIndex;
                    adapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the records from the first page only; the balance header is not
        // fetched again.
        pageIndex = FIRST_PAGE;
        fetchRecords();
    }

    /**
     * Sets pageIndex from the captured page rather than decrementing, so the retry asks for that
     * page again; a page-1 failure leaves paging and the footer alone.
     */
    private void failLoadMore(int page) {
        if (page > 1) {
            pageIndex = page - 1;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onYearMonthSelected(String yearMonth) {
        mTvYearMonth.setText(yearMonth);
    }

    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        // Restarts at page 1 so the reply replaces the list; the records callback hides the
        // progress.
        pageIndex = 1;
        fetchRecords();
    }

    public void initPopupWindows() {
        typePopup = new CreditFilterPopupWindow(this);
        typePopup.setOnCreditTypeSelectedListener(new CreditFilterPopupWindow.OnCreditTypeSelectedListener() {
            @Override
            public void onCreditTypeSelected(CreditType type) {
                if (type.getType() == CreditType.Type.All) {
                    typeFilter = null;
                } else {
                    typeFilter = String.valueOf(type.getType().value());
                }
                // A filter change restarts at page 1, and the check in fetchRecords discards any
                // reply still pending for the old filter.
                showProgressRes(R.string.loading);
                pageIndex = 1;
                fetchRecords();
            }
        });

        // The year-month popup reports each selection to onYearMonthSelected on this activity.
        yearMonthPopup = new YearMonthPopup(this);
        yearMonthPopup.setOnYearMonthSelectedListener(this);
    }
}
