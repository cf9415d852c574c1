/*
 * Lists the shop assistants of the current account, lets the user unbind one, and opens a scanning
 * screen to add one. The list is fetched from the shop API on create, on every resume, on
 * swipe-to-refresh and after a successful unbind, and each successful fetch replaces the adapter's
 * data wholesale. The adapter reports row actions back through messageHandler: what 0 carries a
 * member id to unbind, and what 1 asks for a reload. The merchant name and role come from the
 * launching intent that start builds.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter3.MerchantMemberAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.merchant.MerchantMember;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.SwipeItemLayout;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Response;

import java.util.ArrayList;

public class ShopMemberManangeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(value = R.id.top_bar)
    TopBar mTopBar;
    @BindView(value = R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(value = R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MerchantMemberAdapter mAdapter;
    /**
     * This list is replaced by the one from each successful load, and the add-member check reads
     * its size.
     */
    private ArrayList<MerchantMember> members = new ArrayList<MerchantMember>();
    /**
     * Stays -1 when the launching intent carries no role.
     */
    private int merchantRole = -1;
    private String merchantName = "";
    private int pageNo = 1;
    private int pageSize = 1;

    /**
     * The extra keys used here must match the ones initViews reads, or the screen falls back to a
     * null name and role -1.
     */
    public static void start(Context context, String name, int role) {
        Intent intent = new Intent(context, ShopMemberManangeActivity.class);
        intent.putExtra("extra_merchant_name", name);
        intent.putExtra("merchant_role", role);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_member_manange);
        ButterKnife.bind(this);
        initViews();
        // onResume also runs right after onCreate, so a fresh launch issues two loads.
        loadMembers();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.shop_manage));
        merchantName = getIntent().getStringExtra("extra_merchant_name");
        merchantRole = getIntent().getIntExtra("merchant_role", -1);
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Lets list rows be swiped open, which the adapter's row actions rely on.
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        // messageHandler is set by a field initializer, so it already exists when the adapter
        // receives it. The adapter starts with the empty members list.
        mAdapter = new MerchantMemberAdapter(members, messageHandler, this);
        mAdapter.setEmptyView(createEmptyView4());
        // The header row is inflated with no parent, so the layout's root layout parameters are
        // not applied.
        mAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.item_shop_memberlist_tip,null));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Fetches the assistants for the current access token. Both callbacks clear the progress
     * indicator and the refresh spinner first, so a finished request never leaves the screen
     * looking busy.
     */
    public void loadMembers() {
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getShopApi().findShopAssistants(UserUtils.getCurrentAccess())
                .enqueue(new retrofit2.Callback<ApiResult<ArrayList<MerchantMember>>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiResult<ArrayList<MerchantMember>>> call, Response<ApiResult<ArrayList<MerchantMember>>> response) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // An HTTP error or an empty body shows the generic failure toast. A body
                        // whose code is not 200 leaves the list unchanged and shows nothing.
                        if (!response.isSuccessful() || response.body() == null) {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            return;
                        }
                        ApiResult<ArrayList<MerchantMember>> commentListApiResult = response.body();
                        if (commentListApiResult.getCode() == 200) {
                            // The field is reassigned as well as the adapter being updated, so the
                            // size check in onClick sees the latest list.
                            members = commentListApiResult.getData();
                            mAdapter.setNewData(members);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiResult<ArrayList<MerchantMember>>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadMembers();
    }

    @OnClick(value = R.id.ll_add_member)
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before the click is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_add_member:
                // Adding opens ScanAddMemberActivity only while the loaded list has fewer than six
                // entries. Otherwise a toast is shown and no screen opens.
                if(members.size() < 6){
                    ScanAddMemberActivity.start(ShopMemberManangeActivity.this,merchantName);
                }else {
                    ToastUtils.showShortToast("添加店员不能超过5个");
                }
                break;
        }
    }

    // 处理列表操作的message
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    String memberId = "";
                    try {
                        memberId = (String) message.obj;
                    } catch (Exception e) {
                    }
                    releaseMember(memberId);
                    break;
                case 1:
                    loadMembers();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes an assistant added in ScanAddMemberActivity appear as
        // soon as the user returns.
        loadMembers();
    }

    /**
     * Asks the server to unbind the assistant. On code 200 it posts what 1 to messageHandler,
     * which reloads the list. Otherwise it shows the server's message, or a fixed fallback when
     * that message is null.
     */
    public void releaseMember(String memberId){
        showProgressRes(R.string.loading);
        Log.e("user","memberId: "+memberId);
        ServiceFactory.getInstance().getShopApi().relieveShopAssistant(UserUtils.getCurrentAccess(),memberId)
                .enqueue(new retrofit2.Callback<ApiResult<String>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                        hideProgress();
                        Log.e("user","doRelease: "+String.valueOf(response.body()));
                        if (!response.isSuccessful() || response.body()==null){
                            // The toast uses the HTTP status message and falls back to the generic
                            // failure text when the message is null.
                            ToastUtils.showShortToast( response.message() == null ? getString(R.string.fetch_data_failed) : response.message());
                            return;
                        }
                        ApiResult<String> resultApiResult = response.body();
                        if(resultApiResult.getCode() == 200){
                            ToastUtils.showLongToast("解绑关系成功");
                            messageHandler.sendEmptyMessage(1);
                        }else {
                            ToastUtils.showShortToast(resultApiResult.getMessage() == null ? "解绑关系失败" : resultApiResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiResult<String>> call, Throwable t) {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }

    /**
     * The empty-state view is inflated without a parent and shows the empty shop-list icon.
     * Tapping anywhere on it calls onEmptyViewClick.
     */
    protected View createEmptyView4() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view,null);
        ((ImageView)emptyView.findViewById(R.id.iv_empty_image)).setImageResource(R.mipmap.icon_shops_list_empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onEmptyViewClick();
            }
        });
        return emptyView;
    }

}
