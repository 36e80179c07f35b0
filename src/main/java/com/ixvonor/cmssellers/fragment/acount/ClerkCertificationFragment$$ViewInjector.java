/*
 * Binds the certification fragment's widgets and click handlers from a view hierarchy. inject
 * looks up each required view by resource id, casts it, and stores it in the matching field of the
 * target. It also wires four container clicks to the fragment's picker and submit methods. reset
 * sets the stored view fields back to null.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.c2c.R;

/**
 * Generic over T so any subclass of the fragment shares this binding. The fields it writes are
 * package-private in the fragment, and this class can reach them because it is in the same
 * package.
 */
public class ClerkCertificationFragment$$ViewInjector<T extends ClerkCertificationFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error naming the description string when an id is absent from
   * source, so every id below must exist in the layout. castView then checks that the found view
   * has the type being cast to.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.et_user_name, "field 'mEtUserName'"), R.id.et_user_name, "field 'mEtUserName'");
    target.userNameInput = (MaterialEditText) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.cb_user_agreement, "field 'mCbUserAgreement'"), R.id.cb_user_agreement, "field 'mCbUserAgreement'");
    target.agreementCheckBox = (CheckBox) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_category, "field 'mTvCategory'"), R.id.tv_category, "field 'mTvCategory'");
    target.categoryText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_account_name, "field 'mTvAccountName'"), R.id.tv_account_name, "field 'mTvAccountName'");
    target.accountNameLabel = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_account_name_value, "field 'mTvAccountNameValue'"), R.id.tv_account_name_value, "field 'mTvAccountNameValue'");
    target.accountNameValue = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_shop, "field 'mTvShop'"), R.id.tv_shop, "field 'mTvShop'");
    target.shopNameText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_brand, "field 'mTvBrand'"), R.id.tv_brand, "field 'mTvBrand'");
    target.brandNameText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_notify_bar, "field 'mImgNotifyBar'"), R.id.img_notify_bar, "field 'mImgNotifyBar'");
    target.notifyBarImage = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement'"), R.id.tv_user_agreement, "field 'mTvUserAgreement'");
    target.userAgreementText = (TextView) view;
    // These containers are wired for clicks only and are not stored in fields.
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // re-enabled it after the first one, so a quick double tap triggers one call.
    view = finder.findRequiredView(source, R.id.ll_mall, "method 'onChooseMall'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.openMallList();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_brand, "method 'onChooseBrand'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.openBrandList();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_account, "method 'onAccountInfo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.openBindPayAccount();
      }
    });
    // The apply button leads into submitClerkCheck, which validates the inputs before any request
    // is sent.
    view = finder.findRequiredView(source, R.id.btn_apply, "method 'onAccountApply'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.submitClerkCheck();
      }
    });
  }

  /**
   * Only the nine view fields are cleared. The click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.userNameInput = null;
    target.agreementCheckBox = null;
    target.categoryText = null;
    target.accountNameLabel = null;
    target.accountNameValue = null;
    target.shopNameText = null;
    target.brandNameText = null;
    target.notifyBarImage = null;
    target.userAgreementText = null;
  }
}
