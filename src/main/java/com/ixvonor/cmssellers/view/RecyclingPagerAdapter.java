/*
 * Adds view recycling to a PagerAdapter. Destroyed pages go into a scrap list and come back as
 * convertView for later pages, and each page's view is itself the key object.
 */
package com.ixvonor.cmssellers.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that hands pages out through getView(position, convertView, container) like a
 * list adapter: a page destroyed by the ViewPager is kept and given back as convertView for a
 * later page. notifyDataSetChanged rebinds every page that is showing.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Shared by all positions, so getView must accept a convertView from any earlier page.
     */
    private final List<View> scrapViews = new ArrayList<View>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The most recently scrapped view is reused first; convertView is null when none is
        // waiting.
        View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        scrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt after a change, because a position may now hold another item.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy every page on notifyDataSetChanged. Those
        // pages go to scrap and are rebound through getView.
        return POSITION_NONE;
    }
}
