/*
 * Shows a confirmation dialog titled with the call action and holding the number; only the
 * positive button dials, through Utils.callPhone.
 */
package com.ixvonor.cmssellers.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks before calling a number; confirming opens the dialer with it (Utils.callPhone).
 */
public class CallPhoneDialog {

    private CallPhoneDialog() {
    }

    public static void showCallPhoneDialog(final Context context, final String phone) {
        // The negative button has no listener, so it just closes the dialog without dialing.
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.callPhone(context, phone);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A shorter name for showCallPhoneDialog; both behave the same.
     */
    public static void show(Context context, String phone) { showCallPhoneDialog(context, phone); }
}
