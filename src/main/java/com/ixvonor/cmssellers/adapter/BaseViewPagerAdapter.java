/*
 * Pager adapter that serves a fixed list of fragments with matching tab titles by index.
 */
package com.ixvonor.cmssellers.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvonor.cmssellers.base.BaseFragment;

import java.util.List;

public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private final List<BaseFragment> fragments;

    public BaseViewPagerAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Assumes a non-null fragment list whenever pages are requested. A null list only reports
        // zero pages.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array gives blank titles. Otherwise titles needs at least as many entries
        // as there are fragments, or indexing throws.
        return titles == null ? "" : titles[position];
    }


}
