/*
 * Binds the tab strip and view pager of the commodity management screen to the activity's fields
 * by id, failing on a missing or mistyped view. reset nulls both fields, and
 * CommodityManageActivity.onDestroy triggers it through ButterKnife.reset.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.CustomViewPager;

public class CommodityManageActivity$$ViewInjector<T extends CommodityManageActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
        target.tabStrip = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'mTabs'");
        view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.viewPager = (CustomViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    }

    @Override
    public void reset(T target) {
        target.tabStrip = null;
        target.viewPager = null;
    }
}
