/*
 * Shows a full-screen splash ad with a skip label that counts down in whole seconds, then opens
 * MainActivity. A Handler tick every second lowers countDownMillis and refreshes the label until
 * the count reaches zero. Tapping the ad opens MainActivity with either the ad's link or a flag,
 * and tapping skip leaves early. onDestroy clears the handler so no tick outlives the screen.
 */
package com.ralletec.huifuquan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.SplashAd;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.GlideImageLoader;

public class SplashAdActivity extends BaseActivity
{

    @BindView(R.id.iv_ad_image)
    ImageView mIvAdImage;

    @BindView(R.id.tv_skip)
    TextView mTvSkip;

    private static final int MSG_COUNTDOWN = 1;

    private SplashAd mSplashAd;

    /**
     * Starts at 4000 ms and drops by 1000 on each tick, so the label reads 4, 3, 2, 1, and the
     * fourth tick, after about four seconds, goes to MainActivity.
     */
    private int countDownMillis = 4000;

    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // A tick is scheduled after every message, including the one that calls goToMain. The
            // chain ends only when onDestroy clears the handler.
            if (msg.what == MSG_COUNTDOWN)
            {
                countDownMillis = countDownMillis - 1000;
                if (countDownMillis <= 0)
                {
                    goToMain();
                } else
                {
                    updateSkipText();
                }
                scheduleCountDown();
            }
        }
    };

    public static void start(Context context, SplashAd splashAd)
    {
        Intent intent = new Intent(context, SplashAdActivity.class);
        // The ad travels as a Serializable extra under the key that initData reads back.
        intent.putExtra("extra_splash_ad", splashAd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, because updateSkipText writes to mTvSkip.
        initData();
    }

    private void initData()
    {
        mSplashAd = (SplashAd) getIntent().getSerializableExtra("extra_splash_ad");
        // With no ad, no image is loaded and tapping the image does nothing, but the countdown
        // still runs.
        if (mSplashAd != null)
        {
            GlideImageLoader.getInstance().loadImage(getActivityContext(), mIvAdImage, mSplashAd.getImg(), R.mipmap.pic_splash, R.mipmap.pic_splash);
        }
        updateSkipText();
        scheduleCountDown();
    }

    @OnClick({R.id.iv_ad_image, R.id.tv_skip})
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        switch (view.getId())
        {
            case R.id.iv_ad_image:
                if (mSplashAd != null)
                {
                    String url = mSplashAd.getUrl();
                    // An empty or null link sends MainActivity the value 1 under its own extra
                    // instead of a URL.
                    if (TextUtils.isEmpty(url)){
                        Intent intent = new Intent(getActivityContext(), MainActivity.class);
                        intent.putExtra("extra_pm_welfare_incentive_policy_activity", 1);
                        startActivity(intent);
                    }
                    else{
                        Intent intent = new Intent(getActivityContext(), MainActivity.class);
                        intent.putExtra("extra_h5_url", url);
                        startActivity(intent);
                    }
                    finish();
                }
                break;
            case R.id.tv_skip:
                goToMain();
                break;
            default:
                break;
        }
    }

    private void goToMain()
    {
        startActivity(new Intent(getActivityContext(), MainActivity.class));
        finish();
    }

    private void scheduleCountDown()
    {
        // Each tick is a Runnable delayed by 1000 ms that then sends MSG_COUNTDOWN, so a Runnable
        // and a message can both be pending.
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mHandler.sendEmptyMessage(MSG_COUNTDOWN);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The null token removes every pending Runnable and message on this handler. Without it,
        // ticks would keep arriving and, with the count at or below zero, would call goToMain
        // again.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void updateSkipText()
    {
        // Integer division shows whole seconds: 3000 ms becomes 3.
        mTvSkip.setText(String.format(getString(R.string.format_ad_count_down), countDownMillis / 1000));
    }
}
