/*
 * Shows a web page passed in by intent inside a WebView wrapped in pull-to-refresh. onCreate binds
 * the views, configures the WebView and its clients, then loads the "url" extra. CustWebViewClient
 * drives the refresh spinner and the title from page events. onRefresh, back and the home button
 * act on the WebView's own reload and history. The WebView is stopped and destroyed with the
 * activity.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

public class HelpCenterActivity extends BaseActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeContainer;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks up webView and
        // swipeContainer in it, and both are used right after.
        setContentView(R.layout.activity_help_center);
        ButterKnife.inject(this);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        // Settings and clients are applied before loadUrl so the first page already uses them.
        configureWebView();
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // The title extra is optional, and onPageFinished later replaces it with the loaded page's
        // own title.
        if (StringHelper.isNotEmpty(title)) {
            setTitle(title);
        }
        loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        // Wide viewport together with overview mode lays a page out at its declared width and
        // zooms out to fit the screen. Zoom is supported, but the on-screen zoom controls are
        // hidden.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true); // 支持js
        // GBK is only the fallback for pages that declare no encoding of their own.
        webSettings.setDefaultTextEncodingName("GBK");//设置字符编码
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDisplayZoomControls(false);

        bindWebViewClients();
    }

    private void bindWebViewClients() {
        CustWebViewClient webViewClient = new CustWebViewClient();
        webView.setWebViewClient(webViewClient);
        // 设置webChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                          Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        });
        // Consumes every long press so the WebView's default long-press handling never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history, and leaves the activity only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        if (webView != null) {
            // The reload fires onPageStarted and onPageFinished, which turn the pulled spinner on
            // and then off.
            webView.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // 返回
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Keeps navigation inside this WebView and mirrors page loading in the UI. onPageStarted turns
     * the refresh spinner on, and onPageFinished turns it off and copies the page title into the
     * action bar.
     */
    private class CustWebViewClient extends WebViewClient {

        public CustWebViewClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d(TAG, "CustWebViewClient --> shouldOverrideUrlLoading url = " + url);
            LogUtils.d(TAG, "TITLE = " + view.getTitle());
            // Returning true means the WebView never follows a link itself. URLs starting with
            // "http" are loaded here, and any other scheme, such as tel:, is dropped.
            if (url.startsWith("http")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            LogUtils.d(TAG, "CustWebViewClient --> onPageFinished url = " + url);
            if (null != swipeContainer) {
                swipeContainer.setRefreshing(false);
            }
            setTitle(view.getTitle());
            LogUtils.d(TAG, "TITLE = " + view.getTitle());
        }

        @Override
        public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
            LogUtils.d(TAG, "CustWebViewClient --> onPageStarted url = " + url);
            if (null != swipeContainer) {
                swipeContainer.setRefreshing(true);
            }
            LogUtils.d(TAG, "TITLE = " + view.getTitle());
        }
    }
}
