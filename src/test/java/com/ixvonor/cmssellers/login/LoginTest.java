/*
 * Checks the login screen under Robolectric against the backend store: starting it launches the
 * push service and loads the city list, a typed login creates one session and saves the login in
 * SharedPreferencesHelper, bad input shows a toast and creates no session, and a saved login
 * either signs in again with no new session or, with an ended token, goes back to the form.
 * sessions() is counted before and after each action to see whether a sign-in reached the server.
 * Tests that change a store record undo it in finally, as the store is shared by the whole class.
 */
package com.ixvonor.cmssellers.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.im.service.SystemMessagePushService;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.LoginActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * START and LOGIN: the app starts on the login form, a typed account reaches the sign-in stand-in
 * and opens the home screen with the login stored; the form's checks send nothing; a stored login
 * signs in again through userinfo.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Starts the backend once; the store and its sessions persist across the tests of this class.
     */
    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * Counts sessions of user ids 1 and 2 only, so sessions of any other user never affect the
     * comparisons.
     */
    private static int sessions() {
        return BackendServer.store().where("sessions", "userId", "1").size()
                + BackendServer.store().where("sessions", "userId", "2").size();
    }

    /**
     * Reads user 1 straight from the store; the disabled-account test toggles its isDisabled field
     * through this object.
     */
    private static JsonObject guider() {
        return BackendServer.store().byId("users", "1");
    }

    @Test
    public void startShowsLoginFormAndLoadsCities() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The started service is only recorded by Robolectric, so its intent can be checked before
        // runStartedServices runs it.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(SystemMessagePushService.class.getName(), service.getComponent().getClassName());
        AppHost.runStartedServices();
        assertNotNull(login.findViewById(R.id.met_account));
        assertTrue(AppHost.screenText(login).contains("登录"));
        // the open cities of getAllList are kept in memory by the Application
        assertTrue(AppHost.waitUntil(() -> !AppApplication.getInstance().getCityList().isEmpty()));
    }

    @Test
    public void loginStoresSessionAndOpensHome() throws Exception {
        int before = sessions();
        Intent next = AppHost.login("13800000001", "guider123");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one new session proves the login went to the server.
        assertEquals(before + 1, sessions());
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        assertEquals(1, prefs.getInt("userChooseRole"));
        assertEquals("13800000001", prefs.getString("bindPhoneNumber"));
        assertEquals("guider123", prefs.getString("userPwd"));
        // The saved token must match exactly one session in the store, tying the stored login to
        // the session just made.
        assertEquals(1, BackendServer.store().where("sessions", "token", prefs.getString("token")).size());
        assertEquals("1", prefs.getString("accountStatus"));
    }

    @Test
    public void formChecksShowTheirToastAndSendNothing() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.runStartedServices();
        int before = sessions();
        // Each row is account, password and expected toast; the third account has ten digits, one
        // short of the eleven in the valid phone, so it reaches the phone-format check.
        String[][] cases = {
                {"", "guider123", login.getString(R.string.account_empty)},
                {"13800000001", "", login.getString(R.string.password_empty)},
                {"1380000000", "guider123", login.getString(R.string.phone_number_error)},
        };
        for (String[] c : cases) {
            ((EditText) login.findViewById(R.id.met_account)).setText(c[0]);
            ((EditText) login.findViewById(R.id.met_password)).setText(c[1]);
            login.findViewById(R.id.bt_login).performClick();
            // Runs posted main-thread work so the toast from this click is the latest one before
            // it is compared.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The session count and the lack of a started activity show that none of the three cases
        // was sent.
        assertEquals(before, sessions());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedLoginSignsInAgainThroughUserInfo() throws Exception {
        // Signs in once so the preferences hold a login; the count is taken after this so only a
        // second sign-in could change it.
        AppHost.login("13800000001", "guider123");
        int before = sessions();
        final Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.runStartedServices();
        assertTrue(AppHost.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("no new sign-in, the stored session is used", before, sessions());
    }

    @Test
    public void storedLoginWithAnEndedSessionReturnsToTheForm() throws Exception {
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        // Saves a login whose token matches no session in the store.
        prefs.putString("token", "ended-session");
        prefs.putString("bindPhoneNumber", "13800000001");
        prefs.putString("userPwd", "guider123");
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.runStartedServices();
        final android.app.Application app = RuntimeEnvironment.getApplication();
        // The restart of the login screen is started from the application rather than the
        // activity, so the application's shadow is watched.
        assertTrue(AppHost.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(login.getString(R.string.login_conflict), next.getStringExtra("message"));
        // The rejected token is cleared and the form is left usable.
        assertEquals("", prefs.getString("token"));
        assertTrue(login.findViewById(R.id.met_account).isEnabled());
    }

    @Test
    public void disabledAccountShowsServiceTelAndStaysOnLogin() throws Exception {
        // Sets the disabled flag on the live store record; finally clears it so later tests can
        // still log in.
        guider().addProperty("isDisabled", 1);
        try {
            final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            AppHost.runStartedServices();
            ((EditText) login.findViewById(R.id.met_account)).setText("13800000001");
            ((EditText) login.findViewById(R.id.met_password)).setText("guider123");
            login.findViewById(R.id.bt_login).performClick();
            // the progress dialog comes first, then the one with the service tel
            assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("400-000-0000")));
            String shown = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(shown, shown.contains("已被停用"));
            // The saved password is cleared for a disabled account, and no next screen is started.
            assertEquals("", SharedPreferencesHelper.getInstance().getString("userPwd"));
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            guider().addProperty("isDisabled", 0);
        }
    }

    /**
     * Collects text depth-first from a view and all its children, one line per TextView; other
     * views add nothing themselves.
     */
    private static String textOf(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(textOf(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
