/*
 * Shows one headline's detail: a header with the title, creation date and view count, above a list
 * of detail items. start puts the Headline into the intent. onCreate then runs initViews, which
 * reads that extra and builds the header and adapter. Only after that does it call
 * loadHeadlineDetail, which needs both the headline id and the header text views. A good response
 * fills the header and replaces the list in the same callback.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.HeadlineDetailAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.home.Headline;
import com.ralletec.huifuquan.bean.home.HeadlineDetail;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 头条详情
 */
public class HeadlineDetailActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private HeadlineDetailAdapter detailAdapter;
    private ArrayList<HeadlineDetail.HeadlineDetailItem> details = new ArrayList<>();
    /**
     * Set from the intent extra in initViews. loadHeadlineDetail reads its id, so initViews must
     * run first.
     */
    private Headline headline;

    /**
     * These three header text views are assigned in initViews from the inflated header layout, not
     * by the view binder.
     */
    TextView titleView;
    TextView timeView;
    TextView viewCountView;

    public static void start(Context context, Headline headline) {
        Intent intent = new Intent(context, HeadlineDetailActivity.class);
        // initViews reads the Headline back with getSerializableExtra under this same key, so the
        // two strings must match.
        intent.putExtra("extra_headline", headline);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hf_headline_detail);
        ButterKnife.bind(this);
        initViews();
        loadHeadlineDetail();
    }

    /**
     * An HTTP failure, a null body, a code other than 200 or null data all end in the same toast.
     * A transport failure shows the same toast.
     */
    private void loadHeadlineDetail() {
        // The request is keyed by the id of the Headline received in the intent. Unlike the list
        // screen, no progress indicator is shown.
        ServiceFactory.getInstance().getMemberApi().getHeadlineDetail(headline.getId()).enqueue(new Callback<ApiResult<HeadlineDetail>>() {
            @Override
            public void onResponse(Call<ApiResult<HeadlineDetail>> call,
                                   Response<ApiResult<HeadlineDetail>> response) {
                ApiResult<HeadlineDetail> body = response.body();
                if (response.isSuccessful() && body != null) {
                    if (body.getCode() == 200) {
                        HeadlineDetail data = body.getData();
                        if (data != null) {
                            detailAdapter.setNewData(data.getHlds());
                            titleView.setText(data.getTitle());
                            // java.util.Date takes epoch milliseconds, so createdTime is treated
                            // as milliseconds and formatted with a date-only pattern.
                            timeView.setText(DateUtils.format("yyyy-MM-dd", new java.util.Date(data
                                    .getCreatedTime())));
                            viewCountView.setText(String.valueOf(data.getPv()));
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_headline_detail_failed);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.get_headline_detail_failed);
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.get_headline_detail_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<HeadlineDetail>> call, Throwable t) {
                ToastUtils.showShortToastRes(R.string.get_headline_detail_failed);
            }
        });
    }

    private void initViews() {
        headline = (Headline) getIntent().getSerializableExtra("extra_headline");
        mTopBar.setTopbarTitle(getString(R.string.headline_detail));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        // The adapter starts on the empty details list, and the response replaces it through
        // setNewData.
        detailAdapter = new HeadlineDetailAdapter(details);
        // The header is inflated against the RecyclerView so it gets fitting layout params, but it
        // is not attached. addHeaderView then places it above the detail rows.
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout
                .header_hl_detail, mRecyclerView, false);
        titleView = (TextView) view.findViewById(R.id.tv_hl_title);
        timeView = (TextView) view.findViewById(R.id.tv_hl_time);
        viewCountView = (TextView) view.findViewById(R.id.tv_hl_view_count);
        detailAdapter.addHeaderView(view);
        mRecyclerView.setAdapter(detailAdapter);
    }

}
