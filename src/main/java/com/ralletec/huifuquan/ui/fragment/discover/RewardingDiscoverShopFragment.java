/*
 * Lists paged discover tasks for the stored city and lets a logged-in user take one. loadTasks
 * fetches currentPage and either replaces or appends to the adapter's list. Pull-to-refresh,
 * empty-view taps and a successful take reset to page 1, and load-more advances the page. Tapping
 * a task stores it in selectedTask and opens a confirm dialog. Confirming calls receiveTask, whose
 * result code leads to a reload, a token refresh with a retry through onTokenRefreshed, a
 * snackbar, or a failure toast.
 */
package com.ralletec.huifuquan.ui.fragment.discover;

import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.logging.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.discover.DiscoverTaskAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.discover.DiscoverTask;
import com.ralletec.huifuquan.ui.BaseDialog;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.dialog.ReceiveTaskDlg;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class RewardingDiscoverShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed to refreshToken and matched in onTokenRefreshed, so only the take-task call is
     * retried after a token refresh.
     */
    private static final int RECEIVE_TASK_REQUEST = 1;

    @BindView(R.id.rv_task)
    RecyclerView mRvTask;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    private DiscoverTaskAdapter taskAdapter;

    /**
     * Set on each item tap and read by receiveTask, including its retry after a token refresh, so
     * a retry uses the task tapped last.
     */
    private DiscoverTask selectedTask;
    /**
     * Starts empty and is given to the adapter at construction; later changes go through adapter
     * methods.
     */
    private ArrayList<DiscoverTask> tasks = new ArrayList<>();

    /**
     * currentPage is the 1-based page last requested, stepped back when a later page fails.
     * totalPages is updated from each accepted response.
     */
    private int currentPage = 1;
    private int totalPages = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_rewarding_discover_shop, container, false);
        // Binding must come before initViews, which uses mRvTask and mRefreshView right away.
        ButterKnife.bind(this, view);

        initViews();

        loadTasks();
        return view;
    }

    private void loadTasks() {
        // Only the city code is sent; the default is passed as it stands when none is stored.
        String code = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        ServiceFactory.getInstance().getDiscoverApi().getDiscoverTasks(code, currentPage)
                .enqueue(new Callback<ApiPageResult<DiscoverTask>>() {

                    @Override
                    public void onResponse(Call<ApiPageResult<DiscoverTask>> call, Response<ApiPageResult<DiscoverTask>> r) {
                        // Clears the refresh spinner whatever the outcome.
                        mRefreshView.setRefreshing(false);
                        ApiPageResult<DiscoverTask> apiResult = r.body();
                        // A successful HTTP response whose body code is not 200 is handled like a
                        // failure.
                        if (r.isSuccessful() && apiResult != null && apiResult.getCode() == 200) {
                            // totalPages is updated before the data is checked, so even an empty
                            // page sets the bound used by the next load-more.
                            totalPages = apiResult.getPages();
                            ArrayList<DiscoverTask> data = apiResult.getData();
                            // An empty first page clears the list so the empty view shows. An
                            // empty later page ends load-more.
                            if (data == null || data.isEmpty()) {
                                if (currentPage == 1) {
                                    taskAdapter.setNewData(new ArrayList<DiscoverTask>());
                                } else {
                                    taskAdapter.loadMoreEnd();
                                }
                            } else {
                                // Page 1 replaces the list, which drops older pages on refresh;
                                // later pages append and close the footer.
                                if (currentPage > 1) {
                                    taskAdapter.addData(data);
                                    taskAdapter.loadMoreComplete();
                                } else {
                                    taskAdapter.setNewData(apiResult.getData());
                                }
                            }
                        } else {
                            // A failed status, missing body or non-200 code marks the footer
                            // failed and steps back a later page, so the next load-more asks for
                            // it again; the toast shows on every page here.
                            if (currentPage > 1) {
                                taskAdapter.loadMoreFail();
                                currentPage--;
                            }
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<DiscoverTask>> call, Throwable t) {
                        mRefreshView.setRefreshing(false);
                        // A network failure toasts only on the first page; later pages rely on the
                        // footer's failure state instead.
                        if (currentPage > 1) {
                            taskAdapter.loadMoreFail();
                            currentPage--;
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                        Logger.e("onFailure " + t);
                    }
                });
    }

    @Override
    protected void onEmptyViewClick() {
        // Starts again from page 1 so the response replaces the list.
        currentPage = 1;
        loadTasks();
    }

    private void initViews() {
        mRvTask.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        taskAdapter = new DiscoverTaskAdapter(tasks);
        taskAdapter.setEnableLoadMore(true);
        taskAdapter.setEmptyView(createEmptyView());

        taskAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting defers the page check to a later turn of the UI thread, outside the
                // adapter's callback.
                mRvTask.post(new Runnable() {
                    @Override
                    public void run() {
                        // With totalPages 2, currentPage 2 ends load-more, while currentPage 1
                        // becomes 2 and fetches it.
                        if (currentPage >= totalPages) {
                            taskAdapter.loadMoreEnd();
                        } else {
                            ++currentPage;
                            loadTasks();
                        }
                    }
                });
            }
        });

        mRvTask.setAdapter(taskAdapter);
        mRvTask.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter is untyped, hence the cast; the task is kept in a field
                // because receiveTask and its retry read it later.
                selectedTask = (DiscoverTask) adapter.getItem(position);

                final ReceiveTaskDlg dlg = new ReceiveTaskDlg(getActivity());
                dlg.setTitle(selectedTask.getShopName());
                dlg.setListener(new BaseDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // An empty access value counts as not logged in and only toasts; the
                        // dialog is dismissed in both branches.
                        if (TextUtils.isEmpty(UserUtils.getCurrentAccess())) {
                            ToastUtils.showShortToastRes(R.string.have_not_login);
                        } else {
                            receiveTask();
                        }
                        dlg.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dlg.dismiss();
                    }
                });
                dlg.show();
            }
        });

        mRefreshView.setOnRefreshListener(this);
    }

    private void receiveTask() {
        // Sends the current user's access value with the selected task's id; onConfirm has already
        // checked that the access value is not empty.
        ServiceFactory.getInstance().getDiscoverApi()
                .receiveTask(UserUtils.getCurrentUser().getAccess(), selectedTask.getId())
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> r) {
                        ApiResult result = r.body();
                        if (r.isSuccessful() && result != null) {
                            // After a successful take, the list reloads from page 1.
                            if (result.getCode() == 200) {
                                ToastUtils.showShortToastRes(R.string.get_task_success);
                                currentPage = 1;
                                loadTasks();
                            } else if (result.getCode() == 407) {
                                // Refresh the token, then retry in onTokenRefreshed
                                refreshToken(RECEIVE_TASK_REQUEST);
                            } else if (result.getCode() == 403) {
                                // Code 403 shows a snackbar whose action opens a fixed web page in
                                // WebActivity, passing a null title.
                                Snackbar.make(getRootView(), R.string.want_2_be_a_daren, Snackbar.LENGTH_SHORT).setAction(R.string.sure, new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        WebActivity.start(getActivity(),
                                                null, "http://cn.mikecrm.com/evMdh2h");
                                    }
                                }).show();
                            } else {
                                // Any other code in the response body counts as a failed take.
                                ToastUtils.showShortToastRes(R.string.get_task_failed);
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_task_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        // A network failure gives the same toast as a rejected take and is not
                        // retried.
                        ToastUtils.showShortToastRes(R.string.get_task_failed);
                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Other request codes are ignored, so only a take-task request is retried.
        if (requestCode == RECEIVE_TASK_REQUEST) {
            receiveTask();
        }
    }

    @Override
    public void onRefresh() {
        // The callback clears the spinner that the refresh gesture started.
        currentPage = 1;
        loadTasks();
    }
}
