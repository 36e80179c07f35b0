/*
 * Binds TaskAgreementActivity's confirm button and detail text view from the layout through
 * ButterKnife and sends confirm clicks to joinTask; reset clears both references.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class TaskAgreementActivity$$ViewInjector<T extends TaskAgreementActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text only names the
    // binding in that error message.
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'joinTask'");
    target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.joinTask();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail'");
    target.tvDetail = (TextView) finder.castView(view, R.id.tv_detail, "field 'mTvDetail'");
  }
  @Override public void reset(T target) {
    target.btnConfirm = null;
    target.tvDetail = null;
  }
}
