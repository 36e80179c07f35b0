/*
 * Binds the commodity list view and the confirm button of the choose-commodity layout to the
 * activity's fields, and wires clicks on the button to submitSelection.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;

public class ChooseCommodityActivity$$ViewInjector<T extends ChooseCommodityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.recyclerView = (SuperRecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
    view = (View) finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'subData'");
    target.submitButton = (Button) finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
    // DebouncingOnClickListener drops rapid repeat clicks and passes the others to doClick, which
    // calls submitSelection on the target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.submitSelection();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays on the button.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.submitButton = null;
  }
}
