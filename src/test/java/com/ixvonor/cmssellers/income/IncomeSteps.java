/*
 * Provides the static steps that the income test classes share. They set the guider's trade
 * password and balance in the backend store, open my income after a login once its amounts have
 * loaded, click views and follow the screen a click starts, and collect the texts of views and
 * dialogs. Every step that clicks first idles the main looper, so the debounce runnable from an
 * earlier click has run.
 */
package com.ixvonor.cmssellers.income;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.MyIncomeActivity;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the income tests share: the guider's state in the store, my income, the password boxes. */
final class IncomeSteps {

    /**
     * Holds only static steps and is never instantiated.
     */
    private IncomeSteps() {
    }

    /** The seeded guider (13800000001) with the given trade password ("" for none) and balance. */
    static JsonObject guider(String drawPassword, double balance) {
        // Changes the store's user 1 in place and returns it, so tests can set a state and @After
        // steps can call it again with "" and 1280.5 to restore the seed.
        JsonObject u = BackendServer.store().byId("users", "1");
        u.addProperty("drawPassword", drawPassword);
        u.addProperty("balance", balance);
        return u;
    }

    /**
     * butterknife's DebouncingOnClickListener drops clicks until a runnable it posts has run; a test
     * that ends before the main looper ran it leaves every later click dropped (the looper's queue
     * is reset between tests). Let the runnable run before a test ends, and before one starts undo
     * what an earlier test left.
     */
    static void releaseClicks() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // enabled is static, so setting it through a null target re-enables every debounced
        // listener at once.
        java.lang.reflect.Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** Logs the guider in and opens my income, as the home grid's "my income" does, once its amounts arrived (withdraw reads them). */
    static MyIncomeActivity myIncome() throws Exception {
        releaseClicks();
        // The intent that login returns is not used; my income is opened with a plain intent once
        // the login has run.
        AppHost.login("13800000001", "guider123");
        final MyIncomeActivity in = AppHost.open(MyIncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        assertTrue(AppHost.waitUntil(() -> ((TextView) in.findViewById(R.id.tv_can_obtain)).length() > 0));
        return in;
    }

    /** Clicks a view of a screen and answers the intent of the screen it starts (waiting for the network). */
    static Intent clickOpens(final Activity a, int viewId) throws Exception {
        // Idling first lets an earlier click's debounce runnable run, so this click is not
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(viewId).performClick();
        // Peeking leaves the intent queued, so getNextStartedActivity below returns that same
        // intent.
        assertTrue("a screen opens", AppHost.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks a view once the clicks before it are released (see releaseClicks). */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Types digits into a PayPwdEditText (its first child is the EditText that takes the keys). */
    static void typePassword(View payPwd, String digits) {
        ((EditText) ((ViewGroup) payPwd).getChildAt(0)).setText(digits);
    }

    /** The texts a dialog shows. */
    static String dialogText(Dialog d) {
        StringBuilder sb = new StringBuilder();
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The texts of a view tree (visible or not: pages of a pager). */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Unlike the text helper in HomeTest, this ignores visibility, so hidden pager pages and
        // gone views add their texts too.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
