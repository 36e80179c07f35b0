// Stand-in for the EaseMob IM SDK (com.easemob.util.EMLog): debug logging.
package com.easemob.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
