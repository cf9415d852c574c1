/*
 * Groups discover-page data into two lists, sliders of DiscoverBanner and dts of DiscoverTab.
 * Setters store the passed list reference and getters return that same reference, so a caller's
 * changes to the list are seen by every holder; both lists are null until set.
 */
package com.ralletec.huifuquan.bean.discover;

import java.util.ArrayList;

public class DiscoverPageBean {
    private ArrayList<DiscoverBanner> sliders;
    private ArrayList<DiscoverTab> dts;

    @Override
    public String toString() {
        return "DiscoverPageBean{" +
                "sliders=" + sliders +
                ", dts=" + dts +
                '}';
    }

    public ArrayList<DiscoverBanner> getSliders() {
        return sliders;
    }

    public void setSliders(ArrayList<DiscoverBanner> sliders) {
        this.sliders = sliders;
    }

    public ArrayList<DiscoverTab> getDts() {
        return dts;
    }

    public void setDts(ArrayList<DiscoverTab> dts) {
        this.dts = dts;
    }
}
