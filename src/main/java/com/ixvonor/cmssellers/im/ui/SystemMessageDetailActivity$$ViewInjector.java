/*
 * Binds the detail screen's title, date and message text views to their fields, failing at inject
 * time if the layout lacks any of them, and routes clicks on the message view to openLink. reset
 * clears the three fields but leaves the click listener on the view.
 */
package com.ixvonor.cmssellers.im.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SystemMessageDetailActivity$$ViewInjector<T extends com.ixvonor.cmssellers.im.ui.SystemMessageDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.titleView = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.dateView = (TextView) finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage' and method 'onLink'");
    target.messageView = (TextView) finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    // The debouncing listener drops a click that follows too closely on the previous one, so rapid
    // taps do not open several browser screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.openLink();
        }
      });
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.dateView = null;
    target.messageView = null;
  }
}
