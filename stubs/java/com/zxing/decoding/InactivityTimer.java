// Stand-in for the zxing Android client embedded in the app (com.zxing.decoding.InactivityTimer):
// closes the scan screen after five minutes without a scan while it is shown.
package com.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;
    private boolean shutdown;

    public InactivityTimer(final Activity activity) {
        finisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    public void onActivity() {
        handler.removeCallbacks(finisher);
        if (!shutdown) {
            handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
        }
    }

    public void onResume() {
        onActivity();
    }

    public void onPause() {
        handler.removeCallbacks(finisher);
    }

    public void shutdown() {
        shutdown = true;
        handler.removeCallbacks(finisher);
    }
}
