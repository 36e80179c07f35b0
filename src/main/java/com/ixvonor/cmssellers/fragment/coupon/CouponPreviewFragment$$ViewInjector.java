/*
 * Binds the coupon preview fragment's view fields for ButterKnife. inject looks up each view by
 * resource id in the given source, casts it to the field's declared type and assigns it to the
 * fragment's package-private field. reset sets every one of those fields back to null. inject has
 * to run after the layout exists and before the fragment reads any of these fields, and reset must
 * run before the fragment touches them again.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.AutoScrollViewPager;
import com.ixvonor.cmssellers.view.CircleIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The generic bound lets one injector serve CouponPreviewFragment and any subclass, since it only
 * writes fields declared there.
 */
public class CouponPreviewFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.coupon.CouponPreviewFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * layout, and castView does the same when the view has a different type. The quoted names only
   * appear in those error messages and need not match the Java field names.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.scrollView = (ObservableScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll, "field 'mScrollView'"),
        R.id.scroll, "field 'mScrollView'");
    target.viewPager = (AutoScrollViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"),
        R.id.view_pager, "field 'mViewPager'");
    target.circleIndicator = (CircleIndicator) finder.castView((View) finder.findRequiredView(source, R.id.ci_img, "field 'mCiImg'"),
        R.id.ci_img, "field 'mCiImg'");
    // Plain View fields skip castView because findRequiredView already returns a View.
    target.headLayout = (View) finder.findRequiredView(source, R.id.ll_head, "field 'mLlHead'");
    target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_title, "field 'mTvCouponTitle'"),
        R.id.tv_coupon_title, "field 'mTvCouponTitle'");
    target.currentPriceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_current_price, "field 'mTvCurrentPrice'"),
        R.id.tv_current_price, "field 'mTvCurrentPrice'");
    target.oldPriceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_price, "field 'mTvOlderPrice'"),
        R.id.tv_order_price, "field 'mTvOlderPrice'");
    target.limitCountText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_limit_count, "field 'mTvLimitCount'"),
        R.id.tv_limit_count, "field 'mTvLimitCount'");
    target.limitUseCountText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_limit_use_count, "field 'mTvLimitUseCount'"),
        R.id.tv_limit_use_count, "field 'mTvLimitUseCount'");
    target.logoImage = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_logo, "field 'mLogo'"),
        R.id.iv_logo, "field 'mLogo'");
    target.shopUseCountText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_use_count, "field 'mTvShopUseCount'"),
        R.id.tv_shop_use_count, "field 'mTvShopUseCount'");
    target.shopNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'"),
        R.id.tv_shop_name, "field 'mTvShopName'");
    target.shopFloorText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_floor, "field 'mTvShopFloor'"),
        R.id.tv_shop_floor, "field 'mTvShopFloor'");
    target.useLimitText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_use_limit_content, "field 'mTvUseLimitCount'"),
        R.id.tv_use_limit_content, "field 'mTvUseLimitCount'");
    target.useMethodText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_use_method_content, "field 'mTvUseMethodContent'"),
        R.id.tv_use_method_content, "field 'mTvUseMethodContent'");
    target.validityText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_validity, "field 'mTvValidity'"),
        R.id.tv_validity, "field 'mTvValidity'");
    target.afterSaleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_after_sale_service, "field 'mTvAfterSaleService'"),
        R.id.tv_after_sale_service, "field 'mTvAfterSaleService'");
    // The sale-service container and the four refund views stay plain Views because the fragment
    // only toggles their visibility.
    target.saleServiceLayout = (View) finder.findRequiredView(source, R.id.ll_sale_service, "field 'mLlSaleService'");
    target.refundAlwaysView = (View) finder.findRequiredView(source, R.id.tv_refund_always, "field 'mTvRefundAlways'");
    target.refundOutdateView = (View) finder.findRequiredView(source, R.id.tv_refund_outdate, "field 'mTvRefundOutDate'");
    target.refundOrderView = (View) finder.findRequiredView(source, R.id.tv_refund_order, "field 'mTvRefundOrder'");
    target.refundOutRefundView = (View) finder.findRequiredView(source, R.id.tv_refund_outRefund, "field 'mTvRefundOutRefund'");
  }

  /**
   * Clearing each reference lets the fragment drop its view tree; any code that reads these fields
   * after reset gets null.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.viewPager = null;
    target.circleIndicator = null;
    target.headLayout = null;
    target.titleText = null;
    target.currentPriceText = null;
    target.oldPriceText = null;
    target.limitCountText = null;
    target.limitUseCountText = null;
    target.logoImage = null;
    target.shopUseCountText = null;
    target.shopNameText = null;
    target.shopFloorText = null;
    target.useLimitText = null;
    target.useMethodText = null;
    target.validityText = null;
    target.afterSaleText = null;
    target.saleServiceLayout = null;
    target.refundAlwaysView = null;
    target.refundOutdateView = null;
    target.refundOrderView = null;
    target.refundOutRefundView = null;
  }
}
