/*
 * Lets the user pick a merchant category in two steps and reports the choice over the app's event
 * bus. On creation both lists are set up first, and then the top-level categories are requested.
 * Tapping a top-level item loads its children into the second list. Tapping a child posts a
 * MerchantCategoryEvent and closes the screen. Both loads use findCategories, with null for the
 * top level and a parent id for children. Both are skipped with a toast when no one is logged in.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter3.MerchantCategoryAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.merchant.MerchantCategory;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.MerchantCategoryEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 函数名：PickMerchantCategoryActivity
 * 描述：选择商户类型
 */
public class PickMerchantCategoryActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.rv_catalog)
    RecyclerView mRvCatalog;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Both start empty, so each list shows nothing until its request succeeds.
     */
    private ArrayList<MerchantCategory> catalogList = new ArrayList<>();
    private ArrayList<MerchantCategory> contentList = new ArrayList<>();
    private MerchantCategoryAdapter catalogAdapter;
    private MerchantCategoryAdapter contentAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_merchant_category);
        ButterKnife.bind(this);
        initTopBar();
        // Order matters here. initTopBar also builds both adapters through initViews, and the
        // response callbacks call setNewData on those adapters, so loading must come after.
        loadCategories();
    }

    /**
     * 方法名：loadCategories
     * 描述：加载一级商家类型
     */
    private void loadCategories() {
        // Progress is shown before the login check, so the else branch must hide it again or it
        // would stay on screen.
        showProgressRes(R.string.loading);
        if (hasLogin()) {
            ServiceFactory.getInstance().getShopApi().findCategories(null).enqueue(new Callback<ApiResult<ArrayList<MerchantCategory>>>() {
                @Override
                public void onResponse(Call<ApiResult<ArrayList<MerchantCategory>>> call, Response<ApiResult<ArrayList<MerchantCategory>>> response) {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult<ArrayList<MerchantCategory>> bodyData = response.body();
                        // Only code 200 fills the list. Any other code, an HTTP error or an empty
                        // body leaves the list as it was and shows the same generic failure toast.
                        if (bodyData.getCode() == 200) {
                            catalogAdapter.setNewData(bodyData.getData());
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<ArrayList<MerchantCategory>>> call, Throwable t) {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }
            });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    /**
     * 方法名：loadSubCategories
     * 描述：根据一级分类id加载二级分类
     */
    private void loadSubCategories(String parentId) {
        showProgressRes(R.string.loading);
        if (hasLogin()) {
            ServiceFactory.getInstance().getShopApi().findCategories(parentId).enqueue(new Callback<ApiResult<ArrayList<MerchantCategory>>>() {
                @Override
                public void onResponse(Call<ApiResult<ArrayList<MerchantCategory>>> call, Response<ApiResult<ArrayList<MerchantCategory>>> response) {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult<ArrayList<MerchantCategory>> bodyData = response.body();
                        if (bodyData.getCode() == 200) {
                            // The reply replaces the second list's contents with the children of
                            // the tapped parent, instead of adding to them.
                            contentAdapter.setNewData(bodyData.getData());
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<ArrayList<MerchantCategory>>> call, Throwable t) {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }
            });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    private void initTopBar() {
        mTopBar.setTopbarTitle(getString(R.string.pick_merchant_category));
        // initTopBar also runs the list setup, so it is the only call onCreate needs before
        // loading.
        initViews();
    }

    private void initViews() {
        initCatalogList();
        initContentList();
    }

    /**
     * 方法名：initContentList
     * 描述：二级分类列表，点击后回传所选类型
     */
    private void initContentList() {
        contentAdapter = new MerchantCategoryAdapter(contentList);
        LinearLayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRvContent.setLayoutManager(manager);
        // Tells RecyclerView that content changes do not alter the view's own size, so it can skip
        // a full relayout when the data is updated.
        mRvContent.setHasFixedSize(true);
        mRvContent.setAdapter(contentAdapter);
        mRvContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is posted as it is and the screen finishes at once. The choice
                // goes back through the bus event rather than through an activity result.
                MerchantCategory category = contentAdapter.getItem(position);
                InstanceHolder.getInstance().post(new MerchantCategoryEvent(category));
                finish();
            }
        });
    }

    /**
     * 方法名：initCatalogList
     * 描述：一级分类列表，点击后加载二级分类
     */
    private void initCatalogList() {
        catalogAdapter = new MerchantCategoryAdapter(catalogList);
        LinearLayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRvCatalog.setLayoutManager(manager);
        mRvCatalog.setHasFixedSize(true);
        mRvCatalog.setAdapter(catalogAdapter);
        mRvCatalog.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MerchantCategory category = catalogAdapter.getItem(position);
                // A null item is ignored, so no request is made for it.
                if (category != null) {
                    loadSubCategories(category.getId());
                }
            }
        });
    }
}
