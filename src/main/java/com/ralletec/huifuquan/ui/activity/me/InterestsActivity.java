/*
 * Lets the user pick interest tags and save them to the account. The caller passes the ids already
 * chosen through start(). initViews fetches the full hobby list, maps those ids to list positions
 * and pre-selects them in the tag layout. Tapping save calls saveInterests, which turns the
 * selected positions back into a comma-separated id string and sends it. Success posts
 * InterestsModifiedEvent and closes the screen, while result code 407 calls refreshToken and
 * onTokenRefreshed reruns the save. The interests field is set only when the list request
 * succeeds, so saving depends on that request having finished.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.me.Interest;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.InterestsModifiedEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InterestsActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tag_interests)
    TagFlowLayout mTagInterests;

    /**
     * Holds selected tag positions, which index into interests and are not interest ids.
     */
    private Set<Integer> selectedIds = new HashSet<>();
    /**
     * Server list in display order, which tag positions index into; null until getHobbyList
     * succeeds.
     */
    private ArrayList<Interest> interests;
    private TagAdapter<Interest> interestAdapter;
    /**
     * Request code given to refreshToken when a save returns 407, and received back in
     * onTokenRefreshed.
     */
    private static final int RELOGIN_CODE = 0;

    /**
     * Passes the ids to pre-select; initViews reads them back under the same extra key, so the two
     * key strings must match.
     */
    public static void start(Context context, ArrayList<Integer> interests) {
        Intent intent = new Intent(context, InterestsActivity.class);
        intent.putIntegerArrayListExtra("extra_interest_list", interests);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interests);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.interests_hobbies));
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getAccountApi().getHobbyList().enqueue(new Callback<ApiResult<ArrayList<Interest>>>() {
            @Override
            public void onResponse(Call<ApiResult<ArrayList<Interest>>> call, Response<ApiResult<ArrayList<Interest>>> response) {
                hideProgress();
                ApiResult<ArrayList<Interest>> result = response.body();
                // Accepts the list only when HTTP succeeded, a body was parsed and the API code is
                // 200; anything else shows fetch_data_failed and leaves the tag layout without an
                // adapter.
                if (response.isSuccessful() && result != null && result.getCode() == 200) {
                    interests = result.getData();
                    Set<Integer> selected = new HashSet<>();
                    ArrayList<Integer> extra_interests = getIntent().getIntegerArrayListExtra("extra_interest_list");
                    // mark the positions whose interest id was passed in by the caller
                    for (int i = 0; i < interests.size(); i++) {
                        Interest interest = interests.get(i);
                        // Compares each passed id by value with Integer.equals; e.g. list ids [3,
                        // 7, 9] with extras [7] give selected = {1}, and the set absorbs duplicate
                        // extras.
                        for (Integer integer : extra_interests) {
                            if (integer.equals(interest.getId())) {
                                selected.add(i);
                            }
                        }
                    }
                    interestAdapter = new TagAdapter<Interest>(interests) {
                        @Override
                        public View getView(FlowLayout parent, int position, Interest dept) {
                            TextView tv = (TextView) LayoutInflater.from(InterestsActivity.this).inflate(R.layout.item_tag_interest,
                                    mTagInterests, false);
                            tv.setText(dept.getInterest());
                            return tv;
                        }
                    };
                    mTagInterests.setAdapter(interestAdapter);
                    interestAdapter.setSelectedList(selected);
                } else {
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<ArrayList<Interest>>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
            }
        });
        // Registered at once, while the list request is still pending; each callback replaces the
        // whole set with the layout's current positions.
        mTagInterests.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                selectedIds.clear();
                selectedIds.addAll(selectPosSet);
            }
        });
    }

    @OnClick(R.id.tv_save)
    public void onClick() {
        saveInterests();
    }

    private void saveInterests() {
        String ids = "";
        String names = "";
        // Walks the layout's own selected positions in the set's iteration order; e.g. positions
        // {0, 2} over ids [5, 8, 9] give ids = "5,9," with a trailing comma.
        for (Integer index : mTagInterests.getSelectedList()) {
            Interest interest = interests.get(index);
            ids += interest.getId() + ",";
            names += interest.getInterest() + ",";
        }
        showProgressRes(R.string.modifying);
        // With nothing selected, the request sends a two-character quoted empty string instead of
        // an empty value.
        if (ids.equals("")) {
            ids = "\"\"";
        }
        Log.e("interest", "ids" + ids);
        ServiceFactory.getInstance().getAccountApi().updateHobbies(UserUtils.getCurrentAccess(), ids)
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        hideProgress();
                        Log.e("interest", String.valueOf(response.body()));
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult result = response.body();
                            if (result.getCode() == 200) {
                                ToastUtils.showShortToastRes(R.string.modify_interest_success);
                                InstanceHolder.getInstance().post(new InterestsModifiedEvent());
                                finish();
                            } else if (result.getCode() == 407) {
                                refreshToken(RELOGIN_CODE);
                            } else {
                                ToastUtils.showShortToastRes(R.string.modify_interest_failed);
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.modify_interest_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.modify_interest_failed);
                    }
                });
    }

    /**
     * Rebuilds the request from the current tag selection, so any change made while the token was
     * being refreshed is included.
     */
    @Override
    protected void onTokenRefreshed(int requestCode) {
        saveInterests();
    }
}
