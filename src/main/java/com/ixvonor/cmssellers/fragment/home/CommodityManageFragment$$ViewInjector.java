/*
 * Finds each required view of the commodity management layout by id, casts and stores it on the
 * target fragment, and attaches debouncing click listeners that forward to the fragment's onClick,
 * openCategory or openSearch. inject must run before the fragment touches these fields, and reset
 * nulls them again.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.CustomViewPager;

public class CommodityManageFragment$$ViewInjector<T extends CommodityManageFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All three sort tabs forward to the same target.onClick, which tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.tv_newest, "field 'mTvNewest' and method 'onClick'");
    target.newestTab = (TextView) finder.castView(view, R.id.tv_newest, "field 'mTvNewest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_sale_num, "field 'mTvSellNum' and method 'onClick'");
    target.sellNumTab = (TextView) finder.castView(view, R.id.tv_sale_num, "field 'mTvSellNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_stock, "field 'mTvStock' and method 'onClick'");
    target.stockTab = (TextView) finder.castView(view, R.id.tv_stock, "field 'mTvStock'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The category row's click goes to openCategory, and the row itself is kept so the fragment
    // can hide it by role.
    view = (View) finder.findRequiredView(source, R.id.ll_category, "field 'mLlCategory' and method 'onCategory'");
    target.categoryLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.openCategory();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.view_category, "field 'mViewCategory'");
    target.categoryView = view;
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = (CustomViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    // The search area is looked up only to attach a listener and is stored in no field, so reset
    // has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.fl_search, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.openSearch();
        }
      });
  }

  /**
   * Only the six fields set in inject are cleared; the listeners stay attached to the views.
   */
  @Override
  public void reset(T target) {
    target.newestTab = null;
    target.sellNumTab = null;
    target.stockTab = null;
    target.categoryLayout = null;
    target.categoryView = null;
    target.viewPager = null;
  }
}
