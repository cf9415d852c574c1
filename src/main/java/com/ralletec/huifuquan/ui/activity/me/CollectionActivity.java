/*
 * Lists the shops the logged-in user has collected, paged, with pull-to-refresh and load-more.
 * Each fetch first checks for a token. Without one it only clears the indicators and shows a
 * not-logged-in toast. Responses replace the list on page 1 and append on later pages. Code 407
 * triggers a token refresh whose callback refetches the page, and every failure goes through
 * onFetchFailed, which rolls back pageIndex. Tapping a row opens that shop's details by name and
 * id.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.ShopCollectionAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class CollectionActivity extends BaseActivity implements
    SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.top_bar) TopBar mTopBar;
  @BindView(R.id.rv_my_collected_shop) RecyclerView mRvMyCollectedShop;
  @BindView(R.id.refresh_view) SwipeRefreshLayout mRefreshView;

  private ShopCollectionAdapter adapter;
  private ArrayList<Shop> shops = new ArrayList<>();
  /**
   * Last page requested, starting at 1. Load-more raises it, and onFetchFailed lowers it again.
   */
  private int pageIndex = 1;
  /**
   * Page count from the last code-200 response. It stays at 1 until then, so load-more ends
   * immediately.
   */
  private int totalPages = 1;

  /**
   * Action value passed to refreshToken. onTokenRefreshed ignores it and always refetches.
   */
  private static final int DEFAULT_VALUE=0;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collection);
    ButterKnife.bind(this);
    initViews();

    fetchCollectedShops();

  }

  private void fetchCollectedShops() {
    // Without a token no request is sent. The indicators are still cleared so a refresh spinner
    // doesn't keep turning.
    if (hasToken()) {
      ServiceFactory.getInstance()
          .getAccountApi()
          .getCollectedShops(UserUtils.getCurrentAccess(), pageIndex)
          .enqueue(new Callback<ApiPageResult<Shop>>() {
            @Override public void onResponse(Call<ApiPageResult<Shop>> call, Response<ApiPageResult<Shop>> response) {
              hideProgress();
              mRefreshView.setRefreshing(false);
              ApiPageResult<Shop> result = response.body();
              if (response.isSuccessful() && result != null) {
                if (result.getCode() == 200) {
                  totalPages = result.getPages();
                  ArrayList<Shop> shopList = result.getData();
                  // A later page always completes the footer, even when it brings no rows, and
                  // appends only non-empty data.
                  if (pageIndex > 1) {
                    if (shopList != null && !shopList.isEmpty()) {
                      adapter.addData(shopList);
                    }
                    adapter.loadMoreComplete();
                  } else {
                    // On page 1 a null data list becomes an empty one, so the adapter is cleared
                    // and can show its empty view.
                    adapter.setNewData(shopList != null ? shopList : new ArrayList<Shop>());
                  }
                } else if (result.getCode() == 407) {
                  refreshToken(DEFAULT_VALUE);
                } else {
                  // Any non-200, non-407 code and any HTTP error or missing body use the same
                  // failure path.
                  onFetchFailed();
                }
              } else {
                onFetchFailed();
              }
            }

            @Override public void onFailure(Call<ApiPageResult<Shop>> call, Throwable t) {
              hideProgress();
              mRefreshView.setRefreshing(false);
              onFetchFailed();
            }
          });
    } else {
      hideProgress();
      mRefreshView.setRefreshing(false);
      ToastUtils.showShortToastRes(R.string.have_not_login);
    }
  }

  /**
   * Failure of a later page undoes the load-more increment and shows the footer's failed state.
   * For example, a failed page 2 sets pageIndex back to 1, so the next load-more asks for page 2
   * again. A failure on page 1 shows a toast.
   */
  private void onFetchFailed() {
    if (pageIndex > 1) {
      pageIndex--;
      adapter.loadMoreFail();
    } else {
      ToastUtils.showShortToastRes(R.string.get_data_failed);
    }
  }

  /**
   * Refetches regardless of action, using the pageIndex in force when the 407 arrived.
   */
  @Override protected void onTokenRefreshed(int action) {
    fetchCollectedShops();
  }

  private void initViews() {
    mTopBar.setTopbarTitle(getString(R.string.my_collection));

    mRefreshView.setOnRefreshListener(this);
    mRvMyCollectedShop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    mRvMyCollectedShop.addItemDecoration(new DividerItemDecoration2(0,
       getResources().getColor(R.color.divide_line_color), 1, 0, 0));

    adapter = new ShopCollectionAdapter(shops);
    adapter.setEmptyView(createEmptyView());
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // Posting moves the page check and the fetch out of the adapter's load-more callback to a
        // later main-thread message.
        mRvMyCollectedShop.post(new Runnable() {
          @Override public void run() {
            // With totalPages 2, a pageIndex of 2 ends load-more, while a pageIndex of 1 becomes 2
            // and page 2 is fetched.
            if (pageIndex >= totalPages) {
              adapter.loadMoreEnd();
            } else {
              pageIndex++;
              fetchCollectedShops();
            }
          }
        });
      }
    });
    mRvMyCollectedShop.addOnItemTouchListener(new OnItemClickListener() {
      @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The listener's adapter parameter shadows the field, so the activity's adapter is
        // referenced explicitly.
        Shop shop = (Shop) CollectionActivity.this.adapter.getItem(position);
        ShopDetailsActivity.startWithNameAndId(getActivityContext(), shop.getName(), shop.getId());
      }
    });
    mRvMyCollectedShop.setAdapter(adapter);
  }

  /**
   * Resets to the first page with a progress indicator when the user retries from the empty view.
   */
  @Override protected void onEmptyViewClick() {
    showProgressRes(R.string.loading);
    pageIndex = 1;
    fetchCollectedShops();
  }

  /**
   * Swipe-to-refresh restarts at page 1, whose response replaces the whole list.
   */
  @Override public void onRefresh() {
    pageIndex = 1;
    fetchCollectedShops();
  }
}
