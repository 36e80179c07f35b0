/*
 * Feeds a ViewPager from a fixed list of refreshable fragments, taking each page title from the
 * array entry at the same index.
 */
package com.ixvonor.cmssellers.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;

import java.util.List;

public class RecycleRefreshViewPagerAdapter extends FragmentPagerAdapter {
    private final List<RecycleRefreshBaseFragment> fragments;
    private String[] titles;

    /**
     * The type parameter is a type variable that hides the fragment class name. The cast is
     * therefore unchecked and returns the same list under whatever element type the caller infers.
     */
    public static <RecycleRefreshBaseFragment> List<RecycleRefreshBaseFragment> castToFragments(List<?> list) {
        return (List<RecycleRefreshBaseFragment>) list;
    }

    public RecycleRefreshViewPagerAdapter(FragmentManager fragmentManager, String[] titles, List<RecycleRefreshBaseFragment> fragments) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array gives empty titles; otherwise the array must be at least as long as the
        // fragment list.
        return titles == null ? "" : titles[position];
    }
}
