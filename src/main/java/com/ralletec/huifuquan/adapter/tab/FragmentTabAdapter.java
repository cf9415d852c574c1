/*
 * Supplies a FragmentPagerAdapter with a list of fragments and a parallel list of tab titles, so a
 * ViewPager pages through the fragments and a tab strip labels each one by the same position.
 */
package com.ralletec.huifuquan.adapter.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralletec.huifuquan.ui.BaseFragment;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;//tabs

    public FragmentTabAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles){
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position):null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty titles list gives every tab an empty title, but a non-empty list must
        // have an entry for every fragment position.
        return titles != null && !titles.isEmpty() ? titles.get(position) : "";
    }

}
