/*
 * Binds the name and result-count text views of a commodity-number row into its holder. A tap on
 * the name, debounced against repeated taps, runs the holder's search handler, while the count
 * view takes no clicks. reset nulls both references.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SearchSameCommodityNumberResultAdapter$SameCommodityNumberViewHolder$$ViewInjector<T extends SearchSameCommodityNumberResultAdapter.SameCommodityNumberViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The name view is looked up once and used both for the field and for the listener.
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onSearch'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onSearch();
			}
		});
		// tv_result_num is required too, so a layout without it makes the lookup fail.
		target.tvResultNum = finder.castView(finder.findRequiredView(source, R.id.tv_result_num, "field 'tvResultNum'"), R.id.tv_result_num, "field 'tvResultNum'");
	}

	@Override public void reset(T target) {
		target.tvName = null;
		target.tvResultNum = null;
	}
}
