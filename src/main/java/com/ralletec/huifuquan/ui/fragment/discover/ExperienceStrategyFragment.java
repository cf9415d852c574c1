/*
 * Shows a paged, pull-to-refresh list of consumption experience entries for the saved city;
 * tapping one opens an experience list for that entry's shop. createView binds the views, builds
 * the adapter and loads page one, then load-more requests advance currentPage until it reaches
 * totalPages. Page one replaces the list and later pages are appended; a failed later page steps
 * currentPage back so the next load-more retries it. Refresh and empty-view taps restart at page
 * one.
 */
package com.ralletec.huifuquan.ui.fragment.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.logging.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.discover.ConsumptionExpAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.discover.ItemConsumptionExp;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.discover.ConsumptionExperienceListActivity;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 发现页面的消费体验攻略
 */
public class ExperienceStrategyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_consumption_exp)
    RecyclerView mRvConsumptionExp;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    /**
     * Initial backing list given to the adapter; replies go to the adapter, not to this list.
     */
    private ArrayList<ItemConsumptionExp> items = new ArrayList<>();
    private ConsumptionExpAdapter adapter;
    /**
     * 1-based page last requested, shared by the load-more listener and the callbacks.
     */
    private int currentPage = 1;
    private int totalPages = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_experience_strategy, container, false);
        ButterKnife.bind(this, view);

        initViews();
        loadExperiences();

        return view;
    }

    private void loadExperiences() {
        // The city comes from saved preferences and falls back to a fixed code when none is
        // stored.
        String cityCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        ServiceFactory.getInstance().getDiscoverApi().getConsumptionExpList(cityCode, currentPage)
                .enqueue(new Callback<ApiPageResult<ItemConsumptionExp>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<ItemConsumptionExp>> call, Response<ApiPageResult<ItemConsumptionExp>> response) {
                        // The loading indicator from onEmptyViewClick and the refresh spinner are
                        // both stopped on every reply, whether it succeeds or not.
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        ApiPageResult<ItemConsumptionExp> apiResult = response.body();
                        if (!response.isSuccessful() || apiResult == null) {
                            // For a later page, e.g. page 3 failing, currentPage drops back to 2
                            // so the next load-more asks for page 3 again; only a failed first
                            // page shows a toast.
                            if (currentPage > 1) {
                                currentPage--;
                                adapter.loadMoreFail();
                            } else {
                                ToastUtils.showShortToastRes(R.string.get_data_failed);
                            }
                            return;
                        }
                        // The page count is stored before the empty check. A null or empty later
                        // page ends paging; an empty first page clears the list.
                        totalPages = apiResult.getPages();
                        if (apiResult.getData() == null || apiResult.getData().isEmpty()) {
                            if (currentPage > 1) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.setNewData(new ArrayList<ItemConsumptionExp>());
                            }
                            return;
                        }
                        // Later pages are appended and release the load-more footer; page one
                        // replaces the list.
                        if (currentPage > 1) {
                            adapter.addData(apiResult.getData());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setNewData(apiResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<ItemConsumptionExp>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // A network failure follows the same rollback as a rejected reply and is
                        // also logged.
                        if (currentPage > 1) {
                            currentPage--;
                            adapter.loadMoreFail();
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                        Logger.e("onFailure " + t);
                    }
                });
    }

    private void initViews() {
        // 下拉刷新
        mRefreshView.setOnRefreshListener(this);
        mRvConsumptionExp.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ConsumptionExpAdapter(items);
        mRvConsumptionExp.setAdapter(adapter);
        mRvConsumptionExp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The fragment's adapter is named explicitly because the callback parameter is
                // also called adapter.
                ItemConsumptionExp itemConsumptionExp = (ItemConsumptionExp) ExperienceStrategyFragment.this.adapter.getItem(position);
                // Opens the experience list using the entry's nickname and shop id.
                ConsumptionExperienceListActivity.start(getContext(), itemConsumptionExp.getNickname(), itemConsumptionExp.getShopId());
            }
        });
        // The empty view comes from the base fragment; tapping it leads to onEmptyViewClick.
        adapter.setEmptyView(createEmptyView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check and the next request run in a Runnable posted to the list view,
                // not inside the adapter callback itself.
                mRvConsumptionExp.post(new Runnable() {
                    @Override
                    public void run() {
                        // E.g. with totalPages 2, a request at page 1 fetches page 2, and the next
                        // request at page 2 ends paging.
                        if (currentPage >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            currentPage++;
                            loadExperiences();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onEmptyViewClick() {
        // Only this path shows the loading indicator; pull-to-refresh relies on the refresh
        // spinner instead.
        showProgressRes(R.string.loading);
        currentPage = 1;
        loadExperiences();
    }

    @Override
    public void onRefresh() {
        // Restarting at page one makes the reply replace the list rather than append to it.
        currentPage = 1;
        loadExperiences();
    }
}
