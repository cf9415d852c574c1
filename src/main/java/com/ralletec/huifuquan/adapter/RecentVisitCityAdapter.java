/*
 * Fills a grid with recently visited cities, one text cell per RecentVisitCity showing its name,
 * using the same cell layout as the hot city grid. getView inflates a cell only when no recycled
 * convertView is given. It keeps the cell's TextView in a RecentCityViewHolder set as the view's
 * tag. On reuse it reads that holder back before writing the name.
 */
package com.ralletec.huifuquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.home.RecentVisitCity;

import java.util.List;

public class RecentVisitCityAdapter extends BaseAdapter {
    private Context context;
    private List<RecentVisitCity> cities;

    public RecentVisitCityAdapter(Context context, List<RecentVisitCity> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so getView is never asked for a position and never
        // touches the null list.
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cities != null ? cities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentCityViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cities_gird_view, parent ,false);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_city_name);
            holder = new RecentCityViewHolder(textView);
            convertView.setTag(holder);
        } else {
            holder = (RecentCityViewHolder) convertView.getTag();
        }
        holder.getTextView().setText(cities.get(position).getName());
        return convertView;
    }

    /**
     * Caches the cell's TextView so that a recycled cell is filled without another findViewById.
     */
    static class RecentCityViewHolder{
        TextView textView;

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public RecentCityViewHolder(TextView textView) {
            this.textView = textView;
        }
    }
}
