/*
 * Turns bytes into Base64 text on one line, since NO_WRAP leaves out the line breaks.
 */
package com.ixvonor.cmssellers.utils;

import android.util.Base64;

/**
 * Base64 text of binary data (one line, no wrapping), e.g. of RSA-encrypted login fields.
 */
public class Base64Helper {

    private Base64Helper() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
