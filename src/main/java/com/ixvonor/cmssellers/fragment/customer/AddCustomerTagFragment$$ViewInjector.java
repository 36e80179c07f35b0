/*
 * Binds the required tag RecyclerView from the source into the fragment's tagRecyclerView using
 * ButterKnife's Finder, and reset nulls it again so the fragment drops the view reference.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class AddCustomerTagFragment$$ViewInjector<T extends AddCustomerTagFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tagRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rcv_customer_tag, "field 'mRcvCustomerTag'"), R.id.rcv_customer_tag, "field 'mRcvCustomerTag'");
  }

  @Override public void reset(T target) {
    target.tagRecyclerView = null;
  }
}
