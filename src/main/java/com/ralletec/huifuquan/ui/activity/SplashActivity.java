/*
 * A splash screen that posts a delayed runnable to open MainActivity after three seconds and then
 * finish itself. onDestroy cancels that runnable, so a destroyed splash does not start the main
 * screen. Back presses are ignored, so the timer is the only way forward. loadSplashAd stores the
 * server's ad in splashAd only when the response is successful, has code 200 and carries non-null
 * data.
 */
package com.ralletec.huifuquan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.SplashAd;
import com.ralletec.huifuquan.ui.BaseActivity;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * 启动界面, 延时3s后进入主界面.
 */
public class SplashActivity extends BaseActivity {

  private SplashAd splashAd;

  /**
   * Created in onCreate on the main thread, so launchMain runs on the main thread.
   */
  private Handler handler;

  /**
   * Held in a field so that onDestroy can remove exactly this callback.
   */
  private Runnable launchMain;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    handler = new Handler();
    launchMain = new Runnable() {
      public void run() {
        Intent mainIntent = new Intent(getActivityContext(), MainActivity.class);
        startActivity(mainIntent);
        SplashActivity.this.finish();
      }
    };
    // 3 * 1000 ms is three seconds. The launch is scheduled before the layout is set.
    handler.postDelayed(launchMain, 3 * 1000);
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);
  }

  @Override
  protected void onDestroy() {
    // If the activity is destroyed before the three seconds pass, the pending launch is dropped
    // here.
    handler.removeCallbacks(launchMain);
    super.onDestroy();
  }

  private void loadSplashAd() {
    ServiceFactory.getInstance().getSystemApi().getSplashAd().enqueue(new Callback<ApiResult<SplashAd>>() {
      @Override
      public void onResponse(retrofit2.Call<ApiResult<SplashAd>> call, Response<ApiResult<SplashAd>> response) {
        // Any other outcome leaves splashAd unchanged, so it stays null if it was never set.
        if (response.isSuccessful() && response.body() != null) {
          ApiResult<SplashAd> result = response.body();
          if (result.getCode() == 200) {
            SplashAd data = result.getData();
            if (data != null) {
              splashAd = data;

            }
          }
        }
      }

      @Override
      public void onFailure(retrofit2.Call<ApiResult<SplashAd>> call, Throwable t) {

      }
    });
  }

  /**
   * The empty body swallows back presses, so the user cannot leave before the timer opens the main
   * screen.
   */
  @Override
  public void onBackPressed() {
    /* Disabled back actions*/
  }
}
