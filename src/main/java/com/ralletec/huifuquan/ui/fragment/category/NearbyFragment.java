/*
 * Shows a paged, pull-to-refresh list of shops near the saved location and opens a shop's details
 * when a row is tapped. createView binds the views, builds the adapter and requests page one. The
 * load-more listener advances currentPage up to totalPages, and the response callbacks step it
 * back when a later page fails. Refresh and empty-view taps reset to page one, whose results
 * replace the list, while later pages are appended.
 */
package com.ralletec.huifuquan.ui.fragment.category;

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

/**
 * 附近商家
 */
public class NearbyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    /**
     * Initial backing list handed to the adapter; responses go to the adapter, not to this list.
     */
    private ArrayList<Shop> shops = new ArrayList<>();
    private ShopAdapter shopAdapter;
    /**
     * 1-based page last requested; it is shared by the load-more listener and the callbacks.
     */
    private int currentPage = 1;
    /**
     * Page count from the last reply, read by the load-more check to decide when paging ends.
     */
    private int totalPages = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_category_shop, container, false);
        ButterKnife.bind(this, view);
        initViews();
        loadShops();
        return view;
    }

    private void loadShops() {
        // City and coordinates come from saved preferences; when none are stored, the city falls
        // back to a fixed code and both coordinates to the string "-1".
        String cityCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        String lng = PrefsUtil.getString2("key_location_lng", "-1");
        String lat = PrefsUtil.getString2("key_location_lat", "-1");
        ServiceFactory.getInstance().getDiscoverApi().getNearbyShops(cityCode, currentPage, lng, lat).enqueue(new Callback<ApiPageResult<Shop>>() {
            @Override
            public void onResponse(Call<ApiPageResult<Shop>> call, Response<ApiPageResult<Shop>> response) {
                mRefreshView.setRefreshing(false);
                ApiPageResult<Shop> apiResult = response.body();
                // A non-2xx reply or a missing body counts as failure. For a later page the
                // counter steps back, e.g. failing on page 3 leaves currentPage at 2, so the next
                // load-more asks for page 3 again.
                if (!response.isSuccessful() || apiResult == null) {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                    if (currentPage > 1) {
                        currentPage--;
                        shopAdapter.loadMoreFail();
                    }
                    return;
                }
                // The page count is stored before the data check, so it is updated even when the
                // data list is null.
                totalPages = apiResult.getPages();
                ArrayList<Shop> shops = apiResult.getData();
                // A null list on page one leaves the current rows as they are and shows no
                // message.
                if (shops == null) {
                    if (currentPage > 1) {
                        currentPage--;
                        shopAdapter.loadMoreFail();
                    }
                    return;
                }
                // Later pages are appended and release the load-more footer; page one replaces the
                // whole list, which is how refresh discards old rows.
                if (currentPage > 1) {
                    shopAdapter.addData(shops);
                    shopAdapter.loadMoreComplete();
                } else {
                    shopAdapter.setNewData(apiResult.getData());
                }
            }

            @Override
            public void onFailure(Call<ApiPageResult<Shop>> call, Throwable t) {
                // On network failure only page one shows a toast; a later page reports through the
                // load-more footer instead.
                mRefreshView.setRefreshing(false);
                if (currentPage > 1) {
                    currentPage--;
                    shopAdapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }

    private void initViews() {
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        shopAdapter = new ShopAdapter(shops);
        shopAdapter.setEnableLoadMore(true);
        shopAdapter.setEmptyView(createEmptyView());
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check and the next request run in a Runnable posted to the list view,
                // not inside the adapter callback itself.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // E.g. with totalPages 3, requests at pages 1 and 2 fetch pages 2 and 3; a
                        // request at page 3 ends paging instead of fetching.
                        if (currentPage >= totalPages) {
                            shopAdapter.loadMoreEnd();
                        } else {
                            currentPage++;
                            loadShops();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(shopAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details page for the tapped shop with its name and id.
                Shop shop = (Shop) shopAdapter.getItem(position);
                ShopDetailsActivity.start(getContext(), shop.getName(), shop.getId());
            }
        });
    }

    @Override
    protected void onEmptyViewClick() {
        // Retrying from the empty view restarts at page one, so the reply replaces the list.
        currentPage = 1;
        loadShops();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page one; the spinner is stopped in both callbacks.
        currentPage = 1;
        loadShops();
    }
}
