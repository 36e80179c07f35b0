/*
 * Binds the detail fragment's two views from the inflated layout by resource ID, and clears them
 * again on reset. inject requires both IDs to be present and castable to the field types. A
 * missing view fails with a message naming the field, so both fields are non-null once inject
 * returns.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.StatusProgressHeadBottomView;

public class IncomeBillDetailFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.income.IncomeBillDetailFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.statusProgressHeadBottomView, "field 'statusProgressHeadBottomView'");
        target.statusProgressHeadBottomView = finder.castView(view, R.id.statusProgressHeadBottomView, "field 'statusProgressHeadBottomView'");
        view = finder.findRequiredView(source, R.id.ll_billing_info, "field 'llBillingInfo'");
        target.llBillingInfo = finder.castView(view, R.id.ll_billing_info, "field 'llBillingInfo'");
    }

    @Override public void reset(T target) {
        target.statusProgressHeadBottomView = null;
        target.llBillingInfo = null;
    }
}
