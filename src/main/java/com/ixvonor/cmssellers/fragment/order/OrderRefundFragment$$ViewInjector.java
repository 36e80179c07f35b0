/*
 * Binds the refund screen's views by resource id into an OrderRefundFragment. It wires four click
 * handlers: chat, phone call, agree and cancel. The nickname and contact TextViews each get a
 * field and a click listener. The agree and cancel buttons get only listeners. The image
 * RecyclerView and the content container get only fields.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.view.View;

// Generated code from Butter Knife. Do not modify!
public class OrderRefundFragment$$ViewInjector<T extends OrderRefundFragment> implements butterknife.ButterKnife.Injector<T> {
  /**
   * findRequiredView looks up each id in source and fails with the quoted description if the id is
   * absent, so every id here must exist in the fragment's layout.
   */
  public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The content container is kept as a plain View; the fragment reads and writes its child
    // TextViews through it by id.
    view = (View) finder.findRequiredView(source, com.ixvonor.cmssellers.R.id.ll_contentView, "field 'mContentView'");
    target.contentView = view;
    view = (View) finder.findRequiredView(source, com.ixvonor.cmssellers.R.id.tv_user_nickname, "field 'mUserName' and method 'goToIM'");
    // castView casts the found view to the field's type; the same view object then also receives
    // the click listener below.
    target.userNameView = (android.widget.TextView) finder.castView(view, com.ixvonor.cmssellers.R.id.tv_user_nickname, "field 'mUserName'");
    // The debouncing listener filters rapid repeat taps before doClick runs, so one tap on the
    // nickname opens at most one chat screen.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.startChat();
        }
      });
    view = (View) finder.findRequiredView(source, com.ixvonor.cmssellers.R.id.tv_user_contract, "field 'mUserContract' and method 'callPhone'");
    target.userContractView = (android.widget.TextView) finder.castView(view, com.ixvonor.cmssellers.R.id.tv_user_contract, "field 'mUserContract'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.callUser();
        }
      });
    view = (View) finder.findRequiredView(source, com.ixvonor.cmssellers.R.id.rv_img_list, "field 'mRvImgList'");
    target.rvImgList = (android.support.v7.widget.RecyclerView) finder.castView(view, com.ixvonor.cmssellers.R.id.rv_img_list, "field 'mRvImgList'");
    // The buttons are not stored in fields; their listeners are their only binding, so reset has
    // nothing to clear for them.
    view = (View) finder.findRequiredView(source, com.ixvonor.cmssellers.R.id.btn_agree, "method 'onAgree'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onAgree(v);
        }
      });
    view = (View) finder.findRequiredView(source, com.ixvonor.cmssellers.R.id.bt_cancel, "method 'onCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onCancel(v);
        }
      });
  }
  /**
   * Clears only the four field references; the click listeners stay attached to the views, which
   * still hold the target.
   */
  public void reset(T target) {
    target.contentView = null;
    target.userNameView = null;
    target.userContractView = null;
    target.rvImgList = null;
  }
}
