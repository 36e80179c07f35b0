/*
 * Wires the tag text view of a customer info row into the holder and makes a click on it call the
 * holder's gotoSetTag; reset clears the field.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CustomerInfoTagsAdapter$InfoTagsViewHolder$$ViewInjector<T extends CustomerInfoTagsAdapter.InfoTagsViewHolder>
    implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T holder, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag' and method 'gotoSetTag'");
        holder.tagView = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
        // The debouncing listener ignores a click that follows right after another, so a quick
        // double tap does not start the tag screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                holder.gotoSetTag();
            }
        });
    }

    @Override
    public void reset(T holder) {
        holder.tagView = null;
    }
}
