/*
 * Wires an ExpressWallViewHolder to its row. inject stores the express name view and makes a click
 * on that same view call onSelected. reset clears only the stored view reference and leaves the
 * click listener in place.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ExpressV2ListAdapter$ExpressWallViewHolder$$ViewInjector<T extends ExpressV2ListAdapter.ExpressWallViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_express_name, "field 'mTvExpressName' and method 'onSelected'");
        target.tvExpressName = (TextView) finder.castView(view, R.id.tv_express_name, "field 'mTvExpressName'");
        // The debouncing listener drops a repeat click delivered before it re-enables itself on
        // the main thread, so one tap posts one selection.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onSelected();
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.tvExpressName = null;
    }
}
