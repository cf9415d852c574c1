/*
 * A RecyclerView that keeps its own references to the layout manager and adapter it is given. At
 * construction it installs a scroll listener that passes every onScrolled call on to one optional
 * callback. When scrolling comes to rest while nested scrolling is on, that listener turns nested
 * scrolling off and makes the stored adapter rebind all items. It relies on setAdapter having
 * stored an adapter before that first idle state.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MyRecyclerView extends RecyclerView {

    private LayoutManager layoutManager;
    private Adapter adapter;
    private ScrollCallback scrollListener;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one-argument and two-argument constructors chain into this one, so every instance
        // gets the forwarding listener.
        addOnScrollListener(new ScrollForwarder());
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        this.layoutManager = layout;
        super.setLayoutManager(layout);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if(adapter instanceof Adapter){
            this.adapter = adapter;
        }
        super.setAdapter(adapter);
    }

    /**
     * Holds one callback only: a later call replaces the earlier one, and passing null stops
     * forwarding.
     */
    public void setOnScrollLinstener(ScrollCallback listener) {
        this.scrollListener = listener;
    }


    public interface ScrollCallback {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * It is a non-static inner class so it can read the enclosing view's callback and adapter
     * fields.
     */
    public class ScrollForwarder extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (MyRecyclerView.this.scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:    //静止，没有滚动
                    // Nested scrolling is switched off right here, so later idle states skip this
                    // branch unless something turns nested scrolling on again.
                    if (recyclerView.isNestedScrollingEnabled()) {
                        recyclerView.setNestedScrollingEnabled(false);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING://拖着慢慢的动
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING://用力拖动一下，然后释放，自由滑动
                    break;
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

}
