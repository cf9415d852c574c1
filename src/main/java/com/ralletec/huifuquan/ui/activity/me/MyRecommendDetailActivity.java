/*
 * Shows a two-tab pager that splits recommend details into a shop tab and a user tab. The tab
 * strip's background image follows the selected side. onCreate sets the layout and binds the
 * views. initViews then builds the adapter from two parallel lists, one of fragments and one of
 * titles.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.FragmentTabAdapter;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.fragment.me.MyRecommendDetailTabShopFragment;
import com.ralletec.huifuquan.ui.fragment.me.MyRecommendDetailTabUserFragment;
import com.ralletec.huifuquan.view.TopBar;

import java.util.ArrayList;

public class MyRecommendDetailActivity extends BaseActivity {

  @BindView(R.id.top_bar) TopBar mTopBar;
  @BindView(R.id.tab_layout) TabLayout mTabLayout;
  @BindView(R.id.viewpager) ViewPager mViewpager;

  private FragmentTabAdapter pagerAdapter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_recommend_detail);
    // Binding must come before initViews, which dereferences mTopBar, mViewpager and
    // mTabLayout.
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    mTopBar.setTopbarTitle(R.string.my_recommend_detail);
    // createFragments and createTitles must keep the same order and length. Position 0 pairs the
    // shop fragment with the shop title, and position 1 pairs the user fragment with the user
    // title.
    pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), createFragments(), createTitles());
    mViewpager.setAdapter(pagerAdapter);
    mTabLayout.setupWithViewPager(mViewpager);
    // The listener is added only after setupWithViewPager, so the background for the first tab at
    // start is set here directly.
    mTabLayout.setBackgroundResource(R.mipmap.bg_left);
    mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the shop tab and gets the left image. Any other position, which here can
        // only be 1, gets the right image.
        if (tab.getPosition() == 0) {
          mTabLayout.setBackgroundResource(R.mipmap.bg_left);
        } else {
          mTabLayout.setBackgroundResource(R.mipmap.bg_right);
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  private ArrayList<BaseFragment> createFragments(){
    ArrayList<BaseFragment> list = new ArrayList<>();
    list.add(new MyRecommendDetailTabShopFragment());
    list.add(new MyRecommendDetailTabUserFragment());
    return list;
  }

  private ArrayList<String> createTitles(){
    ArrayList<String> list = new ArrayList<>();
    list.add(getString(R.string.recommend_shop));
    list.add(getString(R.string.recommend_user));
    return list;
  }
}
