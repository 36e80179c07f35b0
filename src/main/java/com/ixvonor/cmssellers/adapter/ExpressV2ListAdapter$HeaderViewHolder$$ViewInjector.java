/*
 * Looks up the header letter text view for a HeaderViewHolder and stores it; reset clears that
 * reference. A layout without tv_header_letter makes findRequiredView fail during injection.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ExpressV2ListAdapter$HeaderViewHolder$$ViewInjector<T extends ExpressV2ListAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_letter, "field 'mTvLetter'"), R.id.tv_header_letter, "field 'mTvLetter'");
        target.tvLetter = (TextView) view;
    }

    @Override
    public void reset(T target) {
        target.tvLetter = null;
    }
}
