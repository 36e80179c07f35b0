/*
 * Shows the page from the "url" intent extra in a JavaScript-enabled WebView inside a
 * pull-to-refresh container, with an optional share menu. onCreate reads the extras, binds the
 * views, configures the WebView and its clients, then loads the page. The WebViewClient drives the
 * refresh spinner: it turns on when a page starts and off when it finishes, and pulling down
 * reloads the page. Back walks the WebView history before leaving the activity, and the share
 * action builds a ShareParam from the share extras.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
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
import com.ixvonor.cmssellers.share.param.ShareParam;
import com.ixvonor.cmssellers.share.view.ShareDialogView;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.web.WebAppInterface;
import com.umeng.analytics.MobclickAgent;

public class WebDetailActivity extends BaseActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    private WebAppInterface webAppInterface;
    private String title;
    private String url;
    SwipeRefreshLayout swipeRefreshLayout;
    WebView webView;

    private ShareDialogView shareDialog;
    private ShareParam shareParam;

    /**
     * Stays false unless the "isShowShareMenu" extra is true; onCreateOptionsMenu reads it to
     * decide whether the share menu is inflated.
     */
    private boolean showShareMenu = false;
    private String sharePic = "";
    private String shareTitle = "";
    private String shareDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Views must be injected before initView, which dereferences swipeRefreshLayout and
        // webView.
        ButterKnife.inject(this);
        Intent in = getIntent();
        url = in.getStringExtra("url");
        title = in.getStringExtra("title");
        sharePic = in.getStringExtra("sharePic");
        shareTitle = in.getStringExtra("shareTitle");
        shareDesc = in.getStringExtra("shareDec");
        showShareMenu = in.getBooleanExtra("isShowShareMenu", false);
        // A caller-supplied title wins here and again in onPageFinished; without one, the page's
        // own title is used once it has loaded.
        if (StringHelper.isNotEmpty(title)) {
            setTitle(title);
        }
        // initView must run before loadUrl so the clients and the JavaScript interface are
        // attached before the first page request.
        initView();
        loadUrl(url);
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
    }

    private void initView() {
        setupSwipeRefresh();
        configureWebSettings();
    }

    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // Pages that do not declare a charset are decoded as GBK.
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webAppInterface = new WebAppInterface(this);
        setWebViewListeners();
    }

    private void setWebViewListeners() {
        // Exposes webAppInterface to page scripts under the global name AndroidWebAppInterface; it
        // is added before any page loads, so the first page can already see it.
        webView.addJavascriptInterface(webAppInterface, "AndroidWebAppInterface");
        WebViewClient wvc = new CustomWebViewClient();
        webView.setWebViewClient(wvc);
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                return super.onCreateWindow(view, dialog, userGesture, resultMsg);
            }
        };
        webView.setWebChromeClient(chromeClient);

        // Consuming every long press keeps the WebView's default long-press handling from
        // starting.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void loadUrl(String url) {
        if (webView != null) {
            LogUtils.e(TAG, "url=" + url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history; the activity closes only when there is
        // no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onRefresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    private class CustomWebViewClient extends WebViewClient {
        public CustomWebViewClient() {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is handled here: links starting with "http" (including https) load
            // in this same WebView, and any other scheme is dropped because true is always
            // returned.
            if (url.startsWith("http")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the refresh animation started in onPageStarted, whether the load came from
            // onCreate, a clicked link or a pull-to-refresh.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (StringHelper.isNotEmpty(title)) {
                setTitle(title);
            } else {
                setTitle(view.getTitle());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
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
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // The menu is cleared first so repeated calls never stack items; the share items appear
        // only when showShareMenu is set.
        if (showShareMenu) {
            getMenuInflater().inflate(R.menu.commodity_detail, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean ret = false;
        // The action bar's home arrow behaves like Back, so it also walks the web history first.
        if (id == android.R.id.home) {
            onBackPressed();
            ret = true;
        } else {
            // Share is handled here, but the item is still passed to the superclass, whose return
            // value becomes the result.
            if (id == R.id.action_share) {
                share();
            }
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void share() {
        // shareParam and shareDialog are created once and reused; the share fields are copied
        // again on every call.
        if (shareParam == null) {
            shareParam = new ShareParam();
        }
        shareParam.title = shareTitle;
        shareParam.description = shareDesc;
        shareParam.linkUrl = sharePic;
        shareParam.imageUrl = url;
        LogUtils.d(TAG, "mShareParam------------->>>" + shareParam.toJson());
        if (shareDialog == null) {
            shareDialog = new ShareDialogView(WebDetailActivity.this);
        }
        shareDialog.showDialog(shareParam);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
        }
    }
}
