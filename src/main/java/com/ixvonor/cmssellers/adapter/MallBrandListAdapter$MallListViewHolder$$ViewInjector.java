/*
 * Binds the views of a mall or brand row to the holder's fields by resource id and sends a
 * debounced click on the choose icon to the holder's onChoose. inject must run before the holder
 * reads these fields, and reset clears them again.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class MallBrandListAdapter$MallListViewHolder$$ViewInjector<T extends MallBrandListAdapter.MallListViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo'");
    target.logoView = finder.castView(view, R.id.civ_logo, "field 'mCivLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.nameView = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.phoneView = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // This description names both the field and the click method, and ButterKnife uses it in the
    // failure message if the view is missing from the row layout.
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'mIvChoose' and method 'onChoose'");
    target.chooseView = finder.castView(view, R.id.iv_choose, "field 'mIvChoose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onChoose();
        }
      });
  }

  /**
   * Drops all four view references so the holder stops pointing at the row's views.
   */
  @Override public void reset(T target) {
    target.logoView = null;
    target.nameView = null;
    target.phoneView = null;
    target.chooseView = null;
  }
}
