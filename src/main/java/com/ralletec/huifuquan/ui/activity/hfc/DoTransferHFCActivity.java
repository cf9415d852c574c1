/*
 * Collects an amount and remark for sending HFC to a recipient whose id, name, phone and avatar
 * URL arrive as intent extras. It then asks for a payment password in a dialog and submits the
 * transfer. Pressing confirm reads the two text fields into the amount and remark fields, checks
 * the amount and opens the dialog. The dialog's completion callback stores the password and calls
 * doTransfer, which reads those three fields, so they must be set in that order. A successful
 * response opens TransferHFCSuccessActivity, and a ReBackEvent finishes the screen.
 */
package com.ralletec.huifuquan.ui.activity.hfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logging.logger.Logger;
import com.squareup.otto.Subscribe;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.event.bus.ReBackEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.dialog.BalancePayInputPwdDlg;
import com.ralletec.huifuquan.ui.dialog.TransferInputPwdDlg;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.InputClearUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoTransferHFCActivity extends BaseActivity {

    private static final int MAX_INPUT_LENGTH = 5;

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.civ_img)
    CircleImageView civ_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.et_mark)
    EditText et_mark;
    @BindView(R.id.iv_close_1)
    ImageView iv_close_1;
    @BindView(R.id.iv_close_2)
    ImageView iv_close_2;

    /**
     * Rebuilt on each showPwdDialog call; its password listener is what starts doTransfer.
     */
    private TransferInputPwdDlg pwdDlg;

    /**
     * Recipient details; getStringExtra returns null for an absent extra, which replaces these
     * empty defaults.
     */
    private String targetId = "";
    private String targetName = "";
    private String targetPhone = "";
    private String targetHeadUrl = "";
    /**
     * amount and remark are captured when confirm is pressed and reused by doTransfer after the
     * password is entered; payPassword is filled by the dialog callback.
     */
    private String amount = "";
    private String remark = "";
    private int status = -1;
    private String payPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hfctransfer);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        topBar.setTopbarTitle("HFC交易-转出");
        targetId = getIntent().getStringExtra("id");
        targetName = getIntent().getStringExtra("name");
        targetPhone = getIntent().getStringExtra("phone");
        targetHeadUrl = getIntent().getStringExtra("hp");
        // Any exception from the avatar load is swallowed so the name and phone below are still
        // shown.
        try {
            GlideImageLoader.getInstance().loadTransformedImage(getActivityContext(), civ_img, targetHeadUrl, R
                    .color.bg_gray, R.color.bg_gray);
        } catch (Exception e) {

        }
        tv_name.setText(targetName);
        tv_phone.setText(targetPhone);
        InputClearUtils.bind(et_amount, iv_close_1);
        InputClearUtils.bind(et_mark, iv_close_2);
    }


    /**
     * Handles clicks from the two clear icons and the confirm button, which the binding class
     * routes here by view id.
     */
    @OnClick({R.id.iv_close_1, R.id.iv_close_2, R.id.btn_confirm_transfer})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_1:
                et_amount.setText("");
                break;

            case R.id.iv_close_2:
                et_mark.setText("");
                break;

            case R.id.btn_confirm_transfer:
                // Without a login the form is not checked at all; the user is sent to
                // LoginActivity instead.
                if (isLogin()) {
                    // The amount is trimmed but the remark keeps its surrounding spaces.
                    amount = et_amount.getText().toString().trim();
                    remark = et_mark.getText().toString();
                    // Empty input is caught first, with its own message, so the value check below
                    // only sees non-empty text.
                    if (TextUtils.isEmpty(amount)) {
                        ToastUtils.show(R.string.input_sum_of_transfer);
                        return;
                    }
                    // This compares the value, so any spelling of zero, such as "00" or "0.0", and
                    // text that is not a number are stopped here.
                    if(isZeroOrInvalid(amount)){
                        ToastUtils.show(R.string.tip_transfer);
                        return;
                    }
                    showPwdDialog();
                } else {
                    ToastUtils.show(R.string.have_not_login);
                    startActivity(new Intent(getActivityContext(), LoginActivity.class));
                }
        }
    }

    private void doTransfer() {
        // The progress indicator stays up until onResponse or onFailure hides it.
        showProgressRes(R.string.loading);
        amount=amount.trim();
        // The amount is sent as text, and two values go through PasswordUtils.encrypt: the entered
        // password, and the recipient id joined directly to the amount, so id "12" with amount "5"
        // gives "125" before encryption.
        ServiceFactory.getInstance().getHfcApi().transfer(
                UserUtils.getCurrentAccess(),
                targetId,
                ""+amount,
                remark,
                PasswordUtils.encrypt(payPassword),
                PasswordUtils.encrypt(targetId + amount)).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                hideProgress();

                Log.e("testHFC", String.valueOf(response.body()));
                // Success needs an HTTP success, a non-null body and code 200; any other code
                // shows the server's message, or the fallback text when that message is empty.
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<String> result = response.body();
                    if (result.getCode() == 200) {
                        ToastUtils.show(R.string.transfer_success);
                        startActivity(new Intent(DoTransferHFCActivity.this, TransferHFCSuccessActivity.class));
                    } else {
                        ToastUtils.show(TextUtils.isEmpty(result.getMessage()) ? getString(R.string
                                .transfer_failed) : result.getMessage());
                    }
                } else {
                    // For an HTTP error or an empty body, the HTTP status message is shown
                    // instead, with the same fallback.
                    ToastUtils.show(TextUtils.isEmpty(response.message()) ? getString(R.string
                            .transfer_failed) : response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                Log.e("testHFC","fail");
                // A network or conversion failure shows only the generic failure text.
                hideProgress();
                ToastUtils.show(getString(R.string.transfer_failed));
            }
        });
    }

    private void showPwdDialog() {
        // The amount is read again from the text field, not taken from the amount field set in
        // OnClick.
        String amount = et_amount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show("请输入有效提现数额");
            return;
        }
        try {
                pwdDlg = new TransferInputPwdDlg();
                // The dialog gets the amount and recipient for display; the entered password comes
                // back only through the listener.
                pwdDlg.setAmount("" + amount);
                pwdDlg.setNameAndPhone(targetName, targetPhone);
                pwdDlg.setPasswordListener(new TransferInputPwdDlg.OnPasswordCompleteListener
                        () {
                    @Override
                    public void onPasswordComplete(String password) {
                        payPassword = password;
                        doTransfer();
                    }
                });
                TransferInputPwdDlg dialog = pwdDlg;
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The tag is BalancePayInputPwdDlg's simple name, not this dialog's own.
                String tag = BalancePayInputPwdDlg.class.getSimpleName();
                // Both branches show the dialog; when it is a DialogFragment, the call goes
                // through VdsAgent.showDialogFragment.
                if (!(dialog instanceof DialogFragment)) {
                    dialog.show(fragmentManager, tag);
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, tag);
                }

        } catch (Exception e) {
            // Any failure while building or showing the dialog is logged and reported with the
            // same text as an empty amount.
            Logger.e(e);
            ToastUtils.show("请输入有效提现数额");
        }
    }

    /**
     * Returns true when the text parses as a BigDecimal equal to zero or does not parse at all;
     * exponent forms such as "1E2" parse and give false.
     */
    private static boolean isZeroOrInvalid(String text) {
        try {
            return new BigDecimal(text).signum() == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    /**
     * Every ReBackEvent delivered here finishes the screen, whatever the event holds.
     */
    @Subscribe
    public void onReBackEvent(ReBackEvent event){
        Log.e("testTip","doTan");
        finish();
    }

}
