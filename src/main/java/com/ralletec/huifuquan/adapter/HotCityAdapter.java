/*
 * Feeds a grid of hot cities, with one text cell per HotCity showing its name. getView follows the
 * usual recycling pattern. A cell is inflated only when no convertView is offered, and its
 * TextView is cached in a CityGridViewHolder stored as the view's tag. A recycled cell reads that
 * holder back from the tag instead of searching its views again.
 */
package com.ralletec.huifuquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.home.HotCity;

import java.util.List;

public class HotCityAdapter extends BaseAdapter{
    private Context context;
    private List<HotCity> cities;

    public HotCityAdapter(Context context, List<HotCity> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks getView for no positions at all.
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cities != null ? cities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items move in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityGridViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout params declared on
            // the cell's root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cities_gird_view, parent ,false);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_city_name);
            holder = new CityGridViewHolder(textView);
            convertView.setTag(holder);
        } else {
            holder = (CityGridViewHolder) convertView.getTag();
        }
        holder.getTextView().setText(cities.get(position).getName());
        return convertView;
    }

    /**
     * Holds the cell's name TextView so that a recycled cell is filled without another
     * findViewById.
     */
    static class CityGridViewHolder{
        TextView textView;

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public CityGridViewHolder(TextView textView) {
            this.textView = textView;
        }
    }
}
