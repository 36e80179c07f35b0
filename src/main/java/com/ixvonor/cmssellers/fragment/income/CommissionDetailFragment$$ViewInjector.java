/*
 * Binds the status header and the billing-info container of a CommissionDetailFragment by resource
 * id through ButterKnife, and sets both fields back to null in reset.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.StatusProgressHeadBottomView;

public class CommissionDetailFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.income.CommissionDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout must contain statusProgressHeadBottomView and ll_billing_info, or
    // findRequiredView throws with the quoted field name.
    view = (View) finder.findRequiredView(source, R.id.statusProgressHeadBottomView, "field 'mStatusProgressHeadBottomView'");
    target.mStatusProgressHeadBottomView = (StatusProgressHeadBottomView) finder.castView(view, R.id.statusProgressHeadBottomView, "field 'mStatusProgressHeadBottomView'");
    view = (View) finder.findRequiredView(source, R.id.ll_billing_info, "field 'mLlBillingInfo'");
    // castView throws when the view under ll_billing_info is not a LinearLayout.
    target.mLlBillingInfo = (LinearLayout) finder.castView(view, R.id.ll_billing_info, "field 'mLlBillingInfo'");
  }

  /**
   * Releases both view references held by the fragment.
   */
  @Override public void reset(T target) {
    target.mStatusProgressHeadBottomView = null;
    target.mLlBillingInfo = null;
  }
}
