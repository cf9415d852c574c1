/*
 * Inflates the all-trades tab layout and binds its RecyclerView and SwipeRefreshLayout. Neither
 * view is given an adapter, a layout manager or a refresh listener here.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseFragment;

public class TradeTabAllFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_trade_tab_all, container, false);
        // Binds the fields before the view is returned, so they are already set for any code that
        // runs after createView.
        ButterKnife.bind(this, view);
        return view;
    }
}
