/*
 * Shows the user's circle summary (member count, amount, stock count) and a paged list of circle
 * entries, and drives a top-bar button whose label and action follow the circle's status code.
 * onCreate sets up the header, top bar and list, then loadData starts two independent requests.
 * loadCircleMsg stores circleMsg and posts message 1 to messageHandler, which fills the summary
 * fields and redraws the button; loadCircleList fills the adapter one page at a time. The button
 * opens InOrOutRichCircleTipDlg with messageHandler. Message 3 picks applyForRich or cancelRich
 * from the status, and a successful apply or cancel reloads both requests and posts message 4.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.Manifest;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.CircleListAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.circle.CircleListItem;
import com.ralletec.huifuquan.bean.circle.CircleMsg;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.dialog.InOrOutRichCircleTipDlg;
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
import java.util.List;

@RuntimePermissions
public class FirstRichActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    @BindView(R.id.tv_member_num)
    TextView tv_member_num;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_redback_num)
    TextView tv_redback_num;
    /**
     * Inflated by initHeaderView, which must run before setupRecyclerView adds it to the adapter.
     */
    private View headerView;
    /**
     * 1-based page last requested from the server. It is raised before a load-more request,
     * lowered again if that request fails, and reset to 1 by pull-to-refresh and by a successful
     * apply or cancel.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful list reply. It starts at 1, so load-more ends at once
     * until a reply reports more pages.
     */
    private int totalPages = 1;
    /**
     * Backing list handed to the adapter when the adapter is built.
     */
    private List<CircleListItem> circleItems = new ArrayList<>();
    private CircleListAdapter adapter;
    /**
     * Latest circle summary, null until loadCircleMsg first succeeds. Its status picks the button
     * variant in refreshTopBarState and the request sent on message 3.
     */
    private CircleMsg circleMsg;


    /**
     * Views are bound before they are used. initHeaderView runs before setupTopBar, because
     * setupTopBar calls setupRecyclerView, which adds headerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_rich);
        ButterKnife.bind(this);
        initHeaderView();
        setupTopBar();
        loadData();
    }

    /**
     * Puts up an apply button before any status is known. Unlike the refreshTopBarState variants,
     * its dialog gets no "content" argument. This method also sets up the list.
     */
    private void setupTopBar() {
        mTopBar.setTopbarTitle(R.string.my_first_rich);
        mTopBar.setRightTitle("申请先富", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                InOrOutRichCircleTipDlg dlg = new InOrOutRichCircleTipDlg(messageHandler);
                dlg.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                FragmentManager fragmentManager = getFragmentManager();
                String tag = getClass().getSimpleName();
                if (!(dlg instanceof DialogFragment)) {
                    dlg.show(fragmentManager, tag);
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) dlg, fragmentManager, tag);
                }
            }
        });
        mTopBar.resetRightTitleColor();
        mTopBar.setRightBg(R.drawable.shape_bg_dlg_green);

        setupRecyclerView();
    }


    /**
     * Vertical list whose adapter pages in more data on demand, shows an empty view plus header
     * when it has no items, and routes call-icon taps to the permission-checked dialer.
     */
    private void setupRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.bg_gray),
                3, 0, 0));
        adapter = new CircleListAdapter(circleItems);
        adapter.setEnableLoadMore(true);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check and request are posted to run on a later main-thread turn, not
                // inside the adapter's callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // With totalPages 3: currentPage 3 ends load-more, while currentPage 2
                        // becomes 3 and page 3 is requested.
                        if (currentPage >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            currentPage++;
                            loadCircleList();
                        }
                    }
                });
            }
        });
        adapter.setEmptyView(createEmptyView());

        adapter.addHeaderView(headerView);
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setAdapter(adapter);
        // Keeps the header visible while the empty view is showing.
        adapter.setHeaderAndEmpty(true);
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Reads the item through the activity's adapter field, which is the same adapter
                // passed in as the parameter.
                CircleListItem item = FirstRichActivity.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_call:
                        // Only the call icon is handled, and an item with an empty phone number
                        // does nothing.
                        if (!TextUtils.isEmpty(item.getPhone())) {
                            FirstRichActivityPermissionsDispatcher.callPhoneWithCheck(FirstRichActivity.this, item.getPhone());
                        }
                        break;
                }
            }

        });
    }

    protected View createEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.empty_view_main_fragment, null);
    }

    /**
     * Requests page currentPage, sent as a string. A page-1 reply replaces the list and a later
     * page is appended. On failure the page counter is rolled back so that the next load-more asks
     * for the same page again.
     */
    private void loadCircleList() {
        showProgressRes(R.string.loading);
        Call<ApiPageResult<CircleListItem>> call = ServiceFactory.getInstance().getShopApi()
                .listCircleOrders(UserUtils.getCurrentAccess(), "" + currentPage);
        call.enqueue(new Callback<ApiPageResult<CircleListItem>>() {
            @Override
            public void onResponse(Call<ApiPageResult<CircleListItem>> call, Response<ApiPageResult<CircleListItem>> response) {
                hideProgress();
                mRefreshView.setRefreshing(false);
                // A non-2xx response has no parsed body, so both the status and the null body are
                // checked.
                ApiPageResult<CircleListItem> result = response.body();
                if (response.isSuccessful() && result != null) {
                    totalPages = result.getPages();
                    // Page 1 is a fresh load or a refresh, so its data replaces the list; a later
                    // page is appended and the load-more footer is released.
                    if (currentPage > 1) {
                        adapter.addData(result.getData());
                        adapter.loadMoreComplete();
                    } else {
                        adapter.setNewData(result.getData());
                    }
                } else {
                    // Example: a failed page 3 sets currentPage back to 2, so the next load-more
                    // raises it to 3 again. A failed page 1 only shows the toast.
                    if (currentPage > 1) {
                        currentPage--;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiPageResult<CircleListItem>> call, Throwable t) {
                hideProgress();
                mRefreshView.setRefreshing(false);
                // A network failure on a later page only marks load-more as failed; a toast is
                // shown only when page 1 fails.
                if (currentPage > 1) {
                    currentPage--;
                    adapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }

    /**
     * Fetches the summary. On success it stores circleMsg and posts message 1, so the view update
     * happens in messageHandler. It shares the progress indicator and refresh spinner with
     * loadCircleList, so whichever reply arrives first stops them.
     */
    private void loadCircleMsg() {
        showProgressRes(R.string.loading);
        Call<ApiResult<CircleMsg>> call = ServiceFactory.getInstance().getShopApi()
                .getCircleData(UserUtils.getCurrentAccess());
        call.enqueue(new Callback<ApiResult<CircleMsg>>() {
            @Override
            public void onResponse(Call<ApiResult<CircleMsg>> call, Response<ApiResult<CircleMsg>> response) {
                hideProgress();
                mRefreshView.setRefreshing(false);
                ApiResult<CircleMsg> result = response.body();
                if (response.isSuccessful() && result != null) {
                    circleMsg = result.getData();
                    messageHandler.sendEmptyMessage(1);
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            // A network failure leaves the old circleMsg and the current fields unchanged, with no
            // toast.
            @Override
            public void onFailure(Call<ApiResult<CircleMsg>> call, Throwable t) {
                hideProgress();
                mRefreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Sends the apply request. Success needs both an HTTP success and code 200 in the body; the
     * server's message is shown when it is non-empty, otherwise a fixed text.
     */
    private void applyForRich() {
        showProgressRes(R.string.loading);
        Call<ApiResult<String>> call = ServiceFactory.getInstance().getShopApi()
                .createCircle(UserUtils.getCurrentAccess());
        call.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                hideProgress();
                ApiResult<String> result = response.body();
                if (response.isSuccessful() && result != null) {
                    if (response.body().getCode() == 200) {
                        ToastUtils.showShortToast(TextUtils.isEmpty(response.body().getMessage()) ? "申请成功，等待审核" : response.body().getMessage());
                        currentPage = 1;
                        // Message 4 redraws the button from the circleMsg held right now. The
                        // reload's summary reply later posts message 1, which redraws it with the
                        // new status.
                        loadData();
                        messageHandler.sendEmptyMessage(4);
                    } else {
                        ToastUtils.showShortToast(TextUtils.isEmpty(response.body().getMessage()) ? "申请失败" : response.body().getMessage());
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.get_data_failed);
            }
        });
    }

    /**
     * Same flow as applyForRich, including the reload, message 4 and the toast texts, but it calls
     * dissolveCircle.
     */
    private void cancelRich() {
        showProgressRes(R.string.loading);
        Call<ApiResult<String>> call = ServiceFactory.getInstance().getShopApi()
                .dissolveCircle(UserUtils.getCurrentAccess());
        call.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                hideProgress();
                ApiResult<String> result = response.body();
                if (response.isSuccessful() && result != null) {
                    if (response.body().getCode() == 200) {
                        ToastUtils.showShortToast(TextUtils.isEmpty(response.body().getMessage()) ? "申请成功，等待审核" : response.body().getMessage());
                        currentPage = 1;
                        loadData();
                        messageHandler.sendEmptyMessage(4);
                    } else {
                        ToastUtils.showShortToast(TextUtils.isEmpty(response.body().getMessage()) ? "申请失败" : response.body().getMessage());
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.get_data_failed);
            }
        });
    }

    /**
     * Built during activity construction, so its messages run on the main thread. Codes used: 1
     * means a new summary has arrived, 3 means the dialog action should run, and 4 means only
     * redraw the button. Returning false lets the Handler's own handleMessage run as well.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Any exception while filling the fields, such as from a null circleMsg, is
                    // dropped, and the button is then not redrawn.
                    try {
                        // Appending "" turns the values into text; passing an int to setText would
                        // be read as a resource id.
                        tv_member_num.setText(circleMsg.getMemberNum() + "");
                        tv_amount.setText(circleMsg.getAmount() + "");
                        tv_redback_num.setText(circleMsg.getStockNum() + "");
                        refreshTopBarState();
                    } catch (Exception e) {
                    }

                    break;
                case 3:
                    // Status 2 sends a dissolve request and every other non-null status sends an
                    // apply request. Nothing is sent when the summary or its status is missing.
                    if (circleMsg != null && circleMsg.getStatus() != null) {
                        if (circleMsg.getStatus() == 2) {
                            cancelRich();
                        } else {
                            applyForRich();
                        }
                    }
                    break;
                case 4:
                    refreshTopBarState();
                    break;
            }
            return false;
        }
    });

    /**
     * Both requests start together and their replies may arrive in either order.
     */
    public void loadData() {
        loadCircleMsg();
        loadCircleList();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the list reply replace the data instead of appending it.
        currentPage = 1;
        loadData();
    }

    public void initHeaderView() {
        // Inflated without attaching to a parent; the adapter adds it as a header later.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_circle_tip_header, null, false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        FirstRichActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached through the permission dispatcher. ACTION_DIAL opens the dialer with the number
     * filled in and does not place the call itself.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void showCallRationale(PermissionRequest request) {
        ToastUtils.showShortToast("需要您授予拨打电话权限！");
        // The toast is shown and the permission request goes on at once, without waiting for the
        // user.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void showCallPermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied);
    }

    /**
     * The system will no longer prompt for this permission, so only a toast is shown.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    public void showCallPermissionNeverAsk() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied_never_ask);
    }

    /**
     * Maps circleMsg's status to the button: null, 3, 5 and any unlisted value show apply; 1 shows
     * a grey pending label with no click action; 2 shows dissolve; 4 shows a grey dissolve-pending
     * label.
     */
    public void refreshTopBarState() {
        // A missing summary or status is treated the same as the apply state.
        if (circleMsg == null || circleMsg.getStatus() == null) {
            mTopBar.setRightTitle("申请先富", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    InOrOutRichCircleTipDlg dlg = new InOrOutRichCircleTipDlg(messageHandler);
                    Bundle b = new Bundle();
                    b.putString("content", "您当前申请<font color='#FF0000'>群成员红包独立结算</font>，审批后即时生效，群成员将<font color='#FF0000'>不再参与全国红包共享</font>。");
                    dlg.setArguments(b);
                    dlg.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    FragmentManager fragmentManager = getFragmentManager();
                    String tag = getClass().getSimpleName();
                    if (!(dlg instanceof DialogFragment)) {
                        dlg.show(fragmentManager, tag);
                    } else {
                        VdsAgent.showDialogFragment((DialogFragment) dlg, fragmentManager, tag);
                    }
                }
            });
            mTopBar.resetRightTitleColor();
            mTopBar.setRightBg(R.drawable.shape_bg_dlg_green);
            return;
        }
        switch (circleMsg.getStatus()) {
            case 5:
            case 3:
                mTopBar.setRightTitle("申请先富", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        InOrOutRichCircleTipDlg dlg = new InOrOutRichCircleTipDlg(messageHandler);
                        Bundle b = new Bundle();
                        b.putString("content", "您当前申请<font color='#FF0000'>群成员红包独立结算</font>，审批后即时生效，群成员将<font color='#FF0000'>不再参与全国红包共享</font>。");
                        dlg.setArguments(b);
                        dlg.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                        FragmentManager fragmentManager = getFragmentManager();
                        String tag = getClass().getSimpleName();
                        if (!(dlg instanceof DialogFragment)) {
                            dlg.show(fragmentManager, tag);
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) dlg, fragmentManager, tag);
                        }
                    }
                });
                mTopBar.resetRightTitleColor();
                mTopBar.setRightBg(R.drawable.shape_bg_dlg_green);
                break;
            // With no listener the grey label does nothing when tapped, so no second request can
            // start while one is pending.
            case 1:
                mTopBar.setRightTitle("申请中", null);
                mTopBar.resetRightTitleColor();
                mTopBar.setRightBg(R.drawable.shape_bg_dlg_gray);
                break;
            // The dissolve dialog gets its own explanatory content, which differs from the text
            // used for apply.
            case 2:
                mTopBar.setRightTitle("解散先富", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        InOrOutRichCircleTipDlg dlg = new InOrOutRichCircleTipDlg(messageHandler);
                        Bundle b = new Bundle();
                        b.putString("content", "您当前申请<font color='#FF0000'>群成员红包全国共享</font>，审批后即时生效，群成员将<font color='#FF0000'>参与全国红包共享</font>。");
                        dlg.setArguments(b);
                        dlg.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                        FragmentManager fragmentManager = getFragmentManager();
                        String tag = getClass().getSimpleName();
                        if (!(dlg instanceof DialogFragment)) {
                            dlg.show(fragmentManager, tag);
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) dlg, fragmentManager, tag);
                        }
                    }
                });
                mTopBar.resetRightTitleColor();
                mTopBar.setRightBg(R.drawable.shape_bg_dlg_green);
                break;
            case 4:
                mTopBar.setRightTitle("解散申请中", null);
                mTopBar.resetRightTitleColor();
                mTopBar.setRightBg(R.drawable.shape_bg_dlg_gray);
                break;
            default:
                mTopBar.setRightTitle("申请先富", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        InOrOutRichCircleTipDlg dlg = new InOrOutRichCircleTipDlg(messageHandler);
                        Bundle b = new Bundle();
                        b.putString("content", "您当前申请<font color='#FF0000'>群成员红包独立结算</font>，审批后即时生效，群成员将<font color='#FF0000'>不再参与全国红包共享</font>。");
                        dlg.setArguments(b);
                        dlg.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                        FragmentManager fragmentManager = getFragmentManager();
                        String tag = getClass().getSimpleName();
                        if (!(dlg instanceof DialogFragment)) {
                            dlg.show(fragmentManager, tag);
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) dlg, fragmentManager, tag);
                        }
                    }
                });
                mTopBar.resetRightTitleColor();
                mTopBar.setRightBg(R.drawable.shape_bg_dlg_green);
                break;

        }

    }
}
