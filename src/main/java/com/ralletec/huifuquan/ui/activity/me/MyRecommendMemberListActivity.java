/*
 * Lists members recommended by the signed-in user one page at a time, with pull-to-refresh,
 * load-more and a tap-to-retry empty view. Every entry point sets currentPage and calls
 * loadMembers, which requests that page. Page 1 replaces the rows and later pages append them.
 * totalPages, taken from each successful reply, decides when load-more stops. A failed later page
 * steps currentPage back so the next load-more asks for it again, and a 407 reply refreshes the
 * token.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.MemberListAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.Member;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class MyRecommendMemberListActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.top_bar) TopBar mTopBar;
  @BindView(R.id.tv_rec_member_num) TextView mTvRecMemberNum;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.refresh_view) SwipeRefreshLayout mRefreshView;
  private MemberListAdapter adapter;
  private ArrayList<Member> memberList = new ArrayList<>();
  /**
   * currentPage is the last page requested. totalPages starts equal to it, so until a reply
   * arrives currentPage >= totalPages holds and load-more ends.
   */
  private int currentPage = FIRST_PAGE;
  private int totalPages = FIRST_PAGE;
  /**
   * Also used as the step of 1 when moving between pages.
   */
  private static final int FIRST_PAGE = 1;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_recommend_member_list);
    ButterKnife.bind(this);
    initViews();
    loadMembers();
  }

  private void initViews() {
    mTopBar.setTopbarTitle(getString(R.string.my_recommend_member));
    mRefreshView.setOnRefreshListener(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
    mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,
        getResources().getColor(R.color.divide_line_color), 1, 0, 0));
    adapter = new MemberListAdapter(memberList);
    adapter.setEmptyView(createEmptyView());
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // Posted so the page check and the request run on a later turn of the UI thread, outside
        // the adapter's own callback.
        mRecyclerView.post(new Runnable() {
          @Override public void run() {
            // For example, with totalPages 3 and currentPage 3 the list ends; with currentPage 2
            // it moves to 3 and loads that page.
            if (currentPage >= totalPages) {
              adapter.loadMoreEnd();
            } else {
              currentPage += FIRST_PAGE;
              loadMembers();
            }
          }
        });

      }
    });
    mRecyclerView.setAdapter(adapter);
  }

  private void loadMembers(){
    // Without a token nothing is requested and both indicators are stopped, so the refresh spinner
    // does not stay on.
    if (hasToken()) {
      ServiceFactory.getInstance().getAccountApi().getRecommendMembers(UserUtils.getCurrentAccess(), currentPage)
          .enqueue(new Callback<ApiPageResult<Member>>() {
            @Override
            public void onResponse(Call<ApiPageResult<Member>> call,
                Response<ApiPageResult<Member>> response) {
              hideProgress();
              mRefreshView.setRefreshing(false);
              ApiPageResult<Member> result = response.body();
              // Both response.isSuccessful() and a non-null result are required before the code is read.
              if (response.isSuccessful() && result != null) {
                // Only 200 and 407 are handled. Any other code shows nothing, but a later page
                // marks load-more as failed.
                if (result.getCode() == 200) {
                  // totalPages and the total count in the header are refreshed from every
                  // successful reply, even one with no rows.
                  totalPages = result.getPages();
                  mTvRecMemberNum.setText(String.valueOf(result.getTotal()));
                  ArrayList<Member>list = result.getData();
                  // On page 1 a null or empty list leaves the current rows in place. On a later
                  // page it only ends the loading footer.
                  if (list != null && !list.isEmpty()) {
                    if (currentPage > FIRST_PAGE) {
                      adapter.addData(list);
                      adapter.loadMoreComplete();
                    } else {
                      adapter.setNewData(list);
                    }
                  } else if (currentPage > FIRST_PAGE) {
                    adapter.loadMoreComplete();
                  }
                } else if (result.getCode() == 407) {
                  // On page 1 failLoadMore does nothing and onTokenRefreshed reloads. On a later
                  // page currentPage steps back and the user retries through load-more.
                  refreshToken(FIRST_PAGE);
                  failLoadMore();
                } else {
                  failLoadMore();
                }
              } else {
                // Unlike onFailure, this branch shows the failure toast on every page, not only on
                // page 1.
                failLoadMore();
                ToastUtils.showShortToastRes(R.string.get_data_failed);
              }
            }

            @Override
            public void onFailure(Call<ApiPageResult<Member>> call, Throwable t) {
              hideProgress();
              mRefreshView.setRefreshing(false);
              // A later page gets the load-more retry footer instead of a toast; page 1 gets the
              // toast.
              if (currentPage > FIRST_PAGE) {
                failLoadMore();
              } else {
                ToastUtils.showShortToastRes(R.string.get_data_failed);
              }
            }
          });
    } else {
      hideProgress();
      mRefreshView.setRefreshing(false);
      ToastUtils.showShortToastRes(R.string.have_not_login);
    }
  }

  // Steps back to the page before the failed one so a retry requests that page again.
  private void failLoadMore() {
    if (currentPage > FIRST_PAGE) {
      currentPage -= FIRST_PAGE;
      adapter.loadMoreFail();
    }
  }

  @Override protected void onTokenRefreshed(int requestCode) {
    // A later page has stepped back and offers load-more's retry, so it is not repeated.
    if (currentPage == FIRST_PAGE) {
      loadMembers();
    }
  }

  @Override protected void onEmptyViewClick() {
    showProgressRes(R.string.loading);
    // Resets to page 1 so the reply replaces the rows rather than appending to them.
    currentPage = FIRST_PAGE;
    loadMembers();
  }

  @Override
  public void onRefresh() {
    currentPage = FIRST_PAGE;
    loadMembers();
  }
}
