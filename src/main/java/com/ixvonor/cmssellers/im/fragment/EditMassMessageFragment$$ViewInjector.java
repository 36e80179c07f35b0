/*
 * Binds EditMassMessageFragment's four views and wires its send button. inject looks up each view
 * by id in the source and casts it into the matching fragment field, then attaches a click
 * listener that calls sendMessage. reset nulls the same four fields.
 */
package com.ixvonor.cmssellers.im.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

// Generated code from Butter Knife. Do not modify!
public class EditMassMessageFragment$$ViewInjector<T extends EditMassMessageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // renaming an id in the layout breaks binding here.
    view = (View) finder.findRequiredView(source, R.id.tv_tips_number, "field 'mTvTipsNumber'");
    target.tvTipsNumber = finder.castView(view, R.id.tv_tips_number, "field 'mTvTipsNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_names, "field 'mTvNames'");
    target.tvNames = finder.castView(view, R.id.tv_names, "field 'mTvNames'");
    view = (View) finder.findRequiredView(source, R.id.et_chat_new_msg, "field 'mEtChatNewMsg'");
    target.etChatNewMsg = finder.castView(view, R.id.et_chat_new_msg, "field 'mEtChatNewMsg'");
    view = (View) finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onSendMessage'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not send the mass message twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.sendMessage();
      }
    });
  }

  @Override public void reset(T target) {
    // Clearing the fields releases the views; the fragment must not touch them after reset.
    target.tvTipsNumber = null;
    target.tvNames = null;
    target.etChatNewMsg = null;
    target.btnSend = null;
  }
}
