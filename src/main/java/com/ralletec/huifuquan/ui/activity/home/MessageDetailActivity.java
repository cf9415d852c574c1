/*
 * Loads one message by the id passed in the intent and fills the title, time and content views
 * from the member API's reply. The request carries the current access token. On code 407 it calls
 * refreshToken(MSG_LOAD), and onTokenRefreshed repeats the same load once a new token is saved.
 * Other server codes show the server's message. A failed call or an empty HTTP reply shows the
 * generic get-data-failed toast.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.home.MyMessageDetail;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.MessageStateEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Date;

/**
 * 消息详情: fetches one message (which marks it read) and shows its title, time and content.
 */
public class MessageDetailActivity extends BaseActivity {

    /**
     * Code handed to refreshToken and given back to onTokenRefreshed, so it knows which request to
     * repeat; this screen has only this one.
     */
    private static final int MSG_LOAD = 1;

    private TextView mTvTitle;
    private TextView mTvDate;
    private TextView mTvContent;
    /**
     * Set once in onCreate from the intent extra; it stays -1 when the extra is absent, and that
     * -1 is still sent to the API.
     */
    private long messageId;

    /**
     * The extra key used here must match the one read in onCreate, or the screen loads message -1.
     */
    public static void start(Context context, long messageId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("extra_message_id", messageId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setTopbarTitle(getString(R.string.message_detail));
        mTvTitle = (TextView) findViewById(R.id.tv_message_title);
        mTvDate = (TextView) findViewById(R.id.tv_message_date);
        mTvContent = (TextView) findViewById(R.id.tv_message_content);
        messageId = getIntent().getLongExtra("extra_message_id", -1L);
        loadMessageDetail();
    }

    private void loadMessageDetail() {
        // The progress dialog opens before the call, and every branch of both callbacks hides it
        // first, including the 407 path before the token renewal starts.
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getMemberApi().getMessageDetail(UserUtils.getCurrentAccess(), messageId)
                .enqueue(new Callback<ApiResult<MyMessageDetail>>() {
                    @Override
                    public void onResponse(Call<ApiResult<MyMessageDetail>> call, Response<ApiResult<MyMessageDetail>> response) {
                        hideProgress();
                        ApiResult<MyMessageDetail> result = response.body();
                        // Retrofit leaves body() null for a non-2xx HTTP status, so such replies
                        // and an empty body both end in the generic failure toast.
                        if (response.isSuccessful() && result != null) {
                            if (result.getCode() == 200 && result.getData() != null) {
                                MyMessageDetail detail = result.getData();
                                mTvTitle.setText(detail.getTitle());
                                // createdTime is taken as epoch milliseconds and shown to the
                                // minute on a 24-hour clock, with seconds dropped.
                                mTvDate.setText(DateUtils.format("yyyy-MM-dd HH:mm", new Date(detail.getCreatedTime())));
                                mTvContent.setText(detail.getContent());
                                // Posted only after all three views are filled, and only on a
                                // code-200 reply with data, so bus subscribers hear of the change
                                // only when the load succeeded.
                                InstanceHolder.getInstance().post(new MessageStateEvent());
                            } else if (result.getCode() == 407) {
                                // 407 is the expired-access-token code; the progress dialog is
                                // already hidden here.
                                refreshToken(MSG_LOAD);
                            } else {
                                ToastUtils.showShortToast(result.getMessage());
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<MyMessageDetail>> call, Throwable t) {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.get_data_failed);
                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int code) {
        // Only MSG_LOAD repeats the load; any other code is ignored.
        if (code == MSG_LOAD) {
            loadMessageDetail();
        }
    }
}
