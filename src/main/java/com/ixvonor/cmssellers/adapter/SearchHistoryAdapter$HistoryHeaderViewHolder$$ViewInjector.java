/*
 * Looks up the tip text view of the history header and stores it in the header holder, which only
 * toggles its visibility. No click handling is attached, and reset clears the field.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class SearchHistoryAdapter$HistoryHeaderViewHolder$$ViewInjector<T extends SearchHistoryAdapter.HistoryHeaderViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_tips_name, "field 'mTvTip'");
		target.tvTip = finder.castView(view, R.id.tv_tips_name, "field 'mTvTip'");
	}

	@Override public void reset(T target) {
		target.tvTip = null;
	}
}
