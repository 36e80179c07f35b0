/*
 * Binds the two views of a spec row for AddCommoditySpecViewHolder: inject casts the required
 * tv_add_spec and iv_delete views into tvAddSpec and ivDelete, and reset sets both fields back to
 * null.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class AddCommoditySpecAdapter$AddCommoditySpecViewHolder$$ViewInjector<T extends AddCommoditySpecAdapter.AddCommoditySpecViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required, so a row layout lacking either one fails at lookup instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.tv_add_spec, "field 'mTvAddSpec'");
    target.tvAddSpec = finder.castView(view, R.id.tv_add_spec, "field 'mTvAddSpec'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
  }

  @Override public void reset(T target) {
    target.tvAddSpec = null;
    target.ivDelete = null;
  }
}
