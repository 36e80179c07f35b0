/*
 * Follows ToastHelper's rule of showing nothing for a null context, but places the short toast at
 * the centre, with both offsets zero.
 */
package com.ixvonor.cmssellers.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A short toast of a string resource shown in the middle of the screen.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showCustomToastRes(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
