// Stand-in for Android-PickerView 3.x (not served): TimePickerView, a bottom dialog with year,
// month and day pickers that hands the chosen date to an OnTimeSelectListener on confirm.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date picker. Built with {@link Builder}; {@link #setDate(Calendar)} picks the date it opens on.
 */
public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    /** The fields shown (only the one the app uses). */
    public enum Type {
        YEAR_MONTH_DAY
    }

    /** Gets the chosen date and the confirm button. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener timeSelectListener;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    private TimePickerView(Builder builder) {
        super(builder.context);
        this.timeSelectListener = builder.timeSelectListener;
        yearPicker = addPicker();
        monthPicker = addPicker();
        dayPicker = addPicker();
        yearPicker.setMinValue(START_YEAR);
        yearPicker.setMaxValue(END_YEAR);
        yearPicker.setFormatter(suffix("年"));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setFormatter(suffix("月"));
        dayPicker.setMinValue(1);
        dayPicker.setFormatter(suffix("日"));
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayRange);
        monthPicker.setOnValueChangedListener(dayRange);
        setDate(Calendar.getInstance());
        applyStyle(null, builder.titleSize, builder.subCalSize, 0, builder.textColorCenter, true);
    }

    private static NumberPicker.Formatter suffix(final String unit) {
        return new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, "%02d", value) + unit;
            }
        };
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(dayPicker.getValue(), days);
        dayPicker.setMaxValue(days);
        dayPicker.setValue(Math.max(day, 1));
    }

    /** The date the pickers show. */
    public void setDate(Calendar date) {
        Calendar c = date != null ? date : Calendar.getInstance();
        int year = Math.max(START_YEAR, Math.min(END_YEAR, c.get(Calendar.YEAR)));
        yearPicker.setValue(year);
        monthPicker.setValue(c.get(Calendar.MONTH) + 1);
        dayPicker.setMaxValue(31);
        dayPicker.setValue(c.get(Calendar.DAY_OF_MONTH));
        updateDayRange();
    }

    @Override
    protected void onSubmit(View v) {
        if (timeSelectListener != null) {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
            timeSelectListener.onTimeSelect(chosen.getTime(), v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private int textColorCenter;
        private int subCalSize;
        private int titleSize;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /**
         * The type is ignored: this stub always shows the year, month and day pickers, while the
         * library picks which columns to show by type.
         */
        public Builder setType(Type type) {
            return this;
        }

        /** Kept for the call; the framework picker draws its own divider. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Text size of the cancel and confirm buttons, in sp. */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
