/*
 * Binds the customer tag RecyclerView into AddCustomerTagView's field during ButterKnife.inject,
 * failing when the layout lacks that id, and sets the field back to null on reset.
 */
package com.ixvonor.cmssellers.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class AddCustomerTagView$$ViewInjector<T extends AddCustomerTagView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rcv_customer_tag, "field 'mRcvCustomerTag'");
    target.customerTagRecycler = (RecyclerView) finder.castView(view, R.id.rcv_customer_tag, "field 'mRcvCustomerTag'");
  }

  @Override public void reset(T target) {
    target.customerTagRecycler = null;
  }
}
