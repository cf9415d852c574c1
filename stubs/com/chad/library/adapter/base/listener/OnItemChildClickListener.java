// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served; the served 3.x/4.x are AndroidX and
// Kotlin): listener.OnItemChildClickListener, added to a RecyclerView with addOnItemTouchListener.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Told of a click on a view inside a row that convert() passed to
 * BaseViewHolder.addOnClickListener(id). The view's click (a tap or performClick()) reaches this
 * listener through the adapter, with the clicked view and the item's position in the adapter's
 * data.
 */
public abstract class OnItemChildClickListener extends RecyclerView.SimpleOnItemTouchListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
