/*
 * Connects the area name and the sub-tree container of an administrative area row, and makes a tap
 * on the name call toggleExpand.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ChooseAdministrativeAreaAddressAdapter$AreaAddressViewHolder$$ViewInjector<T extends ChooseAdministrativeAreaAddressAdapter.AreaAddressViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The name view is both a field and the tap target, so it is found once and reused for the click
   * listener.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onDetail'");
    target.nameText = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(
                            android.view.View view
              ) {
                target.toggleExpand();
              }
            });
    view = finder.findRequiredView(source, R.id.fl_node, "field 'mFlNode'");
    target.nodeContainer = finder.castView(view, R.id.fl_node, "field 'mFlNode'");
  }

  /**
   * Only the two view fields are cleared; the name view's click listener stays in place.
   */
  @Override public void reset(T target) {
    target.nameText = null;
    target.nodeContainer = null;
  }
}
