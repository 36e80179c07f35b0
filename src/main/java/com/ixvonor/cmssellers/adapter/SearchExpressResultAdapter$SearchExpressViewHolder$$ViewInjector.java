/*
 * Binds the express row's name text view into its holder and sends taps on that same view to the
 * holder's selection handler. reset drops the view reference when the holder is released.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SearchExpressResultAdapter$SearchExpressViewHolder$$ViewInjector<T extends SearchExpressResultAdapter.SearchExpressViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// One lookup serves both the field and the click listener, and ButterKnife fails the
		// lookup if the row layout has no tv_name.
		view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onSelected'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
		// The debouncing listener ignores further taps until the current one has been handled, so
		// one tap selects once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onSelected();
			}
		});
	}

	@Override public void reset(T target) {
		target.tvName = null;
	}
}
