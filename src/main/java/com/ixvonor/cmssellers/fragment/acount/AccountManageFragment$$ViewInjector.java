/*
 * Binds the account screen's views into an AccountManageFragment and wires its taps. inject looks
 * up each required view in the source by id, casts it into the matching fragment field, and
 * attaches debounced listeners that call the fragment's picture, order-status, transaction and
 * logout methods. reset clears those fields again. The fragment keeps its view fields and handler
 * methods package-private so that this class, in the same package, can reach them.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountManageFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.acount.AccountManageFragment> implements ButterKnife.Injector<T> {

  /**
   * Each findRequiredView call fails when its id is missing from the layout; the quoted text only
   * labels the binding in that failure message. The single view variable is reused, so each
   * listener must be attached before the next lookup overwrites it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.civ_use_img, "field 'mCivUserImg' and method 'onChoosePhoto'");
    target.avatarImage = (CircleImageView) finder.castView(view, R.id.civ_use_img, "field 'mCivUserImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showChoosePictureDialog();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_user_nick, "field 'mTvUserNick'");
    target.nickNameText = (TextView) finder.castView(view, R.id.tv_user_nick, "field 'mTvUserNick'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.nameText = (TextView) finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_phone, "field 'mTvUserPhone'");
    target.phoneText = (TextView) finder.castView(view, R.id.tv_user_phone, "field 'mTvUserPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_account_status, "field 'mTvAccountStatus'");
    target.statusText = (TextView) finder.castView(view, R.id.tv_account_status, "field 'mTvAccountStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_account_status_info, "field 'mTvAccountStatusInfo'");
    target.statusInfoText = (TextView) finder.castView(view, R.id.tv_account_status_info, "field 'mTvAccountStatusInfo'");
    view = (View) finder.findRequiredView(source, R.id.img_check, "field 'mImgCheck' and method 'onCheck'");
    target.checkImage = (ImageView) finder.castView(view, R.id.img_check, "field 'mImgCheck'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showAcceptOrderDialog();
      }
    });
    // The transaction and logout rows get only a listener and no fragment field, so reset has
    // nothing of theirs to clear.
    view = (View) finder.findRequiredView(source, R.id.tv_transaction_manage, "method 'onChooseTransaction'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkTransaction();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_logout, "method 'onLogout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doLogout();
      }
    });
  }

  /**
   * Only the seven view fields are nulled; the click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.avatarImage = null;
    target.nickNameText = null;
    target.nameText = null;
    target.phoneText = null;
    target.statusText = null;
    target.statusInfoText = null;
    target.checkImage = null;
  }
}
