/*
 * Shows a paged list of shops for a subject id and name passed in the launching intent, filtered
 * by the search text, the stored location and the last visited city. onCreate binds the views,
 * reads the extras, builds the list and then fetches page 1. loadShops is the single request path,
 * and it shares currentPage with its callers: refresh and text changes reset it to 1, load-more
 * increments it, and a failed later page rolls it back. Each request replaces shopsCall, so only
 * the newest response changes the list. A scroll listener sums scroll deltas to animate the
 * return-to-top button in and out.
 */
package com.ralletec.huifuquan.ui.activity.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.MainFragmentShopAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.home.MainFragmentShop;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.activity.me.AwardWinningInvitingActivity;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 分类商家列表
 */
public class CategoryShopListActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

  /**
   * Fallback coordinates used when no location has been stored; they are sent to the server as
   * strings on each request.
   */
  private static final String DEFAULT_LNG = "113.51744";
  private static final String DEFAULT_LAT = "22.252554";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.iv_close)
    LinearLayout iv_close;
    @BindView(R.id.fab_return_top)
    ImageView mFabReturnTop;
    @BindView(R.id.tv_subject_name)
    TextView tv_subject_name;

    @BindView(R.id.ll_search_bar_view)
    LinearLayout laySearch;
    @BindView(R.id.edt_search)
    EditText edt_search;

    private MainFragmentShopAdapter mAdapter;
    private ArrayList<MainFragmentShop> shopList = new ArrayList<>();
    private int currentPage = 1;
    private int totalPages = 1;
    /**
     * These field initializers run once, when the activity is constructed, so a location saved
     * later is not used until the activity is created again.
     */
    private String longitude = PrefsUtil.getString2("key_location_lng", DEFAULT_LNG);
    private String latitude = PrefsUtil.getString2("key_location_lat", DEFAULT_LAT);
    private int placeholderCount = 0;
    /**
     * The subject id as request text, or empty when no subject filter applies; every loadShops
     * call rewrites it.
     */
    private String subjectIdText="";
    /**
     * -1 means the intent carried no subject_id extra; loadShops treats both -1 and 0 as "no
     * subject filter".
     */
    private int subjectId=-1;
    private String subjectName = "其它";
    /**
     * The latest trimmed search text, reused by refresh, load-more and empty-view retries so every
     * page belongs to the same query.
     */
    private String keyword = "";
    /**
     * Most recent shop request. Responses from any earlier request are ignored.
     */
    private Call<ApiPageResult<MainFragmentShop>> shopsCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_shop_list);
        // Must run before initViews and initRecyclerView, which use the bound views.
        ButterKnife.bind(this);
        // Keeps the soft keyboard closed when the screen opens, even though the layout contains
        // the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        initRecyclerView();
        initClickListeners();
        // The first request uses the empty keyword and page 1.
        loadShops(keyword);
    }

    /**
     * Callers must set currentPage first: 1 for a fresh list, or an incremented page for
     * load-more. A page-1 result replaces the adapter data and any later page is appended. If page
     * 3 fails, currentPage goes from 3 back to 2; the next load-more increments it to 3 again, so
     * the same page is asked for again.
     */
    private void loadShops(String keyword) {
        // Uses the last visited city code from preferences, or a fixed default code when none is
        // stored.
        String cityCode = PrefsUtil.getString2("key_latest_visit_city_code", "440400");
        // For example, subjectId 12 sends "12", while 0 or -1 sends "" so that no subject filter
        // is applied.
        if(subjectId !=-1 && subjectId !=0){
            subjectIdText = subjectId + "";
        }else{
            subjectIdText = "";
        }
        showProgressRes(R.string.loading);
        // Assigning the call before enqueue makes it the one both callbacks compare against; any
        // later loadShops call replaces it.
        shopsCall = ServiceFactory.getInstance()
            .getMemberApi()
            .getMainFragmentShops(cityCode, currentPage, longitude, latitude,keyword,subjectIdText);
        shopsCall.enqueue(new Callback<ApiPageResult<MainFragmentShop>>() {
            @Override
            public void onResponse(Call<ApiPageResult<MainFragmentShop>> call,
                Response<ApiPageResult<MainFragmentShop>> response) {
                // The progress indicator is hidden before the stale check, so a response to a
                // superseded call also dismisses it.
                hideProgress();
                // If typing "a" and then "ab" starts two calls, a response to the "a" call that
                // arrives later no longer matches shopsCall and is dropped.
                if (call != shopsCall) {
                    return;
                }
                mRefreshView.setRefreshing(false);
                ApiPageResult<MainFragmentShop> result = response.body();
                if (response.isSuccessful() && result != null) {
                    // totalPages is the bound that onLoadMoreRequested checks before asking for
                    // another page.
                    totalPages = result.getPages();
                    if (currentPage > 1) {
                        mAdapter.addData(result.getData());
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.setNewData(result.getData());
                    }
                } else if (currentPage > 1) {
                    currentPage--;
                    mAdapter.loadMoreFail();
                } else {
                    // When page 1 fails, the list already shown is left in place and only a toast
                    // is displayed.
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiPageResult<MainFragmentShop>> call, Throwable t) {
                hideProgress();
                if (call != shopsCall) {
                    return;
                }
                mRefreshView.setRefreshing(false);
                // Network errors follow the same rollback rule as unsuccessful responses.
                if (currentPage > 1) {
                    currentPage--;
                    mAdapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }

    public void initViews() {
        Intent intent = getIntent();
        // This is -1 when the extra is absent, and loadShops then sends no subject filter.
        subjectId = intent.getIntExtra("subject_id",-1);
        subjectName = intent.getStringExtra("subject_name");
        // A single space is shown instead of an empty title when no name is passed.
        tv_subject_name.setText(TextUtils.isEmpty(subjectName) ? " " : subjectName);

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit resets paging to page 1 and starts a new request; older requests
                // still in flight are then ignored by the shopsCall check.
                keyword = s.toString().trim();
                currentPage = 1;
                loadShops(keyword);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager =
            new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.ItemDecoration itemDecoration =
            new DividerItemDecoration2(0,
                this.getResources().getColor(R.color.bg_gray),
                3, 0, 0);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped shop's name and id, taken from the
                // adapter row at that position.
                MainFragmentShop shop = mAdapter.getItem(position);
                ShopDetailsActivity.start3(CategoryShopListActivity.this, shop.getName(),
                        shop.getId());
        }
        });

        // The adapter starts from the empty shopList; its rows are later set by setNewData for
        // page 1 or extended by addData for later pages.
        mAdapter = new MainFragmentShopAdapter(shopList, R.layout.item_new_shoplist_not_index);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check runs in a message posted to the RecyclerView rather than directly
                // inside the adapter's load-more callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with totalPages 3 and currentPage 3 the adapter is told the
                        // list has ended; with currentPage 2 the page becomes 3 and is fetched.
                        if (currentPage >= totalPages) {
                            mAdapter.loadMoreEnd();
                        } else {
                            currentPage++;
                            loadShops(keyword);
                        }
                    }
                });
            }
        });
        // The adapter shows this view while it holds no rows.
        mAdapter.setEmptyView(createEmptyView2());
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrollOffset is the running sum of dy since the listener was added, so a value
                // of 0 means the list is back at its starting position.
                previousScrollOffset = scrollOffset;
                scrollOffset += dy;
                //当前滚动位置为0
                if (scrollOffset == 0) {
                    hideFab(mFabReturnTop, hideFabListener);
                    //当前偏移量大于上次偏移量，即向下滚动
                } else if (scrollOffset > previousScrollOffset) {
                    if (fabVisible) {
                        hideFab(mFabReturnTop, hideFabListener);
                        fabVisible = false;
                    }
                } else {
                    if (!fabVisible) {
                        showFab(mFabReturnTop, showFabListener);
                    }
                }
            }
        });
    }

    public void initClickListeners() {
        iv_close.setOnClickListener(this);
        mFabReturnTop.setOnClickListener(this);
        laySearch.setOnClickListener(this);
    }

    /**
     * Builds the empty-list view. Tapping its image opens the invitation screen when hasToken()
     * returns true; otherwise it shows a login toast.
     */
    protected View createEmptyView2(){
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);

        ImageView empty_image = (ImageView) emptyView.findViewById(R.id.iv_empty_image);
        empty_image.setImageResource(R.mipmap.icon_new_invitate_shop);

        emptyView.findViewById(R.id.iv_empty_image).setOnClickListener(new View.OnClickListener() {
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

    /**
     * 滚动偏移量
     */
    private int scrollOffset = 0;
    /**
     * 上次滚动偏移量
     */
    private int previousScrollOffset = 0;

    /**
     * 浮动按钮是否可见
     */
    private boolean fabVisible = false;
    /**
     * 浮动按钮动画默认插值器
     */
    private static final FastOutSlowInInterpolator interpolator =
        new FastOutSlowInInterpolator();

    /**
     * 隐藏浮动按钮
     */
    public static void hideFab(View view, ViewPropertyAnimatorListener listener) {
        // Shrinks and fades the view to zero over 800 ms; the view stays laid out until
        // hideFabListener sets it to GONE at the end.
        ViewCompat.animate(view)
            .scaleX(0.0F)
            .scaleY(0.0F)
            .alpha(0.0F)
            .setDuration(800)
            .setInterpolator(interpolator)
            .setListener(listener)
            .start();
    }

    /**
     * 显示浮动按钮
     */
    public static void showFab(View view, ViewPropertyAnimatorListener listener) {
        // The view must become VISIBLE first, because a finished hide animation leaves it GONE.
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
            .scaleX(1.0F)
            .scaleY(1.0F)
            .alpha(1.0F)
            .setDuration(800)
            .setListener(listener)
            .setInterpolator(interpolator)
            .start();
    }

    /**
     * 隐藏浮动按钮的监听器
     */
    ViewPropertyAnimatorListener hideFabListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            // The flag is cleared and the view removed from layout only once the hide animation
            // has finished.
            fabVisible = false;
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };

    /**
     * 显示浮动按钮的监听器
     */
    ViewPropertyAnimatorListener showFabListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            // fabVisible turns true only when the show animation completes.
            fabVisible = true;
        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };

    /**
     * These extra keys must match the ones initViews reads.
     */
    public static void start2(Context context, int subject_id, String subject_name) {
        Intent intent = new Intent(context, CategoryShopListActivity.class);
        intent.putExtra("subject_id", subject_id);
        intent.putExtra("subject_name", subject_name);
        context.startActivity(intent);
    }

    @Override
    protected void onEmptyViewClick() {
        // Requests the current page again with the same keyword.
        loadShops(keyword);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1; whichever callback runs then stops the refresh
        // indicator.
        currentPage = 1;
        loadShops(keyword);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.fab_return_top:
                // Scrolls smoothly to the first row; as the summed offset returns to 0, the scroll
                // listener hides the button.
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
