/*
 * Binds the help screen's web view and pull-to-refresh container into a HelpCenterActivity. inject
 * finds each view by id in the source, casts it and assigns the field. reset sets both fields back
 * to null.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class HelpCenterActivity$$ViewInjector<T extends HelpCenterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the view is missing from the layout, findRequiredView fails and names the quoted field in
    // its error.
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.webView = (WebView) finder.castView(view, R.id.webview, "field 'mWebview'");
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.swipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  @Override public void reset(T target) {
    target.webView = null;
    target.swipeContainer = null;
  }
}
