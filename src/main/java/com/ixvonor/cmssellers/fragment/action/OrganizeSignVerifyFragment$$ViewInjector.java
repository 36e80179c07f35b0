/*
 * Adds a debounced click on btn_cancel that calls cancel to the base recycler-view binding. The
 * button is not kept on the fragment, so reset only clears the base field.
 */
package com.ixvonor.cmssellers.fragment.action;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class OrganizeSignVerifyFragment$$ViewInjector<T extends OrganizeSignVerifyFragment> extends BaseOrganizeSignFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);
  }
}
