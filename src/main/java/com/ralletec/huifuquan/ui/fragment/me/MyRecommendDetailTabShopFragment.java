/*
 * Shows a header of recommended-shop targets and the shop count, above a paged list of recommended
 * shops. fetchData sends the targets request and the shop page request together. Both callbacks
 * hide the progress, and the shop callback also writes the count into the header. The header is
 * built while the shop list is set up, so rvTarget and tvShopAccount exist before the first fetch.
 * Load-more steps page forward and calls fetchData, a failed later page steps it back, and refresh
 * or token renewal start again at page one. Row buttons either dial a shop's phone behind the
 * CALL_PHONE permission or open the shop-binding scan screen.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.RecommendShopAdapter;
import com.ralletec.huifuquan.adapter2.RecommendTargetAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.home.MyRecommendShopTarget;
import com.ralletec.huifuquan.bean.me.RecommendShop;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.home.ScanCodeBindShopActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.NoRecyclerView;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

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

@RuntimePermissions
public class MyRecommendDetailTabShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final int FIRST_PAGE = 1;

    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    @BindView(R.id.rv_shop_list)
    RecyclerView mRvShopList;

    private RecommendShopAdapter adapter;
    private ArrayList<RecommendShop> shops = new ArrayList<>();
    /**
     * page is the shop page being fetched or last loaded. totalPages is taken from the most recent
     * successful response and bounds load-more.
     */
    private int page = FIRST_PAGE;
    private int totalPages = FIRST_PAGE;
    /**
     * tvShopAccount and rvTarget belong to the list header. createHeaderView fills them in; they
     * are not bound from the layout.
     */
    private TextView tvShopAccount;
    private NoRecyclerView rvTarget;

    private RecommendTargetAdapter targetAdapter;
    private ArrayList<MyRecommendShopTarget> targets = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_my_recommend_detail_tab_shop, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerViews();
        // fetchData must follow setupRecyclerViews, since its callbacks write to the adapters and
        // header views created there.
        fetchData();
        return view;
    }

    // Reloads the shop targets together with the current page of shops
    private void fetchData() {
        // Both requests call hideProgress when they finish, so the progress closes when the first
        // of them answers.
        showProgressRes(R.string.loading);
        fetchShopTargets();
        fetchShops();
    }

    /**
     * Sends the current access value and, on a 200 code, replaces the target rows; null data
     * leaves the old rows in place. Any other code shows the server's message, or the generic
     * failure text if that message is empty.
     */
    private void fetchShopTargets() {
        ServiceFactory.getInstance().getAccountApi().getRecommendShopTargets(UserUtils.getCurrentAccess())
            .enqueue(new Callback<ApiResult<ArrayList<MyRecommendShopTarget>>>() {
                @Override
                public void onResponse(Call<ApiResult<ArrayList<MyRecommendShopTarget>>> call,
                                          Response<ApiResult<ArrayList<MyRecommendShopTarget>>> response) {
                    hideProgress();
                    if (!response.isSuccessful() || response.body() == null) {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        return;
                    }

                    ApiResult<ArrayList<MyRecommendShopTarget>> result = response.body();
                    if (result.getCode() == 200) {
                        ArrayList<MyRecommendShopTarget> data = result.getData();
                        if (data != null) {
                            targetAdapter.setNewData(data);
                        }
                    } else {
                        String message = result.getMessage();
                        ToastUtils.showShortToast(TextUtils.isEmpty(message) ? getString(R.string.fetch_data_failed) : message);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<ArrayList<MyRecommendShopTarget>>> call, Throwable t) {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }
            });
    }

    private void setupRecyclerViews() {
        mRefreshView.setOnRefreshListener(this);

        mRvShopList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvShopList.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        mRvShopList.setFocusable(false);
        // The row is looked up through the fragment's own adapter field because the callback
        // parameter of the same name shadows it.
        mRvShopList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendShop item = MyRecommendDetailTabShopFragment.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_call:
                        // Tapping the call icon on a row without a phone number does nothing.
                        if(!TextUtils.isEmpty(item.getPhone())) {
                            // The number goes to PhoneCallPermission together with this fragment.
                            // callPhone, marked @NeedsPermission, is what opens the dialer.
                            PhoneCallPermission.callPhone(MyRecommendDetailTabShopFragment.this, item.getPhone());
                        }
                        break;
                    case R.id.lay_qrcode:
                        // The shop id is turned into a string for the scan screen.
                        ScanCodeBindShopActivity.start(getActivity(), "" + item.getId());
                        break;
                }
            }
        });
        adapter = new RecommendShopAdapter(shops);
        // The header must be added here because createHeaderView assigns rvTarget, which the last
        // lines of this method configure.
        adapter.addHeaderView(createHeaderView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check is posted to the list, so it runs after the current layout pass.
                // Example: with page 2 and totalPages 2, load-more ends. With page 1 and
                // totalPages 3, page becomes 2, and fetchData reloads the targets and fetches page
                // 2.
                mRvShopList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (page >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            fetchData();
                        }
                    }
                });
            }
        });
        mRvShopList.setAdapter(adapter);

        rvTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvTarget.addItemDecoration(new DividerItemDecoration2(
            0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        targetAdapter = new RecommendTargetAdapter(targets);
        rvTarget.setAdapter(targetAdapter);
    }

    private View createHeaderView() {
        // Inflated against the shop list with attachToRoot false, so the list's layout params
        // apply while the adapter attaches the view as its header.
        View view = getActivity().getLayoutInflater()
            .inflate(R.layout.header_my_recommend_detail_tab_shop, mRvShopList, false);

        rvTarget = (NoRecyclerView) view.findViewById(R.id.rv_target);
        tvShopAccount = (TextView) view.findViewById(R.id.tv_shop_account);

        return view;
    }

    private void fetchShops() {
        // Without a token nothing is sent, and the progress and refresh indicator are stopped so
        // neither stays on screen.
        if (!hasToken()) {
            hideProgress();
            mRefreshView.setRefreshing(false);
            ToastUtils.showShortToastRes(R.string.have_not_login);
            return;
        }

        ServiceFactory.getInstance().getAccountApi().getRecommendShops(UserUtils.getCurrentAccess(), page)
            .enqueue(new Callback<ApiPageResult<RecommendShop>>() {
                @Override
                public void onResponse(Call<ApiPageResult<RecommendShop>> call,
                                          Response<ApiPageResult<RecommendShop>> response) {
                    hideProgress();
                    mRefreshView.setRefreshing(false);

                    ApiPageResult<RecommendShop> result = response.body();
                    // On an HTTP error or an empty body, a failed later page undoes its increment
                    // and marks load-more failed, so the footer offers a retry. A failed first
                    // page only gets the toast.
                    if (!response.isSuccessful() || result == null) {
                        ToastUtils.showShortToastRes(R.string.get_data_failed);
                        if (page > FIRST_PAGE) {
                            page--;
                            adapter.loadMoreFail();
                        }
                        return;
                    }
                    if (result.getCode() == 200) {
                        // Every successful response updates totalPages and the header count; for
                        // example, a total of 23 shows "23".
                        totalPages = result.getPages();
                        tvShopAccount.setText(String.valueOf(result.getTotal()));
                        ArrayList<RecommendShop> data = result.getData();
                        // An empty first page clears the list, while an empty later page means
                        // there is nothing more to load.
                        if (data == null || data.isEmpty()) {
                            if (page > FIRST_PAGE) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.setNewData(data);
                            }
                            return;
                        }
                        // Page one replaces the rows, as after a pull-to-refresh. Later pages are
                        // appended and the load-more footer is reset.
                        if (page > FIRST_PAGE) {
                            adapter.addData(data);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setNewData(data);
                        }
                    } else if (result.getCode() == 407) {
                        // Code 407 goes to refreshToken; onTokenRefreshed repeats a first-page
                        // request.
                        refreshToken(1);
                    }
                    // Any non-200 code on a later page, 407 included, undoes the increment and
                    // fails load-more, which leaves the retry to the footer.
                    if (result.getCode() != 200 && page > FIRST_PAGE) {
                        page--;
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onFailure(Call<ApiPageResult<RecommendShop>> call,
                                          Throwable t) {
                    hideProgress();
                    mRefreshView.setRefreshing(false);
                    // On a network failure, a later page steps back and shows the retry footer;
                    // page one only gets a toast.
                    if (page > FIRST_PAGE) {
                        page--;
                        adapter.loadMoreFail();
                    } else {
                        ToastUtils.showShortToastRes(R.string.get_data_failed);
                    }
                }
            });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // A later page has stepped page back and offers load-more's retry, so it is not repeated.
        if (page == FIRST_PAGE) {
            fetchShops();
        }
    }

    @Override
    public void onRefresh() {
        // page is reset before fetchData, so the shop response replaces the list instead of
        // appending to it; the targets are reloaded as well.
        page = FIRST_PAGE;
        fetchData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are forwarded to PhoneCallPermission, which acts on the
        // permission-annotated methods below.
        PhoneCallPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void showCallPermissionRationale(PermissionRequest request) {
        ToastUtils.showShortToast("需要您授予拨打电话权限！");
        // proceed continues to the system permission request right after the toast.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void onCallPermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied);
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    public void onCallPermissionNeverAskAgain() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied_never_ask);
    }

}
