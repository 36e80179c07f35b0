/*
 * Binds the text view of a search-history entry into its holder and makes a tap on it start a
 * search for that entry through the holder. reset drops the view reference when the holder is
 * released.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SearchHistoryAdapter$HistoryContentViewHolder$$ViewInjector<T extends SearchHistoryAdapter.HistoryContentViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The same view is used for the field and for the click listener, and the lookup fails if
		// tv_name is absent.
		view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onStartShopMalls'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onStartShopMalls();
			}
		});
	}

	@Override public void reset(T target) {
		target.tvName = null;
	}
}
