/*
 * Binds each view that the fragment's layout must contain to the matching fragment field, and
 * routes clicks on the picture frames, city, mall, brand, locate and apply controls to fragment
 * methods. inject looks up every view in source by id. It casts the view when the field has a
 * narrower type than View, then stores it on the target, and attaches a debouncing click listener
 * where a method is bound. reset later clears exactly the fields that inject filled. inject has to
 * run after the views exist in source, because every lookup here is required.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

/**
 * The type bound T lets one injector bind any subclass of the fragment, since only the fields and
 * methods declared by the fragment are touched.
 */
public class ClerkCertificationUserFragment$$ViewInjector<T extends ClerkCertificationUserFragment> implements ButterKnife.Injector<T> {

  /**
   * source is what the finder searches, usually the inflated root view. A required lookup throws
   * with the quoted description as soon as an id is absent, so a layout lacking any of these ids
   * fails here instead of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_idCard_front, "field 'mImgIdCardFront'");
    // castView converts the found view to the field's declared type, so a widget of the wrong
    // class in the layout fails at bind time with the same description.
    target.mImgIdCardFront = finder.castView(view, R.id.img_idCard_front, "field 'mImgIdCardFront'");
    view = finder.findRequiredView(source, R.id.img_idCard_negative, "field 'mImgIdCardNegative'");
    target.mImgIdCardNegative = finder.castView(view, R.id.img_idCard_negative, "field 'mImgIdCardNegative'");
    view = finder.findRequiredView(source, R.id.img_work_pic, "field 'mImgWorkPic'");
    target.mImgWorkPic = finder.castView(view, R.id.img_work_pic, "field 'mImgWorkPic'");
    view = finder.findRequiredView(source, R.id.img_other_pic, "field 'mImgOtherPic'");
    target.mImgOtherPic = finder.castView(view, R.id.img_other_pic, "field 'mImgOtherPic'");
    view = finder.findRequiredView(source, R.id.donut_progress1, "field 'mDonutProgress1'");
    target.mDonutProgress1 = finder.castView(view, R.id.donut_progress1, "field 'mDonutProgress1'");
    view = finder.findRequiredView(source, R.id.donut_progress2, "field 'mDonutProgress2'");
    target.mDonutProgress2 = finder.castView(view, R.id.donut_progress2, "field 'mDonutProgress2'");
    view = finder.findRequiredView(source, R.id.donut_progress3, "field 'mDonutProgress3'");
    target.mDonutProgress3 = finder.castView(view, R.id.donut_progress3, "field 'mDonutProgress3'");
    view = finder.findRequiredView(source, R.id.donut_progress4, "field 'mDonutProgress4'");
    target.mDonutProgress4 = finder.castView(view, R.id.donut_progress4, "field 'mDonutProgress4'");
    // The four picture frames are kept as plain View with no cast, and all of them forward to the
    // same onChoosePic handler.
    view = finder.findRequiredView(source, R.id.fl_idCard_front, "field 'mFlCardFront' and method 'onChoosePic'");
    target.mFlCardFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // The clicked view is passed on because onChoosePic tells the four frames apart only by
        // the view's id.
        target.onChoosePic(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_idCard_negative, "field 'mFlCardNegative' and method 'onChoosePic'");
    target.mFlCardNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onChoosePic(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_work_pic, "field 'mFlWorkPic' and method 'onChoosePic'");
    target.mFlWorkPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onChoosePic(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_other_pic, "field 'mFlOtherPic' and method 'onChoosePic'");
    target.mFlOtherPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onChoosePic(clicked);
      }
    });
    // The four notify views and the extra picture row are only shown or hidden, so they are stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.ll_idCard_front_notify, "field 'mLlCardFrontNotify'");
    target.mLlCardFrontNotify = view;
    view = finder.findRequiredView(source, R.id.ll_idCard_negative_notify, "field 'mLlCardNegativeNotify'");
    target.mLlCardNegativeNotify = view;
    view = finder.findRequiredView(source, R.id.ll_work_pic_notify, "field 'mLlWorkPicNotify'");
    target.mLlWorkPicNotify = view;
    view = finder.findRequiredView(source, R.id.ll_other_pic_notify, "field 'mLlOtherPicNotify'");
    target.mLlOtherPicNotify = view;
    view = finder.findRequiredView(source, R.id.ll_other_pic, "field 'mLlOtherPic'");
    target.mLlOtherPic = view;
    // tv_city is both a cast field and a click target, so one lookup serves both the text display
    // and the city picker click.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onChooseCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onChooseCity();
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'mEtPhoneNum'");
    target.mEtPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'mEtPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_description, "field 'mEtDescription'");
    target.mEtDescription = finder.castView(view, R.id.et_description, "field 'mEtDescription'");
    view = finder.findRequiredView(source, R.id.tv_shop, "field 'mTvShop'");
    target.mTvShop = finder.castView(view, R.id.tv_shop, "field 'mTvShop'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'mTvBrand'");
    target.mTvBrand = finder.castView(view, R.id.tv_brand, "field 'mTvBrand'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'mTvCategory'");
    target.mTvCategory = finder.castView(view, R.id.tv_category, "field 'mTvCategory'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.tv_shop_notify, "field 'mTvShopNotify'");
    target.mTvShopNotify = view;
    view = finder.findRequiredView(source, R.id.ll_mall, "field 'mLlMall' and method 'onChooseMall'");
    target.mLlMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onChooseMall();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_brand, "field 'mLlBrand' and method 'onChooseBrand'");
    target.mLlBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onChooseBrand();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_category, "field 'mLlCategory'");
    target.mLlCategory = view;
    // The locate icon and the apply button are bound only for their clicks, with no field, which
    // is why reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_city, "method 'onLocationCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onLocationCity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_apply, "method 'onAccountApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onAccountApply();
      }
    });
  }

  /**
   * Sets to null every field that inject assigned, so the fragment no longer holds those views;
   * listeners already attached to the views are left in place.
   */
  @Override public void reset(T target) {
    target.mImgIdCardFront = null;
    target.mImgIdCardNegative = null;
    target.mImgWorkPic = null;
    target.mImgOtherPic = null;
    target.mDonutProgress1 = null;
    target.mDonutProgress2 = null;
    target.mDonutProgress3 = null;
    target.mDonutProgress4 = null;
    target.mFlCardFront = null;
    target.mFlCardNegative = null;
    target.mFlWorkPic = null;
    target.mFlOtherPic = null;
    target.mLlCardFrontNotify = null;
    target.mLlCardNegativeNotify = null;
    target.mLlWorkPicNotify = null;
    target.mLlOtherPicNotify = null;
    target.mLlOtherPic = null;
    target.mTvCity = null;
    target.mEtPhoneNum = null;
    target.mEtDescription = null;
    target.mTvShop = null;
    target.mTvBrand = null;
    target.mTvCategory = null;
    target.mViewLine = null;
    target.mTvShopNotify = null;
    target.mLlMall = null;
    target.mLlBrand = null;
    target.mLlCategory = null;
  }
}
