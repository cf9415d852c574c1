/*
 * Shows the current user's signed merchants as a paged list with pull-to-refresh and load-more,
 * under a merchant total passed in by the caller. onCreate binds the views, builds the adapter and
 * loads page 1. The load-more listener raises pageIndex and fetches the next page, while a refresh
 * or the empty view resets it to 1. Callbacks append or replace data, retry after a token refresh
 * on code 407, and roll pageIndex back when a later page fails. An empty later page ends
 * load-more.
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
import com.ralletec.huifuquan.adapter2.CPSignedMerchantAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.me.CPSignedMerchant;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class CityPartnerSignedMerchantListActivity extends BaseActivity implements
    SwipeRefreshLayout.OnRefreshListener {

  /**
   * Page numbering starts at 1, and any pageIndex above it marks the request as a load-more.
   */
  private static final int FIRST_PAGE = 1;
  @BindView(R.id.top_bar) TopBar mTopBar;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.refresh_view) SwipeRefreshLayout mRefreshView;
  @BindView(R.id.tv_total_merchant_amount) TextView mTvTotalMerchantsAmount;

  private CPSignedMerchantAdapter adapter;
  /**
   * Last page requested. It is raised before a load-more and lowered on every failure path of a
   * later page.
   */
  private int pageIndex = FIRST_PAGE;
  /**
   * Page count reported by the last code-200 response. Its starting value of 1 stops load-more
   * until a real count arrives.
   */
  private int totalPages = 1;
  private ArrayList<CPSignedMerchant> signedMerchants = new ArrayList<>();

  /**
   * The caller's total is carried as a string extra, and initViews shows it with a unit appended.
   */
  public static void start(Context context, String merchantTotalAmount) {
    Intent intent = new Intent(context, CityPartnerSignedMerchantListActivity.class);
    intent.putExtra("extra_signed_merchants_total_amount", merchantTotalAmount);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signed_merchant_list);
    ButterKnife.bind(this);
    initViews();

    // Only the initial load shows the progress indicator. Refresh relies on the swipe spinner
    // instead.
    showProgressRes(R.string.loading);
    loadPage();
  }

  private void loadPage() {
    fetchSignedMerchants();
  }

  private void fetchSignedMerchants() {
    ServiceFactory.getInstance()
        .getProfileApi()
        .getCpSignedMerchants(UserUtils.getCurrentAccess(), pageIndex)
        .enqueue(new Callback<ApiPageResult<CPSignedMerchant>>() {
          @Override public void onResponse(Call<ApiPageResult<CPSignedMerchant>> call,
              Response<ApiPageResult<CPSignedMerchant>> response) {
            // Both indicators are cleared no matter which one is visible, before the result is
            // examined.
            hideProgress();
            mRefreshView.setRefreshing(false);
            if (response.isSuccessful() && response.body() != null) {
              ApiPageResult<CPSignedMerchant> result = response.body();
              // A success code refreshes totalPages before the page's rows are used.
              if (result.getCode() == 200) {
                totalPages = result.getPages();
                ArrayList<CPSignedMerchant> signedMerchants = result.getData();
                if (signedMerchants != null && !signedMerchants.isEmpty()) {
                  // Appends a later page and completes the footer, or replaces the list for page 1
                  // so a refresh discards stale rows.
                  if (pageIndex > 1) {
                    adapter.addData(signedMerchants);
                    adapter.loadMoreComplete();
                  } else {
                    adapter.setNewData(signedMerchants);
                  }
                } else if (pageIndex > 1) {
                  adapter.loadMoreEnd();
                }
              } else if (result.getCode() == 407) {
                // The token refresh reports back with action 1, and onTokenRefreshed then repeats
                // the request for the current page.
                refreshToken(1);
              } else {
                ToastUtils.showShortToast(
                    TextUtils.isEmpty(result.getMessage()) ? getString(R.string.fetch_data_failed)
                        : result.getMessage());
                // Rolls back the increment, so with pageIndex 4 failing the counter returns to 3
                // and the next load-more requests page 4 again.
                if (pageIndex > 1) {
                  pageIndex--;
                  adapter.loadMoreFail();
                }
              }
            } else {
              // An HTTP error or an empty body is handled like a server error: toast, then roll
              // back on a later page.
              ToastUtils.showShortToastRes(R.string.fetch_data_failed);
              if (pageIndex > 1) {
                pageIndex--;
                adapter.loadMoreFail();
              }
            }
          }

          @Override
          public void onFailure(Call<ApiPageResult<CPSignedMerchant>> call, Throwable throwable) {
            hideProgress();
            mRefreshView.setRefreshing(false);
            // On a later page the failure goes to the footer's failed state. On page 1 a toast is
            // the only feedback.
            if (pageIndex > 1) {
              pageIndex--;
              adapter.loadMoreFail();
            } else {
              ToastUtils.showShortToastRes(R.string.get_data_failed);
            }
          }
        });
  }

  private void initViews() {
    mTopBar.setTopbarTitle(getString(R.string.signed_merchant_list));
    mRefreshView.setOnRefreshListener(this);
    initRecyclerView();

    // Reads the same extra key that start writes.
    String totalMerchantsAmount = getIntent().getStringExtra("extra_signed_merchants_total_amount");
    mTvTotalMerchantsAmount.setText(totalMerchantsAmount + "家");
  }

  private void initRecyclerView() {
    mRecyclerView.setLayoutManager(
        new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
    mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,
        getResources().getColor(R.color.divide_line_color), 1, 0,0));

    adapter = new CPSignedMerchantAdapter(signedMerchants);
    adapter.setEmptyView(createEmptyView());
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // The post defers the page check and the fetch until after the adapter's load-more
        // callback returns.
        mRecyclerView.post(new Runnable() {
          @Override public void run() {
            // With totalPages 2, a pageIndex of 2 ends load-more, while a pageIndex of 1 becomes 2
            // and page 2 is fetched.
            if (pageIndex >= totalPages) {
              adapter.loadMoreEnd();
            } else {
              pageIndex++;
              loadPage();
            }
          }
        });
      }
    });
    mRecyclerView.setAdapter(adapter);
  }

  /**
   * The fetch is repeated only for action 1, which is the only action this screen requests.
   */
  @Override protected void onTokenRefreshed(int action) {
    if (action == 1) {
      fetchSignedMerchants();
    }
  }

  /**
   * Resets to page 1 and shows the progress indicator before retrying from the empty view.
   */
  @Override protected void onEmptyViewClick() {
    showProgressRes(R.string.loading);
    pageIndex = FIRST_PAGE;
    fetchSignedMerchants();
  }

  /**
   * Pull-to-refresh reloads from page 1, and the page-1 branch then replaces the adapter's rows.
   */
  @Override public void onRefresh() {
    pageIndex = FIRST_PAGE;
    fetchSignedMerchants();
  }

}
