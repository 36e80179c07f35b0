/*
 * Binds the avatar, nickname and code image views of MyBarCodeFragment's layout to its fields by
 * id, each view being required. reset clears those three references. loadLogo and refreshBarCode
 * use these fields, so inject must have run first.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class MyBarCodeFragment$$ViewInjector<T extends MyBarCodeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo'");
    target.logoView = finder.castView(view, R.id.civ_logo, "field 'mCivLogo'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'mTvNickName'");
    target.nickNameView = finder.castView(view, R.id.tv_nick_name, "field 'mTvNickName'");
    view = finder.findRequiredView(source, R.id.iv_bar_code, "field 'mIvBarCode'");
    target.barCodeView = finder.castView(view, R.id.iv_bar_code, "field 'mIvBarCode'");
  }

  @Override public void reset(T target) {
    target.logoView = null;
    target.nickNameView = null;
    target.barCodeView = null;
  }
}
