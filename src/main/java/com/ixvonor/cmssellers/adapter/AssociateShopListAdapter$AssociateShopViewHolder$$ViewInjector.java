/*
 * Binds AssociateShopViewHolder: inject casts the logo, name, tag and distance views into the
 * holder's fields. It also attaches a click listener to the row container that calls
 * onShopSelected, and reset clears the four view fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class AssociateShopListAdapter$AssociateShopViewHolder$$ViewInjector<T extends AssociateShopListAdapter.AssociateShopViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo'");
    target.civLogo = finder.castView(view, R.id.civ_logo, "field 'mCivLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");
    // The row container is looked up only for its click listener and is not stored in the holder.
    view = finder.findRequiredView(source, R.id.ll_shop_list, "method 'selectedShop'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // Debounced, so quick repeat taps on the row are dropped.
        @Override public void doClick(
          android.view.View v
        ) {
          target.onShopSelected();
        }
      });
  }

  /**
   * Only the four fields are cleared; the listener stays set on the row view.
   */
  @Override public void reset(T target) {
    target.civLogo = null;
    target.tvName = null;
    target.tvTag = null;
    target.tvDistance = null;
  }
}
