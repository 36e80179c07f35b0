/*
 * Static helpers that switch views between GONE and VISIBLE. setViewGoneOrVisible handles one
 * view, accepts null and calls setVisibility only when the state actually changes. setViewsHidden
 * applies one state to every view passed in.
 */
package com.ixvonor.cmssellers.utils;

import android.view.View;

/**
 * View的帮助类
 */
public class ViewHelper {
    /**
     * 设置View隐藏或者显示
     *
     * @param v       被设置的View
     * @param visible true时隐藏(GONE)，false时显示
     * @param <V>     View
     * @return View
     */
    public static <V extends View> V setViewGoneOrVisible(V v, boolean visible) {
        if (v == null) {
            return null;
        }
        if (visible) {
            if (View.GONE != v.getVisibility()) {
                v.setVisibility(View.GONE);
            }
        } else {
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
        }
        return v;
    }
    
    public static void setViewsHidden(boolean hidden, View... views) {
        // Every element must be non-null, because a null view in the array throws.
        for (View view : views) {
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}
