/*
 * Shows the current user's signed cities as a paged list with pull-to-refresh and load-more, under
 * a total count passed in by the caller. onCreate binds the views, builds the adapter and fetches
 * page 1. Reaching the end of the list raises pageIndex and fetches the next page, while a refresh
 * or a tap on the empty view resets to page 1. Each callback either replaces or appends the
 * adapter's data, or reruns the request after a token refresh on code 407. When a later page
 * fails, it steps pageIndex back. Tapping a row opens that city's detail screen.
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
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.CPSignedCityAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.earnings.EarningsChartDataList;
import com.ralletec.huifuquan.bean.me.CPSignedCity;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class CityPartnerSignedCityListActivity extends BaseActivity implements
    SwipeRefreshLayout.OnRefreshListener {

  /**
   * Pages are numbered from 1, and the callbacks use pageIndex > 1 to tell a load-more apart from
   * a first load or a refresh.
   */
  private static final int FIRST_PAGE = 1;
  @BindView(R.id.top_bar) TopBar mTopBar;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.refresh_view) SwipeRefreshLayout mRefreshView;
  @BindView(R.id.tv_total_city_amount) TextView mTvTotalCityAmount;

  private CPSignedCityAdapter adapter;
  /**
   * Page last requested. The load-more listener raises it before fetching, and the failure paths
   * lower it again so the same page is asked for next time.
   */
  private int pageIndex = FIRST_PAGE;
  /**
   * Page count from the last code-200 response. It starts at 1, so load-more ends at once until a
   * response says there are more pages.
   */
  private int totalPages = 1;
  private ArrayList<CPSignedCity> signedCities = new ArrayList<>();

  private static EarningsChartDataList earningsChartData = null;
  /**
   * The total travels as a string extra that initViews reads back under the same key. The chart
   * list goes into the static field, which every instance of this activity shares, rather than
   * into the intent.
   */
  public static void start(Context context, String signedCityTotalAmount, EarningsChartDataList datalList) {
    Intent intent = new Intent(context, CityPartnerSignedCityListActivity.class);
    intent.putExtra("extra_signed_city_total_amount", signedCityTotalAmount);
    earningsChartData = datalList;
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_city_partner_signed_city_list);
    ButterKnife.bind(this);
    initViews();
    // The progress indicator is shown only for this first load, and both onResponse and onFailure
    // hide it however the request ends.
    showProgressRes(R.string.loading);
    loadPage();
  }

  private void loadPage() {
    fetchSignedCities();
  }

  private void fetchSignedCities() {
    ServiceFactory.getInstance()
        .getProfileApi()
        .getCpSignedCities(UserUtils.getCurrentAccess(), pageIndex)
        .enqueue(new Callback<ApiPageResult<CPSignedCity>>() {
          @Override public void onResponse(Call<ApiPageResult<CPSignedCity>> call,
              Response<ApiPageResult<CPSignedCity>> response) {
            // Both indicators are cleared first, because a fetch may have been started by
            // onCreate, the empty view or a swipe-to-refresh.
            hideProgress();
            mRefreshView.setRefreshing(false);
            if (response.isSuccessful() && response.body() != null) {
              ApiPageResult<CPSignedCity> result = response.body();
              // Code 200 is success inside an HTTP-successful body, and totalPages is refreshed
              // from every such page.
              if (result.getCode() == 200) {
                totalPages = result.getPages();
                ArrayList<CPSignedCity> signedCities = result.getData();
                if (signedCities != null && !signedCities.isEmpty()) {
                  // Later pages are appended and the load-more footer is reset. Page 1 replaces
                  // the whole list, which is how a refresh drops the old rows.
                  if (pageIndex > 1) {
                    adapter.addData(signedCities);
                    adapter.loadMoreComplete();
                  } else {
                    adapter.setNewData(signedCities);
                  }
                }
              } else if (result.getCode() == 407) {
                // Action 1 routes the token-refresh result back to onTokenRefreshed, which reruns
                // this fetch with the same pageIndex.
                refreshToken(1);
              } else {
                // Shows the server's message when it has one, and the generic failure string
                // otherwise.
                ToastUtils.showShortToast(
                    TextUtils.isEmpty(result.getMessage()) ? getString(R.string.fetch_data_failed)
                        : result.getMessage());
                // Undoes the load-more increment. For example, a failed page 3 leaves pageIndex at
                // 2, so the next load-more raises it back to 3 and retries that page.
                if (pageIndex > 1) {
                  pageIndex--;
                  adapter.loadMoreFail();
                }
              }
            } else {
              ToastUtils.showShortToastRes(R.string.fetch_data_failed);
            }
          }

          @Override
          public void onFailure(Call<ApiPageResult<CPSignedCity>> call, Throwable throwable) {
            hideProgress();
            mRefreshView.setRefreshing(false);
            // A network failure on a later page rolls back the same way as a server error. Page 1
            // has no footer to show a failure, so a toast reports it instead.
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
    mTopBar.setTopbarTitle(getString(R.string.signed_city));
    mRefreshView.setOnRefreshListener(this);
    initRecyclerView();

    String totalAmountStr = getIntent().getStringExtra("extra_signed_city_total_amount");
    mTvTotalCityAmount.setText(totalAmountStr + "座");
  }

  private void initRecyclerView() {
    mRecyclerView.setLayoutManager(
        new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
    mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,
       getResources().getColor(R.color.divide_line_color), 1, 0,0));

    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The listener's own adapter parameter shadows the field, so the activity's adapter is
        // named explicitly to look up the tapped city.
        CPSignedCity signedCity = (CPSignedCity) CityPartnerSignedCityListActivity.this.adapter.getItem(position);
        CPSignedCityDetailActivity.start(getActivityContext(), signedCity);
      }
    });

    adapter = new CPSignedCityAdapter(signedCities);
    adapter.setEmptyView(createEmptyView());
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // Posting moves the page check and the fetch to a later main-thread message, outside the
        // adapter callback that asked for more.
        mRecyclerView.post(new Runnable() {
          @Override public void run() {
            // With totalPages 3, a pageIndex of 3 ends load-more, while a pageIndex of 2 becomes 3
            // and page 3 is fetched.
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
   * Only action 1, the value this screen passes to refreshToken, reruns the fetch.
   */
  @Override protected void onTokenRefreshed(int action) {
    if (action == 1) {
      fetchSignedCities();
    }
  }

  /**
   * A retry from the empty view shows the progress indicator again and reloads from page 1.
   */
  @Override protected void onEmptyViewClick() {
    showProgressRes(R.string.loading);
    pageIndex = FIRST_PAGE;
    fetchSignedCities();
  }

  /**
   * Swipe-to-refresh restarts from page 1. The page-1 branch of the callback then replaces the
   * list rather than appending to it.
   */
  @Override public void onRefresh() {
    pageIndex = FIRST_PAGE;
    fetchSignedCities();
  }

}
