/*
 * Wraps a list of MyBanner in a field named data; the getter and setter pass the list reference
 * through unchanged.
 */
package com.ralletec.huifuquan.bean.main;

import java.util.ArrayList;

public class MainBanner {

    private ArrayList<MyBanner> data;

    public ArrayList<MyBanner> getData() {
        return data;
    }

    public void setData(ArrayList<MyBanner> data) {
        this.data = data;
    }
}
