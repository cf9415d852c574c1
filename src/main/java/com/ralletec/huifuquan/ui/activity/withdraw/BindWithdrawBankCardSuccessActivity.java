/*
 * Shows the confirmation after a bank card is bound. As soon as the screen is created, it posts a
 * BindBankCardSuccessEvent on the shared bus, so screens that started the binding can close
 * themselves, as ChangeWithdrawBankCardActivity does.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.BindBankCardSuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

public class BindWithdrawBankCardSuccessActivity extends BaseActivity {
  @BindView(R.id.top_bar)
  TopBar mTopBar;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_withdraw_bank_card_success);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    // The event is posted on every onCreate, including when the activity is recreated.
    InstanceHolder.getInstance().post(new BindBankCardSuccessEvent());
    mTopBar.setTopbarTitle(R.string.bind_bank_card);
  }
}
