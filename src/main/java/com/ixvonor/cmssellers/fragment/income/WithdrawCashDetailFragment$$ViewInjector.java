/*
 * Looks up the two views the withdrawal detail fragment needs by id and stores them in its fields;
 * reset drops those references again. findRequiredView fails when an id is missing, and castView
 * converts the found view to the field's type.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class WithdrawCashDetailFragment$$ViewInjector<T extends WithdrawCashDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusProgressHeadBottomView, "field 'mStatusProgressHeadBottomView'");
    target.statusProgressHeadBottomView = finder.castView(view, R.id.statusProgressHeadBottomView, "field 'mStatusProgressHeadBottomView'");
    view = finder.findRequiredView(source, R.id.ll_billing_info, "field 'mLlBillingInfo'");
    target.billingInfoLayout = finder.castView(view, R.id.ll_billing_info, "field 'mLlBillingInfo'");
  }

  /**
   * Drops both view references so the fragment no longer holds views that were bound from the old
   * layout.
   */
  @Override public void reset(T target) {
    target.statusProgressHeadBottomView = null;
    target.billingInfoLayout = null;
  }
}
