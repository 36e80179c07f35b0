/*
 * Binds the views of one coupon row into a CouponViewHolder and connects its five tap targets.
 * ButterKnife.inject in the holder's constructor finds this class by the holder's class name and
 * calls inject with the row view as source. Each field id is looked up, then cast to the field's
 * type and assigned. Each clickable id gets a listener that forwards to one of the holder's
 * handler methods. reset nulls the view fields but leaves the click listeners attached.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.malinskiy.superrecyclerview.swipe.SwipeLayout;
import com.ixvonor.cmssellers.R;

import net.calmemex.android.view.SimpleTagImageView;

/**
 * T is bounded to CouponViewHolder, so its package-private view fields and handler methods can be
 * reached directly from this class in the same package.
 */
public class CouponAdapter$CouponViewHolder$$ViewInjector<T extends CouponAdapter.CouponViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing from item_coupon,
    // the layout CouponAdapter inflates for this holder, so every id below must exist there.
    // castView then checks the view's type.
    view = finder.findRequiredView(source, R.id.stv_img, "field 'mStvImg'");
    target.couponImage = (SimpleTagImageView) finder.castView(view, R.id.stv_img, "field 'mStvImg'");
    view = finder.findRequiredView(source, R.id.tv_coupon_name, "field 'mTvCouponName'");
    target.couponName = (TextView) finder.castView(view, R.id.tv_coupon_name, "field 'mTvCouponName'");
    view = finder.findRequiredView(source, R.id.tv_coupon_status, "field 'mTvCouponStatus'");
    target.couponStatus = (TextView) finder.castView(view, R.id.tv_coupon_status, "field 'mTvCouponStatus'");
    view = finder.findRequiredView(source, R.id.tv_coupon_content, "field 'mTvCouponContent'");
    target.couponContent = (TextView) finder.castView(view, R.id.tv_coupon_content, "field 'mTvCouponContent'");
    view = finder.findRequiredView(source, R.id.tv_has_use, "field 'mTvCouponHasUse'");
    target.hasUseText = (TextView) finder.castView(view, R.id.tv_has_use, "field 'mTvCouponHasUse'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'mTvOldPrice'");
    target.oldPriceText = (TextView) finder.castView(view, R.id.tv_old_price, "field 'mTvOldPrice'");
    view = finder.findRequiredView(source, R.id.tv_current_price, "field 'mTvCurrentPrice'");
    target.currentPriceText = (TextView) finder.castView(view, R.id.tv_current_price, "field 'mTvCurrentPrice'");
    view = finder.findRequiredView(source, R.id.sl_swipeLayout, "field 'mSwipeLayout'");
    target.swipeLayout = (SwipeLayout) finder.castView(view, R.id.sl_swipeLayout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.ll_manage_right, "field 'mLlManageRight'");
    // manageRightLayout is declared as a plain View, so it is assigned without a cast.
    target.manageRightLayout = view;
    view = finder.findRequiredView(source, R.id.stv_purchase, "field 'mStvPurchase'");
    target.purchaseTag = (SimpleTagImageView) finder.castView(view, R.id.stv_purchase, "field 'mStvPurchase'");
    // A tap anywhere on the card goes to onDetailClick. DebouncingOnClickListener collapses rapid
    // repeated taps, so a double tap does not launch the screen twice.
    view = finder.findRequiredView(source, R.id.cv_coupon, "method 'onDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is declared final in the inject signature so this anonymous listener can
          // capture it.
          target.onDetailClick();
        }
      });
    // The delete icon calls onDeleteClick, which checks coupon permission before it tells the
    // adapter's listener anything.
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onDel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDeleteClick();
        }
      });
    // The review area opens the same preview as a tap on the whole card.
    view = finder.findRequiredView(source, R.id.fl_review, "method 'onReview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onReviewClick();
        }
      });
    // The manage area runs the permission check, then opens the coupon detail screen.
    view = finder.findRequiredView(source, R.id.fl_manage, "method 'onManage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onManageClick();
        }
      });
    // The share area either shows a notice or opens the share dialog, depending on the adapter's
    // type.
    view = finder.findRequiredView(source, R.id.fl_share, "method 'onShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onShareClick();
        }
      });
  }

  /**
   * Only the ten view fields are cleared here. The five click listeners stay on their views and
   * still hold a reference to target.
   */
  @Override public void reset(T target) {
    target.couponImage = null;
    target.couponName = null;
    target.couponStatus = null;
    target.couponContent = null;
    target.hasUseText = null;
    target.oldPriceText = null;
    target.currentPriceText = null;
    target.swipeLayout = null;
    target.manageRightLayout = null;
    target.purchaseTag = null;
  }
}
