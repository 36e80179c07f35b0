/*
 * Holds the Context passed in at construction and declares no methods, so that context is the
 * object's only state.
 */
package com.ixvonor.cmssellers.web;

import android.content.Context;

/**
 * Object WebDetailActivity hands to its WebView as "AndroidWebAppInterface". The app's code calls
 * no bridge method on it, so it only keeps the hosting context.
 */
public class WebAppInterface {
    private Context context;

    public WebAppInterface(Context context) {
        this.context = context;
    }
}
