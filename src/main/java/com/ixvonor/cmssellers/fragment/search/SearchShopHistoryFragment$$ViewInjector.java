/*
 * Binds the required rv_history view to historyRecyclerView on a SearchShopHistoryFragment. reset
 * nulls that field when the view is released.
 */
package com.ixvonor.cmssellers.fragment.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class SearchShopHistoryFragment$$ViewInjector<T extends SearchShopHistoryFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_history, "field 'mRvHistory'");
        target.historyRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_history, "field 'mRvHistory'");
    }

    @Override public void reset(T target) {
        target.historyRecyclerView = null;
    }
}
