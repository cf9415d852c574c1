package com.ralletec.huifuquan.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.MyEarningsPpwMoreAdapter;
import com.ralletec.huifuquan.bean.earnings.MyEarningsPPWMoreBean;

import java.util.ArrayList;

/**
 * 我的收益-更多: a dimming popup listing the "more" rows (MyEarningsPpwMoreAdapter); it starts
 * with no rows.
 */
public class MoreEarningsPopupWindow extends DimPopupWindow {

    private final ArrayList<MyEarningsPPWMoreBean> items = new ArrayList<>();

    public MoreEarningsPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ppw_filter, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new MyEarningsPpwMoreAdapter(items));
        setContentView(view);
    }
}
