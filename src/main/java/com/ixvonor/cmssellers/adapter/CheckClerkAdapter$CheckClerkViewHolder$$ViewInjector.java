/*
 * Connects the clerk review row's logo, name, phone and agree button to the fields of the clerk
 * view holder, and clears those fields again.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CheckClerkAdapter$CheckClerkViewHolder$$ViewInjector<T extends CheckClerkAdapter.CheckClerkViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Looks up each view by id with findRequiredView, which fails if the id is absent from the row,
   * then casts it to the field's type; the quoted text only labels the field in that failure
   * message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo'");
    target.logoImage = finder.castView(view, R.id.civ_logo, "field 'mCivLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.nameText = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.phoneText = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.btn_agree, "field 'mBtnAgree'");
    target.agreeButton = finder.castView(view, R.id.btn_agree, "field 'mBtnAgree'");
  }

  /**
   * Drops every view reference set in inject, so the holder stops pointing at the row's views.
   */
  @Override public void reset(T target) {
    target.logoImage = null;
    target.nameText = null;
    target.phoneText = null;
    target.agreeButton = null;
  }
}
