/*
 * Binds the views of a CouponDetailFragment's layout to its package-visible fields and wires three
 * click handlers, using ButterKnife's Finder to look up each view by resource id in the given
 * source. inject must run once the layout exists and before the fragment reads any of these
 * fields. reset later clears the same eight fields so the fragment stops holding the views. Each
 * click listener is a DebouncingOnClickListener, so a quick second tap is ignored.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CouponDetailFragment$$ViewInjector<T extends CouponDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so every id here must exist
    // in fragment_coupon_detail. The quoted text only labels the binding in that error.
    view = (View) finder.findRequiredView(source, R.id.ll_contentView, "field 'mContentView'");
    target.contentView = view;
    view = (View) finder.findRequiredView(source, R.id.rv_img_list, "field 'mRvImgList'");
    target.rvImgList = (RecyclerView) finder.castView(view, R.id.rv_img_list, "field 'mRvImgList'");
    // The left button's click goes to onAddCountClick, whatever the description string names.
    view = (View) finder.findRequiredView(source, R.id.btn_left, "field 'mBtLeft' and method 'onLeft'");
    target.btnLeft = (Button) finder.castView(view, R.id.btn_left, "field 'mBtLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddCountClick();
        }
      });
    // The right button's click goes to onOffLineClick, which either takes the coupon offline or
    // opens the copy screen, depending on the coupon type.
    view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'mBtRight' and method 'onRight'");
    target.btnRight = (Button) finder.castView(view, R.id.btn_right, "field 'mBtRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onOffLineClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_more_info, "field 'mLlMoreInfo'");
    target.llMoreInfo = view;
    view = (View) finder.findRequiredView(source, R.id.tv_more_info, "field 'mTvMoreInfo' and method 'onMoreInfo'");
    target.tvMoreInfo = (TextView) finder.castView(view, R.id.tv_more_info, "field 'mTvMoreInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toggleMoreInfo();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.check_box_refund, "field 'mCheckRefund'");
    target.checkRefund = (CheckBox) finder.castView(view, R.id.check_box_refund, "field 'mCheckRefund'");
    view = (View) finder.findRequiredView(source, R.id.check_box_order, "field 'mCheckOrder'");
    target.checkBoxOrder = (CheckBox) finder.castView(view, R.id.check_box_order, "field 'mCheckOrder'");
  }
  /**
   * Clears exactly the fields that inject assigned. The click listeners stay on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.contentView = null;
    target.rvImgList = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.llMoreInfo = null;
    target.tvMoreInfo = null;
    target.checkRefund = null;
    target.checkBoxOrder = null;
  }
}
