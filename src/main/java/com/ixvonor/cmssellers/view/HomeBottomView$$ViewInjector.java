/*
 * Binds a HomeBottomView's inflated layout to its fields and click handling under ButterKnife's
 * Injector contract. inject looks up each view by id, fails when any is missing, and casts five of
 * them into HomeItemView fields. It then attaches a click listener to all six that forwards to
 * onItemClick, with fl_release getting only the listener. reset clears the five fields but leaves
 * the listeners attached.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class HomeBottomView$$ViewInjector<T extends com.ixvonor.cmssellers.view.HomeBottomView> implements ButterKnife.Injector<T> {
  /**
   * source is the view searched, here the root view inflated in HomeBottomView.init.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.htv_home, "field 'mHtvHome' and method 'onHome'");
    target.htvHome = (HomeItemView) finder.castView(view, R.id.htv_home, "field 'mHtvHome'");
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onItemClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.htv_message, "field 'mHtvMessage' and method 'onHome'");
    target.htvMessage = (HomeItemView) finder.castView(view, R.id.htv_message, "field 'mHtvMessage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onItemClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.htv_order, "field 'mHtvOrder' and method 'onHome'");
    target.htvOrder = (HomeItemView) finder.castView(view, R.id.htv_order, "field 'mHtvOrder'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onItemClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.htv_commodity, "field 'mHtvCommodity' and method 'onHome'");
    target.htvCommodity = (HomeItemView) finder.castView(view, R.id.htv_commodity, "field 'mHtvCommodity'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onItemClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.htv_center, "field 'mHtvCenter' and method 'onHome'");
    target.htvCenter = (HomeItemView) finder.castView(view, R.id.htv_center, "field 'mHtvCenter'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onItemClick(v);
        }
      });
    // fl_release has no field. onItemClick routes its clicks to the release branch.
    view = (View) finder.findRequiredView(source, R.id.fl_release, "method 'onHome'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onItemClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.htvHome = null;
    target.htvMessage = null;
    target.htvOrder = null;
    target.htvCommodity = null;
    target.htvCenter = null;
  }
}
