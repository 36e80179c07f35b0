/*
 * Binds the profile screen's views to ProfileManageFragment and wires their clicks, acting as the
 * ButterKnife injector for that fragment. inject looks up each view by id in the source and stores
 * the ones the fragment keeps as fields. It also attaches a debouncing click listener that calls
 * the matching fragment method. reset clears the stored fields again. The fragment's fields and
 * handlers are package-private, so this class has to stay in the same package.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ProfileManageFragment$$ViewInjector<T extends ProfileManageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, so every id here
    // must exist in the fragment's layout. The text argument only names the binding in that error
    // message.
    view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo' and method 'onProfileManage'");
    target.logoView = finder.castView(view, R.id.civ_logo, "field 'mCivLogo'");
    // The logo, name and phone views all open account management on tap. DebouncingOnClickListener
    // ignores further clicks that arrive before the current one is done, so a quick double tap
    // launches the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openAccountManage();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onProfileManage'");
    target.nickNameView = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openAccountManage();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onProfileManage'");
    target.phoneView = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openAccountManage();
      }
    });
    // The rating bar is only bound as a field and gets no click handler.
    view = finder.findRequiredView(source, R.id.rb_star, "field 'mRbStar'");
    target.ratingBar = finder.castView(view, R.id.rb_star, "field 'mRbStar'");
    view = finder.findRequiredView(source, R.id.bt_change, "field 'mTvChange' and method 'onChange'");
    target.changeRoleButton = finder.castView(view, R.id.bt_change, "field 'mTvChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onChangeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_buyer, "field 'mTvChangeBuyer' and method 'onChangeAsBuyer'");
    target.changeBuyerView = finder.castView(view, R.id.tv_change_buyer, "field 'mTvChangeBuyer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openBuyerNickName();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_invite_downLoad, "field 'mFlInviteDownLoad' and method 'onRequestDownLoad'");
    // Stored as a plain View with no cast, because the fragment only toggles its visibility.
    target.inviteDownLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openInviteDownLoad();
      }
    });
    // From here on, views only get click handlers and are not stored on the fragment. That is why
    // reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_help, "method 'onHelpClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openHelpCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_feed_back, "method 'onFeedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openFeedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_service, "method 'onServicePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openCustomerService();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'onSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openPersonSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bar_code, "method 'barcodeInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openBarCode();
      }
    });
  }

  /**
   * Nulls every view field set in inject, so the fragment keeps no references into a discarded
   * view tree. The click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.logoView = null;
    target.nickNameView = null;
    target.phoneView = null;
    target.ratingBar = null;
    target.changeRoleButton = null;
    target.changeBuyerView = null;
    target.inviteDownLoadView = null;
  }
}
