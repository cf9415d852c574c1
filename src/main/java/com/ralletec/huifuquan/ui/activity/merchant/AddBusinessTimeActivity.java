/*
 * Lets a merchant pick a business-hours range, then returns it by posting a StringEvent on the
 * shared bus and finishing. The range lives in selectedTime. The bottom-sheet picker writes it as
 * start and end times, and the all-day switch overrides it with "00:00-24:00" when the user
 * submits. The weekday row only opens AddWeekBusinessDayActivity; nothing from that screen is read
 * here.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.StringEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

import me.shaohui.bottomdialog.BottomDialog;

public class AddBusinessTimeActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_week_business_day)
    TextView mTvWeekBusinessDay;
    @BindView(R.id.switch_all_time)
    Switch mSwitch;
    @BindView(R.id.tv_business_time)
    TextView mTvBusinessTime;
    @BindView(R.id.ll_business_time)
    LinearLayout mLlBusinessTime;

    /**
     * Written by the picker's confirm button and read by submitTime. Like any object field it
     * starts as null until the picker is confirmed.
     */
    private String selectedTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_business_time);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.add_business_time));

        // Turning the switch on hides the custom time row, because all-day replaces any range;
        // turning it off shows the row again. submitTime reads the switch state again.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
                mLlBusinessTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.ll_week_business_day, R.id.ll_business_time, R.id.tv_sure})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_week_business_day:
                Intent intent = new Intent(AddBusinessTimeActivity.this, AddWeekBusinessDayActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_business_time:
                showTimePicker();
                break;
            case R.id.tv_sure:
                submitTime();
                break;
        }
    }

    /**
     * Hours run from 01 to 24 with no 00, and minutes allow only half-hour steps. Choosing 09 and
     * 30 produces "09:30".
     */
    private final String[] hourOptions = new String[]{
            "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};

    private final String[] minuteOptions = new String[]{"00", "30"};

    private void submitTime() {

        // The switch takes priority: when it is on, any range already picked is discarded.
        if (mSwitch.isChecked()) {
            selectedTime = "00:00-24:00";
        }

        // The event is posted before finish, so subscribers to StringEvent receive the range while
        // this screen closes.
        InstanceHolder.getInstance().post(new StringEvent(selectedTime));

        finish();

    }

    private void showTimePicker() {
        // A new dialog is made on each tap. Its views exist only once bindView runs, so the
        // pickers are found and filled there.
        final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
        dialog.setViewListener(new BottomDialog.ViewListener() {

            @Override
            public void bindView(View view) {
                final NumberPickerView startHour = (NumberPickerView) view.findViewById(R.id.npv_start_hour);
                final NumberPickerView startMinute = (NumberPickerView) view.findViewById(R.id.npv_start_minute);
                final NumberPickerView endHour = (NumberPickerView) view.findViewById(R.id.npv_end_hour);
                final NumberPickerView endMinute = (NumberPickerView) view.findViewById(R.id.npv_end_minute);

                startHour.setDisplayedValues(hourOptions);
                startMinute.setDisplayedValues(minuteOptions);
                endHour.setDisplayedValues(hourOptions);
                endMinute.setDisplayedValues(minuteOptions);
                view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        // Builds the text as startHour:startMinute-endHour:endMinute; for example,
                        // 08, 30, 18 and 00 give "08:30-18:00". The same text is shown in the row
                        // and later posted by submitTime.
                        selectedTime = startHour.getContentByCurrValue() + ":" + startMinute.getContentByCurrValue() + "-" + endHour.getContentByCurrValue() + ":" + endMinute.getContentByCurrValue();
                        mTvBusinessTime.setText(selectedTime);
                    }
                });

            }
        }).setLayoutRes(R.layout.layout_business_time_picker)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("BottomDialog")
                .show();

    }
}
