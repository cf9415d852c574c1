/*
 * Looks up a member by the typed text and, when one is found, shows that member's avatar, name and
 * phone in a row that opens DoTransferHFCActivity for them. searchUser stores the returned member
 * in selectedUser and then posts message 1, or posts message 0 on any failure; the handler then
 * updates the row. selectedUser is set before message 1 makes the row visible, and message 0
 * clears it while hiding the row, so the row's click handler reads the member last found. A
 * ReBackEvent finishes the screen.
 */
package com.ralletec.huifuquan.ui.activity.hfc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.transfseraccount.TransferUser;
import com.ralletec.huifuquan.event.bus.ReBackEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchUserToHFCActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.lay_user)
    LinearLayout lay_user;
    @BindView(R.id.lay_search)
    LinearLayout lay_search;
    @BindView(R.id.civ_img)
    CircleImageView civ_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * Written by the network callback before message 1 is sent, and cleared by message 0.
     */
    private TransferUser selectedUser;
    /**
     * Created while the activity is constructed, so it uses that thread's looper; message 0 means
     * no result, and message 1 means selectedUser holds a member.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Hides the row and drops the previous member, so an earlier result cannot be
                // opened after a failed search.
                case 0:
                    selectedUser = null;
                    lay_user.setVisibility(View.GONE);
                    ToastUtils.show("没有结果");
                    break;

                case 1:
                    // Message 1 is only sent when code 200 comes with data, so selectedUser is
                    // set here.
                    if(selectedUser!=null){
                        try {
                            GlideImageLoader.getInstance().loadTransformedImage(getActivityContext(), civ_img, selectedUser
                                    .getHp(), R.color.bg_gray, R.color.bg_gray);
                        } catch (Exception e) {
                        }
                        tv_name.setText(selectedUser.getNn());
                        tv_phone.setText(selectedUser.getPhone());
                    }
                    lay_user.setVisibility(View.VISIBLE);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well.
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user_to_hfc);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Empty, though onCreate still calls it after initView.
     */
    private void initData() {

    }

    private void initView() {
        mTopBar.setTopbarTitle("HFC交易");

        lay_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The trimmed text is sent even when it is empty; the response decides which
                // message follows.
                searchUser(mEtSearchContent.getText().toString().trim());
            }
        });

        lay_user.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // These extra keys must match the ones read in DoTransferHFCActivity.initView.
                Intent intent = new Intent(SearchUserToHFCActivity.this, DoTransferHFCActivity
                        .class);
                intent.putExtra("id", selectedUser.getId());
                intent.putExtra("name", selectedUser.getNn());
                intent.putExtra("phone", selectedUser.getPhone());
                intent.putExtra("hp", selectedUser.getHp());
                startActivity(intent);
            }
        });
    }

    private void searchUser(String keyword) {
        ServiceFactory.getInstance().getAccountApi().getMemberByPhone(keyword).enqueue(new Callback<ApiResult<TransferUser>>() {
            @Override
            public void onResponse(Call<ApiResult<TransferUser>> call, Response<ApiResult<TransferUser>> response) {
                // Message 1 needs an HTTP success, a non-null body, code 200 and non-null data;
                // every other path, including onFailure, posts message 0.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getCode() == 200
                            && response.body().getData() != null) {
                        selectedUser = response.body().getData();
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<TransferUser>> call, Throwable t) {
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @Subscribe
    public void onReBackEvent(ReBackEvent event){
        finish();
    }
}
