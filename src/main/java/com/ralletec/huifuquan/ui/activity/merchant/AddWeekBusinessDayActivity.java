/*
 * Shows a screen of seven weekday checkboxes, one field per day, bound from the layout by
 * ButterKnife. Once binding is done it sets the top-bar title.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

public class AddWeekBusinessDayActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    /**
     * The fields are declared out of week order; each one is tied to its day by resource id, not
     * by position.
     */
    @BindView(R.id.cb_saturday)
    CheckBox mCbSaturday;
    @BindView(R.id.cb_tuesday)
    CheckBox mCbTuesday;
    @BindView(R.id.cb_friday)
    CheckBox mCbFriday;
    @BindView(R.id.cb_thursday)
    CheckBox mCbThursday;
    @BindView(R.id.cb_wednesday)
    CheckBox mCbWednesday;
    @BindView(R.id.cb_monday)
    CheckBox mCbMonday;
    @BindView(R.id.cb_sunday)
    CheckBox mCbSunday;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_week_business_day);
        // Binding must come before initViews, which reads mTopBar.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.add_week_business_day));
    }

}
