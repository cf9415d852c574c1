/*
 * Feeds a city list that mixes index-letter header rows and city rows, both drawn from one
 * LocationCity list. getItemViewType sorts each entry by the length of its pinyin. Reporting two
 * view types makes the list hand a recycled view back only to a row of the same kind, so a header
 * layout is never reused for a city. getView picks the header or city layout by type, caches the
 * name TextView in a CityViewHolder tag and writes the entry's name.
 */
package com.ralletec.huifuquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.home.LocationCity;

import java.util.List;

public class LocationCityAdapter extends BaseAdapter{

    private static final int TYPE_LETTER = 0;
    private static final int TYPE_CITY = 1;
    private static final int TYPE_HOT = 2;

    private Context context;
    private List<LocationCity> cities;

    public LocationCityAdapter(Context context, List<LocationCity> cities) {
        this.cities = cities;
        this.context = context;
    }

    // A one-letter pinyin marks an index letter row, anything else a city row
    @Override
    public int getItemViewType(int position) {
        // The result must stay within 0 to getViewTypeCount()-1. The literals 0 and 1 line up with
        // TYPE_LETTER and TYPE_CITY, and TYPE_HOT is never returned here.
        return cities.get(position).getPinyin().length() == 1 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover every value getItemViewType returns. Because it is 2, a
        // convertView reaching getView always has the layout of its own row type.
        return 2;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItemViewType and getView can then assume a non-null
        // list, since the list asks only for positions below the count.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // For example, an entry with pinyin "B" gets the header layout and one with a longer
        // pinyin gets the city layout. Both layouts expose their text under the same tv_city_name
        // id, so one holder type serves both.
        if (getItemViewType(position) == TYPE_LETTER) {

            CityViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.include_fake_cities_stiky_layout, parent ,false);
                TextView textView = (TextView) convertView.findViewById(R.id.tv_city_name);
                holder = new CityViewHolder(textView);
                convertView.setTag(holder);
            } else {
                holder = (CityViewHolder) convertView.getTag();
            }
            holder.getTextView().setText(cities.get(position).getName());
        } else if (getItemViewType(position) == TYPE_CITY) {
            CityViewHolder holder1;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_location_city_all, parent ,false);
                TextView textView = (TextView) convertView.findViewById(R.id.tv_city_name);
                holder1 = new CityViewHolder(textView);
                convertView.setTag(holder1);
            } else {
                holder1 = (CityViewHolder) convertView.getTag();
            }
            holder1.getTextView().setText(cities.get(position).getName());
        }

        return convertView;
    }

    static class CityViewHolder{
        TextView textView;

        public CityViewHolder(TextView textView) {
            this.textView = textView;
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }
    }
}
