/*
 * Shows a task menu whose two entries open the full task list or the draft box, each through a
 * plain intent with no extras.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

@Deprecated
public class MyTaskActivity extends BaseActivity {

  @BindView(R.id.top_bar) TopBar mTopBar;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_task);
    ButterKnife.bind(this);
    // The title can only be set after bind, since mTopBar is null until then.
    mTopBar.setTopbarTitle(getString(R.string.my_task));
  }

  @OnClick({R.id.tv_all_tasks, R.id.tv_draft_box})
  @Instrumented
  public void onClick(View view){
    // Reports the click to the analytics agent before any navigation.
    VdsAgent.onClick(this, view);
    // Both bound ids share this handler; an id outside them does nothing.
    switch (view.getId()) {
      case R.id.tv_all_tasks:
        startActivity(new Intent(this, MyTaskListActivity.class));
        break;
      case R.id.tv_draft_box:
        startActivity(new Intent(this, DraftBoxActivity.class));
        break;
    }
  }
}
