/*
 * Sends money to a recipient whose id, name, phone and avatar arrive as intent extras. Pressing
 * confirm checks login and the amount, then loadAccountsAndShowPicker fetches the user's accounts
 * into a bottom sheet; picking one with enough balance sets roleType and opens a password dialog,
 * whose completion stores payPassword and calls transfer(). amountText, markText, roleType and
 * payPassword are fields filled step by step along this path and transfer() reads them all, so it
 * only works after those steps. A 407 reply on the account fetch triggers a token refresh, after
 * which onTokenRefreshed reopens the picker.
 */
package com.ralletec.huifuquan.ui.activity.transferaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.BalancePayAccountAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.event.bus.ReBackEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.SetWithdrawPwdActivity;
import com.ralletec.huifuquan.ui.dialog.BalancePayInputPwdDlg;
import com.ralletec.huifuquan.ui.dialog.TransferInputPwdDlg;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UiUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * 转账
 */
public class DoTransferAccountActivity extends BaseActivity {

    /**
     * Passed to refreshToken on a 407; onTokenRefreshed ignores the code it gets back and always
     * reloads the accounts.
     */
    private static final int RELOGIN_REQUEST_CODE = 5;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.civ_img)
    CircleImageView civ_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    //转账金额
    @BindView(R.id.et_amount)
    EditText et_amount;
    //转账备注
    @BindView(R.id.et_mark)
    EditText et_mark;
    @BindView(R.id.iv_close_1)
    ImageView iv_close_1;
    @BindView(R.id.iv_close_2)
    ImageView iv_close_2;

    //被转账人的id，name,phone
    private String recipientId = "";
    private String recipientName = "";
    private String recipientPhone = "";
    /**
     * Read from the "hp" extra. Like the three fields above, it becomes null rather than empty
     * when its extra is absent, since getStringExtra returns null.
     */
    private String avatarUrl = "";
    /**
     * Captured trimmed from the amount field when confirm is pressed; the picker and transfer()
     * both parse it with Double.valueOf.
     */
    private String amountText = "";
    private String markText = "";
    /**
     * Set from the chosen account's role id through UiUtils.mapStatusCode; stays -1 until an
     * account is picked.
     */
    private int roleType = -1;
    /**
     * Raw password from the dialog; it is passed through PasswordUtils.encryptPassword only when
     * the request is built.
     */
    private String payPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_transfer_account);
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews() {
        topBar.setTopbarTitle(getString(R.string.transfer));
        topBar.setRightTitle("转账记录", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(getActivityContext(), TransferAccountRecordActivity.class));
            }
        });
        recipientId = getIntent().getStringExtra("id");
        recipientName = getIntent().getStringExtra("name");
        recipientPhone = getIntent().getStringExtra("phone");
        avatarUrl = getIntent().getStringExtra("hp");
        // Any exception from the avatar load is swallowed, so name and phone are still filled in
        // below.
        try {
            GlideImageLoader.getInstance().loadTransformedImage(getActivityContext(), civ_img, avatarUrl, R.color.bg_gray, R.color.bg_gray);
        } catch (Exception ignored) {
        }
        tv_name.setText(recipientName);
        tv_phone.setText(recipientPhone);

        // Each field is paired with its clear icon; tapping that icon empties the field in
        // OnClick.
        UiUtils.addDecimalWatcher(et_amount, iv_close_1);
        UiUtils.addDecimalWatcher(et_mark, iv_close_2);
    }

    @OnClick({R.id.iv_close_1, R.id.iv_close_2, R.id.btn_confirm_transfer})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_1:
                et_amount.setText("");
                break;
            case R.id.iv_close_2:
                et_mark.setText("");
                break;
            // The amount is trimmed, the note is kept as typed. A zero amount such as "0" or
            // "0.00" is rejected here.
            case R.id.btn_confirm_transfer:
                if (hasToken()) {
                    amountText = et_amount.getText().toString().trim();
                    markText = et_mark.getText().toString();
                    if (TextUtils.isEmpty(amountText)) {
                        ToastUtils.showShortToastRes(R.string.input_sum_of_transfer);
                        return;
                    } else if (amountText.matches("0*\\.?0*")) {
                        ToastUtils.showShortToastRes(R.string.tip_transfer);
                        return;
                    }
                    // Only fetches accounts; nothing is sent until an account and a password are
                    // chosen.
                    loadAccountsAndShowPicker();
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                    startActivity(new Intent(getActivityContext(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * The amount goes to the server in hundredths, rounded rather than truncated: "0.29" times 100
     * is 28.999999999999996 as a double, and Math.round makes it 29.
     */
    private void transfer() {
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getPayApi().transfer(
                UserUtils.getCurrentAccess(),
                recipientId,
                roleType + "",
                Math.round(Double.valueOf(amountText) * 100) + "",
                markText,
                PasswordUtils.encryptPassword(payPassword)
        ).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                // Every branch below dismisses passwordDialog, which is set by then because
                // transfer() is only called from that dialog's listener.
                hideProgress();
                if (!(response.isSuccessful() && response.body() != null)) {
                    passwordDialog.dismiss();
                    // For an HTTP error the toast shows the HTTP reason phrase, or the generic
                    // failure text when that is empty.
                    ToastUtils.showShortToast(TextUtils.isEmpty(response.message()) ? getString(R.string.transfer_failed) : response.message());
                    return;
                }
                ApiResult<String> apiResult = response.body();
                if (apiResult.getCode() == 200) {
                    passwordDialog.dismiss();
                    ToastUtils.showShortToastRes(R.string.transfer_success);
                    // This activity stays open underneath; it finishes when a ReBackEvent is
                    // delivered.
                    startActivity(new Intent(DoTransferAccountActivity.this, TransferSuccessActivity.class));
                } else {
                    passwordDialog.dismiss();
                    ToastUtils.showShortToast(TextUtils.isEmpty(apiResult.getMessage()) ? getString(R.string.transfer_failed) : apiResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                passwordDialog.dismiss();
                hideProgress();
                ToastUtils.showShortToast(getString(R.string.transfer_failed));
            }
        });
    }

    private void loadAccountsAndShowPicker() {
        ServiceFactory.getInstance().getProfileApi().getWithdrawAccounts(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<ArrayList<WithdrawAccount>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<ArrayList<WithdrawAccount>>> call, Response<ApiResult<ArrayList<WithdrawAccount>>> response) {
                        // Fetch failures show a toast and open no sheet.
                        if (!(response.isSuccessful() && response.body() != null)) {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            return;
                        }
                        ApiResult<ArrayList<WithdrawAccount>> apiResult = response.body();
                        if (apiResult.getCode() != 200) {
                            if (apiResult.getCode() == 407) {
                                /*重新登录*/
                                refreshToken(RELOGIN_REQUEST_CODE);
                            } else {
                                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            }
                            return;
                        }
                        if (apiResult.getData() == null || apiResult.getData().isEmpty()) {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            return;
                        }

                        final ArrayList<WithdrawAccount> accounts = apiResult.getData();
                        // A new sheet is built on each successful fetch; its rows are set up in
                        // bindView once its layout is inflated.
                        final BottomDialog bottomDialog = BottomDialog.create(getSupportFragmentManager());
                        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View view) {
                                RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
                                recyclerView.addItemDecoration(new DividerItemDecoration2(0,
                                        getResources().getColor(R.color.divide_line_color), 1, 0, 0));
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
                                // Walks from the end so that removing a role-11 account does not
                                // shift entries not yet checked; the fetched list itself loses
                                // those accounts.
                                for (int i = accounts.size() - 1; i >= 0; i--) {
                                    if (accounts.get(i).getRoleId() == 11) {
                                        accounts.remove(i);
                                    }
                                }
                                BalancePayAccountAdapter adapter = new BalancePayAccountAdapter(accounts, Double.valueOf(amountText));
                                recyclerView.setAdapter(adapter);
                                recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                    @Override
                                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        WithdrawAccount account = (WithdrawAccount) adapter.getItem(position);
                                        // The password check comes before the balance check, so a
                                        // user without a payment password is sent to set one even
                                        // for an account that could not cover the amount.
                                        if (AppConfig.isPwd != 1) {
                                            //未设置支付密码
                                            bottomDialog.dismiss();
                                            SetWithdrawPwdActivity.start(getActivityContext(), account);
                                        } else {
                                            // A balance equal to the amount is enough: a balance
                                            // of 50.0 with amount "50" passes.
                                            if (account.getAmount() >= Double.valueOf(amountText)) {
                                                bottomDialog.dismiss();
                                                // Must be set before the dialog opens, because
                                                // transfer() sends roleType.
                                                roleType = UiUtils.mapStatusCode(account.getRoleId());
                                                showPasswordDialog(account);
                                            } else {
                                                ToastUtils.showShortToast("该帐户余额不足");
                                            }
                                        }
                                    }
                                });
                            }

                        }).setLayoutRes(R.layout.layout_pick_balance_pay_account).setDimAmount(0.5f).setCancelOutside(true).setTag("BottomDialog").show();
                    }

                    @Override
                    public void onFailure(Call<ApiResult<ArrayList<WithdrawAccount>>> call, Throwable t) {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }

    /**
     * Created anew by showPasswordDialog on each pick and dismissed by every outcome of
     * transfer().
     */
    private TransferInputPwdDlg passwordDialog;

    private void showPasswordDialog(WithdrawAccount account) {
        // The dialog displays the field's current text, while transfer() sends amountText as
        // captured at confirm.
        String amount = et_amount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showShortToast("请输入有效提现数额");
            return;
        }

        try {

            passwordDialog = new TransferInputPwdDlg();
            passwordDialog.setAmount(amount);
            passwordDialog.setNameAndPhone(recipientName, recipientPhone);
            passwordDialog.setPasswordListener(new TransferInputPwdDlg.OnPasswordCompleteListener() {
                @Override
                public void onPasswordComplete(String pwd) {
                    payPassword = pwd;
                    transfer();
                }
            });
            TransferInputPwdDlg dialog = passwordDialog;
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Tagged with BalancePayInputPwdDlg's simple name.
            String tag = BalancePayInputPwdDlg.class.getSimpleName();
            // A DialogFragment is shown through VdsAgent.showDialogFragment; anything else through
            // its own show.
            if (!(dialog instanceof DialogFragment)) {
                dialog.show(fragmentManager, tag);
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, tag);
            }
        } catch (Exception e) {
            com.logging.logger.Logger.e(e);
            ToastUtils.showShortToast("请输入有效提现数额");
        }
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        loadAccountsAndShowPicker();
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @Subscribe
    public void onReBackEvent(ReBackEvent event) {
        Log.e("testTip", "doTan");
        finish();
    }

}
