/*
 * Looks up the live list's recycler view and empty layout for the fragment, and sends clicks on
 * the new-live button to openNewLive. reset clears only the two fields; the click listener stays
 * on the button view.
 */
package com.ixvonor.cmssellers.fragment.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class LiveManageFragment$$ViewInjector<T extends LiveManageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_live_manage, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.rcv_live_manage, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_live_list_empty, "field 'mLlLiveListEmpty'");
    target.emptyLayout = finder.castView(view, R.id.ll_live_list_empty, "field 'mLlLiveListEmpty'");
    view = finder.findRequiredView(source, R.id.bt_new_live, "method 'createNewLive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.openNewLive();
        }
      });
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
