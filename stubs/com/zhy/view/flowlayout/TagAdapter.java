// Stand-in for zhy flowlayout (not served): TagAdapter, which makes the tag views of a
// TagFlowLayout and holds the positions to show selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes one view per item for a {@link TagFlowLayout}.
 */
public abstract class TagAdapter<T> {

    /** Told when the items or the selected positions change. */
    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    /** The list is kept, not copied: change it and call {@link #notifyDataChanged()}. */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /** The positions shown selected, from now on and whenever the tags are rebuilt. */
    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    /** Rebuilds the layout's tags from the items. */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Makes the view of one tag. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
