/*
 * Lets the user pick one of three credential categories. A click on one of the three bound rows
 * posts an IntEvent carrying 1, 2 or 3 on the shared bus and closes the screen. The caller learns
 * the choice only through that event, as ChangeWithdrawBankCardActivity does in
 * onCredentialCategoryPicked.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.IntEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

public class ChangeBankCardPickCredentialCategoryActivity extends BaseActivity {

  /**
   * These values travel as the IntEvent payload. ChangeWithdrawBankCardActivity switches on them
   * and sends them to the server as strings, so both sides must stay in step.
   */
  public static final int CATEGORY_CHINA = 1;
  public static final int CATEGORY_GANGAO = 2;
  public static final int CATEGORY_TAIWAN = 3;

  @BindView(R.id.top_bar)
  TopBar mTopBar;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_merchants_pick_credential_category);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    mTopBar.setTopbarTitle(R.string.credential_category);
  }

  @OnClick({R.id.tv_category_china, R.id.tv_category_gangao, R.id.tv_category_taiwan})
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    switch (view.getId()){
      case R.id.tv_category_china:
        InstanceHolder.getInstance().post(new IntEvent(CATEGORY_CHINA));
        break;
      case R.id.tv_category_gangao:
        InstanceHolder.getInstance().post(new IntEvent(CATEGORY_GANGAO));
        break;
      case R.id.tv_category_taiwan:
        InstanceHolder.getInstance().post(new IntEvent(CATEGORY_TAIWAN));
        break;
    }
    // finish runs after every click, even one that matches no case, so in that case the screen
    // closes without posting anything.
    finish();
  }
}
