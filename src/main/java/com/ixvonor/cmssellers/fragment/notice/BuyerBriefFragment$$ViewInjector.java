/*
 * Finds the required view met_content in the source, casts it to MaterialEditText into the
 * target's metContent field, and reset sets that field back to null.
 */
package com.ixvonor.cmssellers.fragment.notice;

import android.view.View;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

public class BuyerBriefFragment$$ViewInjector<T extends BuyerBriefFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the layout has no such view.
    view = (View) finder.findRequiredView(source, R.id.met_content, "field 'mMetContent'");
    target.metContent = (MaterialEditText) finder.castView(view, R.id.met_content, "field 'mMetContent'");
  }

  @Override public void reset(T target) {
    target.metContent = null;
  }
}
