/*
 * Binds the views of CommodityDetailFragment's layout to that fragment's view fields and later
 * releases them. The fragment's createPullContent calls ButterKnife.inject with the inflated
 * layout, and that call reaches inject here with the layout as source. Each of the 22 fields is
 * filled the same way: look up the view by resource id, then cast it to the field's declared type.
 * reset clears the same 22 fields, so after it runs the fragment holds no references to the views
 * of that layout.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommodityDetailFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.commodity.CommodityDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids stops injection with
   * an exception. The quoted field description is the text ButterKnife puts in that error. The
   * local view is reused for each lookup, and fields are assigned in the order listed, so a
   * failure partway leaves the earlier fields set and the later ones untouched.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView infers its target type from the field being assigned, so the same call yields a
    // CircleImageView here and a TextView or CardView elsewhere. If the layout holds a view of an
    // incompatible class under this id, castView throws instead of assigning.
    view = (View) finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
    target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
    view = (View) finder.findRequiredView(source, R.id.tv_shop_mall, "field 'mTvShopMall'");
    target.mTvShopMall = finder.castView(view, R.id.tv_shop_mall, "field 'mTvShopMall'");
    view = (View) finder.findRequiredView(source, R.id.tv_floor_number, "field 'mTvFloorNumber'");
    target.mTvFloorNumber = finder.castView(view, R.id.tv_floor_number, "field 'mTvFloorNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_collection_count, "field 'mTvCollectionCount'");
    target.mTvCollectionCount = finder.castView(view, R.id.tv_collection_count, "field 'mTvCollectionCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_brand_description, "field 'mTvBrandDescription'");
    target.mTvBrandDescription = finder.castView(view, R.id.tv_brand_description, "field 'mTvBrandDescription'");
    view = (View) finder.findRequiredView(source, R.id.tv_brand_number, "field 'mTvBrandNumber'");
    target.mTvBrandNumber = finder.castView(view, R.id.tv_brand_number, "field 'mTvBrandNumber'");
    // This cast produces the fragment's AutoScrollViewPager, so the view_pager id in the layout
    // must be that class or a subclass for the fragment's auto-scroll calls to be reachable.
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.ci_img, "field 'mCiImg'");
    target.mCiImg = finder.castView(view, R.id.ci_img, "field 'mCiImg'");
    view = (View) finder.findRequiredView(source, R.id.fl_picture, "field 'mFlPicture'");
    target.mFlPicture = finder.castView(view, R.id.fl_picture, "field 'mFlPicture'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_current_price, "field 'mTvCurrentPrice'");
    target.mTvCurrentPrice = finder.castView(view, R.id.tv_current_price, "field 'mTvCurrentPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_postage, "field 'mTvPostage'");
    target.mTvPostage = finder.castView(view, R.id.tv_postage, "field 'mTvPostage'");
    view = (View) finder.findRequiredView(source, R.id.tv_original_price, "field 'mTvOriginalPrice'");
    target.mTvOriginalPrice = finder.castView(view, R.id.tv_original_price, "field 'mTvOriginalPrice'");
    view = (View) finder.findRequiredView(source, R.id.comment_view, "field 'mCommentView'");
    target.mCommentView = finder.castView(view, R.id.comment_view, "field 'mCommentView'");
    view = (View) finder.findRequiredView(source, R.id.cv_shop_info, "field 'mCvShopInfo'");
    target.mCvShopInfo = finder.castView(view, R.id.cv_shop_info, "field 'mCvShopInfo'");
    view = (View) finder.findRequiredView(source, R.id.iv_buyer_head, "field 'mIvBuyerHead'");
    target.mIvBuyerHead = finder.castView(view, R.id.iv_buyer_head, "field 'mIvBuyerHead'");
    view = (View) finder.findRequiredView(source, R.id.tv_buyer_name, "field 'mTvBuyerName'");
    target.mTvBuyerName = finder.castView(view, R.id.tv_buyer_name, "field 'mTvBuyerName'");
    view = (View) finder.findRequiredView(source, R.id.rb_star, "field 'mRbStar'");
    target.mRbStar = finder.castView(view, R.id.rb_star, "field 'mRbStar'");
    view = (View) finder.findRequiredView(source, R.id.tv_fans, "field 'mTvFans'");
    target.mTvFans = finder.castView(view, R.id.tv_fans, "field 'mTvFans'");
    view = (View) finder.findRequiredView(source, R.id.tv_live_count, "field 'mTvLiveCount'");
    target.mTvLiveCount = finder.castView(view, R.id.tv_live_count, "field 'mTvLiveCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_commodity_count, "field 'mTvCommodityCount'");
    target.mTvCommodityCount = finder.castView(view, R.id.tv_commodity_count, "field 'mTvCommodityCount'");
    view = (View) finder.findRequiredView(source, R.id.cv_buyer_info, "field 'mCvBuyerInfo'");
    target.mCvBuyerInfo = finder.castView(view, R.id.cv_buyer_info, "field 'mCvBuyerInfo'");
  }

  /**
   * Sets each field that inject filled back to null, one for one. Any fragment code that touches
   * these views after reset must first check for null, as onResume, onPause and onDestroy already
   * do for mViewPager.
   */
  @Override public void reset(T target) {
    target.mIvLogo = null;
    target.mTvShopMall = null;
    target.mTvFloorNumber = null;
    target.mTvCollectionCount = null;
    target.mTvBrandDescription = null;
    target.mTvBrandNumber = null;
    target.mViewPager = null;
    target.mCiImg = null;
    target.mFlPicture = null;
    target.mTvName = null;
    target.mTvCurrentPrice = null;
    target.mTvPostage = null;
    target.mTvOriginalPrice = null;
    target.mCommentView = null;
    target.mCvShopInfo = null;
    target.mIvBuyerHead = null;
    target.mTvBuyerName = null;
    target.mRbStar = null;
    target.mTvFans = null;
    target.mTvLiveCount = null;
    target.mTvCommodityCount = null;
    target.mCvBuyerInfo = null;
  }
}
