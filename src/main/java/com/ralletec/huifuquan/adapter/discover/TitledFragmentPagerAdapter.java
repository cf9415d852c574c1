/*
 * Serves a fixed list of fragments as ViewPager pages, with page titles taken by index from a
 * parallel list; the page count follows the fragment list alone.
 */
package com.ralletec.huifuquan.adapter.discover;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralletec.huifuquan.ui.BaseFragment;

import java.util.List;

/**
 * 发现页的标签页适配器：每页一个Fragment，标题与Fragment按下标对应
 */
public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public TitledFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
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
        // A shorter title list gives empty titles instead of an index error, e.g. 3 fragments with
        // 2 titles leave the third tab blank.
        return position < titles.size() ? titles.get(position) : "";
    }
}
