/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, in list order.
 */
package com.ralletec.huifuquan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralletec.huifuquan.ui.BaseFragment;

import java.util.ArrayList;

public class FragmentPagerAdapter2 extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;

    public FragmentPagerAdapter2(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        // The list reference is stored as given, so later changes the caller makes to it show up
        // in getItem and getCount.
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
		// A position outside the list throws, as ArrayList.get does.
		return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }


}
