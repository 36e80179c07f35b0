/*
 * Binds MoveCustomerToAnotherGroupFragment's group list view into its recyclerView field for
 * ButterKnife, and reset clears that field again.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class MoveCustomerToAnotherGroupFragment$$ViewInjector<T extends MoveCustomerToAnotherGroupFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_group_list, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.rcv_group_list, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
