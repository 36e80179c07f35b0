/*
 * Binds GroupManageFragment's views for ButterKnife: inject looks up the group list view and
 * stores it in the fragment's recyclerView field, and it sends taps on the add-group view to
 * addGroup. reset clears only that field.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class GroupManageFragment$$ViewInjector<T extends GroupManageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_group_list, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.rcv_group_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_add_group, "method 'addGroup'");
    // The debouncing listener drops taps that arrive in quick succession, so a double tap opens
    // the add-group dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addGroup();
      }
    });
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
