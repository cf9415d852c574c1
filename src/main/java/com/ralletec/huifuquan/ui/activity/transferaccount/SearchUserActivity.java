/*
 * Looks up another member by the phone text the user typed and, when one is found, shows that
 * member's avatar, name and phone in a result row that opens the transfer screen. A tap on the
 * search bar sends the request. The Retrofit callback stores the found user in selectedUser and
 * posts message 1 or 0 to handler, which updates the row. The row's click handler reads the same
 * selectedUser, so it can only forward a user that the last successful search set. A ReBackEvent
 * on the bus closes the screen.
 */
package com.ralletec.huifuquan.ui.activity.transferaccount;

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

public class SearchUserActivity extends BaseActivity {

    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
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
     * The user from the last search. The response callback sets it before message 1 is sent, and
     * message 0 clears it, so after a failed search the row click has nothing to forward.
     */
    private TransferUser selectedUser;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        ButterKnife.bind(this);
        initViews();
        setTransparentStatusBar();
    }

    private void setTransparentStatusBar() {
    }



    private void initViews() {
        mTopBar.setTopbarTitle("转账");
        mTopBar.setRightTitle("转账记录", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(getActivityContext(),TransferAccountRecordActivity.class));
            }
        });
        lay_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The typed text is trimmed and sent as it is, so an empty field still sends a
                // request with an empty condition.
                searchUser(mEtSearchContent.getText().toString().trim());
            }
        });

        lay_user.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without a found user, for example before any search or after one that failed,
                // the tap does nothing.
                if (selectedUser == null) {
                    return;
                }
                Intent intent=new Intent(SearchUserActivity.this,DoTransferAccountActivity.class);
                // The found user is handed on as four extras keyed id, name, phone and hp, and the
                // name comes from getNn.
                intent.putExtra("id",selectedUser.getId());
                intent.putExtra("name",selectedUser.getNn());
                intent.putExtra("phone",selectedUser.getPhone());
                intent.putExtra("hp",selectedUser.getHp());
                startActivity(intent);
            }
        });
    }


    private void searchUser(String condition) {

        ServiceFactory.getInstance().getAccountApi().getMemberByPhone(condition).enqueue(new Callback<ApiResult<TransferUser>>() {
            @Override
            public void onResponse(Call<ApiResult<TransferUser>> call, Response<ApiResult<TransferUser>> response) {

                // Only an HTTP success whose body has code 200 counts as found. Any other status,
                // a missing body or another code posts 0, as does a network failure below.
                if (response.isSuccessful()) {

                    if (response.body()!=null && response.body().getCode() == 200) {
                        // selectedUser is set before the message is sent, so the handler reads the
                        // new user when it shows the row.
                        selectedUser = response.body().getData();
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }else {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<TransferUser>> call, Throwable t) {

                handler.sendEmptyMessage(0);
            }
        });

    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // A what of 1 fills and shows the result row, and a what of 0 clears the user, hides
            // the row and shows a no-result toast; other values are ignored.
            switch (msg.what) {
                case 0:
                    selectedUser = null;
                    lay_user.setVisibility(View.GONE);
                    ToastUtils.showLongToast("没有结果");
                    break;

                case 1:
                    if (selectedUser != null) {
                        // A failed image load is swallowed so that the name and phone below are
                        // still set.
                        try {
                            GlideImageLoader.getInstance().loadTransformedImage(getActivityContext(), civ_img, selectedUser.getHp(), R.color.bg_gray, R.color.bg_gray);
                        } catch (Exception ignored) {

                        }

                        tv_name.setText(selectedUser.getNn());
                        tv_phone.setText(selectedUser.getPhone());
                    }
                    // The row is shown even when the data was null; its texts then stay as they
                    // were, and a tap does nothing because selectedUser is null.
                    lay_user.setVisibility(View.VISIBLE);

                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @Subscribe
    public void onReBackEvent(ReBackEvent event){
        finish();
    }
}
