/*
 * Binds the status view and the billing info layout of ScanCouponCommissionDetailFragment's layout
 * into its fields, casting each to its declared type, and clears both on reset.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.StatusProgressHeadBottomView;

public class ScanCouponCommissionDetailFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.income.ScanCouponCommissionDetailFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails if the id is absent from the layout; the quoted text only labels that
    // error.
    target.statusView = ((StatusProgressHeadBottomView)finder.castView((View)finder.findRequiredView(source, R.id.statusProgressHeadBottomView, "field 'mStatusProgressHeadBottomView'"), R.id.statusProgressHeadBottomView, "field 'mStatusProgressHeadBottomView'"));
    target.billingInfoLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_billing_info, "field 'mLlBillingInfo'"), R.id.ll_billing_info, "field 'mLlBillingInfo'"));
  }

  @Override
  public void reset(T target)
  {
    target.statusView = null;
    target.billingInfoLayout = null;
  }
}
