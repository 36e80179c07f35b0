/*
 * Binds the bill list fragment's empty-state view and recycler view by resource ID, and clears
 * both on reset. The empty view is stored as a plain View without a cast, while the list must be a
 * FixedRecyclerView.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.FixedRecyclerView;

public class IncomeBillFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.income.IncomeBillFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
        target.emptyView = view;
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
        target.recycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
    }

    @Override public void reset(T target) {
        target.emptyView = null;
        target.recycleView = null;
    }
}
