/*
 * Lists shop subcategories fetched from the shop API by a name keyword together with the user's
 * access value, and opens CategoryShopListActivity for the tapped one. Search text changes send
 * the trimmed text, while the first load and pull-to-refresh send an empty key. Each request
 * replaces mCurrentCall, and callbacks for any other call return at once. Nothing is paged:
 * load-more is off and each successful response replaces the whole list.
 */
package com.ralletec.huifuquan.ui.activity.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.category.SubclassificationAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.category.Subcalssification;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.AwardWinningInvitingActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class SubclassificationActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.lay_close)
    LinearLayout lay_back;
    @BindView(R.id.edt_search)
    EditText edt_search;

    private SubclassificationAdapter mAdapter;
    private ArrayList<Subcalssification> subclassifications = new ArrayList<>();
    private int currentPage = 1;
    private int totalPages = 1;
    private String keyword = "";
    /**
     * The latest subcategory request; both callbacks compare their call with it before doing
     * anything.
     */
    private Call<ApiResult<ArrayList<Subcalssification>>> mCurrentCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subclassification);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
        // The first load sends an empty key.
        loadSubclassifications("");
    }

    public void initViews() {
        initRecyclerView();
        initListeners();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.ItemDecoration itemDecoration =
                new DividerItemDecoration2(0,
                        this.getResources().getColor(R.color.bg_gray),
                        3, 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                                @Override
                                                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                    Subcalssification sub = mAdapter.getItem(position);
                                                }
                                            }
        );

        mAdapter = new SubclassificationAdapter(subclassifications);
        // The whole result arrives in one response, so load-more is turned off.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setEmptyView(createEmptyView3());
        mRefreshView.setOnRefreshListener(this);
        recyclerView.setAdapter(mAdapter);

    }

    public void initListeners(){

        lay_back.setOnClickListener(this);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a request with the trimmed text; responses to earlier calls
                // are dropped by the mCurrentCall check.
                loadSubclassifications(s.toString().trim());
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from subclassifications, which onResponse sets to the same list it gives
                // setNewData; the row's id and name become the extras for the shop list.
                CategoryShopListActivity.start2(getActivityContext(), subclassifications.get(position).getId(), subclassifications.get(position).getName());
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.lay_close:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh sends an empty key whatever the search field contains.
        loadSubclassifications("");
    }

    /**
     * Starts a request for the given key and makes it the current call. A response with code 200
     * replaces both subclassifications and the adapter data. An unsuccessful response, a null body
     * or any other code keeps the old list and shows a toast.
     */
    public void loadSubclassifications(String key){
        showProgressRes(R.string.loading);
        mCurrentCall = ServiceFactory.getInstance()
                .getShopApi()
                .listOtherCategoriesByName(UserUtils.getCurrentAccess(),key);
        mCurrentCall.enqueue(new Callback<ApiResult<ArrayList<Subcalssification>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<ArrayList<Subcalssification>>> call, Response<ApiResult<ArrayList<Subcalssification>>> response) {
                        // Here the stale check comes before hideProgress, so a superseded response
                        // leaves the progress indicator to the newest call.
                        if (call != mCurrentCall) {
                            return;
                        }
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // Logs every body that reaches this point at error level.
                        Log.e("TestImg", String.valueOf(response.body()));
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<ArrayList<Subcalssification>> data = response.body();
                            // An HTTP success is not enough on its own: the body's code must be
                            // 200, or the list is kept and a toast is shown.
                            if (data.getCode() == 200) {
                                subclassifications = data.getData();
                                mAdapter.setNewData(subclassifications);
                            }else {
                                hideProgress();
                                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            }
                        } else {
                            hideProgress();
                            mRefreshView.setRefreshing(false);
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<ArrayList<Subcalssification>>> call, Throwable t) {
                        if (call != mCurrentCall) {
                            return;
                        }
                        // Network failures stop the refresh indicator and show a toast.
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }

    /**
     * Builds the empty-list view. A tap anywhere on it opens the invitation screen when hasToken()
     * returns true; otherwise it shows a login toast.
     */
    protected View createEmptyView3(){

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        ImageView empty_image = (ImageView) emptyView.findViewById(R.id.iv_empty_image);
        empty_image.setImageResource(R.mipmap.icon_new_invitate_shop);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //进入邀请
                if (hasToken()) {
                    startActivity(new Intent(getActivityContext(), AwardWinningInvitingActivity.class));
                } else {
                    ToastUtils.showShortToastRes(R.string.login_first);
                }
            }
        });

        return emptyView;
    }
}
