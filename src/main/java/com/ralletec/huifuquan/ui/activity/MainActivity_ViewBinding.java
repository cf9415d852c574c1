/*
 * Puts MainActivity's layout views into its fields and sends clicks on the four tab views to
 * onTabClicked; unbind later undoes both. The constructor finds each required view in the source
 * view and checks its type before assigning it to the activity. For the tabs, it also keeps its
 * own reference so that the click listener can be removed later. Call unbind at most once and only
 * after binding: it nulls target first, and a second call throws.
 */
package com.ralletec.huifuquan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private MainActivity target;

  /**
   * The tab views are stored here as well as on the activity because unbind clears the activity
   * fields first and still needs these to remove the listeners.
   */
  private View viewTabHome;

  private View viewTabDiscover;

  private View viewTabInvitate;

  private View viewTabMe;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so lookups search the whole activity hierarchy. The
    // content view must therefore already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source. The description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'mTabHome' and method 'onTabClicked'");
    // castView fails with an error naming mTabHome if the found view is not a TextView.
    target.mTabHome = Utils.castView(view, R.id.tab_home, "field 'mTabHome'", TextView.class);
    viewTabHome = view;
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread, so a very fast double tap reaches onTabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four tabs share this one handler and pass the clicked view, so onTabClicked has to
        // tell the tabs apart by the view it receives.
        target.onTabClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_discover, "field 'mTabDiscover' and method 'onTabClicked'");
    target.mTabDiscover = Utils.castView(view, R.id.tab_discover, "field 'mTabDiscover'", TextView.class);
    viewTabDiscover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_invitate, "field 'mTabInvitate' and method 'onTabClicked'");
    target.mTabInvitate = Utils.castView(view, R.id.tab_invitate, "field 'mTabInvitate'", TextView.class);
    viewTabInvitate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_me, "field 'mTabMe' and method 'onTabClicked'");
    target.mTabMe = Utils.castView(view, R.id.tab_me, "field 'mTabMe'", TextView.class);
    viewTabMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClicked(v);
      }
    });
    // These views have no click handler, so each is found and type-checked in a single call and
    // not stored in this class.
    target.iv_tip_tab_near = Utils.findRequiredViewAsType(source, R.id.iv_tip_tab_near, "field 'iv_tip_tab_near'", ImageView.class);
    target.iv_guide_near_search_1 = Utils.findRequiredViewAsType(source, R.id.iv_guide_near_search_1, "field 'iv_guide_near_search_1'", ImageView.class);
    target.iv_guide_near_search_2 = Utils.findRequiredViewAsType(source, R.id.iv_guide_near_search_2, "field 'iv_guide_near_search_2'", ImageView.class);
    target.iv_guide_near_local_1 = Utils.findRequiredViewAsType(source, R.id.iv_guide_near_local_1, "field 'iv_guide_near_local_1'", ImageView.class);
    target.iv_guide_near_local_2 = Utils.findRequiredViewAsType(source, R.id.iv_guide_near_local_2, "field 'iv_guide_near_local_2'", ImageView.class);
    target.iv_tip_prize = Utils.findRequiredViewAsType(source, R.id.iv_tip_prize, "field 'iv_tip_prize'", ImageView.class);
    target.ray_tip = Utils.findRequiredViewAsType(source, R.id.ray_tip, "field 'ray_tip'", RelativeLayout.class);
    target.ray_guide_near = Utils.findRequiredViewAsType(source, R.id.ray_guide_near, "field 'ray_guide_near'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Makes a second unbind fail loudly instead of running on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHome = null;
    target.mTabDiscover = null;
    target.mTabInvitate = null;
    target.mTabMe = null;
    target.iv_tip_tab_near = null;
    target.iv_guide_near_search_1 = null;
    target.iv_guide_near_search_2 = null;
    target.iv_guide_near_local_1 = null;
    target.iv_guide_near_local_2 = null;
    target.iv_tip_prize = null;
    target.ray_tip = null;
    target.ray_guide_near = null;

    // Detaching the listeners matters because each anonymous listener captures target, so the tab
    // views would otherwise still reference the activity.
    viewTabHome.setOnClickListener(null);
    viewTabHome = null;
    viewTabDiscover.setOnClickListener(null);
    viewTabDiscover = null;
    viewTabInvitate.setOnClickListener(null);
    viewTabInvitate = null;
    viewTabMe.setOnClickListener(null);
    viewTabMe = null;
  }
}
