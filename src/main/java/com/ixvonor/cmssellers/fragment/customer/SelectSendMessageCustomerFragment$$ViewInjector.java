/*
 * Binds the two views the customer-selection fragment reads from its layout: findRequiredView
 * looks up each id in the source, and castView converts the result to the type of the target
 * field. reset sets both fields back to null.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class SelectSendMessageCustomerFragment$$ViewInjector<T extends SelectSendMessageCustomerFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll'");
        target.selectAllText = finder.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'");
        view = finder.findRequiredView(source, R.id.rl_customer_list, "field 'mRlCustomerList'");
        target.customerListLayout = finder.castView(view, R.id.rl_customer_list, "field 'mRlCustomerList'");
    }

    @Override
    public void reset(T target) {
        // Drops both view references so the fragment stops holding views from a layout that is
        // being released.
        target.selectAllText = null;
        target.customerListLayout = null;
    }
}
