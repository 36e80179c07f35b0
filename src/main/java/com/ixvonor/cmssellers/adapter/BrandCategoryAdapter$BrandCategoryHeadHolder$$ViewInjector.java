/*
 * Binds the brand category header's title and arrow text views. It also makes a click on the arrow
 * toggle the adapter's expanded state through the holder. reset nulls both view fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class BrandCategoryAdapter$BrandCategoryHeadHolder$$ViewInjector<T extends BrandCategoryAdapter.BrandCategoryHeadHolder> implements ButterKnife.Injector<T> {

    @Override @SuppressWarnings("unchecked")
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
        target.titleView = finder.castView(view, R.id.tv_left, "field 'mTvLeft'");
        // The arrow view is both stored and given the click listener below, so the layout must
        // contain tv_right.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onRight'");
        target.arrowView = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a fast double tap toggles only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.toggleExpanded();
            }
        });
    }

    @Override public void reset(T target) {
        target.titleView = null;
        target.arrowView = null;
    }
}
