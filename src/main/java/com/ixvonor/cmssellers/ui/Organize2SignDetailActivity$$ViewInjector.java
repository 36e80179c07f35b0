/*
 * Binds Organize2SignDetailActivity's title text, detail text and confirm button to the views with
 * ids tv_title, tv_detail and btn_sure, and routes taps on the button to goToSignInfo. The
 * activity's ButterKnife.inject call drives inject, and reset clears the same three fields.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class Organize2SignDetailActivity$$ViewInjector<T extends com.ixvonor.cmssellers.ui.Organize2SignDetailActivity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView throws if an id is absent from the layout, so the layout set in the
   * activity's onCreate must contain all three ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.titleText = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail'");
    target.detailText = finder.castView(view, R.id.tv_detail, "field 'mTvDetail'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'sign'");
    target.sureButton = finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
    // The listener goes on the same btn_sure view that was just cast, and the debouncing listener
    // makes a quick double tap start the next screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.goToSignInfo();
          
        }
      });
  }

  @Override public void reset(T target) {
    target.titleText = null;
    target.detailText = null;
    target.sureButton = null;
  }
}
