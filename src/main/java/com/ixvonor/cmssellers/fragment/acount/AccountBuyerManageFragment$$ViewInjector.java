/*
 * Binds the account fragment's views and click handlers. inject looks up each required view in the
 * source by id and casts it into the matching package-visible field of the target. It also
 * attaches debouncing click listeners that call the fragment's handler methods. reset clears the
 * same eight view fields, so inject must run before the fragment touches them, and reset after its
 * views go away.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class AccountBuyerManageFragment$$ViewInjector<T extends AccountBuyerManageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar image is both stored in a field and clickable. findRequiredView fails instead of
    // returning null when an id is absent, so every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.civ_use_img, "field 'mCivUserImg' and method 'onChoosePhoto'");
    target.userImage = finder.castView(view, R.id.civ_use_img, "field 'mCivUserImg'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap opens one picture dialog
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChoosePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_nick, "field 'mTvUserNick'");
    target.nickNameText = finder.castView(view, R.id.tv_user_nick, "field 'mTvUserNick'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.userNameText = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'mTvUserPhone'");
    target.phoneText = finder.castView(view, R.id.tv_user_phone, "field 'mTvUserPhone'");
    view = finder.findRequiredView(source, R.id.ll_my_brand, "field 'mLlBrand'");
    target.brandLayout = finder.castView(view, R.id.ll_my_brand, "field 'mLlBrand'");
    view = finder.findRequiredView(source, R.id.tv_account_status, "field 'mTvAccountStatus'");
    target.accountStatusText = finder.castView(view, R.id.tv_account_status, "field 'mTvAccountStatus'");
    view = finder.findRequiredView(source, R.id.tv_account_status_info, "field 'mTvAccountStatusInfo'");
    target.accountStatusInfoText = finder.castView(view, R.id.tv_account_status_info, "field 'mTvAccountStatusInfo'");
    view = finder.findRequiredView(source, R.id.img_check, "field 'mImgCheck' and method 'onCheck'");
    target.checkImage = finder.castView(view, R.id.img_check, "field 'mImgCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCheck();
      }
    });
    // The info icon has no field of its own; it shares onChoosePhoto with the avatar, so either
    // view opens the same picture dialog.
    view = finder.findRequiredView(source, R.id.img_info, "method 'onChoosePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChoosePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_pwd, "method 'onModifyPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onModifyPwd(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_brand, "method 'onChooseBrand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChooseBrand(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_transaction_manage, "method 'onChooseTransaction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChooseTransaction();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLogout();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay on the views and still reference target
   * until those views are discarded.
   */
  @Override public void reset(T target) {
    target.userImage = null;
    target.nickNameText = null;
    target.userNameText = null;
    target.phoneText = null;
    target.brandLayout = null;
    target.accountStatusText = null;
    target.accountStatusInfoText = null;
    target.checkImage = null;
  }
}
