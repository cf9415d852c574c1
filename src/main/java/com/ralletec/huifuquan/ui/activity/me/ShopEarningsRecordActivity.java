/*
 * Paged list of the shop's received payments. onCreate binds the views, shows the total amount
 * handed to start(), and loads page 1. Pull-to-refresh and the empty view reset currentPage to 1.
 * The adapter's load-more callback moves currentPage forward and asks for the next page until
 * totalPages is reached. requestEarningsPage sends every request; its callback replaces the list
 * on page 1 and appends on later pages, and on failure it steps currentPage back so the same page
 * can be tried again. Tapping a row shows or hides its remark and phone views, and tapping those
 * views opens the remark dialog or the dialer.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.ShopEarningsAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.earnings.ShopEarnings;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.UiUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import java.util.ArrayList;

@permissions.dispatcher.RuntimePermissions
public class ShopEarningsRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(value = R.id.top_bar)
    TopBar mTopBar;
    @BindView(value = R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(value = R.id.tv_total_amount)
    TextView mTvTotalAmount;
    @BindView(value = R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Wraps earningsList at first; later data arrives through setNewData and addData.
     */
    private ShopEarningsAdapter adapter;

    private static final int LOGIN_REQUEST = 1;
    /**
     * One-based number of the page requested last. Load-more moves it forward before the request,
     * and a failed load-more moves it back, so a retry asks for the same page.
     */
    private int currentPage = 1;
    /**
     * Set from getPages() on every 200 response. It starts at 1, so load-more ends at once until a
     * response reports more pages.
     */
    private int totalPages = 1;

    private ArrayList<ShopEarnings> earningsList = new ArrayList<>();

    /**
     * The total is passed as a String and shown without parsing; a missing extra reaches
     * String.format as null.
     */
    public static void start(Context context, String totalAmount) {
        Intent intent = new Intent(context, ShopEarningsRecordActivity.class);
        intent.putExtra("extra_shop_earnings_total_amount", totalAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_earnings_record);
        ButterKnife.bind(this);
        initViews();
        // The full progress indicator appears only for this first load; a pull-to-refresh uses the
        // swipe spinner instead.
        showProgressRes(R.string.loading);
        loadData();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.gathering_record));
        mRefreshView.setOnRefreshListener(this);
        setupRecyclerView();
        mTvTotalAmount.setText(String.format(getString(R.string.format_yuan),
                getIntent().getStringExtra("extra_shop_earnings_total_amount")));
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,
                getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        adapter = new ShopEarningsAdapter(earningsList);
        adapter.setEmptyView(createEmptyView("暂无收款记录", R.mipmap.icon_shops_list_empty));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The decision runs in a later main-thread pass, not inside the adapter's
                // callback. With totalPages 3, currentPage 3 ends load-more, while currentPage 2
                // becomes 3 and page 3 is requested.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (currentPage >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            currentPage++;
                            loadData();
                        }
                    }
                });
            }
        });
        // Tapping a row shows the remark view only when the remark is non-empty. It makes the
        // phone block INVISIBLE, not GONE, when there is no phone, so the row keeps its layout.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                final ShopEarnings earnings = (ShopEarnings) ShopEarningsRecordActivity.this.adapter.getItem(position);

                LinearLayout layPhone = (LinearLayout) view.findViewById(R.id.lay_phone);
                TextView tvMark =  (TextView)view.findViewById(R.id.tv_mark);
                if (TextUtils.isEmpty(earnings.getRemark())){
                    tvMark.setVisibility(View.GONE);
                }else {
                    tvMark.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(earnings.getContactPhone())){
                    layPhone.setVisibility(View.INVISIBLE);
                }else {
                    layPhone.setVisibility(View.VISIBLE);
                }

            }
        });
        // tv_mark opens the remark in a dialog. lay_phone dials only when a number is present;
        // this is checked here too, because the block is visible until the row itself has been
        // tapped.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final ShopEarnings earnings = (ShopEarnings) ShopEarningsRecordActivity.this.adapter.getItem(position);
                if (view.getId() == R.id.tv_mark) {
                    UiUtils.showMarkDialog(earnings.getRemark(), getFragmentManager());
                } else if (view.getId() == R.id.lay_phone) {
                    if (!TextUtils.isEmpty(earnings.getContactPhone()))
                        callPhone(earnings.getContactPhone());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void loadData() {
        requestEarningsPage();
    }

    /**
     * Only a load-more request (page above 1) is rolled back; a failed first page has nothing to
     * undo.
     */
    private void failLoadMore() {
        if (currentPage > 1) {
            currentPage--;
            adapter.loadMoreFail();
        }
    }

    private void requestEarningsPage() {
        ServiceFactory.getInstance().getProfileApi().getShopEarnings(UserUtils.getCurrentAccess(), currentPage)
                .enqueue(new retrofit2.Callback<ApiPageResult<ShopEarnings>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiPageResult<ShopEarnings>> call, retrofit2.Response<ApiPageResult<ShopEarnings>> response) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        if (response.isSuccessful() && response.body() != null) {
                            ApiPageResult<ShopEarnings> result = response.body();
                            if (result.getCode() == 200) {
                                totalPages = result.getPages();
                                // A null or empty list is treated the same as a page with no rows.
                                ArrayList<ShopEarnings> pageItems = result.getData();
                                // A null or empty page clears the list on page 1, and on later
                                // pages only completes the load-more state.
                                if (pageItems != null && !pageItems.isEmpty()) {
                                    if (currentPage > 1) {
                                        adapter.addData(pageItems);
                                        adapter.loadMoreComplete();
                                    } else {
                                        adapter.setNewData(pageItems);
                                    }
                                } else if (currentPage > 1) {
                                    adapter.loadMoreComplete();
                                } else {
                                    // An empty list lets the adapter show the empty view built in
                                    // setupRecyclerView.
                                    adapter.setNewData(new ArrayList<ShopEarnings>());
                                }
                            } else if (result.getCode() == 407) {
                                // currentPage is kept, so onTokenRefreshed repeats exactly this
                                // request once the token is refreshed.
                                refreshToken(LOGIN_REQUEST);
                            } else {
                                // The server's message is shown when it has one; otherwise a
                                // generic failure text is shown.
                                ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ?
                                        getString(R.string.fetch_data_failed) : result.getMessage());
                                failLoadMore();
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            failLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiPageResult<ShopEarnings>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // When a later page fails, only the load-more state is marked failed and
                        // currentPage steps back so a retry requests the same page. When page 1
                        // fails, a toast is shown.
                        if (currentPage > 1) {
                            currentPage--;
                            adapter.loadMoreFail();
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        if (requestCode == LOGIN_REQUEST) {
            requestEarningsPage();
        }
    }

    @Override
    protected void onEmptyViewClick() {
        // A tap on the empty view starts over from page 1 with the full progress indicator.
        showProgressRes(R.string.loading);
        currentPage = 1;
        requestEarningsPage();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the response replace the list instead of being appended to
        // it.
        currentPage = 1;
        requestEarningsPage();
    }


    @permissions.dispatcher.NeedsPermission(value = "android.permission.CALL_PHONE")
    void callPhone(String cellPhone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        String uri = "tel:"+cellPhone;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        startActivity(intent);
    }

    @permissions.dispatcher.OnShowRationale(value = "android.permission.CALL_PHONE")
    void showCallPhoneRationale(permissions.dispatcher.PermissionRequest request) {
        ToastUtils.showShortToast("需要您授予拨打电话权限！");
    }

    @permissions.dispatcher.OnPermissionDenied(value = "android.permission.CALL_PHONE")
    void onCallPhoneDenied() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied);
    }

    @permissions.dispatcher.OnNeverAskAgain(value = "android.permission.CALL_PHONE")
    void onCallPhoneNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied_never_ask);
    }
}
