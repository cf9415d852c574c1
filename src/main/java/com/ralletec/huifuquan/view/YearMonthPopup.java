/*
 * Builds a list popup of the twelve most recent months, formatted as "yyyy-MM" and newest first,
 * and shows it in the shared filter layout through FilterTextAdapter. Tapping a row closes the
 * popup and passes that row's string to the registered listener, if one is set.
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
import com.ralletec.huifuquan.adapter.earnings.FilterTextAdapter;
import com.ralletec.huifuquan.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 年月选择: the current month and the eleven before it, as "yyyy-MM", newest first; a tap hands the
 * month to the listener and closes the popup.
 */
public class YearMonthPopup extends DimPopupWindow {

    public interface OnYearMonthSelectedListener {
        void onYearMonthSelected(String yearMonth);
    }

    private static final int MONTHS = 12;

    private OnYearMonthSelectedListener listener;

    public YearMonthPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ppw_filter, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        ArrayList<String> months = new ArrayList<>();
        // Calendar.add rolls the year. For example, stepping back from a January gives December of
        // the previous year. A clamped day of the month does not matter, because only year and
        // month are formatted.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < MONTHS; i++) {
            months.add(DateUtils.format("yyyy-MM", calendar.getTime()));
            calendar.add(Calendar.MONTH, -1);
        }
        recyclerView.setAdapter(new FilterTextAdapter(months));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup is closed before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();
                if (listener != null) {
                    // The cast holds because the adapter was filled with the Strings from months.
                    listener.onYearMonthSelected((String) adapter.getItem(position));
                }
            }
        });
        setContentView(view);
    }

    public void setOnYearMonthSelectedListener(OnYearMonthSelectedListener listener) {
        this.listener = listener;
    }
}
