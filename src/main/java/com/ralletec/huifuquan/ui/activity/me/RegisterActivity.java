/*
 * Runs the phone sign-up screen. The user requests an SMS code, then enters a phone number, the
 * code, a password twice and, optionally, a recommender's phone. Pressing register checks the
 * inputs locally and then looks up the recommender by phone. Whatever that lookup returns, its
 * callback posts to verifyHandler, which calls register() with the value left in recommendRecord.
 * A 200 reply saves the user, posts a UserEvent that onFinishCur answers by closing the screen,
 * and binds a push alias to the new user id. The progress shown before the lookup stays up until
 * register's callbacks hide it.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bean.WebViewInfo;
import com.ralletec.huifuquan.bean.me.RecommendPeople;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.UserEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.utils.ErrorMessages;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.PhoneUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.InputView;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;
import com.squareup.otto.Subscribe;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Set;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.input_view_account)
    InputView mInputViewAccount;
    @BindView(R.id.input_view_pwd)
    InputView mInputViewPwd;
    @BindView(R.id.input_view_confirm_pwd)
    InputView mInputViewConfirmPwd;
    @BindView(R.id.btn_register)
    TextView mBtnRegister;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.checkbox_recommend_people)
    CheckBox checkbox_recommend_people;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_view_user_agreement)
    TextView mTvViewUserAgreement;
    @BindView(R.id.verify_code_view)
    VerifyCodeView mVerifyCodeView;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.top_bar)
    TopBar topBar;

    @BindView(R.id.lay_recommend_people)
    LinearLayout lay_recommend_people;
    @BindView(R.id.edt_phone)
    EditText edt_phone;

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be bound before initViews, which dereferences topBar, mVerifyCodeView and the
        // other bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        topBar.setBackGroundColor(R.color.bg_trant);
        // The code view gets the account field's EditText, and sendVerifyCode reads the phone
        // number from the same InputView.
        mVerifyCodeView.setupWithPhoneEditText(mInputViewAccount.getEtInput());
        mVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sendVerifyCode();
            }
        });
        setupAgreementText();

        // Checking the box hides the recommender row and empties its phone field, so a later
        // lookup runs with an empty phone. Unchecking shows the row again.
        checkbox_recommend_people.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    lay_recommend_people.setVisibility(View.GONE);
                    edt_phone.setText("");
                } else {
                    lay_recommend_people.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupAgreementText() {
        mTvViewUserAgreement.setText(buildAgreementSpan());
        // LinkMovementMethod lets taps on the ClickableSpans reach their onClick. Without it the
        // links would be drawn but would not respond.
        mTvViewUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Turns the user agreement (chars 3-9) and privacy policy (chars 13-17) parts of the text into links
    private SpannableString buildAgreementSpan() {
        SpannableString spanString = new SpannableString(this.getString(R.string.view_user_agreement));
        // Span ends are exclusive, so 3..9 covers the six characters at indexes 3 to 8. The
        // offsets are fixed numbers, so view_user_agreement must keep both phrases at these
        // positions in every translation. If the string is shorter than 17 characters, setSpan
        // throws.
        spanString.setSpan(new UnderlineSpan(), 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                WebViewInfo webViewInfo = new WebViewInfo();
                webViewInfo.setTitle(getString(R.string.user_service_agreement));
                WebActivity.start(getActivityContext(), webViewInfo, "https://app.example/business/userinfo.html?rcode=aapxty0");
            }
        }, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One colour lookup serves both link ranges.
        int colorAccent = getActivityContext().getResources().getColor(R.color.theme_color_font);
        spanString.setSpan(new ForegroundColorSpan(colorAccent), 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second link covers indexes 13 to 16 and uses the same underline, click and colour
        // treatment as the first.
        spanString.setSpan(new UnderlineSpan(), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                WebViewInfo webViewInfo = new WebViewInfo();
                webViewInfo.setTitle(getString(R.string.privacy_policy));
                WebActivity.start(getActivityContext(), webViewInfo, "https://app.example/business/privacy.html");
            }
        }, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(colorAccent), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private void sendVerifyCode() {
        // Both callbacks hide this progress, so it does not outlive the request.
        showProgressRes(R.string.sending_verify_code);
        // The trimmed account text is sent. The countdown starts only after a 200 reply, so a
        // failed send does not start it.
        ServiceFactory.getInstance().getUserApi().sendRegisterSms(mInputViewAccount.getInputContent().trim()).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                hideProgress();
                ApiResult result = response.body();
                if (result != null && result.getCode() == 200) {
                    ToastUtils.showShortToast(RegisterActivity.this.getString(R.string.sms_code_has_sent));
                    mVerifyCodeView.startCountDown();
                } else {
                    // A null body, such as Retrofit gives for a non-2xx response, makes
                    // result.getMessage() throw. The catch turns that into the generic failure
                    // toast, the same one shown when the server sends no message.
                    try {
                        if (result.getMessage() != null)
                            ToastUtils.showShortToast(result.getMessage());
                        else ToastUtils.showShortToast(RegisterActivity.this.getString(R.string.send_sms_code_failed));
                    } catch (Exception e) {
                        ToastUtils.showShortToast(RegisterActivity.this.getString(R.string.send_sms_code_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                hideProgress();
                // Transport failures, such as no connection or an unparsable reply, get a separate
                // message from server rejections.
                t.printStackTrace();
                ToastUtils.showShortToast(RegisterActivity.this.getString(R.string.send_sms_code_failed2));
            }
        });
    }

    @OnClick({R.id.btn_register, R.id.tv_view_user_agreement})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The keyboard is hidden for every bound view, including the agreement text. That view's
        // id falls to the default case and does nothing more, because its links are handled by the
        // spans.
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.btn_register:
                // Phone and password values are used as InputView returns them, while the verify
                // code is trimmed.
                String phoneNumber = mInputViewAccount.getInputContent();
                String verifyCode = mEtVerifyCode.getText().toString().trim();
                String pwd = mInputViewPwd.getInputContent();
                String cfmPwd = mInputViewConfirmPwd.getInputContent();
                // The confirmation is not part of this emptiness check. An empty confirmation
                // still fails the equals test below, because pwd is non-empty by then.
                if (!TextUtils.isEmpty(phoneNumber)
                        && !TextUtils.isEmpty(verifyCode)
                        && !TextUtils.isEmpty(pwd)
                        ) {
                    // The checks run in order and only the first failure is shown: phone format,
                    // then length, then match, then agreement. For example, a 5-character password
                    // stops at the length check even if the confirmation matches.
                    if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
                        ToastUtils.showShortToastRes(R.string.input_correct_phone);
                    } else if (pwd.length() < 6) {
                        ToastUtils.showShortToastRes(R.string.pwd_too_short);
                    } else if (!pwd.equals(cfmPwd)) {
                        ToastUtils.showShortToastRes(R.string.pwd_not_equals_cfmpwd);
                    } else if (!mCheckbox.isChecked()) {
                        ToastUtils.showShortToastRes(R.string.user_agreement_needs_check);
                    } else {
                        // Progress stays visible through both the lookup and the registration, and
                        // only register()'s callbacks hide it.
                        showProgressRes(R.string.registering);
                        // When the checkbox has hidden the row, this phone is empty. The lookup
                        // still runs and registration follows via verifyHandler.
                        fetchRecommendRecord(edt_phone.getText().toString().trim());
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.input_complete_info));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Allows bindJPushAlias one retry for the life of this activity. The flag is never reset, so a
     * failure after the retry is not retried again.
     */
    private boolean mAliasRetried = false;

    private void bindJPushAlias() {
        // Relies on the user saved by register(). With no current user, no alias is set.
        if (UserUtils.getCurrentUser() != null) {
            // The alias is the user id as text, so id 42 gives "42".
            String alias = String.valueOf(UserUtils.getCurrentUser().getUserId());
            JPushInterface.setAlias(com.umeng.socialize.utils.ContextUtil.getContext(), alias, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    // Retry once if the alias was not set
                    if (responseCode != 0 && !mAliasRetried) {
                        mAliasRetried = true;
                        // The retry re-reads the current user, so it uses whichever user is saved
                        // at that moment.
                        bindJPushAlias();
                    }
                }
            });
        }
    }

    @Subscribe
    public void onFinishCur(UserEvent event) {
        // Closes this screen when a UserEvent is delivered. register() posts one on the
        // InstanceHolder bus after a successful sign-up.
        finish();
    }

    /**
     * Recommender record passed to register(). It is cleared before each lookup and set only by
     * a 200 response, so a failed lookup leaves it empty.
     */
    private String recommendRecord = "";
    /**
     * Never calls register directly. Both callbacks post to verifyHandler, so registration goes
     * ahead whether the lookup succeeds, is rejected or fails.
     */
    public void fetchRecommendRecord(String phone) {
        recommendRecord = "";
        ServiceFactory.getInstance().getAccountApi().getRecommendPeopleByPhone(phone).enqueue(new Callback<ApiResult<RecommendPeople>>() {
            @Override
            public void onResponse(Call<ApiResult<RecommendPeople>> call, Response<ApiResult<RecommendPeople>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            recommendRecord = response.body().getData().getRcord();
                        }
                    }
                }
                // This post sits outside the success checks, so every response, good or bad, leads
                // on to register().
                verifyHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Call<ApiResult<RecommendPeople>> call, Throwable t) {
                verifyHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Only the password is changed before sending, encrypted with PasswordUtils. The phone, the
     * code and a possibly empty recommendRecord go as given.
     */
    public void register(String phoneNumber, String pwd, String verifyCode,String recommendRecord) {
        ServiceFactory.getInstance().getUserApi().register(
                phoneNumber,
                PasswordUtils.encrypt(pwd),
                verifyCode,
                recommendRecord
        ).enqueue(new Callback<ApiResult<User>>() {
            @Override
            public void onResponse(Call<ApiResult<User>> call, Response<ApiResult<User>> response) {
                // Hides the progress that onClick showed, which stayed up through the lookup.
                hideProgress();
                ApiResult<User> result = response.body();
                if (response.isSuccessful() && result != null) {
                    if (result.getCode() == 200) {
                        // The user is saved before the event is posted and the alias is bound,
                        // because bindJPushAlias reads the id from UserUtils.getCurrentUser().
                        UserUtils.saveUser(result.getData());
                        // This event closes the screen through onFinishCur.
                        InstanceHolder.getInstance().post(new UserEvent());
                        bindJPushAlias();
                    } else {
                        // A server rejection shows the message ErrorMessages maps for the returned
                        // code.
                        ToastUtils.showShortToast(ErrorMessages.getInstance().getMessage(3, result.getCode()));
                    }
                } else {
                    // A non-2xx status or an empty body gets the generic failure toast.
                    ToastUtils.showShortToastRes(R.string.register_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<User>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.register_failed);
            }
        });
    }

    // Registers once the recommender lookup has finished, whatever its outcome
    Handler verifyHandler = new Handler(new Handler.Callback() {
        // The Handler is created when the activity is constructed, so it uses the main thread's
        // looper, where reading views is allowed.
        @Override
        public boolean handleMessage(Message msg) {

            // Form values are read again from the views here rather than carried over from
            // onClick. Edits made during the lookup are what gets sent, and they are not checked
            // again.
            String phoneNumber = mInputViewAccount.getInputContent();
            String verifyCode = mEtVerifyCode.getText().toString().trim();
            String pwd = mInputViewPwd.getInputContent();

            register(phoneNumber, pwd, verifyCode,recommendRecord);

            // Returning false also lets the Handler's own handleMessage run, which does nothing by
            // default.
            return false;
        }
    });
}
