/*
 * Pages a list of message list fragments with matching titles, and tolerates null lists. A null
 * fragment list gives zero pages, and a null or empty title list gives an empty title for every
 * page. A non-empty title list shorter than the fragment list still throws at the positions it
 * lacks.
 */
package com.ralletec.huifuquan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralletec.huifuquan.ui.fragment.home.AbsMessageListFragment;

import java.util.List;

public class MessagePagerAdapter extends FragmentPagerAdapter {

    private List<AbsMessageListFragment> fragments;
    private List<String> titles;

    public MessagePagerAdapter(FragmentManager fm, List<AbsMessageListFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && !titles.isEmpty() ? titles.get(position) : "";
    }
}
