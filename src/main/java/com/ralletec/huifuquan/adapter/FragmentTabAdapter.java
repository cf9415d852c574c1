/*
 * Backs a pager with a fixed list of fragments and a parallel list of titles, so page i shows
 * fragments.get(i) under titles.get(i). The page count comes only from the fragment list. The
 * titles list therefore needs at least as many entries, or getPageTitle throws for the extra
 * positions.
 */
package com.ralletec.huifuquan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralletec.huifuquan.ui.BaseFragment;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
