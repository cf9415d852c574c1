/*
 * Lists the cities a city agent has signed, one page at a time, with pull-to-refresh and
 * load-more. pageNum and totalPages are shared by the refresh, load-more and retry paths: refresh
 * and empty-view clicks reset pageNum to 1, load-more increments it, and a failed later page
 * decrements it so the next attempt asks for the same page again. requestSignedCities fetches
 * pageNum and either replaces the adapter data for page 1 or appends for later pages, ending the
 * refresh spinner and the adapter's load-more state. Tapping a row opens the city detail screen;
 * the header total comes from the launching intent.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.SignedCityAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.me.CASignedCity;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 描述：已签城市列表
 */

public class CityAgentSignedCityListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.tv_total_city_amount)
    TextView mTvTotalCityAmount;
    private SignedCityAdapter signedCityAdapter;

    /**
     * Sole retry code; after a 407, onTokenRefreshed re-requests the current page.
     */
    private static final int REQUEST_RETRY = 1;
    private int pageNum = 1;
    /**
     * Taken from the last successful response; load-more stops once pageNum reaches it.
     */
    private int totalPages = 1;//总页数

    public static void start(Context context, String signedCityTotalAmount) {
        Intent intent = new Intent(context, CityAgentSignedCityListActivity.class);
        // The key must match the one read in initView; the total is a string shown as passed, with
        // a unit suffix.
        intent.putExtra("extra_signed_city_total_amount", signedCityTotalAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_partner_signed_city_list);
        ButterKnife.bind(this);
        initView();
        showProgressRes(R.string.loading);
        // loadData just delegates to requestSignedCities with pageNum at 1.
        loadData();
    }

    private void loadData() {
        requestSignedCities();
    }

    /**
     * 获取城市已签列表
     */
    private void requestSignedCities(){
        ServiceFactory.getInstance().getProfileApi()
                .getCaSignedCities(UserUtils.getCurrentAccess(), pageNum)
                .enqueue(new Callback<ApiPageResult<CASignedCity>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<CASignedCity>> call, Response<ApiPageResult<CASignedCity>> response) {
                        // Both indicators are cleared on every response, so neither stays up after
                        // an error.
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        if(response.isSuccessful() && response.body()!=null){
                            ApiPageResult<CASignedCity> result = response.body();
                            if(result.getCode() == 200){
                                //请求成功
                                totalPages = result.getPages();//总页数
                                ArrayList<CASignedCity> signedCities = result.getData();
                                if(signedCities!=null && !signedCities.isEmpty()){
                                    // Page 2 and later append and tell the adapter it may request
                                    // again; page 1 replaces the list as a refresh.
                                    if(pageNum>1){
                                        signedCityAdapter.addData(signedCities);
                                        signedCityAdapter.loadMoreComplete();
                                    }else{//刷新
                                        signedCityAdapter.setNewData(signedCities);
                                    }
                                }else if(pageNum>1){
                                    signedCityAdapter.loadMoreEnd();
                                }else{
                                    signedCityAdapter.setNewData(new ArrayList<CASignedCity>());
                                }
                            }else if(result.getCode() == 407){
                                refreshToken(REQUEST_RETRY);
                            }else{
                                // Rolls back the increment made in onLoadMoreRequested: if page 3
                                // fails, pageNum returns to 2 and the next load-more asks for page
                                // 3 again.
                                if(pageNum>1){
                                    pageNum-=1;
                                    signedCityAdapter.loadMoreFail();
                                }
                                ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.fetch_data_failed) : result.getMessage());
                            }
                        }else{
                            // Same rollback for a non-2xx HTTP response or an empty body.
                            if(pageNum>1){
                                pageNum-=1;
                                signedCityAdapter.loadMoreFail();
                            }
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<CASignedCity>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // On network failure a later page only marks load-more as failed without a
                        // toast, while a first-page failure shows the toast.
                        if(pageNum>1){
                            pageNum-=1;
                            signedCityAdapter.loadMoreFail();
                        }else{
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }
                });
    }

    private void initView() {
        mTopBar.setTopbarTitle(getString(R.string.signed_city));
        mRefreshView.setOnRefreshListener(this);
        initRecyclerView();
        mTvTotalCityAmount.setText(getIntent().getStringExtra("extra_signed_city_total_amount") + "座");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()
                , LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,
                getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped city.
                CASignedCity signedCity = signedCityAdapter.getItem(position);
                CASignedCityDetailActivity.start(getActivityContext(), signedCity);
            }
        });
        // signedCityList is declared further down, but as an instance field initializer it is
        // already set before onCreate runs.
        signedCityAdapter = new SignedCityAdapter(signedCityList);
        signedCityAdapter.setEmptyView(createEmptyView());
        signedCityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting defers the page check to a later main-thread message instead of running
                // it inside the adapter's callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With totalPages 3, pageNum 3 ends loading, while pageNum 2 becomes 3 and
                        // page 3 is requested.
                        if(pageNum>=totalPages){//加载全部数据
                            signedCityAdapter.loadMoreEnd();
                        }else{
                            pageNum+=1;
                            loadData();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(signedCityAdapter);
    }

    private ArrayList<CASignedCity> signedCityList = new ArrayList<>();
    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Replays with pageNum unchanged, so the retried page is the one that got 407.
        if(requestCode == REQUEST_RETRY){
            requestSignedCities();
        }
    }

    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        pageNum = 1;
        requestSignedCities();
    }

    @Override
    public void onRefresh() {
        // Swipe refresh starts over at page 1, and its response replaces the whole list.
        pageNum = 1;
        requestSignedCities();
    }
}
