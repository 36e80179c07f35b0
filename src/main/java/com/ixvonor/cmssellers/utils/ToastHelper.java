/*
 * Every public method ends in one of two private show overloads, one for text and one for a string
 * resource. Both drop the call for a null context and otherwise show a toast. All toasts are short
 * except showError's, which uses LENGTH_LONG; showErrorToast and showNetworkError stay short. The
 * many other names are aliases for the same two short toasts.
 */
package com.ixvonor.cmssellers.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for text or a string resource. A null context (a screen already gone) shows
 * nothing.
 */
public class ToastHelper {

    private ToastHelper() {
    }

    /**
     * A null text is shown as an empty toast instead of being handed to makeText as null.
     */
    private static void show(Context context, CharSequence text, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text == null ? "" : text, duration).show();
    }

    /**
     * The int overload lets Toast.makeText look up the string resource itself; an unknown id makes
     * makeText throw Resources.NotFoundException.
     */
    private static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToastText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showBriefToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * An error stays a little longer on screen.
     */
    public static void showError(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showBriefToastRes(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShortToastRes(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * The two showToast overloads differ only in argument type: a String is shown as text, while
     * an int is taken as a string resource id, so a number meant for display must be passed as
     * text.
     */
    public static void showToast(Context context, String text) { showBriefToast(context, text); }

    public static void showToast(Context context, int resId) { showBriefToastRes(context, resId); }

    public static void showTip(Context context, String text) { showBriefToast(context, text); }

    public static void showWarning(Context context, String text) { showBriefToast(context, text); }

    public static void showWarningToast(Context context, String text) { showBriefToast(context, text); }

    public static void showErrorToast(Context context, String text) { showBriefToast(context, text); }

    public static void showNetworkError(Context context, String text) { showBriefToast(context, text); }

    public static void showNetworkToast(Context context, String text) { showBriefToast(context, text); }

    public static void showMessageRes(Context context, int resId) { showBriefToastRes(context, resId); }
}
