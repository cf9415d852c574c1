/*
 * Shows the current user's outgoing HFC transfer records as a paged list with pull-to-refresh and
 * load-more. createView binds the views, initView sets up the list, and then the first request is
 * sent. requestRecords fetches page pageIndex and either replaces the list (page 1) or appends to
 * it (later pages). pageIndex and totalPages are shared by the load-more listener, the reply
 * callbacks and onRefresh: load-more raises pageIndex before requesting, and every failure on a
 * later page lowers it again. A code-407 reply calls refreshToken, whose onTokenRefreshed callback
 * repeats the same request.
 */
package com.ralletec.huifuquan.ui.fragment.hfc;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.hfc.HFCTrferRecordAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.hfc.HFCTrferRecord;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * HFC 转出记录
 */
public class HFCTrferOutFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * The only retry type this screen uses. It is passed to refreshToken on code 407 and comes
	 * back through onTokenRefreshed.
	 */
	private static final int RESULT_TYPE_ALL = 0;

	/**
	 * initView sets the text of tv_2 and tv_3 to the headings "transfer-out quantity" and
	 * "transfer-out target".
	 */
	@BindView(R.id.tv_2)
	TextView tv_2;
	@BindView(R.id.tv_3)
	TextView tv_3;
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.refresh_view)
	SwipeRefreshLayout mRefreshView;

	/**
	 * records only seeds the adapter; later pages reach it through setNewData and addData.
	 */
	private HFCTrferRecordAdapter adapter;
	private ArrayList<HFCTrferRecord> records = new ArrayList<>();
	/**
	 * Starts at 1, so a load-more before any reply ends the list. Each code-200 reply overwrites
	 * it.
	 */
	private int totalPages = 1;
	/**
	 * 1-based page to request. Load-more raises it, failures on later pages restore it, and
	 * onRefresh resets it to 1.
	 */
	private int pageIndex = 1;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_hfc_record, container, false);
		ButterKnife.bind(this, view);

		initView();

		// The progress shown here is hidden in both callbacks, whatever the outcome.
		showProgressRes(R.string.loading);
		loadData();
		return view;
	}

	private void initView() {
		tv_2.setText("转出数量");
		tv_3.setText("转出对象");

		mRefreshView.setOnRefreshListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));
		adapter = new HFCTrferRecordAdapter(records);
		adapter.setEmptyView(createEmptyView("暂无记录", R.mipmap.icon_shops_list_empty));
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// The page check and request run later on the UI thread through post, not inside
				// the adapter's callback.
				mRecyclerView.post(new Runnable() {
					@Override
					public void run() {
						// Example: with totalPages 3, pageIndex 3 ends load-more without a
						// request, while pageIndex 2 becomes 3 and fetches page 3.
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
	}

	private void loadData() {
		requestRecords();
	}

	private void requestRecords() {
		// Sends the current access token, the page number and a page size of 10. Retrofit's
		// enqueue delivers the reply to the callbacks below.
		ServiceFactory.getInstance().getHfcApi().getTransferRecords(UserUtils.getCurrentAccess(), 2, pageIndex, 10).enqueue(new Callback<ApiPageResult<HFCTrferRecord>>() {
			@Override
			public void onResponse(Call<ApiPageResult<HFCTrferRecord>> call, Response<ApiPageResult<HFCTrferRecord>> response) {
				hideProgress();
				mRefreshView.setRefreshing(false);
				ApiPageResult<HFCTrferRecord> pageResult = response.body();
				// On an HTTP error or empty body, a later page is rolled back so the next
				// load-more retries the same page.
				if (!response.isSuccessful() || response.body() == null) {
					if (pageIndex > 1) {
						pageIndex--;
						adapter.loadMoreFail();
					}
					ToastUtils.show(R.string.fetch_data_failed);
					return;
				}
				ApiPageResult<HFCTrferRecord> baseResult = response.body();
				if (baseResult.getCode() == 200) {
					// Taken from each successful reply, so load-more stops once pageIndex reaches
					// the server's page count.
					totalPages = pageResult.getPages();
					ArrayList<HFCTrferRecord> data = pageResult.getData();
					// A null or empty later page ends load-more; page 1 always replaces the list.
					if (pageIndex == 1 || data != null && !data.isEmpty()) {
						if (pageIndex > 1) {
							adapter.addData(data);
							adapter.loadMoreComplete();
						} else {
							// Page 1 replaces the whole list, so a refresh drops every page loaded
							// earlier.
							adapter.setNewData(data);
						}
					} else {
						adapter.loadMoreEnd();
					}
				} else if (baseResult.getCode() == 407) {
					// The token is refreshed and the request is repeated through onTokenRefreshed
					// with the same pageIndex.
					refreshToken(RESULT_TYPE_ALL);
				} else {
					// Any other code is handled like an HTTP failure.
					if (pageIndex > 1) {
						pageIndex--;
						adapter.loadMoreFail();
					}
					ToastUtils.show(R.string.fetch_data_failed);
				}

			}

			@Override
			public void onFailure(Call<ApiPageResult<HFCTrferRecord>> call, Throwable t) {
				hideProgress();
				mRefreshView.setRefreshing(false);
				// On a network failure a later page is rolled back and marked failed. On page 1
				// only a toast is shown.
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
		// Only RESULT_TYPE_ALL is handled; any other type is ignored.
		switch (resultType) {
			case RESULT_TYPE_ALL:
				requestRecords();
				break;
		}
	}

	@Override
	public void onRetry() {
		// Reloads the current pageIndex without resetting it.
		showProgressRes(R.string.loading);
		loadData();
	}

	@Override
	public void onRefresh() {
		// Restarts from page 1 so the reply replaces the list instead of appending to it.
		pageIndex = 1;
		requestRecords();
	}
}
