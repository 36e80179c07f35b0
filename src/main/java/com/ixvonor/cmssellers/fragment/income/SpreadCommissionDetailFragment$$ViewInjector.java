/*
 * Binds the commission detail fragment's status view by resource ID into headBottomView, so the
 * fragment can fill it with loaded data. reset clears that reference.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.StatusProgressHeadBottomView;

public class SpreadCommissionDetailFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.income.SpreadCommissionDetailFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.statusProgressHeadBottomView, "field 'statusProgressHeadBottomView'");
    target.headBottomView = (StatusProgressHeadBottomView) finder.castView(view, R.id.statusProgressHeadBottomView, "field 'statusProgressHeadBottomView'");
  }

  @Override public void reset(T target) {
    target.headBottomView = null;
  }
}
