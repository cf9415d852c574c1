// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served; the served 3.x/4.x are AndroidX and
// Kotlin): listener.OnItemClickListener, added to a RecyclerView with addOnItemTouchListener.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Told of a click on an item row of the RecyclerView's BaseQuickAdapter. The rows themselves are
 * clickable: a tap (or performClick()) on a row reaches this listener through the adapter, with
 * the item's position in the adapter's data. The touch stream itself is left to the rows.
 */
public abstract class OnItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
