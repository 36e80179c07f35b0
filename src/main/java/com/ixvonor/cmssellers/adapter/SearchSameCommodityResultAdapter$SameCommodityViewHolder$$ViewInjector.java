/*
 * Binds the image, name, brand and number views of a same-commodity result row into its holder and
 * wires three click targets. The image and the info container both open the commodity detail, and
 * the copy-same view runs the holder's copy handler. Every listener is debounced against repeated
 * taps. reset clears only the four view fields, and the listeners stay on the views.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SearchSameCommodityResultAdapter$SameCommodityViewHolder$$ViewInjector<T extends SearchSameCommodityResultAdapter.SameCommodityViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The image view is used for both the field and a click listener that opens the detail.
		view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onCommodityDetail'");
		target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCommodityDetail();
			}
		});
		target.tvCommodityName = finder.castView(finder.findRequiredView(source, R.id.tv_commodity_name, "field 'tvCommodityName'"), R.id.tv_commodity_name, "field 'tvCommodityName'");
		target.tvBrandName = finder.castView(finder.findRequiredView(source, R.id.tv_brand_name, "field 'tvBrandName'"), R.id.tv_brand_name, "field 'tvBrandName'");
		target.tvNumber = finder.castView(finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
		// view is reassigned here. The image already has its listener, so reusing the variable
		// leaves that binding intact.
		view = finder.findRequiredView(source, R.id.tv_copy_same, "method 'copyCommodity'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.copyCommodity();
			}
		});
		// The info container calls the same handler as the image, so tapping either area opens the
		// detail.
		view = finder.findRequiredView(source, R.id.ll_commodity_info, "method 'onCommodityDetail'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCommodityDetail();
			}
		});
	}

	@Override public void reset(T target) {
		target.ivImg = null;
		target.tvCommodityName = null;
		target.tvBrandName = null;
		target.tvNumber = null;
	}
}
