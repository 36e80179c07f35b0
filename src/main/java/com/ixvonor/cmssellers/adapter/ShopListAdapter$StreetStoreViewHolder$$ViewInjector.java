/*
 * Binds the street store row of a ShopListAdapter.StreetStoreViewHolder. The logo image and the
 * row container are looked up by id and cast into holder fields, and that container also gets a
 * debounced click listener that calls chooseStreetStore.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ShopListAdapter$StreetStoreViewHolder$$ViewInjector<T extends ShopListAdapter.StreetStoreViewHolder> implements butterknife.ButterKnife.Injector<T> {
    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T holder, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.civ_street_logo, "field 'mCivStreetLogo'");
        holder.streetLogo = finder.castView(view, R.id.civ_street_logo, "field 'mCivStreetLogo'");
        view = finder.findRequiredView(source, R.id.ll_street_store, "field 'mLlStreetStore' and method 'streetStore'");
        holder.streetStoreLayout = finder.castView(view, R.id.ll_street_store, "field 'mLlStreetStore'");
        // view still refers to the ll_street_store container here, so the click target is the same
        // layout that is stored in streetStoreLayout.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                holder.chooseStreetStore();
            }
        });
    }

    @Override public void reset(T holder) {
        holder.streetLogo = null;
        holder.streetStoreLayout = null;
    }
}
