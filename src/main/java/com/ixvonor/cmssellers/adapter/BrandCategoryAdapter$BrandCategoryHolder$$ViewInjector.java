/*
 * Binds a brand chip's name text view and makes a click on it toggle that brand's checked state
 * through the holder. reset nulls the field.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class BrandCategoryAdapter$BrandCategoryHolder$$ViewInjector<T extends BrandCategoryAdapter.BrandCategoryHolder> implements ButterKnife.Injector<T> {

    @Override @SuppressWarnings("unchecked")
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onItem'");
        target.nameView = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        // The debounced listener keeps a double tap from checking and immediately unchecking the
        // same brand.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.toggleChecked();
            }
        });
    }

    @Override public void reset(T target) {
        target.nameView = null;
    }
}
