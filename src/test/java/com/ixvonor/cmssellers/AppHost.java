/*
 * Test helpers that drive the app under Robolectric. backend() has to run before the Application
 * starts, because it sets the endpoint the app uses. login, open and runStartedServices then build
 * activities and services as Android would. waitUntil is the shared wait loop: it drains the main
 * looper so results posted from network threads run, then checks the condition. screenText walks
 * the decor view tree depth-first to collect the visible text a test asserts on or prints.
 */
package com.ixvonor.cmssellers;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test side of the host: Robolectric plays Android. It points the app at the backend stand-in on
 * loopback before the Application starts, starts the services the app asks Android to start, lets
 * the main looper run until a condition holds, and reads what a screen shows.
 */
public final class AppHost {

    /**
     * Set by the first backend() call in the JVM. Non-null means the server is already running and
     * only its data needs resetting.
     */
    private static String endpoint;

    private AppHost() {
    }

    /**
     * Starts the backend stand-in once and makes it the app's endpoint; its store starts again from
     * the seed, so each test class sees the seeded data. Call before the app starts.
     */
    public static synchronized String backend() {
        if (endpoint == null) {
            endpoint = BackendServer.start();
            // Setting this property is what makes the server the app's endpoint, which is why
            // backend() must come before the app starts.
            System.setProperty("cmssellers.endpoint", endpoint);
        } else {
            BackendServer.reset();
        }
        return endpoint;
    }

    /** Creates and starts each service that the app started, as Android would. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Takes the started-service intents one by one; each one is consumed, so a later call runs
        // only the services started since.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // create() comes before startCommand with no flags and start id 1, the order Android
            // uses for a fresh service.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    /**
     * Logs in through the launcher's login form, as a user does, and answers the intent of the
     * screen that the login opens (not started yet). Seeded accounts: 13800000001 (guider),
     * 13800000002 (buyer); see stubs/resources/backend-seed.json.
     */
    public static Intent login(String phone, String password) throws Exception {
        releaseClicks();
        final Activity login = Robolectric.buildActivity(com.ixvonor.cmssellers.ui.LoginActivity.class).setup().get();
        // Runs the services the login screen started during setup before typing, as a device would
        // have them running by then.
        runStartedServices();
        ((android.widget.EditText) login.findViewById(R.id.met_account)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.met_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        // The login answer arrives off the main thread. Peeking while waiting leaves the intent
        // queued for the get below.
        if (!waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null)) {
            throw new AssertionError("login opened no screen");
        }
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * butterknife ignores clicks until a task it queued on the main looper has run. Robolectric
     * drops queued tasks between tests (a device's looper would run it), so a test that ended right
     * after a click would leave every later click ignored: let clicks through again.
     */
    public static void releaseClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so setting it on a null target applies to every listener in the
        // JVM.
        enabled.setBoolean(null, true);
    }

    /** Starts a screen with an intent, as Android would, and lets it settle. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        releaseClicks();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // setup() already runs create, start and resume; the extra idle runs whatever those steps
        // posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 30 seconds of wall time and returns false, leaving each caller to decide
        // whether that fails the test.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            // The short sleep gives network threads time to post their results between idles.
            Thread.sleep(20);
        }
        return false;
    }

    /** The texts of the visible text views of a screen, in layout order. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        // trim drops the newline after the last text, so a screen with no visible text gives an
        // empty string.
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden branches
        // never add text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty text views add no blank line.
            if (text != null && text.length() > 0) {
                sb.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
