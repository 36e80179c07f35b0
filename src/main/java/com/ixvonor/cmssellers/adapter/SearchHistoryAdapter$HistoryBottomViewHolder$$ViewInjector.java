/*
 * Wires the clear-history row: a tap on the delete container runs the bottom holder's clear
 * handler, debounced against repeated taps.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SearchHistoryAdapter$HistoryBottomViewHolder$$ViewInjector<T extends SearchHistoryAdapter.HistoryBottomViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_delete_history, "method 'onClearHistory'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClearHistory();
			}
		});
	}

	/**
	 * No field was bound, so there is nothing to clear on reset.
	 */
	@Override public void reset(T target) {
	}
}
