/*
 * Binds the detail screen's status header and billing-info container by id. findRequiredView
 * throws if an id is absent, and castView throws if the found view has a different type. reset
 * nulls both fields so the fragment releases the views.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.StatusProgressHeadBottomView;

public class TradeMoneyDetailFragment$$ViewInjector<T extends TradeMoneyDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusProgressHeadBottomView, "field 'statusProgressHeadBottomView'");
    // The element with this id must be a StatusProgressHeadBottomView, or castView fails during
    // inflation.
    target.statusView = (StatusProgressHeadBottomView) finder.castView(view, R.id.statusProgressHeadBottomView, "field 'statusProgressHeadBottomView'");
    view = finder.findRequiredView(source, R.id.ll_billing_info, "field 'llBillingInfo'");
    target.billingInfoLayout = (LinearLayout) finder.castView(view, R.id.ll_billing_info, "field 'llBillingInfo'");
  }
  @Override public void reset(T target) {
    target.statusView = null;
    target.billingInfoLayout = null;
  }
}
