/*
 * Keeps at most one ProgressDialog in a static field. Every show method ends in showMessageDialog,
 * which closes the previous dialog before showing and storing the new one, and every dismiss
 * method ends in dismissCurrent. Both are synchronized on the class, so a show and a dismiss
 * cannot interleave on the shared field. The other public methods differ only in where the message
 * comes from and whether Back closes the dialog.
 */
package com.ixvonor.cmssellers.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Holds the one progress dialog on screen. Showing a new one closes the previous one;
 * dismissCurrent closes it.
 */
public class ProgressDialogHelper {
    private static final String DEFAULT_MESSAGE = "加载中...";

    /**
     * Keeps a reference to the dialog, and through it to its context, until the dialog is
     * dismissed or replaced.
     */
    private static ProgressDialog currentDialog;

    private ProgressDialogHelper() {
    }

    /**
     * A cancelable dialog with the default "loading" text.
     */
    public static void showDefaultLoading(Context context) {
        showMessageDialog(context, DEFAULT_MESSAGE, true);
    }

    /**
     * A dialog with the default "loading" text; cancelable says whether Back closes it.
     */
    public static void showLoading(Context context, boolean cancelable) {
        showMessageDialog(context, DEFAULT_MESSAGE, cancelable);
    }

    public static void showResourceDialog(Context context, int messageRes, boolean cancelable) {
        if (context == null) {
            return;
        }
        showMessageDialog(context, context.getString(messageRes), cancelable);
    }

    public static synchronized void showMessageDialog(Context context, String message, boolean cancelable) {
        // A finishing activity has no usable window for a new dialog, so such calls are dropped
        // without touching the current dialog.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismissCurrent();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        // A touch outside never closes the dialog, even when Back may.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        currentDialog = dialog;
    }

    public static synchronized void dismissCurrent() {
        if (currentDialog != null) {
            try {
                if (currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The window of the dialog's activity is already gone.
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so a dialog whose window is gone is not tried
            // again.
            currentDialog = null;
        }
    }

    public static void show(Context context) { showDefaultLoading(context); }

    public static void showProgress(Context context) { showDefaultLoading(context); }

    public static void showWithMessage(Context context, int messageRes, boolean cancelable) { showResourceDialog(context, messageRes, cancelable); }

    public static void dismiss() { dismissCurrent(); }

    public static void dismissProgress() { dismissCurrent(); }
}
