/*
 * Binds the FilterListAdapter row holder's views: tv_name goes to nameView and iv_icon goes to
 * iconView. findRequiredView fails when either id is missing from the row layout, and the quoted
 * text names the field in that error. reset drops both references.
 */
package com.ixvonor.cmssellers.view.filter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class FilterListAdapter$ViewHolder$$ViewInjector<T extends FilterListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.nameView = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.iconView = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
  }

  @Override public void reset(T target) {
    target.nameView = null;
    target.iconView = null;
  }
}
