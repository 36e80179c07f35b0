/*
 * Binds six views of the quick price screen by resource id into a QuickModifyPriceFragment. Four
 * are cast to their field types: two TextViews, the PriceView and the CustBoardView2 keyboard. The
 * container and the bottom area are stored as plain Views. No click listeners are set here. The
 * fragment drives input through the keyboard's own listener. reset nulls all six fields.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.view.View;

// Generated code from Butter Knife. Do not modify!
public class QuickModifyPriceFragment$$ViewInjector<T extends QuickModifyPriceFragment> implements butterknife.ButterKnife.Injector<T> {
  public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing; castView then casts
    // to the field's declared type.
    view = (View) finder.findRequiredView(source, com.ixvonor.cmssellers.R.id.tv_order_number, "field 'mTvOrderNum'");
    target.orderNumView = (android.widget.TextView) finder.castView(view, com.ixvonor.cmssellers.R.id.tv_order_number, "field 'mTvOrderNum'");
    view = (View) finder.findRequiredView(source, com.ixvonor.cmssellers.R.id.tv_order_date, "field 'mTvOrderDate'");
    target.orderDateView = (android.widget.TextView) finder.castView(view, com.ixvonor.cmssellers.R.id.tv_order_date, "field 'mTvOrderDate'");
    view = (View) finder.findRequiredView(source, com.ixvonor.cmssellers.R.id.edt_input_price, "field 'mEdtInputPrice'");
    target.priceInput = (com.ixvonor.cmssellers.view.PriceView) finder.castView(view, com.ixvonor.cmssellers.R.id.edt_input_price, "field 'mEdtInputPrice'");
    view = (View) finder.findRequiredView(source, com.ixvonor.cmssellers.R.id.custboardview, "field 'mCustBoardView'");
    target.custBoardView = (com.ixvonor.cmssellers.view.CustBoardView2) finder.castView(view, com.ixvonor.cmssellers.R.id.custboardview, "field 'mCustBoardView'");
    view = (View) finder.findRequiredView(source, com.ixvonor.cmssellers.R.id.rl_container, "field 'mRlContainer'");
    target.containerView = view;
    // The bottom area is kept so the fragment can size the keyboard to it after layout.
    view = (View) finder.findRequiredView(source, com.ixvonor.cmssellers.R.id.fl_bottom, "field 'mFlBottom'");
    target.bottomView = view;
  }
  public void reset(T target) {
    target.orderNumView = null;
    target.orderDateView = null;
    target.priceInput = null;
    target.custBoardView = null;
    target.containerView = null;
    target.bottomView = null;
  }
}
