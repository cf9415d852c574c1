// Stand-in for Android-PickerView 3.x (not served): model.IPickerViewData, for option items that
// give their own text.
package com.bigkoo.pickerview.model;

/**
 * An option item that says what the picker shows for it (other items show toString()).
 */
public interface IPickerViewData {

    String getPickerViewText();
}
