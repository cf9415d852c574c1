// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served; the served 3.x/4.x are AndroidX and
// Kotlin): BaseQuickAdapter, a RecyclerView adapter that inflates one row layout, binds each item
// through convert(), and adds a header, a footer, an empty view and a load-more row.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Adapter over a list of items, each shown with {@code mLayoutResId} and bound by
 * {@link #convert(BaseViewHolder, Object)}.
 * <p>
 * Adapter positions run: header (one row holding every header view), the items, footer (one row
 * holding every footer view), the load-more row. With no items and an empty view set, the empty
 * view takes the items' place (the header stays only after {@code setHeaderAndEmpty(true)}).
 * <p>
 * Row clicks: every item row is clickable. A click on a row, or on a view given to
 * {@link BaseViewHolder#addOnClickListener(int)}, goes to the {@link OnItemClickListener} /
 * {@link OnItemChildClickListener} added to the RecyclerView with addOnItemTouchListener, with
 * the item's position in {@link #getData()}. A tap and performClick() both arrive as that click,
 * so each is reported once.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = Integer.MIN_VALUE + 1;
    private static final int FOOTER_VIEW = Integer.MIN_VALUE + 2;
    private static final int EMPTY_VIEW = Integer.MIN_VALUE + 3;
    private static final int LOADING_VIEW = Integer.MIN_VALUE + 4;

    private static final int LOAD_MORE_DEFAULT = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_FAIL = 2;
    private static final int LOAD_MORE_END = 3;

    private static Field touchListenersField;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean mHeadAndEmptyEnable;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = LOAD_MORE_DEFAULT;

    private RecyclerView mRecyclerView;

    /**
     * Asked for the next page when the load-more row comes into view.
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Binds one item to its row.
     */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    /** The items, the same list the adapter shows (never null). */
    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** The item at that position of {@link #getData()}, or null outside it. */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Shows this list instead of the current one (the list itself is kept, not copied) and puts
     * the load-more row back to its waiting state.
     */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        notifyDataSetChanged();
    }

    /** Appends the items after the current ones. */
    public void addData(@NonNull Collection<? extends T> newData) {
        int oldSize = mData.size();
        mData.addAll(newData);
        if (oldSize == 0) {
            // the empty view or the load-more row may come or go with the first items
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + oldSize, newData.size());
        }
    }

    /** Removes the item at that position of {@link #getData()}. */
    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            int adapterPosition = position + getHeaderLayoutCount();
            notifyItemRemoved(adapterPosition);
            notifyItemRangeChanged(adapterPosition, mData.size() - position);
        }
    }

    // ---------------------------------------------------------------- header, footer, empty view

    /** Adds a view at the end of the header row. */
    public int addHeaderView(View header) {
        boolean hadHeader = getHeaderLayoutCount() == 1;
        if (mHeaderLayout == null) {
            mHeaderLayout = createContainer(header.getContext());
        }
        detach(header);
        mHeaderLayout.addView(header);
        if (!hadHeader) {
            notifyDataSetChanged();
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    /** Removes every header view (and so the header row). */
    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /** Adds a view at the end of the footer row. */
    public int addFooterView(View footer) {
        boolean hadFooter = getFooterLayoutCount() == 1;
        if (mFooterLayout == null) {
            mFooterLayout = createContainer(footer.getContext());
        }
        detach(footer);
        mFooterLayout.addView(footer);
        if (!hadFooter) {
            notifyDataSetChanged();
        }
        return mFooterLayout.getChildCount() - 1;
    }

    /** The view shown while there are no items. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
        }
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT;
        mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Whether the header row stays above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        this.mHeadAndEmptyEnable = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    private int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private LinearLayout createContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    // ---------------------------------------------------------------- load more

    /** Turns the load-more row on and sets who is asked for the next page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        this.mLoadMoreEnable = true;
        this.mLoadMoreStatus = LOAD_MORE_DEFAULT;
        notifyDataSetChanged();
    }

    /** Shows or hides the load-more row. */
    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(getItemCount());
        } else if (oldCount == 0 && newCount == 1) {
            mLoadMoreStatus = LOAD_MORE_DEFAULT;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /** The page asked for has arrived; the next one is asked for when the row shows again. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_MORE_DEFAULT);
    }

    /** There are no more pages: the row says so and asks for nothing more. */
    public void loadMoreEnd() {
        setLoadMoreStatus(LOAD_MORE_END);
    }

    /** The page could not be had: the row offers a retry on click. */
    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_MORE_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        if (getLoadMoreViewCount() == 0) {
            mLoadMoreStatus = status;
            return;
        }
        mLoadMoreStatus = status;
        notifyItemChanged(getItemCount() - 1);
    }

    private int getLoadMoreViewCount() {
        return mRequestLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    private View createLoadMoreView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * density)));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF999999);
        textView.setPadding((int) (8 * density), 0, 0, 0);
        layout.addView(textView);
        return layout;
    }

    private void bindLoadMoreView(final K holder) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        ProgressBar progressBar = (ProgressBar) layout.getChildAt(0);
        TextView textView = (TextView) layout.getChildAt(1);
        layout.setOnClickListener(null);
        layout.setClickable(false);
        switch (mLoadMoreStatus) {
            case LOAD_MORE_FAIL:
                progressBar.setVisibility(View.GONE);
                textView.setText("加载失败，请点我重试");
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadMoreStatus == LOAD_MORE_FAIL) {
                            setLoadMoreStatus(LOAD_MORE_DEFAULT);
                        }
                    }
                });
                break;
            case LOAD_MORE_END:
                progressBar.setVisibility(View.GONE);
                textView.setText("没有更多数据了");
                break;
            default:
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("正在加载中...");
                if (mLoadMoreStatus == LOAD_MORE_DEFAULT) {
                    mLoadMoreStatus = LOAD_MORE_LOADING;
                    requestLoadMore(holder.itemView);
                }
                break;
        }
    }

    /**
     * Asks for the next page on a later turn of the message loop, so that the listener may change
     * the adapter (RecyclerView forbids that while it binds rows).
     */
    private void requestLoadMore(View row) {
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreStatus == LOAD_MORE_LOADING && mRequestLoadMoreListener != null) {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            }
        };
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            row.post(request);
        }
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return (mHeadAndEmptyEnable ? getHeaderLayoutCount() : 0) + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            if (mHeadAndEmptyEnable && getHeaderLayoutCount() == 1 && position == 0) {
                return HEADER_VIEW;
            }
            return EMPTY_VIEW;
        }
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        int index = position - headerCount;
        if (index < mData.size()) {
            return super.getItemViewType(index);
        }
        index -= mData.size();
        if (index < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(mHeaderLayout);
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(mFooterLayout);
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(mEmptyLayout);
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(createLoadMoreView(parent));
                break;
            default:
                holder = createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
                final K itemHolder = holder;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchItemClick(itemHolder);
                    }
                });
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMoreView(holder);
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private boolean isFullSpanType(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW
                || viewType == LOADING_VIEW;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup itemLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFullSpanType(getItemViewType(position))) {
                        return gridManager.getSpanCount();
                    }
                    return itemLookup != null ? itemLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (isFullSpanType(holder.getItemViewType())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    // ---------------------------------------------------------------- clicks

    void dispatchItemClick(BaseViewHolder holder) {
        int position = getDataPosition(holder);
        if (position < 0) {
            return;
        }
        for (RecyclerView.OnItemTouchListener listener : getItemTouchListeners(holder)) {
            if (listener instanceof OnItemClickListener) {
                ((OnItemClickListener) listener).onSimpleItemClick(this, holder.itemView, position);
            }
        }
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int position = getDataPosition(holder);
        if (position < 0) {
            return;
        }
        for (RecyclerView.OnItemTouchListener listener : getItemTouchListeners(holder)) {
            if (listener instanceof OnItemChildClickListener) {
                ((OnItemChildClickListener) listener).onSimpleItemChildClick(this, view, position);
            }
        }
    }

    private int getDataPosition(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = holder.getLayoutPosition();
        }
        position -= getHeaderLayoutCount();
        return position >= 0 && position < mData.size() ? position : -1;
    }

    /**
     * The item touch listeners of the RecyclerView showing the row. RecyclerView keeps them in a
     * private list with no getter, so it is read by reflection.
     */
    @SuppressWarnings("unchecked")
    private List<RecyclerView.OnItemTouchListener> getItemTouchListeners(BaseViewHolder holder) {
        RecyclerView recyclerView = mRecyclerView;
        if (recyclerView == null && holder.itemView.getParent() instanceof RecyclerView) {
            recyclerView = (RecyclerView) holder.itemView.getParent();
        }
        if (recyclerView == null) {
            return Collections.emptyList();
        }
        try {
            if (touchListenersField == null) {
                Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
                field.setAccessible(true);
                touchListenersField = field;
            }
            List<RecyclerView.OnItemTouchListener> listeners =
                    (List<RecyclerView.OnItemTouchListener>) touchListenersField.get(recyclerView);
            return listeners == null ? Collections.<RecyclerView.OnItemTouchListener>emptyList()
                    : new ArrayList<>(listeners);
        } catch (ReflectiveOperationException e) {
            return Collections.emptyList();
        }
    }
}
