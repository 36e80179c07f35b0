/*
 * Looks up the required tv_return_reason view in the header layout and stores it in
 * tvReturnReason. reset drops that reference so the holder no longer keeps the view.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommodityModifyAdapter$CommodityModifyHeadHolder$$ViewInjector<T extends CommodityModifyAdapter.CommodityModifyHeadHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final butterknife.ButterKnife.Finder f, final T target, Object source) {
    View v0;
    v0 = f.findRequiredView(source, R.id.tv_return_reason, "field 'mTvReturnReason'");
    target.tvReturnReason = f.castView(v0, R.id.tv_return_reason, "field 'mTvReturnReason'");
  }

  @Override
  public void reset(T target) {
    target.tvReturnReason = null;
  }
}
