/*
 * Binds the views of the price-modify fragment's layout to its fields and wires three tap
 * handlers. inject looks up each view by id, casts it to the field's type and assigns it. The
 * handlers call back into the fragment: the content area hides the keyboard, the modify button
 * opens quick modify and the confirm button shows the confirm dialog.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.PriceView;

public class OrderModifyPrice2Fragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.order.OrderModifyPrice2Fragment> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous click listeners capture it. findRequiredView fails with
   * the quoted description when an id is missing, so every id here must exist in the inflated
   * layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_contentView, "field 'mLlContentView' and method 'onContentView'");
    target.contentLayout = (LinearLayout) finder.castView(view, R.id.ll_contentView, "field 'mLlContentView'");
    // A tap anywhere on the content layout passes that view to hideKeyboard, which dismisses the
    // keyboard from the view's window.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.hideKeyboard(v);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_input_express, "field 'mEdtInputExpress'");
    target.expressInput = (PriceView) finder.castView(view, R.id.edt_input_express, "field 'mEdtInputExpress'");
    view = finder.findRequiredView(source, R.id.tv_cal_method, "field 'mTvCalMethod'");
    target.calMethodView = (TextView) finder.castView(view, R.id.tv_cal_method, "field 'mTvCalMethod'");
    view = finder.findRequiredView(source, R.id.tv_cal_sumPrice, "field 'mTvCalSumPrice'");
    target.sumPriceView = (TextView) finder.castView(view, R.id.tv_cal_sumPrice, "field 'mTvCalSumPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.tvOrderNumber = (TextView) finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'mTvOrderDate'");
    target.orderDateView = (TextView) finder.castView(view, R.id.tv_order_date, "field 'mTvOrderDate'");
    view = finder.findRequiredView(source, R.id.ll_express_info, "field 'mLlExpressInfo'");
    // Kept as a plain View with no cast, since the fragment only toggles its visibility.
    target.expressInfoLayout = view;
    view = finder.findRequiredView(source, R.id.tv_modify, "method 'onModify'");
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap starts one screen, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.gotoQuickModify();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_sure, "method 'onSure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.showConfirmDialog();
        }
      });
  }

  @Override public void reset(T target) {
    target.contentLayout = null;
    target.expressInput = null;
    target.calMethodView = null;
    target.sumPriceView = null;
    target.tvOrderNumber = null;
    target.orderDateView = null;
    target.expressInfoLayout = null;
  }
}
