/*
 * Binds the name label of a color-choice row and makes tapping it call the holder's onSelect
 * through a debouncing listener. reset clears the label field.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CommodityCategoryColorAdapter$NameViewHolder$$ViewInjector<T extends CommodityCategoryColorAdapter.NameViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view is both the displayed name and the tap target, so there is no separate row
        // click.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onSelect'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
          target.onSelect();
        }
            });
    }

    @Override public void reset(T target) {
        target.tvName = null;
    }
}
