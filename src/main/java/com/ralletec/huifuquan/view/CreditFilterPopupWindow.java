/*
 * Inflates layout_ppw_filter and fills its RecyclerView with a fixed list of six CreditTypes, led
 * by All, shown through CreditTypeAdapter inside the dimming DimPopupWindow. Tapping a row
 * dismisses the popup, which brings the activity back to full brightness, and then hands the
 * tapped CreditType to the listener set through setOnCreditTypeSelectedListener. The listener is
 * read at tap time, so it can be set after construction.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.CreditTypeAdapter;
import com.ralletec.huifuquan.bean.me.CreditType;

import java.util.ArrayList;

/**
 * 积分类型筛选: lists the credit record types (全部 first); a tap hands the type to the listener
 * and closes the popup.
 */
public class CreditFilterPopupWindow extends DimPopupWindow {

    public interface OnCreditTypeSelectedListener {
        void onCreditTypeSelected(CreditType type);
    }

    private OnCreditTypeSelectedListener listener;

    public CreditFilterPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ppw_filter, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The order of this list is the display order and the position the click handler receives;
        // All sits at position 0.
        ArrayList<CreditType> types = new ArrayList<>();
        types.add(new CreditType(CreditType.Type.All, "全部"));
        types.add(new CreditType(CreditType.Type.ORDER, "商家下单"));
        types.add(new CreditType(CreditType.Type.RECOMMEND, "推荐商家"));
        types.add(new CreditType(CreditType.Type.BONUS_PAY, "赠送积分"));
        types.add(new CreditType(CreditType.Type.BONUS_RECEIVE, "获赠积分"));
        types.add(new CreditType(CreditType.Type.TRANSFORM_STOCK, "股权兑换积分"));
        recyclerView.setAdapter(new CreditTypeAdapter(types));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing first runs DimPopupWindow's dismiss listener, so the activity's alpha
                // is restored before the callback runs.
                dismiss();
                if (listener != null) {
                    // The cast holds because the adapter was given only CreditType items.
                    listener.onCreditTypeSelected((CreditType) adapter.getItem(position));
                }
            }
        });
        setContentView(view);
    }

    public void setOnCreditTypeSelectedListener(OnCreditTypeSelectedListener listener) {
        this.listener = listener;
    }
}
