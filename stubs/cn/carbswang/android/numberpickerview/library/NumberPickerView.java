// Stand-in for NumberPickerView (cn.carbswang, not served): a scrolling picker of texts, built on the
// framework NumberPicker.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Picker over the texts given to {@link #setDisplayedValues(String[])}; the value is the index of
 * the text shown (min value 0).
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows these texts, values 0 to length - 1, the first selected. */
    @Override
    public void setDisplayedValues(String[] displayedValues) {
        super.setDisplayedValues(null);
        if (displayedValues == null || displayedValues.length == 0) {
            return;
        }
        setMinValue(0);
        setMaxValue(displayedValues.length - 1);
        super.setDisplayedValues(displayedValues);
        setValue(0);
    }

    /** The text at the current value, or null without texts. */
    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        int index = getValue() - getMinValue();
        return values != null && index >= 0 && index < values.length ? values[index] : null;
    }
}
