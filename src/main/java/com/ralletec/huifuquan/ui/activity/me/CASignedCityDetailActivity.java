/*
 * Shows one CA signed city's name, signed period, agent role name and rate, fetched for the city
 * and role ids carried in the launch intent. start packs the city into the intent, onCreate
 * unpacks it and shows progress, and fetchDetail performs the request. The response fills the four
 * text views once, with no reload. On code 407 it hands retryCode to refreshToken, and
 * onTokenRefreshed calls fetchDetail again with the same stored city.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.me.CASignedCity;
import com.ralletec.huifuquan.bean.me.CASignedCityDetail;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Date;

public class CASignedCityDetailActivity extends BaseActivity {
  @BindView(R.id.top_bar) TopBar mTopBar;
  @BindView(R.id.tv_city_name) TextView mTvCityName;
  @BindView(R.id.tv_signed_period) TextView mTvSignedPeriod;
  @BindView(R.id.tv_signed_type) TextView mTvSignedType;
  @BindView(R.id.tv_earnings_proportion) TextView mTvEarningsProportion;

  /**
   * Tag matched in onTokenRefreshed so that only this screen's fetch is repeated.
   */
  private static final int retryCode = 1;

  /**
   * The city from the launch intent; it supplies cityId and roleId for every fetch, including
   * retries.
   */
  private CASignedCity city;

  /**
   * The extra key must match the one read in onCreate; getSerializableExtra there requires the
   * city to travel as a Serializable.
   */
  public static void start(Context context, CASignedCity city) {
    Intent intent = new Intent(context, CASignedCityDetailActivity.class);
    intent.putExtra("extra_signed_city", city);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signed_city_detail);
    ButterKnife.bind(this);
    mTopBar.setTopbarTitle(R.string.signed_manager);
    // Precondition: the screen must be launched through start. Without the extra, city is null and
    // fetchDetail throws on city.getCityId().
    city = (CASignedCity) getIntent().getSerializableExtra("extra_signed_city");
    // Progress is shown only here, so a fetch repeated after a token refresh runs without it.
    showProgressRes(R.string.loading);
    loadData();
  }

  /**
   * Currently only fetches the detail; kept separate from fetchDetail, which the retry hook calls
   * directly.
   */
  private void loadData() {
    fetchDetail();
  }

  private void fetchDetail() {
    ServiceFactory.getInstance().getProfileApi()
      .getCaSignedCityDetail(UserUtils.getCurrentAccess(), city.getCityId(), city.getRoleId()).enqueue(
      new Callback<ApiResult<CASignedCityDetail>>() {
        @Override
        public void onResponse(Call<ApiResult<CASignedCityDetail>> call, Response<ApiResult<CASignedCityDetail>> response) {
          hideProgress();
          if (response.isSuccessful() && response.body() != null) {
            ApiResult<CASignedCityDetail> simpleBody = response.body();
            if (simpleBody.getCode() == 200) {
              CASignedCityDetail detail = simpleBody.getData();
              // A 200 response without data leaves the views at their layout defaults and shows no
              // toast.
              if (detail != null) {
                mTvCityName.setText(detail.getCityName());
                // The start and end values are turned into Dates as epoch milliseconds and joined
                // as "yyyy-MM-dd~yyyy-MM-dd".
                String signedStartTime = DateUtils.format("yyyy-MM-dd",
                  new Date(detail.getSignedStartDate()));
                String singedEndTime = DateUtils.format("yyyy-MM-dd", new Date(detail.getSignedEndDate()));
                String signedPeriod = signedStartTime + "~" + singedEndTime;
                mTvSignedPeriod.setText(signedPeriod);
                mTvSignedType.setText(detail.getAgentRoleName());
                mTvEarningsProportion.setText(detail.getRate());
              }
            } else if (simpleBody.getCode() == 407) {
              // token expired: refresh it, then retry
              refreshToken(retryCode);
            } else {
              // TextUtils.isEmpty treats null as empty, so a missing or blank server message falls
              // back to the generic fetch failure text.
              ToastUtils.showShortToast(TextUtils.isEmpty(simpleBody.getMessage()) ? getString(R.string.fetch_data_failed) : simpleBody.getMessage());
            }
          } else {
            // Reached on a non-2xx HTTP status or an empty body.
            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
          }
        }

        @Override public void onFailure(Call<ApiResult<CASignedCityDetail>> call, Throwable t) {
          hideProgress();
          ToastUtils.showShortToastRes(R.string.fetch_data_failed);
        }
      });
  }

  /**
   * Ignores any code other than this class's retryCode.
   */
  @Override protected void onTokenRefreshed(int retryCode) {
    if (retryCode == CASignedCityDetailActivity.retryCode) {
      fetchDetail();
    }
  }
}
