/*
 * Connects a FixedTagViewHolder to its tag text view. inject stores the view and sends clicks on
 * it to addTag through a debouncing listener; reset clears the stored reference.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class FixedTagAdapter$FixedTagViewHolder$$ViewInjector<T extends FixedTagAdapter.FixedTagViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click handler, so the tag text itself is the
        // tap target.
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag' and method 'addTag'");
        target.tvTag = (TextView) finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.addTag();
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.tvTag = null;
    }
}
