/*
 * Binds six child views of a CommoditySpecView from a source view and wires the delete icon's
 * click to the target's notifyDelete. reset nulls those six fields but leaves the click listener
 * on the icon.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommoditySpecView$$ViewInjector<T extends CommoditySpecView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_commodity_stock, "field 'mEtCommodityStock'");
    target.stockEditText = finder.castView(view, R.id.et_commodity_stock, "field 'mEtCommodityStock'");
    view = finder.findRequiredView(source, R.id.et_commodity_old_price, "field 'mEtCommodityOldPrice'");
    target.oldPriceEditText = finder.castView(view, R.id.et_commodity_old_price, "field 'mEtCommodityOldPrice'");
    view = finder.findRequiredView(source, R.id.et_commodity_new_price, "field 'mEtCommodityNewPrice'");
    target.newPriceEditText = finder.castView(view, R.id.et_commodity_new_price, "field 'mEtCommodityNewPrice'");
    view = finder.findRequiredView(source, R.id.ll_spec_view, "field 'mLlSpecView'");
    target.specViewContainer = finder.castView(view, R.id.ll_spec_view, "field 'mLlSpecView'");
    // view still refers to the delete icon when the listener is attached below, because castView
    // only assigns the field.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onDelete'");
    target.deleteImageView = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap leads to one
    // notifyDelete call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          // notifyDelete is package-private in the target so this injector in the same package can
          // call it.
          target.notifyDelete();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_spec_index, "field 'mTvSpecIndex'");
    target.specIndexTextView = finder.castView(view, R.id.tv_spec_index, "field 'mTvSpecIndex'");
  }

  /**
   * Only the field references are cleared; the views and their listeners are left as they are.
   */
  @Override public void reset(T target) {
    target.stockEditText = null;
    target.oldPriceEditText = null;
    target.newPriceEditText = null;
    target.specViewContainer = null;
    target.deleteImageView = null;
    target.specIndexTextView = null;
  }
}
