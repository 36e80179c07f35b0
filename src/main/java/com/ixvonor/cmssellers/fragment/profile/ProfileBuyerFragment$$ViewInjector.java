/*
 * Binds ProfileBuyerFragment's view fields and click handlers to views found under a layout root.
 * inject looks up each required id in source, casts and stores the view where the fragment keeps
 * one, and attaches click listeners that call the fragment's handler methods. reset clears only
 * the stored view fields.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ProfileBuyerFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.profile.ProfileBuyerFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails when the id is absent from source, and the quoted text only feeds
   * that failure message, so every listed id must exist in the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo'");
    target.logoView = finder.castView(view, R.id.civ_logo, "field 'mCivLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.nameView = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.phoneView = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // The same view is stored in changeButton and also gets the click listener, so the button both
    // shows state and triggers onChange.
    view = finder.findRequiredView(source, R.id.bt_change, "field 'mTvChange' and method 'onChange'");
    target.changeButton = finder.castView(view, R.id.bt_change, "field 'mTvChange'");
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so one tap starts at most one
    // role switch.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.onChange();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_brand, "field 'mLlBrand'");
    target.brandLayout = finder.castView(view, R.id.ll_brand, "field 'mLlBrand'");
    view = finder.findRequiredView(source, R.id.rb_star, "field 'mRbStar'");
    target.ratingBar = finder.castView(view, R.id.rb_star, "field 'mRbStar'");
    view = finder.findRequiredView(source, R.id.fl_invite_downLoad, "field 'mFlInviteDownLoad' and method 'onRequestDownLoad'");
    // Kept as a plain View without a cast, since the fragment only toggles its visibility.
    target.inviteDownLoadView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.requestDownLoad();
      }
    });
    // These ids get click listeners only and no field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_profile, "method 'onProfileManage'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.openAccountManage();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help, "method 'onHelpClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.openHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_feed_back, "method 'onFeedBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.openFeedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_service, "method 'onServicePhone'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.openContactService();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'onSetting'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.openSetting();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners stay attached to the old views.
   */
  @Override public void reset(T target) {
    target.logoView = null;
    target.nameView = null;
    target.phoneView = null;
    target.changeButton = null;
    target.brandLayout = null;
    target.ratingBar = null;
    target.inviteDownLoadView = null;
  }
}
