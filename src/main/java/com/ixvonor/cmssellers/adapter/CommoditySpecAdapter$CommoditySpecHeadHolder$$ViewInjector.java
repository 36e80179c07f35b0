/*
 * Gives the header's tv_batch_set view a debounced click that calls onBatchSetClick, which opens
 * the batch price and stock dialog. No field is stored, so reset has nothing to clear.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CommoditySpecAdapter$CommoditySpecHeadHolder$$ViewInjector<T extends CommoditySpecAdapter.CommoditySpecHeadHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final butterknife.ButterKnife.Finder f, final T target, Object source) {
    View v0;
    v0 = f.findRequiredView(source, R.id.tv_batch_set, "method 'mTvBatchSet'");
    v0.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBatchSetClick();
      }
    });
  }

  @Override
  public void reset(T target) {
  }
}
