/*
 * Connects the fragment's layout to InviteDownLoadFragment2. inject looks up each required view by
 * id, casts it into the matching fragment field, and attaches click listeners that call the
 * fragment's handlers; reset drops the field references again. The fragment's onViewCreated reads
 * these fields, so inject has to run against the inflated view before that.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class InviteDownLoadFragment2$$ViewInjector<T extends InviteDownLoadFragment2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each view
    // listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.civ_use_img, "field 'mCivUserImg'");
    target.avatarView = finder.castView(view, R.id.civ_use_img, "field 'mCivUserImg'");
    view = finder.findRequiredView(source, R.id.tv_my_invite_code, "field 'mTvMyInviteCode' and method 'inviteCodeBar'");
    target.inviteCodeView = finder.castView(view, R.id.tv_my_invite_code, "field 'mTvMyInviteCode'");
    // DebouncingOnClickListener collapses rapid repeat taps into one call, so a quick double tap
    // on the invite code opens a single code dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.inviteCodeBar();
      }
    });
    view = finder.findRequiredView(source, R.id.img_my_qrcode, "field 'mImgMyQrcode'");
    target.qrCodeView = finder.castView(view, R.id.img_my_qrcode, "field 'mImgMyQrcode'");
    view = finder.findRequiredView(source, R.id.tv_share_notify1, "field 'mTvNotify1'");
    target.notifyTopView = finder.castView(view, R.id.tv_share_notify1, "field 'mTvNotify1'");
    view = finder.findRequiredView(source, R.id.tv_share_notify2, "field 'mTvNotify2'");
    target.notifyBottomView = finder.castView(view, R.id.tv_share_notify2, "field 'mTvNotify2'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.tipsView = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'mBtApply' and method 'onShare'");
    target.applyButton = finder.castView(view, R.id.btn_apply, "field 'mBtApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onShare();
      }
    });
    // The download link only gets a click handler and is not stored in a field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_down_load, "method 'gotoDownLoad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.gotoDownLoad();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.avatarView = null;
    target.inviteCodeView = null;
    target.qrCodeView = null;
    target.notifyTopView = null;
    target.notifyBottomView = null;
    target.tipsView = null;
    target.applyButton = null;
  }
}
