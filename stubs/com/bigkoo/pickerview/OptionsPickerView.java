// Stand-in for Android-PickerView 3.x (not served): OptionsPickerView, a bottom dialog with up to
// three linked option pickers that hands the chosen positions to an OnOptionsSelectListener on
// confirm.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Linked option picker: the second column lists {@code options2Items.get(first)}, the third
 * {@code options3Items.get(first).get(second)}. Items that are {@link IPickerViewData} show their
 * own text, others their toString(). A missing level hides its column.
 */
public class OptionsPickerView<T> extends BasePickerView {

    /** Gets the chosen position in each column (0 for a hidden column) and the confirm button. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener optionsSelectListener;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private final NumberPicker picker3;
    private List<?> options1Items = Collections.emptyList();
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        this.optionsSelectListener = builder.optionsSelectListener;
        picker1 = addPicker();
        picker2 = addPicker();
        picker3 = addPicker();
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
        applyStyle(builder.titleText, builder.titleSize, builder.subCalSize, builder.contentTextSize,
                builder.textColorCenter, builder.outSideCancelable);
    }

    /** The options of the three levels; the second and third may be null. */
    public void setPicker(List<T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        this.options1Items = options1Items != null ? options1Items : Collections.<T>emptyList();
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setEntries(picker1, texts(this.options1Items));
        fillSecond();
    }

    private void fillSecond() {
        int first = picker1.getValue();
        boolean shown = options2Items != null;
        picker2.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            setEntries(picker2, texts(first < options2Items.size() ? options2Items.get(first) : null));
        }
        fillThird();
    }

    private void fillThird() {
        int first = picker1.getValue();
        int second = picker2.getValue();
        boolean shown = options3Items != null;
        picker3.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            List<?> items = null;
            if (first < options3Items.size() && options3Items.get(first) != null
                    && second < options3Items.get(first).size()) {
                items = options3Items.get(first).get(second);
            }
            setEntries(picker3, texts(items));
        }
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        return texts;
    }

    @Override
    protected void onSubmit(View v) {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(picker1.getValue(),
                    options2Items != null ? picker2.getValue() : 0,
                    options3Items != null ? picker3.getValue() : 0, v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String titleText;
        private int textColorCenter;
        private int contentTextSize;
        private int subCalSize;
        private int titleSize;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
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

        /** Text size of the options, in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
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

        /** Whether a touch outside the dialog closes it. */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
