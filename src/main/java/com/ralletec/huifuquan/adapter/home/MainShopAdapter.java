package com.ralletec.huifuquan.adapter.home;

import com.ralletec.huifuquan.adapter.MainFragmentShopAdapter;
import com.ralletec.huifuquan.bean.home.MainFragmentShop;

import java.util.List;

/**
 * 首页商家列表: the category shop rows of MainFragmentShopAdapter.
 */
public class MainShopAdapter extends MainFragmentShopAdapter {

    public MainShopAdapter(List<MainFragmentShop> data) {
        super(data);
    }
}
