/*
 * Pairs an int position with a LocationCity; both are set at construction and both can be changed
 * later.
 */
package com.ralletec.huifuquan.event;

import com.ralletec.huifuquan.bean.home.LocationCity;

public class CityPickEvent {
    private int position;
    private LocationCity city;

    /**
     * Position comes first and the city second, although the body assigns them in the opposite
     * order.
     */
    public CityPickEvent(int position, LocationCity city) {
        this.city = city;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public LocationCity getCity() {
        return city;
    }

    public void setCity(LocationCity city) {
        this.city = city;
    }
}
