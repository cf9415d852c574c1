/*
 * Lists the shops the signed-in user has recommended, one page at a time, with pull-to-refresh,
 * load-more paging and a call button per row. pageIndex and totalPages are shared by loadShops,
 * the load-more listener and the refresh paths: refresh and empty-view taps reset to page 1,
 * load-more advances one page, and a failed later page steps pageIndex back so a retry asks for
 * the same page. Page 1 replaces the adapter's rows and later pages are appended. Calling a shop
 * goes through a runtime CALL_PHONE permission check before the dialer opens.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.RecommendShopAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.me.RecommendShop;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 我所有推荐的商铺列表
 */
@RuntimePermissions
public class MyAllRecommendShopsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_rec_shop_num)
    TextView mTvRecShopNum;
    private ArrayList<RecommendShop> shopList = new ArrayList<>();
    private RecommendShopAdapter shopAdapter;

    /**
     * Page to request next, starting at 1; totalPages comes from the last 200 reply and caps
     * load-more.
     */
    private int pageIndex = 1;
    private int totalPages = 1;
    private static final int RELOGIN_REQUEST_CODE = 1;

    /**
     * shopAmount is shown as given in the header count with "家" appended, e.g. "12" becomes "12家".
     */
    public static void start(Context context, String shopAmount) {
        Intent intent = new Intent(context, MyAllRecommendShopsActivity.class);
        intent.putExtra("extra_my_recommend_shop_amount", shopAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_all_recommend_shops);
        ButterKnife.bind(this);
        initViews();

        // The first page loads as soon as the views exist.
        loadShops();
    }

    private void loadShops() {
        // Each path out of this method stops the swipe indicator and hides any progress, so the
        // refresh and empty-view spinners never stay on.
        final boolean hasToken = hasToken();
        if (hasToken) {
            ServiceFactory.getInstance()
                    .getAccountApi()
                    .getRecommendShops(UserUtils.getCurrentAccess(), pageIndex)
                    .enqueue(new Callback<ApiPageResult<RecommendShop>>() {
                        @Override
                        public void onResponse(Call<ApiPageResult<RecommendShop>> call,
                                               Response<ApiPageResult<RecommendShop>> response) {
                            hideProgress();
                            mRefreshView.setRefreshing(false);
                            ApiPageResult<RecommendShop> result = response.body();
                            if (response.isSuccessful() && result != null) {

                                if (result.getCode() == 200) {
                                    // totalPages is taken from every 200 reply, so a refresh also
                                    // updates the limit that load-more checks.
                                    totalPages = result.getPages();
                                    ArrayList<RecommendShop> list = result.getData();

                                    // A null or empty page keeps the rows from an earlier load;
                                    // on a later page it ends load-more.
                                    if (list != null && !list.isEmpty()) {
                                        // Appending adds page 2 onward below the existing rows;
                                        // page 1 replaces them, which drops rows from an earlier
                                        // pass after a refresh.
                                        if (pageIndex > 1) {
                                            shopAdapter.addData(list);
                                            shopAdapter.loadMoreComplete();
                                        } else {
                                            shopAdapter.setNewData(list);
                                        }
                                    } else if (pageIndex > 1) {
                                        shopAdapter.loadMoreEnd();
                                    }
                                } else if (result.getCode() == 407) {
                                    // The page is stepped back as well, so a later page's retry
                                    // after the refresh asks for it again.
                                    refreshToken(RELOGIN_REQUEST_CODE);
                                    failLoadMore();
                                } else {
                                    failLoadMore();
                                }
                            } else {
                                // A non-2xx status or an empty body toasts; codes other than
                                // 200 and 407 show no toast.
                                ToastUtils.show(R.string.get_data_failed);
                                failLoadMore();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiPageResult<RecommendShop>> call, Throwable t) {
                            // Unlike failLoadMore, this path toasts for page 1, so a network
                            // failure on the first page is reported while a later page only offers
                            // load-more's retry.
                            hideProgress();
                            mRefreshView.setRefreshing(false);
                            if (pageIndex > 1) {
                                pageIndex--;
                                shopAdapter.loadMoreFail();
                            } else {
                                ToastUtils.show(R.string.get_data_failed);
                            }
                        }
                    });
        } else {
            hideProgress();
            mRefreshView.setRefreshing(false);
            ToastUtils.show(R.string.have_not_login);
        }
    }

    private void failLoadMore() {
        // Steps back one page so the next load-more requests the failed page again; on page 1
        // there is nothing to undo.
        if (pageIndex > 1) {
            pageIndex--;
            shopAdapter.loadMoreFail();
        }
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.my_recommend_shop));
        mRefreshView.setOnRefreshListener(this);

        mTvRecShopNum.setText(getIntent().getStringExtra("extra_my_recommend_shop_amount") + "家");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL,
                false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources()
                .getColor(R.color.divide_line_color), 1, 0, 0));
        // Child clicks: the call icon dials the row's phone, and any other child view opens the
        // shop's details only when its audit status is 2.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendShop recommendShop = shopAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_call:
                        if (!TextUtils.isEmpty(recommendShop.getPhone())) {
                            MyAllRecommendShopsActivityPermissionsDispatcher
                                    .callPhoneWithPermissionCheck(MyAllRecommendShopsActivity.this, recommendShop
                                            .getPhone());
                        }
                        break;
                    default:
                        // Rows whose audit status is anything but 2 do nothing when tapped.
                        if (recommendShop.getAuditStatus() == 2) {
                            ShopDetailsActivity.start(getActivityContext(), recommendShop.getName(),
                                    recommendShop.getId());
                        }
                        break;
                }
            }
        });

        shopAdapter = new RecommendShopAdapter(shopList);
        shopAdapter.setEmptyView(createEmptyView());
        shopAdapter.setEnableLoadMore(true);
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check and load are posted to the list's queue so they run after this adapter
                // callback returns.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalPages 3, pageIndex 3 ends load-more, while pageIndex
                        // 2 becomes 3 and page 3 is fetched.
                        if (pageIndex >= totalPages) {
                            shopAdapter.loadMoreEnd();
                        } else {
                            pageIndex++;
                            loadShops();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(shopAdapter);
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // A later page has stepped back and offers load-more's retry, so it is not repeated.
        if (pageIndex == 1) {
            // Page 1 is reloaded in place; its adapter rows are replaced only if the reply has
            // data.
            loadShops();
        }
    }

    @Override
    protected void onEmptyViewClick() {
        // Unlike onRefresh, this path shows a progress dialog, which loadShops hides on every
        // outcome.
        showProgressRes(R.string.loading);
        pageIndex = 1;
        loadShops();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the reply replace the list; totalPages is refreshed from it
        // too.
        pageIndex = 1;
        loadShops();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the permissions dispatcher, which calls callPhone,
        // onCallPhoneDenied or onCallPhoneNeverAskAgain.
        MyAllRecommendShopsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission("android.permission.CALL_PHONE")
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @OnShowRationale("android.permission.CALL_PHONE")
    public void showCallPhoneRationale(PermissionRequest request) {
        // The rationale is only a toast; the request proceeds straight away without waiting for
        // the user.
        ToastUtils.show("需要您授予拨打电话权限！");
        request.proceed();
    }

    @OnPermissionDenied("android.permission.CALL_PHONE")
    public void onCallPhoneDenied() {
        ToastUtils.show(R.string.toast_call_permission_denied);
    }

    @OnNeverAskAgain("android.permission.CALL_PHONE")
    public void onCallPhoneNeverAskAgain() {
        // Shown when the user has chosen not to be asked again, so the system dialog no longer
        // appears.
        ToastUtils.show(R.string.toast_call_permission_denied_never_ask);
    }
}
