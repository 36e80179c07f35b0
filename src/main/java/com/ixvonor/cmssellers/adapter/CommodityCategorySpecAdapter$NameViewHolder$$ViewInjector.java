/*
 * Looks up the required tv_name view and stores it in tvName. It also gives that same view a
 * debounced click that calls onSelect, so one view both shows the category name and takes the tap.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CommodityCategorySpecAdapter$NameViewHolder$$ViewInjector<T extends CommodityCategorySpecAdapter.NameViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final butterknife.ButterKnife.Finder f, final T target, Object source) {
    View v0;
    v0 = f.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onSelect'");
    target.tvName = f.castView(v0, R.id.tv_name, "field 'mTvName'");
    v0.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelect();
      }
    });
  }

  /**
   * Clears only the field reference. The click listener set in inject stays attached to the view.
   */
  @Override
  public void reset(T target) {
    target.tvName = null;
  }
}
