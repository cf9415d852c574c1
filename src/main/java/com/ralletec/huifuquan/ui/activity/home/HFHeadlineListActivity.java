/*
 * Shows a vertical list of headlines from the member API and opens each one according to its type.
 * onCreate binds the views and builds the list and adapter in initViews before it calls
 * loadHeadlines. That order matters because the network callback writes into the adapter that
 * initViews creates. A tap on the empty view runs loadHeadlines again. Type 1 items open a native
 * detail screen, type 2 items open a web page at their URL, and items of any other type do
 * nothing.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.HeadlineAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.home.Headline;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class HFHeadlineListActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.rv_headlines)
    RecyclerView mRvHeadlines;

    private HeadlineAdapter adapter;
    /**
     * Starts empty and is handed to the adapter. Loaded data reaches the screen through
     * setNewData, not by adding to this list.
     */
    private ArrayList<Headline> headlines = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hf_headline_list);
        ButterKnife.bind(this);
        initViews();
        loadHeadlines();
    }

    /**
     * Shows a progress indicator before queuing the request, and both callbacks hide it again.
     * Only a successful HTTP response with a body changes the list. An unsuccessful response or a
     * null body keeps the current rows and shows no message, while a transport failure shows a
     * toast.
     */
    private void loadHeadlines() {
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getMemberApi().getHeadlines().enqueue(new Callback<ApiResult<ArrayList<Headline>>>() {
            @Override
            public void onResponse(Call<ApiResult<ArrayList<Headline>>> call,
                                   Response<ApiResult<ArrayList<Headline>>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    ArrayList<Headline> data = response.body().getData();
                    // Replaces all rows with the returned items; when there are none, the adapter
                    // falls back to the empty view set in initViews.
                    adapter.setNewData(data);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<ArrayList<Headline>>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
            }
        });
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.hf_headline));
        mRvHeadlines.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        DividerItemDecoration2 dividerItemDecoration = new DividerItemDecoration2(0, getResources()
                .getColor(R.color.divide_line_color), 1, 0, 0);
        mRvHeadlines.addItemDecoration(dividerItemDecoration);
        // The adapter must exist before loadHeadlines runs, because the response callback calls
        // setNewData on this field.
        adapter = new HeadlineAdapter(headlines);
        adapter.setEmptyView(createEmptyView());
        mRvHeadlines.setAdapter(adapter);
        mRvHeadlines.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter shadows the field, so the item is read through the
                // activity's own adapter, which is the one attached to this RecyclerView.
                Headline item = HFHeadlineListActivity.this.adapter.getItem(position);
                // A Headline of type 1 is passed whole to HeadlineDetailActivity, and type 2 opens
                // WebActivity on its URL with a null first argument.
                if (item.getType() == 1) {
                    HeadlineDetailActivity.start(getActivityContext(), item);
                } else if (item.getType() == 2) {
                    WebActivity.start(getActivityContext(), null, item.getUrl());
                }
            }
        });
    }

    @Override
    protected void onEmptyViewClick() {
        loadHeadlines();
    }
}
