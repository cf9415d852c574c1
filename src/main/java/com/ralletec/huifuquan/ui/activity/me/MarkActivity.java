/*
 * Points screen: it reads a point count from the launching intent, shows the points and
 * approximate spending still needed to reach 1000, and draws the count as an arc. One text posts a
 * MarkChangedEvent and closes the screen. The other queues a message that checks storage
 * permissions through the generated helper before shareMark opens a share panel built from
 * MainActivity.campaigns; shareListener toasts the outcome.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.eventbus.event.MarkChangedEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.CircleBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/*
我的积分页
 */
@RuntimePermissions
public class MarkActivity extends BaseActivity {
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Point count from the intent extra "mark"; 0 when the extra is absent.
     */
    private long mark;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    /**
     * Found with findViewById rather than bound, so it is set only once setupViews runs.
     */
    private CircleBar circleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark);
        ButterKnife.bind(this);
        setupViews();
    }

    public void setupViews() {
        mark=getIntent().getLongExtra("mark",0);
        // Remaining points are converted to spend at 0.9 points per yuan. With mark = 100, 900 /
        // 0.9 prints "1000.00". Values under 1 keep a leading zero, so mark = 1000 prints "0.00".
        // The remaining count is clamped at 0, so values over 1000 never give a negative count.
        long remaining = Math.max(0, 1000 - mark);
        tv_tip.setText("还需"+remaining+"积分（约消费"+new DecimalFormat("0.00").format(remaining /0.9)+"元）可兑换红包");
        circleBar= (CircleBar) findViewById(R.id.circle_chart);
        // Sweep is 260 degrees times the capped share of 1000: mark = 500 gives 500 / 1000f = 0.5,
        // so 130 degrees, and any mark of 1000 or more fills the full 260.
        circleBar.setSweepAngle(260*(Math.min(mark, 1000)/1000f));
        // The centre text shows the raw count, so it is not capped at 1000 like the arc.
        circleBar.setText(mark+"");
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Any exception from posting the event is swallowed, so finish still runs.
                try{
                    InstanceHolder.getInstance().post(new MarkChangedEvent());
                    }catch (Exception e){

                }
                finish();
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The share starts from the handler message, on the thread that created the
                // handler, after this click returns.
                handler.sendEmptyMessage(0);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        InstanceHolder.getInstance().unregister(this);
    }
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // share only after the storage permissions have been checked
            MarkActivityPermissionsDispatcher.shareMarkWithCheck(MarkActivity.this);
            return false;
        }
    });
    /**
     * Runs only through the generated helper once both storage permissions are granted; calling it
     * directly skips the check.
     */
    @NeedsPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void shareMark() {
        // With no share info in MainActivity.campaigns, the call returns silently and no panel
        // opens.
        if (MainActivity.campaigns == null) {
            return;
        }

            // The share card links to the campaign URL, takes its title and description from the
            // campaign's title and content, and uses its image as the thumbnail.
            UMWeb web = new UMWeb(MainActivity.campaigns.getUrl());
            web.setTitle(MainActivity.campaigns.getTitle());
            UMImage thumb = new UMImage(getActivityContext(), MainActivity.campaigns.getImg());
            web.setThumb(thumb);
            web.setDescription(MainActivity.campaigns.getContent());
            // The panel offers four platforms; the outcome for the chosen one reaches
            // shareListener.
            new ShareAction(this)
                    .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .open();
    }
    @OnShowRationale({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    void showRationaleForStorage(PermissionRequest request) {
        ToastUtils.show("没有读写SD卡权限无法完成分享！");
        // After the toast, proceed continues to the system permission prompt.
        request.proceed();
    }
    @OnPermissionDenied({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    void onStoragePermissionDenied() {
        // Denied this time; a later tap on the share text asks again.
        ToastUtils.show(R.string.toast_sd_card_permission_denied);
    }

    @OnNeverAskAgain({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    void onStoragePermissionNeverAsk() {
        // Denied with do-not-ask-again; the system prompt no longer appears, so this toast is the
        // only feedback.
        ToastUtils.show(R.string.toast_sd_card_permission_denied_never_ask);
    }
    /**
     * Toasts each share result; the start of a share is ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(R.string.share_failed);
            com.logging.logger.Logger.e("onError " + t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(R.string.share_canceled);
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returned from the platform apps must reach the share SDK, which then reports
        // through shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper maps the grant results to shareMark or to the denied or never-ask handler.
        MarkActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
