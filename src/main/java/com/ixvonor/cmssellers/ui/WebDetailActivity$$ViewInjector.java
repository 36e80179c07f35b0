/*
 * Binds WebDetailActivity's web view and swipe-refresh container to the views with ids web_view
 * and swipe_container, and clears both fields again on reset.
 */
package com.ixvonor.cmssellers.ui;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class WebDetailActivity$$ViewInjector<T extends WebDetailActivity> implements butterknife.ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is not in the layout,
        // so both views must exist in the inflated layout.
        target.webView = (android.webkit.WebView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'"), R.id.web_view, "field 'mWebView'");
        target.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'"), R.id.swipe_container, "field 'mSwipeContainer'");
    }

    @Override public void reset(T target) {
        target.webView = null;
        target.swipeRefreshLayout = null;
    }
}
