/*
 * The view injector attaches this listener to the floating action button.
 * DebouncingOnClickListener drops rapid repeated clicks, and each accepted click asks the fragment
 * to append a specification row.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddSpecificationClickListener extends DebouncingOnClickListener {
    final EditCommodityFragment$$ViewInjector injector;
    final EditCommodityFragment fragment;

    AddSpecificationClickListener(EditCommodityFragment$$ViewInjector injectorArg, EditCommodityFragment fragmentArg) {
        this.injector = injectorArg;
        this.fragment = fragmentArg;
    }

    @Override
    public void doClick(View view) {
        fragment.addSpecification();
    }
}
