/*
 * Shows two tabbed pages of trade records, consumption and credit score, inside a ViewPager under
 * a title bar. onCreate inflates the layout and binds the views, then initViews builds the page
 * and title lists and hands both to a FragmentTabAdapter.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.FragmentTabAdapter;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.fragment.me.TradeTabConsumptionFragment;
import com.ralletec.huifuquan.ui.fragment.me.TradeTabCreditScoreFragment;
import com.ralletec.huifuquan.view.TopBar;

import java.util.ArrayList;

/**
 * 交易记录
 */
public class TradingRecordActivity extends BaseActivity {

  @BindView(R.id.top_bar)
  TopBar mTopBar;
  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;
  @BindView(R.id.viewpager)
  ViewPager mViewpager;

  private FragmentTabAdapter pagerAdapter;
  private ArrayList<BaseFragment> fragments = new ArrayList<>();
  private ArrayList<String> titles = new ArrayList<>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trading_record);
    ButterKnife.bind(this);
    // Must follow ButterKnife.bind, because initViews uses the bound title bar, pager and tab
    // layout.
    initViews();
  }

  private void initViews() {
    mTopBar.setTopbarTitle(getString(R.string.trading_record));
    // Both lists are cleared before filling. The fragment at each index is paired with the title
    // at the same index: 0 is consumption and 1 is credit score. To add a page, add it to both
    // lists at the same position.
    fragments.clear();
    fragments.add(new TradeTabConsumptionFragment());
    fragments.add(new TradeTabCreditScoreFragment());

    titles.clear();
    titles.add(getString(R.string.consumption));
    titles.add(getString(R.string.credit_score));

    // The adapter gets the child fragment manager of this activity through
    // getSupportFragmentManager, so the pages live with the activity.
    pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
    mViewpager.setAdapter(pagerAdapter);
    // Tabs are built from the pager's current adapter, so this call has to come after setAdapter.
    mTabLayout.setupWithViewPager(mViewpager);
  }
}
