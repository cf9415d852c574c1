/*
 * Serves a fixed list of already created fragments to a ViewPager. It returns the fragment at each
 * position and uses the list size as the page count.
 */
package com.ralletec.huifuquan.nearbyshop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment列表的viewpager adapter
 */

public class ShopFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;


    public ShopFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        // There is no bounds check; positions come from the pager and stay below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
