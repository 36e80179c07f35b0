/*
 * Binds ShelveCommodityManageFragment's views after the base injector has bound its own. The
 * btn_apply button becomes submitButton, and its debounced clicks call submitShelve;
 * ll_bottom_layout becomes bottomLayout. Both views are required, so binding fails if the layout
 * lacks either one. reset nulls both fields after the base reset.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment$$ViewInjector;

public class ShelveCommodityManageFragment$$ViewInjector<T extends ShelveCommodityManageFragment> extends RecycleRefreshBaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_apply, "field 'mBtApply' and method 'onApply'");
    target.submitButton = (Button) finder.castView(view, R.id.btn_apply, "field 'mBtApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.submitShelve();
      }
    });
    target.bottomLayout = (View) finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'mLlBottom'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.submitButton = null;
    target.bottomLayout = null;
  }
}
