/*
 * A dialog for choosing a whole-number bonus amount for a person. The caller sets the avatar URL,
 * name and BonusListener before showing it, and onResume loads them into the views. The minus and
 * plus buttons parse the EditText as an int, step it by one with a floor of 0, and write it back
 * with the cursor at the end. The confirm button passes the parsed amount to the listener without
 * closing the dialog. It cannot be cancelled, so only the close icon dismisses it.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.utils.GlideImageLoader;

public class BonusDlg extends DialogFragment {
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_bonus_name)
    TextView mTvBonusName;
    @BindView(R.id.et_bonus_amount)
    EditText mEtBonusAmount;

    private BonusListener listener;
    private String avatarUrl;
    private String bonusName;

    public void setListener(BonusListener listener) {
        this.listener = listener;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBonusName(String bonusName) {
        this.bonusName = bonusName;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads avatarUrl into mIvAvatar, using ic_def_avatar for both resource arguments.
        GlideImageLoader.getInstance().loadTransformedImage(getActivity(), mIvAvatar, avatarUrl, R.mipmap.ic_def_avatar, R.mipmap.ic_def_avatar);
        // A null bonusName is formatted by String.format as the text "null".
        mTvBonusName.setText(String.format(getString(R.string.format_bonus_fudou), bonusName));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dlg_fragment_bonus, container, false);
        ButterKnife.bind(this, view);

        setCancelable(false);
        // Puts the cursor after the initial text.
        mEtBonusAmount.setSelection(mEtBonusAmount.getText().toString().trim().length());
        return view;
    }

    @OnClick({R.id.iv_close, R.id.tv_decrease, R.id.tv_add, R.id.btn_bonus})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_decrease:
                String decreaseStr = mEtBonusAmount.getText().toString().trim();
                // An empty field counts as 0. Non-digit text or a value beyond int range makes
                // Integer.parseInt throw NumberFormatException.
                int decreaseAmount = Integer.parseInt(TextUtils.isEmpty(decreaseStr) ? "0" : decreaseStr);
                decreaseAmount--;
                // "3" becomes 2; "0" would become -1 and is clamped back to 0.
                if (decreaseAmount < 0) {
                    decreaseAmount = 0;
                }
                mEtBonusAmount.setText(String.valueOf(decreaseAmount));
                mEtBonusAmount.setSelection(mEtBonusAmount.getText().toString().trim().length());
                break;

            case R.id.tv_add:
                String addStr = mEtBonusAmount.getText().toString().trim();
                int addAmount = Integer.parseInt(TextUtils.isEmpty(addStr) ? "0" : addStr);
                // Pre-increment writes the new value: "9" becomes "10". At 2147483647 the
                // increment wraps to -2147483648.
                mEtBonusAmount.setText(String.valueOf(++addAmount));
                mEtBonusAmount.setSelection(mEtBonusAmount.getText().toString().trim().length());
                break;

            case R.id.btn_bonus:
                // Without a listener the tap does nothing. The dialog stays open in either case.
                if (listener != null) {
                    String bonusStr = mEtBonusAmount.getText().toString().trim();
                    bonusStr = TextUtils.isEmpty(bonusStr) ? "0" : bonusStr;
                    // An empty field confirms 0; text that is not an int throws here as in the
                    // stepper cases.
                    listener.onBonusConfirm(Integer.parseInt(bonusStr));
                }
                break;
        }
    }

    public interface BonusListener {
        void onBonusConfirm(int amount);
    }
}
