/*
 * Binds the FilterListAdapter2 row holder's tv_name view to nameView. findRequiredView fails if
 * the layout lacks that id, and reset clears the reference.
 */
package com.ixvonor.cmssellers.view.filter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class FilterListAdapter2$ViewHolder$$ViewInjector<T extends FilterListAdapter2.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.nameView = finder.castView(view, R.id.tv_name, "field 'mTvName'");
  }

  @Override public void reset(T target) {
    target.nameView = null;
  }
}
