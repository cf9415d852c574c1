/*
 * Feeds tabbed pages to a ViewPager. fragments gives the pages and titles gives the tab labels,
 * matched by position.
 */
package com.ralletec.huifuquan.adapter2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralletec.huifuquan.ui.BaseFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list yields no fragment, and getCount then reports 0, so the pager never asks for
        // one.
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list gives every tab an empty label. Otherwise titles must have an
        // entry for each fragment position.
        return titles != null && !titles.isEmpty() ? titles.get(position) : "";
    }

}
