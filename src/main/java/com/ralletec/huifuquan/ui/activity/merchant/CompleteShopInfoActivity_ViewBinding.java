/*
 * Wires a CompleteShopInfoActivity to its layout in two steps. First, fifteen activity fields are
 * looked up by id. Then seven clickable rows or buttons get debounced listeners that all forward
 * to the activity's single onClick(View). The clickable views are also kept in private fields,
 * because unbind must reach them again to detach those listeners. Construction binds; unbind
 * releases both the activity fields and the listeners, after which the binding cannot be used
 * again.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.NoRecycleBinGridView;
import com.ralletec.huifuquan.view.TopBar;

public class CompleteShopInfoActivity_ViewBinding implements Unbinder {
  private CompleteShopInfoActivity target;

  /**
   * These seven view fields exist only so unbind can clear the listeners set in the constructor;
   * the activity never reads them.
   */
  private View llSelectCity;

  private View llShopCategory;

  private View llBusinessTime;

  private View llShopFacadeImage;

  private View llShopEnvironmentImage;

  private View llShopCharacteristicImage;

  private View tvNextStep;

  @UiThread
  public CompleteShopInfoActivity_ViewBinding(CompleteShopInfoActivity target) {
    // Uses the decor view as the search root, so each id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteShopInfoActivity_ViewBinding(final CompleteShopInfoActivity target,
      View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'mTvCityName'", TextView.class);
    target.mEtShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'mEtShopName'", EditText.class);
    target.mEtShopAddress = Utils.findRequiredViewAsType(source, R.id.et_shop_address, "field 'mEtShopAddress'", EditText.class);
    target.lay_map = Utils.findRequiredViewAsType(source, R.id.lay_map, "field 'lay_map'", LinearLayout.class);
    target.tv_map = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tv_map'", TextView.class);
    target.mTvShopCategory = Utils.findRequiredViewAsType(source, R.id.tv_shop_category, "field 'mTvShopCategory'", TextView.class);
    target.mEtShopContactPhone = Utils.findRequiredViewAsType(source, R.id.et_shop_contact_phone, "field 'mEtShopContactPhone'", EditText.class);
    target.mTvBusinessTime = Utils.findRequiredViewAsType(source, R.id.tv_business_time, "field 'mTvBusinessTime'", TextView.class);
    target.mTvShopFacadeImage = Utils.findRequiredViewAsType(source, R.id.tv_shop_facade_image, "field 'mTvShopFacadeImage'", TextView.class);
    target.mTvShopEnvironmentImage = Utils.findRequiredViewAsType(source, R.id.tv_shop_environment_image, "field 'mTvShopEnvironmentImage'", TextView.class);
    target.mTvShopCharacteristicImage = Utils.findRequiredViewAsType(source, R.id.tv_shop_characteristic_image, "field 'mTvShopCharacteristicImage'", TextView.class);
    // The three grids are bound as the custom NoRecycleBinGridView class; any other view class
    // under these ids makes the lookup throw.
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'mGrid'", NoRecycleBinGridView.class);
    target.mGrid2 = Utils.findRequiredViewAsType(source, R.id.grid2, "field 'mGrid2'", NoRecycleBinGridView.class);
    target.mGrid3 = Utils.findRequiredViewAsType(source, R.id.grid3, "field 'mGrid3'", NoRecycleBinGridView.class);
    // One local variable is reused for each clickable view: it is stored in its field first and
    // then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_select_city, "method 'onClick'");
    llSelectCity = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread
    // re-enables clicks, so a quick double tap reaches onClick once. The activity receives the
    // tapped view and must tell the seven sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_category, "method 'onClick'");
    llShopCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_time, "method 'onClick'");
    llBusinessTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_facade_image, "method 'onClick'");
    llShopFacadeImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_environment_image, "method 'onClick'");
    llShopEnvironmentImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_characteristic_image, "method 'onClick'");
    llShopCharacteristicImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next-step button shares the same onClick as the rows, so its handling also depends on
    // the id check inside the activity.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
    tvNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteShopInfoActivity target = this.target;
    // A second unbind throws instead of nulling an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvCityName = null;
    target.mEtShopName = null;
    target.mEtShopAddress = null;
    target.lay_map = null;
    target.tv_map = null;
    target.mTvShopCategory = null;
    target.mEtShopContactPhone = null;
    target.mTvBusinessTime = null;
    target.mTvShopFacadeImage = null;
    target.mTvShopEnvironmentImage = null;
    target.mTvShopCharacteristicImage = null;
    target.mGrid = null;
    target.mGrid2 = null;
    target.mGrid3 = null;

    // Listeners are removed before the fields are nulled; once a field is null, that view could no
    // longer be reached to detach the anonymous listener that holds the activity.
    llSelectCity.setOnClickListener(null);
    llSelectCity = null;
    llShopCategory.setOnClickListener(null);
    llShopCategory = null;
    llBusinessTime.setOnClickListener(null);
    llBusinessTime = null;
    llShopFacadeImage.setOnClickListener(null);
    llShopFacadeImage = null;
    llShopEnvironmentImage.setOnClickListener(null);
    llShopEnvironmentImage = null;
    llShopCharacteristicImage.setOnClickListener(null);
    llShopCharacteristicImage = null;
    tvNextStep.setOnClickListener(null);
    tvNextStep = null;
  }
}
