/*
 * Supplies HeadlineView with one marquee item view per Headline, showing the headline's content.
 * The headlines are handed to the HeadlineAdapter base through super. getHeadline reads them back
 * from getItems() with a cast, and both getItem and getView go through it.
 */
package com.ralletec.huifuquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.home.Headline;
import com.ralletec.huifuquan.view.HeadlineView;

import java.util.List;

public class MarqueeHeadlineAdapter extends HeadlineView.HeadlineAdapter {

    private Context context;

    public MarqueeHeadlineAdapter(Context context, List<Headline> headlines) {
        super(headlines);
        this.context = context;
    }

    @Override
    public View getView(int position) {
        // A fresh view is inflated with a null parent on every call, with no view reuse.
        View view = LayoutInflater.from(context).inflate(R.layout.item_marquee_headline, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        Headline headline = getHeadline(position);
        textView.setText(headline.getContent());
        return view;
    }

    @Override
    public Object getItem(int position) {
        return getHeadline(position);
    }

    public Headline getHeadline(int position) {
        return (Headline) getItems().get(position);
    }
}
