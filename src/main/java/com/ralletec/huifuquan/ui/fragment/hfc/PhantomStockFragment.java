/*
 * Shows the user's phantom stock records as a paged list with pull-to-refresh and load-more, plus
 * a link that opens PhantomStockValidActivity. createView binds the views, initView sets up the
 * list and the link, and then page 1 is requested. requestRecords asks the profile API for page
 * pageIndex, then replaces the list for page 1 or appends later pages. pageIndex and totalPages
 * are shared by load-more, the reply callbacks and onRefresh; failures on later pages roll
 * pageIndex back. A code-407 reply goes through refreshToken, and onTokenRefreshed repeats the
 * request.
 */
package com.ralletec.huifuquan.ui.fragment.hfc;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.PhantomStockAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.earnings.PhantomStock;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.earnings.PhantomStockValidActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 虚拟股记录列表
 */
public class PhantomStockFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * The only retry type this screen uses. It is sent through refreshToken on code 407 and
	 * handled in onTokenRefreshed.
	 */
	private static final int RESULT_TYPE_ALL = 0;

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.refresh_view)
	SwipeRefreshLayout mRefreshView;

	/**
	 * records only seeds the adapter; replies reach it through setNewData and addData.
	 */
	private PhantomStockAdapter adapter;
	private ArrayList<PhantomStock> records = new ArrayList<>();
	/**
	 * Starts at 1 so load-more ends before any reply arrives. Overwritten by each code-200 reply.
	 */
	private int totalPages = 1;
	/**
	 * 1-based page to request. Load-more raises it, later-page failures restore it, and onRefresh
	 * resets it to 1.
	 */
	private int pageIndex = 1;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_stock, container, false);
		ButterKnife.bind(this, view);

		initView(view);

		showProgressRes(R.string.loading);
		loadData();
		return view;
	}

	private void initView(View view) {
		mRefreshView.setOnRefreshListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));
		adapter = new PhantomStockAdapter(records);
		adapter.setEmptyView(createEmptyView("暂无红包记录", R.mipmap.icon_shops_list_empty));
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// The check runs later on the UI thread through post. Example: with totalPages 2,
				// pageIndex 1 becomes 2 and fetches page 2, while pageIndex 2 ends load-more.
				mRecyclerView.post(new Runnable() {
					@Override
					public void run() {
						if (pageIndex >= totalPages) {
							adapter.loadMoreEnd();
						} else {
							pageIndex++;
							loadData();
						}
					}
				});

			}
		});
		mRecyclerView.setAdapter(adapter);

		// This view is found on the passed root, not bound through ButterKnife.
		view.findViewById(R.id.tv_more_record).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				// Reports the click to the GrowingIO SDK before opening PhantomStockValidActivity.
				VdsAgent.onClick(this, view);
				startActivity(new Intent(getActivity(), PhantomStockValidActivity.class));
			}
		});
	}

	private void loadData() {
		requestRecords();
	}

	private void requestRecords() {
		// Only the access token and page number are sent; the page size is not set here.
		ServiceFactory.getInstance().getProfileApi().getPhantomStockRecords(UserUtils.getCurrentAccess(), pageIndex).enqueue(new Callback<ApiPageResult<PhantomStock>>() {
			@Override
			public void onResponse(Call<ApiPageResult<PhantomStock>> call, Response<ApiPageResult<PhantomStock>> response) {
				hideProgress();
				mRefreshView.setRefreshing(false);
				ApiPageResult<PhantomStock> pageResult = response.body();
				// An HTTP error or empty body on a later page rolls pageIndex back so the next
				// load-more retries it.
				if (!response.isSuccessful() || response.body() == null) {
					if (pageIndex > 1) {
						pageIndex--;
						adapter.loadMoreFail();
					}
					ToastUtils.show(R.string.fetch_data_failed);
					return;
				}
				ApiPageResult<PhantomStock> baseResult = response.body();
				if (baseResult.getCode() == 200) {
					// Refreshed from each successful reply, so the load-more check uses the latest
					// page count.
					totalPages = pageResult.getPages();
					ArrayList<PhantomStock> data = pageResult.getData();
					// A null or empty later page ends load-more; page 1 always replaces the list.
					if (pageIndex == 1 || data != null && !data.isEmpty()) {
						if (pageIndex > 1) {
							adapter.addData(data);
							adapter.loadMoreComplete();
						} else {
							adapter.setNewData(data);
						}
					} else {
						adapter.loadMoreEnd();
					}
				} else if (baseResult.getCode() == 407) {
					// After the token refresh, onTokenRefreshed repeats the request for the same
					// pageIndex.
					refreshToken(RESULT_TYPE_ALL);
				} else {
					// Any other code is treated like an HTTP failure.
					if (pageIndex > 1) {
						pageIndex--;
						adapter.loadMoreFail();
					}
					ToastUtils.show(R.string.fetch_data_failed);
				}

			}

			@Override
			public void onFailure(Call<ApiPageResult<PhantomStock>> call, Throwable t) {
				hideProgress();
				mRefreshView.setRefreshing(false);
				// A network failure on a later page restores pageIndex and marks load-more failed;
				// page 1 only shows a toast.
				if (pageIndex > 1) {
					pageIndex--;
					adapter.loadMoreFail();
				} else {
					ToastUtils.show(R.string.get_data_failed);
				}
			}
		});
	}

	@Override
	protected void onTokenRefreshed(int resultType) {
		// Only RESULT_TYPE_ALL triggers a new request.
		switch (resultType) {
			case RESULT_TYPE_ALL:
				requestRecords();
				break;
		}
	}

	@Override
	public void onRetry() {
		// Reloads the current pageIndex; it is not reset to 1.
		showProgressRes(R.string.loading);
		loadData();
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes the reply replace the list rather than append to it.
		pageIndex = 1;
		requestRecords();
	}
}
