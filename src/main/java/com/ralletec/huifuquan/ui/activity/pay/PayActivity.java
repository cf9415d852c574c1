/*
 * Lets a signed-in user pay a shop an amount they type in, using one of four payment routes: bank
 * through the Allinpay assistant, WeChat, Alipay, or an account balance. onCreate reads the shop
 * id from the launching intent, starts fetching the shop's details and the user's phone, and
 * preselects balance payment. The confirm button checks the amount and hands off to submitPay,
 * which branches on payType. Each route creates a server order with the amount multiplied by 100
 * and then passes control to a payment SDK or to a chain of dialogs. Results arrive through
 * different channels: onActivityResult for bank, an Otto ResultEvent for WeChat, and Handler
 * messages for Alipay and balance. The async steps share fields set earlier in the flow:
 * amountText, remark, orderId, payPassword and accountRole. A server code of 407 calls
 * refreshToken with a retry code, and onTokenRefreshed uses that code to repeat the failed step.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.HFApplication;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.BalancePayAccountAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.bean.me.Personal;
import com.ralletec.huifuquan.bean.order.AppAliOrder;
import com.ralletec.huifuquan.bean.order.BalanceOrder;
import com.ralletec.huifuquan.bean.order.Order;
import com.ralletec.huifuquan.bean.order.WechatOrder;
import com.ralletec.huifuquan.bean.pay.PayData;
import com.ralletec.huifuquan.bean.pay.AliPayResult;
import com.ralletec.huifuquan.bean.pay.ShopInfo;
import com.ralletec.huifuquan.event.ResultEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.SetWithdrawPwdActivity;
import com.ralletec.huifuquan.ui.dialog.BalancePayInputPwdDlg;
import com.ralletec.huifuquan.utils.GlideImageLoader;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.PayUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UiUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity
{
    /**
     * payType holds one of the first four values, and onClick keeps the matching check image as
     * the only one selected. PAY_TYPE_ACCOUNT_SELECT is never stored in payType; it is used only
     * as a retry code for refreshToken and onTokenRefreshed.
     */
    private static final int PAY_TYPE_WECHAT = 1;
    private static final int PAY_TYPE_BANK = 2;
    private static final int PAY_TYPE_ALI = 3;
    private static final int PAY_TYPE_BALANCE = 4;
    private static final int PAY_TYPE_ACCOUNT_SELECT = 5;

    //微信支付
    private IWXAPI wxApi;
    // 店铺id
    private long shopId = -1;
    //店铺图片
    private String shopImage;
    // 支付类型
    private int payType = PAY_TYPE_BANK;
    /**
     * Read from et_mark when confirm is pressed, and sent as the remark with every order-creation
     * call on all four routes.
     */
    private String remark;
    // 消费金额
    private String amountText;

    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate, so anything that
     * touches them must run after that call.
     */
    @BindView(value = R.id.top_bar)
    TopBar mTopBar;
    @BindView(value = R.id.iv_shop_avatar)
    CircleImageView mIvShopAvatar;
    @BindView(value = R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(value = R.id.tv_shop_address)
    TextView mTvShopAddress;
    @BindView(value = R.id.et_sum_of_consumption)
    EditText mEtSumOfConsumption;
    @BindView(value = R.id.et_phone)
    EditText et_phone;
    @BindView(value = R.id.et_mark)
    EditText et_mark;
    @BindView(value = R.id.iv_ali_pay_checkable)
    ImageView mIvAliPayCheckable;
    @BindView(value = R.id.iv_wechat_pay_checkable)
    ImageView mIvWechatPayCheckable;
    @BindView(value = R.id.iv_bank_checkable)
    ImageView mIvBankCheckable;
    @BindView(value = R.id.iv_balance)
    ImageView mIvBalanceCheckable;
    @BindView(value = R.id.iv_close_1)
    ImageView iv_close_1;
    @BindView(value = R.id.iv_close_2)
    ImageView iv_close_2;
    @BindView(value = R.id.iv_close_3)
    ImageView iv_close_3;

    /**
     * Created in showBalancePwdDialog before createBalanceOrder can be reached, because
     * createBalanceOrder is only called from this dialog's listener. The balance callbacks dismiss
     * it on every failure and on final success.
     */
    private BalancePayInputPwdDlg pwdDialog;
    /**
     * Filled by the password dialog's listener and read, passed through PasswordUtils.encode, when
     * handler message 0 calls payOrder.
     */
    private String payPassword="";
    private String userPhone="";
    private String lastOrderNo;
    private String lastOrderBody;
    /**
     * Stays -1 until the bank, Alipay or WeChat route gets an order back. It is passed to
     * PaySuccessActivity on those three routes; the balance route passes balanceOrder.getOrderId()
     * instead.
     */
    private long orderId=-1;

    /**
     * Launches this screen for one shop. The id goes under "extra_shop_id", and initViews reads it
     * back with -1 as the default.
     */
    public static void start4(Context context, long id)
    {
        Intent starter = new Intent(context, PayActivity.class);
        starter.putExtra("extra_shop_id", id);
        context.startActivity(starter);
    }

    /**
     * The order of steps matters: views must be bound before initViews uses them, and initViews
     * must set shopId before loadShopInfo sends it to the server.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind( this);
        // Keeps the soft keyboard hidden when the screen opens, even though the amount field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        loadShopInfo();
    }

    /**
     * Fetches the shop's image, name and address for the header. On a non-200 code, a missing
     * body, missing data or a network failure it shows the same get_shop_info_failed toast and
     * leaves the header unfilled.
     */
    private void loadShopInfo()
    {
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getRecordApi()
                .getPayShopInfo(shopId)
                .enqueue(new Callback<ApiResult<ShopInfo>>()
                {
                    @Override
                    public void onResponse(retrofit2.Call<ApiResult<ShopInfo>> call, Response<ApiResult<ShopInfo>> response)
                    {
                        hideProgress();
                        // A successful HTTP status can still carry a null body, so both are
                        // checked before reading the result.
                        if (response.body() != null && response.isSuccessful())
                        {
                            ApiResult<ShopInfo> result = response.body();

                            if (result.getCode() == 200 && result.getData() != null)
                            {
                                ShopInfo shopInfo = result.getData();
                                // Kept in a field because every success screen receives the shop
                                // image along with the amount and shop name.
                                shopImage = shopInfo.getImg();
                                GlideImageLoader.getInstance().loadCircleAvatar(PayActivity.this, mIvShopAvatar, shopInfo.getImg(), R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
                                mTvShopName.setText(shopInfo.getName());
                                mTvShopAddress.setText(shopInfo.getAddress());
                            } else
                            {
                                ToastUtils.showShortToastRes(R.string.get_shop_info_failed);
                            }
                        } else
                        {
                            ToastUtils.showShortToastRes(R.string.get_shop_info_failed);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiResult<ShopInfo>> call, Throwable t)
                    {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.get_shop_info_failed);
                    }
                });
    }

    /**
     * Sets the title, reads shopId, creates the WeChat API object used later by payByWechat, pairs
     * each of the three inputs with its clear icon, and starts the phone lookup.
     */
    private void initViews()
    {
        mTopBar.setTopbarTitle( getString( R.string.pay));
        // With no extra present, shopId stays -1 and is sent to the server as is.
        shopId = getIntent().getLongExtra("extra_shop_id", -1l);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        UiUtils.addDecimalWatcher(mEtSumOfConsumption, iv_close_1);
        UiUtils.addDecimalWatcher(et_phone, iv_close_2);
        UiUtils.addDecimalWatcher(et_mark, iv_close_3);
        // Runs asynchronously; the phone is written into et_phone later through handler message 1,
        // so the field may briefly be empty.
        loadUserPhone();
        // Overrides the field initializer's PAY_TYPE_BANK, so balance is the selected method when
        // the screen opens.
        selectBalancePayMethod();
    }

    /**
     * Selects only the balance image and sets payType to match, keeping the same single-selection
     * rule that onClick follows.
     */
    private void selectBalancePayMethod()
    {
        mIvWechatPayCheckable.setSelected(false);
        mIvBankCheckable.setSelected(false);
        mIvAliPayCheckable.setSelected(false);
        mIvBalanceCheckable.setSelected(true);
        payType = PAY_TYPE_BALANCE;
    }

    /**
     * Routes the confirmed payment by payType. WeChat and Alipay first enforce a 1000
     * single-payment limit; bank and balance have no limit here.
     */
    private void submitPay()
    {
        if (payType == PAY_TYPE_BANK)
        {
            payByBank();
        } else if (payType == PAY_TYPE_WECHAT)
        {
            try
            {
                // Compares the parsed value, so "1000" passes and "1000.01" shows the limit toast.
                // If amountText does not parse as a float, the exception is caught and no order is
                // created.
                if (Float.parseFloat(amountText) > 1000)
                {
                    ToastUtils.showShortToast("微信支付单笔消费不能大于1000");
                }
                else
                {
                    payByWechat();
                }
            }
            catch (Exception e) { }

        }
        else if (payType==PAY_TYPE_ALI)
        {
            try
            {
                if (Float.parseFloat(amountText) > 1000)
                {
                    ToastUtils.showShortToast("支付宝支付单笔消费不能大于1000");
                } else
                {
                    payByAli();
                }
            }
            catch (Exception e) { }
        }else if (payType== PAY_TYPE_BALANCE) payByBalance();
    }

    /**
     * Balance payment runs as a chain: account picker, then password dialog, then
     * createBalanceOrder, then handler message 0, which calls payOrder.
     */
    private void payByBalance()
    {
        showWithdrawAccountDialog();
    }
    /**
     * Creates the balance order for the current user and shop; only the order creation is done
     * here, and the actual charge happens in handler message 0.
     */
    private void createBalanceOrder(double amount,WithdrawAccount account)
    {
        showProgressRes(R.string.getting_pay_order);
        KeyboardUtils.hideKeyboard( getActivityContext() );
        // The amount goes out multiplied by 100 without rounding, so 12.5 becomes 1250.0, while a
        // value like 0.29 can become 28.999999999999996.
        ServiceFactory.getInstance().getPayApi().createBalanceOrder(UserUtils.getCurrentAccess(),
                UserUtils.getCurrentUser().getUserId(), shopId, amount * 100, remark,et_phone.getText().toString()).enqueue(new Callback<ApiResult<BalanceOrder>>() {
                @Override
                public void onResponse(retrofit2.Call<ApiResult<BalanceOrder>> call, Response<ApiResult<BalanceOrder>> response)
                {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null)
                    {
                        ApiResult<BalanceOrder> result = response.body();
                        if (result.getCode() == 200)
                        {
                            // On code 200 the order is handed to the handler as message 0, which
                            // performs the charge. The password dialog stays open until that
                            // second call finishes.
                            Message message = handler.obtainMessage();
                            message.obj= result.getData();
                            message.what=0;
                            handler.sendMessage(message);
                        }
                        else
                        {
                            // Every failure branch dismisses the password dialog before showing
                            // the server message, or pay_failed when the message is empty.
                            pwdDialog.dismiss();
                            ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.pay_failed) : result.getMessage());
                        }
                    }
                    else
                    {
                        pwdDialog.dismiss();
                        ToastUtils.showShortToastRes(R.string.pay_failed);
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<ApiResult<BalanceOrder>> call, Throwable t) {
                    hideProgress();
                    pwdDialog.dismiss();
                    ToastUtils.showShortToastRes(R.string.pay_failed);
                }
            });
    }

    /**
     * Runs on the thread that builds the activity and receives three message kinds: 0 charges a
     * created balance order, 1 fills in the phone, and 2 handles an Alipay result posted from the
     * worker thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler =new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            if(msg.what==0)
            {
                final BalanceOrder balanceOrder = ( BalanceOrder) msg.obj;
                // Charges the order using the encoded payPassword and the accountRole chosen in
                // the account dialog; both were set before createBalanceOrder ran.
                ServiceFactory.getInstance().getPayApi().payOrder(UserUtils.getCurrentAccess(), PasswordUtils.encode(payPassword),
                        UserUtils.getCurrentUser().getUserId(),balanceOrder.getOrderId(),accountRole).enqueue(new Callback<ApiResult<String>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiResult<String>> call, Response<ApiResult<String>> response)
                    {
                        if (response.isSuccessful() && response.body() != null)
                        {
                            ApiResult<String> result = response.body();
                            if (result.getCode() == 200)
                            {
                                pwdDialog.dismiss();
                                ToastUtils.showShortToastRes(R.string.pay_success);
                                // The balance success screen gets the order id from balanceOrder,
                                // not from the orderId field.
                                PaySuccessActivity.start(getActivityContext(), shopId, mEtSumOfConsumption.getText().toString(), mTvShopName.getText().toString(), getString(R.string.balance_pay), shopImage, balanceOrder.getOrderId());
                            } else
                            {
                                pwdDialog.dismiss();
                                ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.pay_failed) : result.getMessage());
                            }
                        }
                        else
                        {
                            pwdDialog.dismiss();
                            ToastUtils.showShortToastRes(R.string.pay_failed);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiResult<String>> call, Throwable t)
                    {
                        pwdDialog.dismiss();
                        ToastUtils.showShortToastRes(R.string.pay_failed);
                    }
                });
            }
            if(msg.what==1)
            {
                // userPhone was set by loadUserPhone's callback just before this message was sent.
                et_phone.setText(userPhone);
            }
            if(msg.what==2)
            {
                // msg.obj is the map returned by PayTask.payV2; only resultStatus "9000" counts as
                // success, and any other status shows a failure toast.
                @SuppressWarnings("unchecked")
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000"))
                {
                    ToastUtils.showShortToastRes(R.string.pay_success);
                    PaySuccessActivity.start(getActivityContext(), shopId, mEtSumOfConsumption.getText().toString(), mTvShopName.getText().toString(), getString(R.string.ali_pay), shopImage,orderId);
                }
                 else
                {
                    Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which the plain
            // Handler leaves empty.
            return false;
        }
    });

    /**
     * Checks that Alipay is installed before creating an order, so no server order is made when
     * the app is missing.
     */
    private void payByAli()
    {
        if (isAlipayInstalled(HFApplication.getContext()))
        {
            showProgressRes(R.string.getting_pay_order);
            // The amount string was already checked as non-empty and non-zero in onClick, and
            // checked against the limit in submitPay.
            ServiceFactory.getInstance().getPayApi()
                    .createAlipayOrder(UserUtils.getCurrentAccess(), shopId, Double.valueOf(amountText) * 100, remark, et_phone.getText().toString())
                    .enqueue(new Callback<ApiResult<AppAliOrder>>()
                    {
                        @Override
                        public void onResponse(retrofit2.Call<ApiResult<AppAliOrder>> call, Response<ApiResult<AppAliOrder>> response)
                        {
                            hideProgress();
                            if (response.isSuccessful() && response.body() != null)
                            {
                                ApiResult<AppAliOrder> result = response.body();
                                if (result.getCode() == 200)
                                {
                                    AppAliOrder appAliOrder = result.getData();
                                    final String body = appAliOrder.getBody();
                                    // Stored before payment starts so the success screen, reached
                                    // through handler message 2, can show this order.
                                    orderId = appAliOrder.getOrderId();
                                    Runnable payRunnable = new Runnable()
                                    {
                                        @Override
                                        public void run() {
                                            // 调用支付接口，获取支付结果
                                            Map<String, String> result = new com.alipay.sdk.app.PayTask(PayActivity.this).payV2(body, true);

                                            Message msg = new Message();
                                            msg.what = 2;
                                            msg.obj = result;
                                            handler.sendMessage(msg);
                                        }
                                    };
                                    // payV2 blocks until the Alipay flow returns, so it runs on a
                                    // new thread, and its result is posted back to the handler as
                                    // message 2.
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else if (result.getCode() == 407)
                                {
                                    // Code 407 asks for a token refresh; onTokenRefreshed receives
                                    // PAY_TYPE_ALI and calls payByAli again.
                                    refreshToken(PAY_TYPE_ALI);
                                } else
                                {
                                    ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.pay_failed) : result.getMessage());
                                }
                            } else
                            {
                                ToastUtils.showShortToast(getString(R.string.get_pay_order_failed));
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<ApiResult<AppAliOrder>> call, Throwable t) {
                            hideProgress();
                            ToastUtils.showShortToast(getString(R.string.get_pay_order_failed));
                        }
                    });
        } else
        {
            ToastUtils.showShortToast("您还未安装支付宝");
        }

    }

    /**
     * Creates a WeChat prepay order on the server and launches WeChat with it. The outcome comes
     * back later as a ResultEvent in onWechatPayCallback, not in this callback.
     */
    private void payByWechat()
    {
        showProgressRes(R.string.getting_pay_order);
        ServiceFactory.getInstance().getPayApi()
                .createWechatOrder(UserUtils.getCurrentAccess(), shopId, Double.valueOf(amountText) * 100, remark, et_phone.getText().toString())
                .enqueue(new Callback<ApiResult<WechatOrder>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiResult<WechatOrder>> call, Response<ApiResult<WechatOrder>> response)
                    {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null)
                        {
                            ApiResult<WechatOrder> result = response.body();
                            if (result.getCode() == 200) {
                                WechatOrder order = result.getData();
                                PayReq req = new PayReq();
                                req.appId = "YOUR_WECHAT_APP_ID";
                                req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                                // The prepay id, package, nonce, timestamp and signature are
                                // copied exactly as the server returned them; this screen does no
                                // signing for WeChat.
                                req.prepayId = order.getPrepayid();
                                req.packageValue = order.getPakage();
                                req.nonceStr = order.getNoncestr();
                                req.timeStamp = order.getTimestamp();
                                req.sign = order.getSign();
                                try
                                {
                                    // If out_trade_no is not a number, the exception is swallowed
                                    // and orderId keeps its previous value, which starts at -1.
                                    orderId =  Long.parseLong(order.getOut_trade_no());
                                }
                                catch (Exception e){ }
                                // Hands the request to WeChat; this returns immediately, before
                                // the user has paid.
                                wxApi.sendReq(req);
                            }
                            else if (result.getCode() == 407) refreshToken(4);
                            else ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.pay_failed) : result.getMessage());
                        }
                        else ToastUtils.showShortToast(getString(R.string.get_pay_order_failed));
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiResult<WechatOrder>> call, Throwable t)
                    {
                        hideProgress();
                        ToastUtils.showShortToast(getString(R.string.get_pay_order_failed));
                    }
                });
    }

    /**
     * Creates a server order, then builds a signed request for the Allinpay assistant. The result
     * returns through onActivityResult.
     */
    private void payByBank()
    {
        showProgressRes(R.string.getting_pay_order);
        ServiceFactory.getInstance().getOrderApi()
                .createOrder(UserUtils.getCurrentAccess(), shopId, payType, Double.valueOf(amountText) * 100, remark,et_phone.getText().toString())
                .enqueue(new Callback<ApiResult<Order>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiResult<Order>> call, Response<ApiResult<Order>> response)
                    {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null)
                        {
                            ApiResult<Order> result = response.body();
                            if (result.getCode() == 200)
                            {
                                Order order = result.getData();
                                // Saved so onActivityResult can pass it to the success screen.
                                orderId = order.getId();
                                // 构造请求报文
                                PayData payData = new PayData();
                                payData.setOrderNo(String.valueOf(order.getId()));
                                // The user id is wrapped in USER tags inside ext1.
                                payData.setExt1("<USER>" + String.valueOf(order.getUserId()) + "</USER>");
                                // Rounds before the int cast so a product just under a whole
                                // number is not cut down: 0.29 times 100 gives 28.999999999999996,
                                // which rounds to 29.
                                payData.setOrderAmount((int) Math.round(Double.valueOf(amountText) * 100));
                                payData.setOrderDatetime(PayUtils.formatTimestamp(order.getCreateTime()));
                                payData.setProductName(mTvShopName.getText().toString());
                                // The signature is computed after every other field is set, so it
                                // sees their final values; it is then stored in the same object.
                                payData.setSignMsg(PayUtils.signPayData(payData));
                                String requestMsg = new com.google.gson.Gson().toJson(payData);
                                // The PayData is serialized with Gson and passed as the request
                                // message.
                                com.allinpay.appayassistex.APPayAssistEx.startPay(PayActivity.this, requestMsg, "00");
                            }
                            else if (result.getCode() == 407)
                            {
                                // Bank uses retry code 1, which onTokenRefreshed maps back to
                                // payByBank.
                                refreshToken(1);
                            }
                            else
                            {
                                ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.pay_failed) : result.getMessage());
                            }
                        } else {
                            ToastUtils.showShortToast(getString(R.string.get_pay_order_failed));
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiResult<Order>> call, Throwable t)
                    {
                        hideProgress();
                        ToastUtils.showShortToast(getString(R.string.get_pay_order_failed));
                    }
                });
    }

    // 1: 通联支付, 3: 支付宝, 4: 微信, 5: 选择余额支付账户
    @Override
    protected void onTokenRefreshed(int payType)
    {
        // The parameter is the code passed to refreshToken by the step that failed, and it does
        // not always match payType: bank sends 1 and WeChat sends 4, even though 4 is
        // PAY_TYPE_BALANCE, while Alipay and account selection send their own constants.
        if (payType == 1)
        {
            payByBank();
        }
        else if (payType == PAY_TYPE_ALI)
        {
            payByAli();
        }
        else if (payType == 4)
        {
            payByWechat();
        }
        else if (payType == PAY_TYPE_ACCOUNT_SELECT)
        {
            showWithdrawAccountDialog();
        }
    }

    /**
     * Always answers true to the base class's token query.
     */
    @Override
    protected boolean isTokenRequired()
    {
        return true;
    }

    //判断微信支付回调
    @Subscribe
    public void onWechatPayCallback(ResultEvent event)
    {
        // Otto calls this for each ResultEvent posted on a bus this object is registered with.
        // Only SUCCESS opens the success screen, which receives the orderId set in payByWechat.
        ResultEvent.PayResult2 payRet = event.getResult();
        switch (payRet)
        {
            case SUCCESS:
                ToastUtils.showShortToastRes(R.string.pay_success);
                PaySuccessActivity.start(getActivityContext(), shopId, mEtSumOfConsumption.getText().toString(), mTvShopName.getText().toString(), getString(R.string.wechat_pay), shopImage,orderId);
                break;
            case FAILED:
                ToastUtils.showShortToastRes(R.string.pay_failed);
                break;
            case CANCEL:
                ToastUtils.showShortToastRes(R.string.pay_cancel);
                break;
            default:
                break;
        }
    }

    //判断通联支付回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付完成后，通过此方法获取支付返回结果

        if (1356 == requestCode && data != null)
        {
            // If parsing fails before the status is read, result_pay stays null and the failure
            // toast is shown.
            String result_pay = null;
            try
            {
                JSONObject jsonObject = new JSONObject(
                        data.getExtras().getString("result"));
                // The status is read first, so if one of the three later keys is missing, the
                // JSONException is thrown after result_pay is already set, and the status is still
                // used.
                result_pay = jsonObject.getString("allinpay_pay_res");
                jsonObject.getString("payAmount");
                jsonObject.getString("payTime");
                jsonObject.getString("payOrderId");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Only the exact string allinpay_pay_success counts as success; any other value, or
            // null, shows pay_failed.
            if (result_pay != null && result_pay.equals("allinpay_pay_success"))
            {
                ToastUtils.showShortToastRes(R.string.pay_success);
                PaySuccessActivity.start(getActivityContext(), shopId, mEtSumOfConsumption.getText().toString(), mTvShopName.getText().toString(), getString(R.string.bank_pay), shopImage,orderId);
            } else
            {
                ToastUtils.showShortToastRes(R.string.pay_failed);
            }
            // Results with request code 1356 and non-null data end here; anything else falls
            // through after the base class has handled it.
            return;
        }
    }

    /**
     * Handles method selection, clearing the three inputs, and confirmation. Each selection case
     * sets one image and clears the other three so exactly one method appears chosen.
     */
    @OnClick(value = {R.id.btn_confirm_pay, R.id.ll_wechat_pay, R.id.ll_bank,R.id.ll_balance,R.id.ll_ali_pay,R.id.iv_close_1,R.id.iv_close_2,R.id.iv_close_3})
    public void onClick(View view)
    {
        // Hides the keyboard first, so every tap, including the clear icons, closes it.
        KeyboardUtils.hideKeyboard(getActivityContext());
        switch (view.getId())
        {
            case R.id.ll_wechat_pay:
                mIvWechatPayCheckable.setSelected(true);
                mIvAliPayCheckable.setSelected(false);
                mIvBankCheckable.setSelected(false);
                mIvBalanceCheckable.setSelected(false);
                payType = PAY_TYPE_WECHAT;
                break;
            case R.id.ll_bank:
                mIvBankCheckable.setSelected(true);
                mIvWechatPayCheckable.setSelected(false);
                mIvAliPayCheckable.setSelected(false);
                mIvBalanceCheckable.setSelected(false);
                payType = PAY_TYPE_BANK;
                break;
            case R.id.iv_close_1:
                mEtSumOfConsumption.setText("");
                break;
            case R.id.iv_close_2:
                et_phone.setText("");
                break;
            case R.id.iv_close_3:
                et_mark.setText("");
                break;
            case R.id.ll_balance:
                mIvBalanceCheckable.setSelected(true);
                mIvBankCheckable.setSelected( false );
                mIvWechatPayCheckable.setSelected(false);
                mIvAliPayCheckable.setSelected(false);
                payType = PAY_TYPE_BALANCE;
                break;
            case R.id.ll_ali_pay:
                mIvAliPayCheckable.setSelected(true);
                mIvWechatPayCheckable.setSelected(false);
                mIvBankCheckable.setSelected(false);
                mIvBalanceCheckable.setSelected(false);
                payType = PAY_TYPE_ALI;
                break;
            case R.id.btn_confirm_pay:
                if (hasToken())
                {
                    // amountText and remark are captured only here, and every later async step
                    // reads these copies rather than the live fields.
                    amountText = mEtSumOfConsumption.getText().toString().trim();
                    remark=et_mark.getText().toString();
                    // An empty field gets its own prompt. The pattern then catches all-zero input
                    // such as "0", "00.0", "0." or ".", so "0.00" is rejected while "0.01" is
                    // accepted.
                    if (TextUtils.isEmpty(amountText))
                    {
                        ToastUtils.showShortToastRes(R.string.input_sum_of_consumption);
                    } else if (amountText.matches("0*\\.?0*"))
                    {
                        ToastUtils.showShortToastRes(R.string.tip_consumption);
                    }
                    else
                    {
                        submitPay();
                    }
                } else
                {
                    // Without a token, the user is sent to the login screen and no payment is
                    // attempted.
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                    startActivity(new Intent(getActivityContext(), LoginActivity.class));
                }
                break;
        }
    }

    /*
     * 判断是否安装支付宝
     *
     * @return true 为已经安装
     */
    public static boolean isAlipayInstalled(Context context) {
        // Checks whether any installed activity can handle a VIEW intent for the alipays URI; a
        // non-null component means one can.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
    /**
     * Set from the chosen account's role through UiUtils.mapStatusCode just before the password
     * dialog opens, then sent with payOrder.
     */
    private int accountRole = -1;
    /**
     * Fetches the user's accounts and shows them in a bottom sheet for choosing the one that pays.
     * The BottomDialog is opened only when the list is non-empty.
     */
    private void showWithdrawAccountDialog()
    {
        ServiceFactory.getInstance().getProfileApi().getWithdrawAccounts(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<ArrayList<WithdrawAccount>>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResult<ArrayList<WithdrawAccount>>> call, Response<ApiResult<ArrayList<WithdrawAccount>>> response)
            {
                if (response.isSuccessful() && response.body() != null)
                {
                    final ApiResult<ArrayList<WithdrawAccount>> result = response.body();
                    if (result.getCode() == 200)
                    {
                        // A null or empty list shows fetch_data_failed and opens no dialog.
                        if (result.getData() != null && !result.getData().isEmpty())
                        {
                            final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
                            dialog.setViewListener(new BottomDialog.ViewListener()
                                {
                                        @Override
                                        public void bindView(View v) {
                                            RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
                                            recyclerView.addItemDecoration(new DividerItemDecoration2(0,
                                                    getResources().getColor(R.color.divide_line_color), 1, 0, 0));
                                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
                                            // The adapter receives the entered amount as well as
                                            // the account list.
                                            BalancePayAccountAdapter adapter = new BalancePayAccountAdapter(result.getData(), Double.valueOf( amountText ));
                                            recyclerView.setAdapter(adapter);
                                            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                                @Override
                                                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position)
                                                {
                                                    WithdrawAccount account = (WithdrawAccount) adapter.getItem(position);
                                                    // When AppConfig.isPwd is not 1, choosing an account
                                                    // closes the sheet and opens the screen for setting
                                                    // a password for that account instead of paying.
                                                    if (AppConfig.isPwd != 1)
                                                    {
                                                        dialog.dismiss();
                                                        SetWithdrawPwdActivity.start(getActivityContext(), account);
                                                    }
                                                    else
                                                    {
                                                        // The account must hold at least the amount. For an
                                                        // amount of 50, an account with 30 shows the
                                                        // insufficient-balance toast and the sheet stays
                                                        // open, while one with 50 passes.
                                                        if (account.getAmount() >= Double.valueOf(amountText))
                                                        {
                                                            dialog.dismiss();
                                                            accountRole = UiUtils.mapStatusCode(account.getRoleId());
                                                            showBalancePwdDialog(account);
                                                        }
                                                        else
                                                        {
                                                            ToastUtils.showShortToast( "该帐户余额不足" );
                                                        }
                                                    }
                                                }
                                            });

                                        }
                            })
                                    .setLayoutRes(R.layout.layout_pick_balance_pay_account)
                                    .setDimAmount(0.5f)
                                    .setCancelOutside(true)
                                    .setTag("BottomDialog")
                                    .show();
                        } else
                        {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    } else if (result.getCode() == 407)
                    {
                        // Account selection retries with PAY_TYPE_ACCOUNT_SELECT, which reopens
                        // this dialog after the token is refreshed.
                        refreshToken(PAY_TYPE_ACCOUNT_SELECT);
                    } else
                    {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                } else
                {
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<ArrayList<WithdrawAccount>>> call, Throwable t)
            {
                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
            }
        });
    }

    /**
     * Reads the amount from the field again instead of using amountText, then opens the password
     * dialog with the amount, the shop name and the account's role name.
     */
    private void showBalancePwdDialog(final WithdrawAccount account)
    {
        final String amountInput = mEtSumOfConsumption.getText().toString().trim();
        if (!TextUtils.isEmpty(amountInput))
        {
            try
            {
                // Parsed once here; the same double is used by the listener's createBalanceOrder
                // call. Input such as "1.2.3" throws, is logged, and shows a toast.
                final double amount = Double.parseDouble(amountInput);
                pwdDialog = new BalancePayInputPwdDlg();
                pwdDialog.setAmount(amountInput);
                pwdDialog.setShopInfo( mTvShopName.getText().toString(), account.getRoleName());
                pwdDialog.setListener(new BalancePayInputPwdDlg.PayPasswordListener() {
                    @Override
                    public void onPasswordComplete(String password)
                    {
                        // Stored in the field because handler message 0 reads it later, after
                        // createBalanceOrder succeeds.
                        PayActivity.this.payPassword = password;
                        createBalanceOrder(amount, account);
                    }
                });
                pwdDialog.show(getSupportFragmentManager(), BalancePayInputPwdDlg.class.getSimpleName());
            }
            catch (Exception e)
            {
                com.logging.logger.Logger.e(e);
                ToastUtils.showShortToast("请输入有效提现数额");
            }
        }
        else
        {
            ToastUtils.showShortToast("请输入有效提现数额");
        }
    }

    // 获取用户手机号并填入手机号输入框
    public void loadUserPhone() {

        // Fetches the user's profile and passes the phone to the UI through handler message 1.
        ServiceFactory.getInstance().getAccountApi().getPersonalInfo(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<Personal>>() {

            @Override
            public void onResponse(retrofit2.Call<ApiResult<Personal>> call, Response<ApiResult<Personal>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<Personal> result = response.body();
                    if (result.getCode() == 200)
                    {
                        Personal personal = result.getData();
                        if (personal != null)
                        {
                            userPhone=personal.getPhone();
                            // Only a non-null profile with code 200 fills the phone; every other
                            // outcome leaves et_phone as it is.
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResult<Personal>> call, Throwable t) {
                // Network failures are only logged, and the user sees nothing.
                com.logging.logger.Logger.e( t );
            }
        });
    }

}
