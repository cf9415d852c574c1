/*
 * Shows a paged list of reward records under a total amount passed in by the caller, with
 * swipe-to-refresh and load-more. start puts the total into an intent extra, and initViews formats
 * it into the header text. currentPage and totalPages drive paging. Page 1 replaces the list, and
 * later pages append to it. A failed later page rolls currentPage back so the next load-more asks
 * for the same page again. A 407 code starts a token refresh, and the current page is then
 * requested again.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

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
import com.ralletec.huifuquan.adapter.earnings.PmEarningsAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.earnings.PMEarnings;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PMEarningsRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
  private static final int RELOGIN_CODE = 1;

  @BindView(R.id.top_bar)
  TopBar mTopBar;
  @BindView(R.id.tv_total_amount)
  TextView mTvTotalAmount;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.refresh_view)
  SwipeRefreshLayout mRefreshView;

  private PmEarningsAdapter adapter;
  /**
   * Pages are 1-based. Both values start at 1, so load-more reports the end until a response
   * supplies a larger page count.
   */
  private int currentPage = 1, totalPages = 1;
  private ArrayList<PMEarnings> records = new ArrayList<>();

  public static void start(Context context, String totalAmount) {
    Intent intent = new Intent(context, PMEarningsRecordActivity.class);
    intent.putExtra("extra_pm_earnings_total_amount", totalAmount);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pm_earnings_record);
    ButterKnife.bind(this);
    initViews();
    showProgressRes(R.string.loading);
    loadData();
  }

  private void initViews() {
    mTopBar.setTopbarTitle(getString(R.string.earnings_detail));
    mRefreshView.setOnRefreshListener(this);
    setupRecyclerView();
    // The caller's total is inserted into the format_yuan string as given, with no parsing or
    // rounding.
    mTvTotalAmount.setText(String.format(getString(R.string.format_yuan), getIntent().getStringExtra("extra_pm_earnings_total_amount")));
  }

  private void setupRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
    mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));
    adapter = new PmEarningsAdapter(records);
    adapter.setEmptyView(createEmptyView("暂无奖励记录", R.mipmap.icon_shops_list_empty));
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // The page check runs in a posted task on the UI thread instead of inside the adapter's
        // callback. Example: with currentPage 2 and totalPages 3, page 3 is requested. With
        // currentPage 3 and totalPages 3, load-more is marked ended.
        mRecyclerView.post(new Runnable() {
          @Override
          public void run() {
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

  private void loadData() {
    requestRecords();
  }

  private void requestRecords() {
    ServiceFactory.getInstance().getProfileApi().getPmEarnings(UserUtils.getCurrentAccess(), currentPage).enqueue(new Callback<ApiPageResult<PMEarnings>>() {
      @Override
      public void onResponse(Call<ApiPageResult<PMEarnings>> call, Response<ApiPageResult<PMEarnings>> response) {
        hideProgress();
        mRefreshView.setRefreshing(false);
        if (response.isSuccessful() && response.body() != null) {
          ApiPageResult<PMEarnings> pageResult = response.body();
          if (pageResult.getCode() == 200) {
            // The page count is refreshed from every successful response, so later load-more
            // checks use the newest total.
            totalPages = pageResult.getPages();
            ArrayList<PMEarnings> data = pageResult.getData();
            if (data != null && !data.isEmpty()) {
              // Later pages are appended and the load-more footer is closed. Page 1, from the
              // first load, a refresh or an empty-view tap, replaces the list. A null or empty
              // list leaves the adapter unchanged.
              if (currentPage > 1) {
                adapter.addData(data);
                adapter.loadMoreComplete();
              } else {
                adapter.setNewData(data);
              }
            }
          } else if (pageResult.getCode() == 407) {
            refreshToken(RELOGIN_CODE);
          } else {
            // The page number is rolled back so a retry asks for the same page. Example: a failed
            // request for page 3 sets currentPage back to 2, and the next load-more asks for 3
            // again.
            if (currentPage > 1) {
              currentPage--;
              adapter.loadMoreFail();
            }
            // The server's message is shown when present, otherwise the generic failure text.
            ToastUtils.showShortToast(TextUtils.isEmpty(pageResult.getMessage()) ? getString(R.string.fetch_data_failed) : pageResult.getMessage());
          }
        } else {
          if (currentPage > 1) {
            currentPage--;
            adapter.loadMoreFail();
          }
          ToastUtils.showShortToastRes(R.string.fetch_data_failed);
        }
      }

      @Override
      public void onFailure(Call<ApiPageResult<PMEarnings>> call, Throwable t) {
        hideProgress();
        mRefreshView.setRefreshing(false);
        // A failed later page only marks load-more as failed and shows no toast. A failed first
        // page shows the get_data_failed toast instead.
        if (currentPage > 1) {
          currentPage--;
          adapter.loadMoreFail();
        } else {
          ToastUtils.showShortToastRes(R.string.get_data_failed);
        }
      }
    });
  }

  @Override
  protected void onTokenRefreshed(int requestCode) {
    if (requestCode == RELOGIN_CODE) {
      // The retry reuses currentPage unchanged, so the same page is fetched again after the token
      // refresh.
      requestRecords();
    }
  }

  @Override
  protected void onEmptyViewClick() {
    showProgressRes(R.string.loading);
    // The page is reset to 1 so the response replaces the list instead of appending to it.
    currentPage = 1;
    requestRecords();
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh restarts at page 1. The spinner is stopped in both the response and failure
    // callbacks.
    currentPage = 1;
    requestRecords();
  }
}
