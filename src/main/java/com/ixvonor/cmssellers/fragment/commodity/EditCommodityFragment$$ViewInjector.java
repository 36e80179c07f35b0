/*
 * Binds EditCommodityFragment's views for ButterKnife. inject finds the required recycler view by
 * id, casts it into the target's recyclerView field, and attaches an AddSpecificationClickListener
 * to the fab view. findRequiredView fails when an id is absent from the inflated layout. reset
 * clears recyclerView again.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.ixvonor.cmssellers.c2c.R;

public class EditCommodityFragment$$ViewInjector<T extends EditCommodityFragment> implements Injector<T> {

    @Override public void inject(final Finder finder, final T target, Object source) {
        target.recyclerView = (ObservableRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'"), R.id.recycle_view, "field 'mRecycleView'");
        ((View) finder.findRequiredView(source, R.id.fab, "method 'onAdd'")).setOnClickListener(
                new AddSpecificationClickListener(this, target));
    }

    @Override public void reset(T target) {
        target.recyclerView = null;
    }

}
