/*
 * Shows a paged vertical list of nearby merchants that it fetches from the shop API for a user
 * location, a search center and a keyword. createView binds the views, registers the fragment with
 * InstanceHolder and builds the list, and building the list issues the page-1 request before
 * setting layoutReady. After that, updateLocation reloads from page 1. Each successful response
 * replaces or appends adapter data and then sends handler message 1, which posts a
 * NearbyMerchantsEvent carrying the keyword and all adapter data. Load-more raises pageIndex until
 * it reaches totalPages, and a failed later page steps it back.
 */
package com.ralletec.huifuquan.ui.fragment.nearby;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.nearbyshop.NearbyShopAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.nearby.NearbyMerchant;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.NearbyMerchantsEvent;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.me.AwardWinningInvitingActivity;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class CardFragment extends BaseFragment{
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Sent with every request and copied into each NearbyMerchantsEvent. Empty until setKeyword is
     * called.
     */
    private String keyword = "";
    /**
     * Fallback coordinate strings used when preferences hold no saved location. Field initializers
     * parse them with Double.parseDouble, so they must stay numeric.
     */
    private static final String DEFAULT_LNG = "113.51744";
    private static final String DEFAULT_LAT = "22.252554";
    /**
     * pageIndex is 1-based and names the page the next request asks for. totalPages comes from the
     * last successful response. Load-more stops once pageIndex >= totalPages.
     */
    private int pageIndex = 1;
    private int totalPages = 1;
    private NearbyShopAdapter adapter;
    /**
     * Backing list handed to the adapter. Later data changes go through the adapter's setNewData
     * and addData.
     */
    private List<NearbyMerchant> merchants = new ArrayList<>();
    private int visibleCount, totalCount;

    private String cityCode;
    /**
     * Read once, when the fragment is constructed. A saved string that is not a number would make
     * the parseDouble on the next field throw during construction.
     */
    private String savedLng = PrefsUtil.getString2("key_location_lng", DEFAULT_LNG);
    private String savedLat = PrefsUtil.getString2("key_location_lat", DEFAULT_LAT);
    private LatLng location = new LatLng(Double.parseDouble(savedLat), Double.parseDouble(savedLng));
    /**
     * Starts as the same LatLng object as location, so both coordinate pairs in the request are
     * equal until updateLocation supplies a separate center.
     */
    private LatLng searchCenter = location;
    private LinearLayoutManager layoutManager;

    /**
     * Stays false until initRecyclerView has issued its first load. This keeps updateLocation from
     * requesting before the adapter exists. The first load then picks up whatever location was set
     * earlier.
     */
    boolean layoutReady = false;

    private void initViews(View rootView) {

    }

    /**
     * ButterKnife.bind must come before initRecyclerView, because that method uses mRecyclerView
     * at once. The register call here is paired with unregister in onDestroy.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_card, parent, false);
        ButterKnife.bind(this, view);
        InstanceHolder.getInstance().register(this);
        initRecyclerView();
        return view;
    }

    /**
     * Only stores the value. No reload happens, so the new keyword applies from the next request,
     * such as the next updateLocation or load-more.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public LatLng getLocation() {
        return location;
    }

    /**
     * Resets to page 1, so a successful response replaces the list instead of appending to it.
     * Example: after three pages are loaded, a new location requests page 1 and setNewData drops
     * the old 30 rows.
     */
    public void updateLocation(LatLng location, LatLng searchCenter) {
        this.location = location;
        this.searchCenter = searchCenter;
        pageIndex = 1;
        if (layoutReady) {
            loadMerchants();
        }
    }

    /**
     * An index of -1 becomes 0, so the list scrolls to the top. Any exception is logged instead of
     * thrown, including the NullPointerException raised when this runs before createView has
     * created layoutManager.
     */
    public void scrollToPosition(int index) {
        try {
            if (index == -1) {
                index = 0;
            }
            layoutManager.scrollToPositionWithOffset(index, 0);
        } catch (Exception ex) {
            Log.e("NearbyMap", "scroolToItemError : " + ex.toString());
        }
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,getResources().getColor(R.color.bg_gray),3,0,0));
        adapter = new NearbyShopAdapter(merchants);
        adapter.setEnableLoadMore(true);
        // The listener runs the page check on a posted Runnable rather than inside the adapter
        // callback. Example: with totalPages 3 and pageIndex 3 it calls loadMoreEnd, while with
        // pageIndex 2 it moves to 3 and loads that page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pageIndex >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            pageIndex++;
                            loadMerchants();
                        }
                    }
                });
            }
        });
        adapter.setEmptyView(createEmptyView());
        mRecyclerView.setAdapter(adapter);
        adapter.setHeaderAndEmpty(true);
        // Starts the asynchronous first request, then marks the layout ready. The response arrives
        // later through the callback in loadMerchants.
        loadMerchants();
        layoutReady = true;
    }

    private void loadMerchants() {
        // The city code is read from preferences on every request, with a fixed default when none
        // is stored. A city change saved elsewhere therefore applies to the next page.
        cityCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        // The doubles are turned into strings by concatenation, and each page asks for 10 items.
        // The API receives the user location first and the search center second.
        Call<ApiPageResult<NearbyMerchant>> call = ServiceFactory.getInstance().getShopApi().listNearbyShops
                (cityCode,
                        location.longitude + "",
                        location.latitude + "",
                        searchCenter.longitude + "",
                        searchCenter.latitude + "",
                        pageIndex,
                        10,
                        keyword
                );
        call.enqueue(new Callback<ApiPageResult<NearbyMerchant>>() {
            @Override
            public void onResponse(Call<ApiPageResult<NearbyMerchant>> call, Response<ApiPageResult<NearbyMerchant>> response) {
                hideProgress();
                ApiPageResult<NearbyMerchant> result = response.body();
                if (response.isSuccessful() && result != null) {
                    // Updated on every successful response, so the load-more bound follows the
                    // latest page count the server reports.
                    totalPages = result.getPages();
                    // Later pages are appended and close the load-more footer. Page 1 replaces all
                    // data, so a location or keyword reload never mixes with old results.
                    if (pageIndex > 1) {
                        adapter.addData(result.getData());
                        adapter.loadMoreComplete();
                    } else {
                        adapter.setNewData(result.getData());
                    }
                    // Sent after every successful page, first or later. Each event therefore
                    // carries the complete accumulated adapter list, not only the new page.
                    handler.sendEmptyMessage(1);
                } else {
                    // An unsuccessful HTTP response or a null body steps a later page back so a
                    // retry asks for the same page again. Unlike onFailure, it shows the toast on
                    // every page.
                    if (pageIndex > 1) {
                        pageIndex--;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiPageResult<NearbyMerchant>> call, Throwable t) {
                hideProgress();
                // A failed later page leaves a retry footer, and pageIndex steps back so the retry
                // requests the same page. A failed first page only shows a toast.
                if (pageIndex > 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }


    /**
     * Inflated without a parent. Tapping the image opens AwardWinningInvitingActivity only when
     * hasToken is true; otherwise it asks the user to log in.
     */
    protected View createEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_main_fragment, null);
        ImageView iv = (ImageView) emptyView.findViewById(R.id.img_no_data);
        iv.setImageResource(R.mipmap.icon_new_invitate_shop);
        emptyView.findViewById(R.id.img_no_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasToken()) {
                    startActivity(new Intent(getActivity(), AwardWinningInvitingActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.login_first);
                }
            }
        });
        return emptyView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in createView, so InstanceHolder holds the fragment only
        // between view creation and destruction.
        InstanceHolder.getInstance().unregister(this);
    }
    /**
     * Message 1 posts the merchants event, and any exception from posting is swallowed. Returning
     * false lets Handler's own handleMessage run as well. Other message codes do nothing here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        InstanceHolder.getInstance().post(new NearbyMerchantsEvent(keyword, adapter.getData()));
                    } catch (Exception ignored) {
                    }
                    break;
            }
            return false;
        }
    });
}
