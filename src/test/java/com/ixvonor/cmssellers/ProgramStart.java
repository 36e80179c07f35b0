/*
 * A single Robolectric test that starts the app from its manifest's launch intent and prints the
 * texts of the first screen. The class-level backend() hook runs first, so the endpoint is set
 * before the Application exists. An optional system property makes it fill in the login form and
 * then print the next screen once that screen's texts stop changing.
 */
package com.ixvonor.cmssellers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the backend stand-in on loopback, then the app as Android starts it:
 * the manifest's Application, the launcher activity and the services it starts. Prints what the
 * screen shows. With -Dstart.login=phone:password it logs in and prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Takes the launcher intent from the package manager, so the test starts whichever
        // activity the manifest marks as launcher rather than a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher activity", launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
        AppHost.runStartedServices();
        final Activity login = controller.get();
        System.out.println("== " + cls.getSimpleName() + " ==\n" + AppHost.screenText(login));
        // The start only counts as reaching the login form if the account field exists.
        assertNotNull(login.findViewById(R.id.met_account));

        String account = System.getProperty("start.login", "");
        // Splits at the first colon only, so the password may itself contain colons. A value
        // without a colon skips the whole login part.
        if (account.contains(":")) {
            ((EditText) login.findViewById(R.id.met_account)).setText(account.substring(0, account.indexOf(':')));
            ((EditText) login.findViewById(R.id.met_password)).setText(account.substring(account.indexOf(':') + 1));
            login.findViewById(R.id.bt_login).performClick();
            assertTrue("login opens the next screen", AppHost.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
            Intent next = shadowOf(login).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity home = Robolectric.buildActivity(nextCls, next).setup().get();
            // The home screen fills in as the backend's answers arrive: print it once it is still.
            final String[] last = {""};
            // One-element arrays let the lambda update the state it captures between polls.
            final long[] since = {System.currentTimeMillis()};
            // Each poll compares the screen text with the last text seen and restarts the timer on
            // any change. The wait ends after 1.5 seconds without change, or at the 30-second
            // limit, whose false answer is ignored here.
            AppHost.waitUntil(() -> {
                String now = AppHost.screenText(home);
                if (!now.equals(last[0])) {
                    last[0] = now;
                    since[0] = System.currentTimeMillis();
                }
                return System.currentTimeMillis() - since[0] > 1500;
            });
            System.out.println("== " + nextCls.getSimpleName() + " ==\n" + AppHost.screenText(home));
        }
    }
}
