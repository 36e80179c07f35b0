/*
 * Stores the commodity window view and the info text on the target fragment, and routes the manage
 * button's click to openWindowManager. The button is looked up only to attach the listener, so
 * reset clears just the two stored fields.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.CommodityWindowView;

public class DisplayWindowFragment$$ViewInjector<T extends DisplayWindowFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cwv_commodity, "field 'mCwvCommodity'");
    target.commodityWindowView = (CommodityWindowView) finder.castView(view, R.id.cwv_commodity, "field 'mCwvCommodity'");
    view = (View) finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
    target.infoTextView = (TextView) finder.castView(view, R.id.tv_info, "field 'mTvInfo'");
    view = (View) finder.findRequiredView(source, R.id.bt_manager, "method 'managerWindow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.openWindowManager();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.commodityWindowView = null;
    target.infoTextView = null;
  }
}
