/*
 * Binds the detail fragment's views from its layout and wires its copy button, as the ButterKnife
 * Injector for SameCommodityDetailFragment. inject looks up each required view by resource id,
 * casts it to the target field's type and stores it on the fragment. reset nulls those same fields
 * so the fragment no longer holds the views once its view hierarchy is gone.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SameCommodityDetailFragment$$ViewInjector<T extends SameCommodityDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: a missing id or a wrong view type stops injection with an error
   * whose text includes the quoted description, which is why those descriptions can differ from
   * the field names.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mSwipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view_picture, "field 'mRecycleView'");
    target.recycleViewPicture = finder.castView(view, R.id.recycle_view_picture, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'tvCommodityName'");
    target.tvCommodityName = finder.castView(view, R.id.tv_commodity_name, "field 'tvCommodityName'");
    view = finder.findRequiredView(source, R.id.tv_commodity_number, "field 'tvCommodityNumber'");
    target.tvCommodityNumber = finder.castView(view, R.id.tv_commodity_number, "field 'tvCommodityNumber'");
    view = finder.findRequiredView(source, R.id.tv_brand_name_ch, "field 'tvBrandNameCh'");
    target.tvBrandNameCh = finder.castView(view, R.id.tv_brand_name_ch, "field 'tvBrandNameCh'");
    view = finder.findRequiredView(source, R.id.tv_brand_name_eg, "field 'tvBrandNameEg'");
    target.tvBrandNameEg = finder.castView(view, R.id.tv_brand_name_eg, "field 'tvBrandNameEg'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.tv_current_price, "field 'tvCurrentPrice'");
    target.tvCurrentPrice = finder.castView(view, R.id.tv_current_price, "field 'tvCurrentPrice'");
    view = finder.findRequiredView(source, R.id.ll_spec, "field 'llSpec'");
    target.llSpec = finder.castView(view, R.id.ll_spec, "field 'llSpec'");
    view = finder.findRequiredView(source, R.id.tv_commodity_params, "field 'tvCommodityParams'");
    target.tvCommodityParams = finder.castView(view, R.id.tv_commodity_params, "field 'tvCommodityParams'");
    // The copy button gets a listener but no field. The debouncing listener drops a second tap
    // that arrives before the first one has been handled, so a quick double tap does not run
    // copyCommodity twice.
    view = finder.findRequiredView(source, R.id.bt_copy, "method 'onCopy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.copyCommodity();
        }
      });
  }

  /**
   * Clears exactly the fields set in inject; the click listener stays on the button view itself.
   */
  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.recycleViewPicture = null;
    target.tvCommodityName = null;
    target.tvCommodityNumber = null;
    target.tvBrandNameCh = null;
    target.tvBrandNameEg = null;
    target.tvOldPrice = null;
    target.tvCurrentPrice = null;
    target.llSpec = null;
    target.tvCommodityParams = null;
  }
}
