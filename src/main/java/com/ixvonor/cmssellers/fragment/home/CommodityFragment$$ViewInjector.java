/*
 * Binds CommodityFragment's container: inject finds the required fl_replace view in the source and
 * stores it as a FrameLayout in mFlReplace, and reset sets that field back to null.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommodityFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.home.CommodityFragment> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fl_replace, "field 'mFlReplace'");
    target.mFlReplace = (FrameLayout) finder.castView(view, R.id.fl_replace, "field 'mFlReplace'");
  }

  @Override public void reset(T target) {
    target.mFlReplace = null;
  }
}
