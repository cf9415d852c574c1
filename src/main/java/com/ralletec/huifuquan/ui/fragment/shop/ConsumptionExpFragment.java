/*
 * Lists a shop's consumption experiences in a paged, pull-to-refresh list and sends like, unlike,
 * follow and unfollow requests for one selected experience. createView takes the shop id from the
 * host ShopDetailActivity, builds the list, shows progress and requests the current page.
 * Pull-to-refresh and empty-view taps reset pageIndex to 1, while load-more raises it. Each action
 * method changes the selected item's flag and count and redraws its row on code 200. On code 407
 * it calls refreshToken with its action id, and onTokenRefreshed runs the same action again.
 */
package com.ralletec.huifuquan.ui.fragment.shop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.ConsumptionExperienceAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.discover.ConsumptionExperience;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class ConsumptionExpFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Action ids passed to refreshToken and matched in onTokenRefreshed to retry the right
     * request. They must stay distinct.
     */
    private static final int ACTION_FOLLOW = 0;
    private static final int ACTION_UNFOLLOW = 1;
    private static final int ACTION_LIKE = 2;
    private static final int ACTION_UNLIKE = 3;
    @BindView(R.id.rv_consumption_exp)
    RecyclerView mRvConsumptionExp;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    ConsumptionExperienceAdapter adapter;
    ArrayList<ConsumptionExperience> experiences = new ArrayList<>();
    /**
     * pageIndex is the 1-based page the next request asks for. totalPages comes from the last
     * successful response and bounds load-more.
     */
    private int pageIndex = 1, totalPages = 1;
    /**
     * Stays 0 until createView reads it from the host activity, and it is sent with every list
     * request.
     */
    private long shopId = 0l;
    /**
     * The four action methods read the experience's id or member id here and redraw the adapter
     * row at selectedPosition after a change.
     */
    private ConsumptionExperience selectedExperience;
    private int selectedPosition = -1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_consumption_exp, parent, false);
        ButterKnife.bind(this, view);
        // The cast requires the host activity to be ShopDetailActivity; any other host throws
        // ClassCastException here.
        this.shopId = ((ShopDetailActivity) getActivity()).getShopId();
        initRecyclerView();
        showProgressRes(R.string.loading);
        loadFirstPage();
        return view;
    }

    /**
     * Requests whatever page pageIndex holds. Load-more calls it after incrementing, and refresh
     * calls it after resetting to 1.
     */
    private void loadFirstPage() {
        loadExperiences();
    }

    private void loadExperiences() {
        // Logged-out users still get the list, but with an empty token.
        String access_token = hasToken() ? UserUtils.getCurrentAccess() : "";
        Call<ApiPageResult<ConsumptionExperience>> call = ServiceFactory
                .getInstance().getDiscoverApi().getShopConsumptionExperiences(access_token, pageIndex, shopId);
        call.enqueue(new Callback<ApiPageResult<ConsumptionExperience>>() {
            @Override
            public void onResponse(Call<ApiPageResult<ConsumptionExperience>> call,
                                   Response<ApiPageResult<ConsumptionExperience>> response) {
                hideProgress();
                // Stops the pull-to-refresh spinner on every response and on failure, so both
                // refresh and load-more leave it idle.
                mRefreshView.setRefreshing(false);
                ApiPageResult<ConsumptionExperience> result = response.body();
                if (response.isSuccessful() && result != null) {
                    totalPages = result.getPages();
                    // A null or empty page adds no data, even on page 1.
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        if (pageIndex > 1) {
                            adapter.addData(result.getData());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setNewData(result.getData());
                        }
                    } else if (pageIndex > 1) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    // A failed later page steps back so the retry footer asks for the same page
                    // again. The toast appears here for every page.
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiPageResult<ConsumptionExperience>> call, Throwable t) {
                hideProgress();
                mRefreshView.setRefreshing(false);
                // A network failure toasts only on the first page. Later pages show the load-more
                // retry footer instead.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                    adapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }

    private void initRecyclerView() {
        mRefreshView.setOnRefreshListener(this);
        mRvConsumptionExp.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ConsumptionExperienceAdapter(experiences);
        adapter.setEmptyView(createEmptyView());
        adapter.setEnableLoadMore(true);
        // The check runs in a posted Runnable. Example: with totalPages 2, pageIndex 2 ends
        // loading, while pageIndex 1 becomes 2 and requests page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRvConsumptionExp.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pageIndex >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            pageIndex += 1;
                            loadFirstPage();
                        }
                    }
                });
            }
        });
        mRvConsumptionExp.setAdapter(adapter);
    }

    /**
     * 点赞消费经历
     */
    private void likeExperience() {
        // With a token, it shows progress and likes the selected experience. Code 200 sets isLike
        // to 1 and raises the count, so 5 becomes 6. Code 407 refreshes the token and retries
        // through onTokenRefreshed. Any other outcome shows the failure toast. Without a token, it
        // hides progress and asks for login.
        if (hasToken()) {
            showProgressRes(R.string.operating);
            Call<ApiResult> call = ServiceFactory.getInstance().getAccountApi()
                    .likeItem(UserUtils.getCurrentAccess(), selectedExperience.getId());
            call.enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult result = response.body();
                        if (result.getCode() == 200) {
                            selectedExperience.setIsLike(1);
                            selectedExperience.setLikeCount(selectedExperience.getLikeCount() + 1);
                            adapter.notifyItemChanged(selectedPosition);
                            ToastUtils.showShortToastRes(R.string.like_success);
                        } else if(result.getCode() == 407) {
                            refreshToken(ACTION_LIKE);
                        } else {
                            ToastUtils.showShortToastRes(R.string.like_failed);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.like_failed);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.like_failed);
                }
            });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    /**
     * 取消点赞消费经历
     */
    private void unlikeExperience() {
        // Mirrors likeExperience. Code 200 sets isLike to 0 and lowers the count, so 5 becomes 4.
        // Code 407 retries through refreshToken(ACTION_UNLIKE).
        if (hasToken()) {
            showProgressRes(R.string.operating);
            Call<ApiResult> call = ServiceFactory.getInstance().getAccountApi()
                    .unlikeItem(UserUtils.getCurrentAccess(), selectedExperience.getId());
            call.enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult result = response.body();
                        if (result.getCode() == 200) {
                            selectedExperience.setIsLike(0);
                            selectedExperience.setLikeCount(selectedExperience.getLikeCount() - 1);
                            adapter.notifyItemChanged(selectedPosition);
                            ToastUtils.showShortToastRes(R.string.unlike_success);
                        } else if(result.getCode() == 407) {
                            refreshToken(ACTION_UNLIKE);
                        } else {
                            ToastUtils.showShortToastRes(R.string.unlike_failed);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.unlike_failed);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.unlike_failed);
                }
            });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    /**
     * 关注会员
     */
    private void followMember() {
        // Follows the experience's member using its member id. Code 200 sets isFollow to 1 and
        // raises the follower count by one before redrawing the row. Code 407 retries through
        // ACTION_FOLLOW.
        if (hasToken()) {
            showProgressRes(R.string.operating);
            Call<ApiResult> call = ServiceFactory.getInstance().getAccountApi()
                    .followMember(UserUtils.getCurrentAccess(), selectedExperience.getMemberId());
            call.enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult result = response.body();
                        if (result.getCode() == 200) {
                            selectedExperience.setIsFollow(1);
                            selectedExperience.setFollower(selectedExperience.getFollower() + 1);
                            adapter.notifyItemChanged(selectedPosition);
                            ToastUtils.showShortToastRes(R.string.follow_member_success);
                        } else if (result.getCode() == 407) {
                            refreshToken(ACTION_FOLLOW);
                        } else {
                            ToastUtils.showShortToastRes(R.string.follow_member_failed);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.follow_member_failed);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.follow_member_failed);
                }
            });
        } else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    /**
     * 取消关注会员
     */
    private void unfollowMember() {
        // Reverses followMember. Code 200 sets isFollow to 0 and lowers the follower count by one.
        // Code 407 retries through ACTION_UNFOLLOW.
        if (hasToken()) {
            showProgressRes(R.string.operating);
            Call<ApiResult> call = ServiceFactory.getInstance().getAccountApi()
                    .unfollowMember(UserUtils.getCurrentAccess(), selectedExperience.getMemberId());
            call.enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult result = response.body();
                        if (result.getCode() == 200) {
                            selectedExperience.setIsFollow(0);
                            selectedExperience.setFollower(selectedExperience.getFollower() - 1);
                            adapter.notifyItemChanged(selectedPosition);
                            ToastUtils.showShortToastRes(R.string.unfollow_member_success);
                        } else if(result.getCode() == 407) {
                            refreshToken(ACTION_UNFOLLOW);
                        }else {
                            ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
                        }
                    } else {
                        ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    hideProgress();
                    ToastUtils.showShortToastRes(R.string.unfollow_member_failed);
                }
            });
        }else {
            hideProgress();
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    /**
     * Runs again the action whose id was given to refreshToken, using the same selected
     * experience. Ids outside the four constants do nothing.
     */
    @Override
    protected void onTokenRefreshed(int requestId) {
        if (requestId == ACTION_UNFOLLOW) {
            unfollowMember();
        } else if (requestId == ACTION_FOLLOW) {
            followMember();
        } else if(requestId == ACTION_LIKE) {
            likeExperience();
        } else if(requestId == ACTION_UNLIKE){
            unlikeExperience();
        }
    }

    /**
     * Shows progress and reloads from page 1, so a successful response replaces whatever the
     * adapter held.
     */
    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        pageIndex = 1;
        loadFirstPage();
    }

    /**
     * Resetting to page 1 makes the response go through setNewData, which replaces all loaded
     * pages.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadFirstPage();
    }
}
