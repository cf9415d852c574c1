/*
 * Lists the user's tasks page by page, with pull-to-refresh, load-more, a tap-to-retry empty view
 * and two links to web pages. onCreate, refresh and the empty view start at page 1, and load-more
 * advances one page up to totalPages. Each path ends in loadTasks, which replaces rows for page 1
 * and appends them for later pages. A failed later page steps currentPage back so load-more can
 * retry it, and a 407 reply refreshes the token and repeats the same page. Tapping a row opens the
 * draft editor for that task.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.MyTaskAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.WebViewInfo;
import com.ralletec.huifuquan.bean.me.MyTask;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class MyTaskListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.top_bar) TopBar mTopBar;
  @BindView(R.id.rv_my_task_list) RecyclerView mRvMyTaskList;
  @BindView(R.id.refresh_view) SwipeRefreshLayout mRefreshView;
  MyTaskAdapter adapter;
  ArrayList<MyTask> taskList = new ArrayList<>();
  /**
   * currentPage is the last page requested. totalPages starts at 1, so load-more ends until a
   * successful reply sets the real count.
   */
  private int currentPage = 1;
  private int totalPages = 1;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_task_list);
    ButterKnife.bind(this);
    initView();
    // onCreate and the empty view show the progress dialog; refresh and load-more rely on their
    // own indicators.
    showProgressRes(R.string.loading);
    loadTasks();
  }

  /**
   * Passed as the request code to refreshToken; onTokenRefreshed ignores it and always reloads.
   */
  private static final int DEFAULT_TYPE = 0;

  private void loadTasks() {
    //获取我的任务列表
    if (TextUtils.isEmpty(UserUtils.getCurrentAccess())) {
      ToastUtils.showShortToastRes(R.string.login_first);
      hideProgress();
      mRefreshView.setRefreshing(false);
    } else {
      // Sends the page number. The callbacks touch views, and Retrofit delivers them on the UI
      // thread on Android.
      ServiceFactory.getInstance().getAccountApi().getMyTasks(UserUtils.getCurrentUser().getAccess(), currentPage)
          .enqueue(new Callback<ApiPageResult<MyTask>>() {
        @Override
        public void onResponse(Call<ApiPageResult<MyTask>> call,
                      Response<ApiPageResult<MyTask>> response) {
          hideProgress();
          mRefreshView.setRefreshing(false);
          ApiPageResult<MyTask> result = response.body();
          // Both response.isSuccessful() and a non-null result are required before the code is read.
          if (response.isSuccessful() && result != null) {
            if (result.getCode() == 200) {
              // Taken from every successful reply so the load-more check uses the latest count.
              totalPages = result.getPages();
              ArrayList<MyTask>list = result.getData();
              // Later pages append; a null or empty later page adds no rows. Page 1 replaces the rows
              // so a refresh drops stale ones.
              if (currentPage > 1) {
                if (list != null && !list.isEmpty()) {
                  adapter.addData(list);
                }
                adapter.loadMoreComplete();
              } else {
                adapter.setNewData(list != null ? list : new ArrayList<MyTask>());
              }
            } else if (result.getCode() == 407) {
              refreshToken(DEFAULT_TYPE); //刷新Token后重新加载数据
            } else if (currentPage > 1) {
              currentPage--;
              adapter.loadMoreFail();
            }
          } else {
            // A failed response or empty body shows the toast on every page, and on a later page
            // it also steps back.
            ToastUtils.showShortToastRes(R.string.get_data_failed);
            if (currentPage > 1) {
              currentPage--;
              adapter.loadMoreFail();
            }
          }
        }

        @Override
        public void onFailure(Call<ApiPageResult<MyTask>> call, Throwable t) {
          hideProgress();
          mRefreshView.setRefreshing(false);
          // For example, if page 3 fails, currentPage returns to 2 and the next load-more asks for
          // page 3 again.
          if (currentPage > 1) {
            currentPage--;
            adapter.loadMoreFail();
          } else {
            ToastUtils.showShortToastRes(R.string.get_data_failed);
          }
        }
      });
    }
  }

  @Override protected void onTokenRefreshed(int type) {
    // The 407 branch leaves currentPage untouched, so this repeats the page that got the
    // expired-token reply.
    loadTasks();
  }

  private void initView() {
    mTopBar.setTopbarTitle(getString(R.string.my_task_list));
    mRefreshView.setOnRefreshListener(this);
    mRvMyTaskList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    adapter = new MyTaskAdapter(taskList);
    adapter.setEmptyView(createEmptyView());
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        mRvMyTaskList.post(new Runnable() {
          @Override public void run() {
            // With totalPages 2, currentPage 2 ends the list, while currentPage 1 becomes 2 and
            // loads.
            if (currentPage >= totalPages) {
              adapter.loadMoreEnd();
            } else {
              currentPage++;
              loadTasks();
            }
          }
        });
      }
    });
    mRvMyTaskList.addOnItemTouchListener(new OnItemClickListener() {
      @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the activity's adapter field, which the callback parameter of the
        // same name hides.
        MyTask myTask = MyTaskListActivity.this.adapter.getItem(position);
        EditDraftActivity.start(getActivityContext(),myTask);
      }
    });
    mRvMyTaskList.setAdapter(adapter);
  }

  @Override protected void onEmptyViewClick() {
    showProgressRes(R.string.loading);
    // Resets to page 1 so the reply replaces the rows rather than appending to them.
    currentPage = 1;
    loadTasks();
  }

  @OnClick({R.id.tv_tip, R.id.tv_agreement})
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    // Each link opens a web page with its own title; other ids do nothing.
    switch (view.getId()) {
      case R.id.tv_tip:
        WebViewInfo webViewInfo = new WebViewInfo();
        webViewInfo.setTitle(getString(R.string.report_tips));
        WebActivity.start(this, webViewInfo, "https://www.site.example/h5/app/strategy");
        break;
      case R.id.tv_agreement:
        WebViewInfo agreementWebInfo = new WebViewInfo();
        agreementWebInfo.setTitle(getString(R.string.discover_shop_apply_agreement));
        WebActivity.start(this, agreementWebInfo, "https://www.site.example/h5/app/rule");
        break;
    }
  }

  @Override
  public void onRefresh() {
    // Back to page 1, whose reply replaces every row.
    currentPage = 1;
    loadTasks();
  }
}
