/*
 * Shows a screen holding only a top bar titled with the draft-box string. It loads no data.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

@Deprecated
public class DraftBoxActivity extends BaseActivity {

  @BindView(R.id.top_bar) TopBar mTopBar;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_draft_box);
    ButterKnife.bind(this);
    // The title can only be set here, because mTopBar stays null until ButterKnife.bind has run.
    mTopBar.setTopbarTitle(getString(R.string.draft_box));
  }
}
