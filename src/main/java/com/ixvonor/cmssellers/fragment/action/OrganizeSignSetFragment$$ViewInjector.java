/*
 * Adds the confirm button to the base recycler-view binding for the set screen. Debounced clicks
 * on it are routed to submit, and reset clears the field after the base reset.
 */
package com.ixvonor.cmssellers.fragment.action;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class OrganizeSignSetFragment$$ViewInjector<T extends OrganizeSignSetFragment> extends BaseOrganizeSignFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling super first binds recycle_view, so the set layout must also provide that id.
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'submit'");
    target.btnSure = (Button) finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.btnSure = null;
  }
}
