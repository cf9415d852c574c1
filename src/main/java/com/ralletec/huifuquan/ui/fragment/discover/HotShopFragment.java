/*
 * Shows a paged, pull-to-refresh list of shops near the stored city and coordinates, and opens a
 * shop's details on tap. createView binds the views, wires the adapter and listeners, then fetches
 * the first page. Load-more, pull-to-refresh and empty-view taps all end in loadShops, which
 * requests pageNum; its callback replaces the list for page 1 and appends for later pages. pageNum
 * and totalPages are the paging state shared by these paths: listeners set pageNum before a
 * request, and the callback updates totalPages or rolls pageNum back.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.discover.ShopAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class HotShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ShopAdapter adapter;
    /**
     * Starts empty and is given to the adapter at construction; the callback's local variable of
     * the same name shadows it.
     */
    private ArrayList<Shop> shops = new ArrayList<>();

    /**
     * pageNum is the 1-based page last requested, stepped back when a later page fails so that a
     * retry requests it again. totalPages comes from the latest successful
     * response and starts at 1, so load-more ends at once until the server reports more pages.
     */
    private int pageNum = 1;
    private int totalPages = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_hot_shop, container, false);
        // Binding has to come before initViews, which dereferences mRefreshView and mRecyclerView
        // at once.
        ButterKnife.bind(this, view);
        initViews();
        loadShops();
        return view;
    }

    private void loadShops() {
        // The defaults are sent as they stand when nothing has been stored under these keys.
        String cityCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        String lng = PrefsUtil.getString2("key_location_lng", "-1");
        String lat = PrefsUtil.getString2("key_location_lat", "-1");
        ServiceFactory.getInstance().getDiscoverApi()
                .getNearbyShops(cityCode, pageNum,lng, lat)
                .enqueue(new Callback<ApiPageResult<Shop>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<Shop>> call, Response<ApiPageResult<Shop>> r) {
                        // Clears the pull-to-refresh spinner on every response, success or not.
                        mRefreshView.setRefreshing(false);
                        ApiPageResult<Shop> result = r.body();
                        if (r.isSuccessful() && result != null) {
                            // totalPages is taken before the data check, so a response with null
                            // data still sets the bound for the next load-more.
                            totalPages = result.getPages();
                            ArrayList<Shop> shops = result.getData();
                            if (null != shops) {
                                // Page 1 replaces the whole list, which is how a refresh discards
                                // earlier pages; later pages append and then close the load-more
                                // footer.
                                if (pageNum > 1) {
                                    adapter.addData(shops);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.setNewData(result.getData());
                                }
                            }
                        } else {
                            // A failed HTTP status or missing body toasts on every page; for later
                            // pages the footer is also marked failed.
                            if (pageNum > 1) {
                                pageNum--;
                                adapter.loadMoreFail();
                            }
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<Shop>> call, Throwable t) {
                        mRefreshView.setRefreshing(false);
                        // For a later page, a network failure shows only the adapter's failure
                        // footer; the toast is reserved for the first page.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }
                });
    }

    private void initViews() {
        mRefreshView.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ShopAdapter(shops);
        adapter.setEnableLoadMore(true);
        adapter.setEmptyView(createEmptyView());

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting runs the page check later on the UI thread instead of inside the
                // adapter's own callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With totalPages 3, pageNum 3 ends load-more, while pageNum 2 becomes 3
                        // and fetches that page.
                        if (pageNum >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            ++pageNum;
                            loadShops();
                        }
                    }
                });
            }
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's typed adapter, not the raw parameter, so the item
                // comes back as a Shop without a cast.
                Shop shop = HotShopFragment.this.adapter.getItem(position);
                ShopDetailsActivity.start(getContext(), shop.getName(), shop.getId());
            }
        });

    }

    @Override
    protected void onEmptyViewClick() {
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        pageNum = 1;
        loadShops();
    }

    @Override
    public void onRefresh() {
        // The callback turns the spinner off again on success and on failure.
        pageNum = 1;
        loadShops();
    }
}
