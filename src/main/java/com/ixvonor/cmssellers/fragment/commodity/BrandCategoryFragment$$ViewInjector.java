/*
 * Binds BrandCategoryFragment's views: it finds the brand and shop RecyclerViews and the confirm
 * and clear buttons by id, stores them in the target's fields, and sends button clicks to onSure
 * and onClean; reset clears those fields again.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class BrandCategoryFragment$$ViewInjector<T extends BrandCategoryFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target,
            Object source) {
        // findRequiredView fails with the quoted field description when the id is missing, so the
        // layout must contain all four ids.
        target.mRecycleBrand = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.recycle_brand, "field 'mRecycleBrand'"),
                R.id.recycle_brand, "field 'mRecycleBrand'");
        target.mRecycleShop = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.recycle_shop, "field 'mRecycleShop'"),
                R.id.recycle_shop, "field 'mRecycleShop'");
        View view = (View) finder.findRequiredView(
                source, R.id.bt_sure, "field 'mBtSure' and method 'onSure'");
        target.mBtSure = (Button) finder.castView(view, R.id.bt_sure, "field 'mBtSure'");
        // The debouncing listener drops rapid repeat clicks, so a double tap does not post the
        // selection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSure();
            }
        });
        view = (View) finder.findRequiredView(
                source, R.id.bt_clear_all, "field 'mBtClearAll' and method 'onClean'");
        target.mBtClearAll = (Button) finder.castView(view, R.id.bt_clear_all, "field 'mBtClearAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClean();
            }
        });
    }

    @Override
    public void reset(T target) {
        // After reset the target's view fields are null, so the fragment must not touch them until
        // inject runs again.
        target.mRecycleBrand = null;
        target.mRecycleShop = null;
        target.mBtSure = null;
        target.mBtClearAll = null;
    }
}
