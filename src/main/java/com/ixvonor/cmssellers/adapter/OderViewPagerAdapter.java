/*
 * Supplies a ViewPager with the given order fragments, titling each page from the
 * order_list_titles array at the same position. The array must have at least as many entries as
 * there are fragments, or getPageTitle throws for the extra pages.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.order.BaseOrderFragment;

import java.util.ArrayList;

/**
 * 订单列表互动适配器
 */
public class OderViewPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = null;
    private final ArrayList<BaseOrderFragment> fragments;


    public OderViewPagerAdapter(FragmentManager fm, Context context, ArrayList<BaseOrderFragment> fragments) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.order_list_titles);
        this.fragments = fragments;


    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so getItem is never called on it.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? "" : titles[position];
    }


}
