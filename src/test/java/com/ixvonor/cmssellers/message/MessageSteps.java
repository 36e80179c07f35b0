/*
 * Static helpers the message tests share: they bind the IM singleton to the test's Application,
 * click a view and drain the main looper, and pull the next started activity of a given class from
 * an activity's shadow. The private constructor keeps the class from being instantiated.
 */
package com.ixvonor.cmssellers.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the message tests. */
final class MessageSteps extends com.ixvonor.cmssellers.UiSteps {
    private MessageSteps() {
    }

    /**
     * The IM stand-in is a process-wide singleton that the app initialises once; each test runs in
     * a new Application, so the IM is pointed at this one (its broadcasts and message store).
     */
    static void imOnThisApp() {
        com.easemob.chat.EMChat.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Taps a view and lets the screen settle. */
    static void tap(View v) {
        v.performClick();
        // Draining the main looper runs the work the click posted, so later assertions see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started activity of the class (others are skipped). */
    static Intent next(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && !cls.getName().equals(i.getComponent().getClassName())) i = shadowOf(a).getNextStartedActivity();
        assertTrue("opens " + cls.getSimpleName(), i != null);
        return i;
    }
}
