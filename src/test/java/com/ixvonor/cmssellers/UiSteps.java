/*
 * Test steps shared by several areas, built on AppHost. They find views by visible text or by
 * class through the view tree, press them with the main looper run around each click, and follow
 * the intent a screen started by building that activity with it. Waiting steps go through
 * AppHost.waitUntil, so they return false or throw after its time limit instead of hanging.
 * settledRow guards list clicks against rows that answers still in flight may rebind.
 */
package com.ixvonor.cmssellers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Screen steps several areas' tests share: login, screens opened as their callers open them, clicks, dialogs, toasts. */
public class UiSteps {
    /**
     * The constructor is protected, so only subclasses can create an instance; every member is
     * static.
     */
    protected UiSteps() {
    }

    public static void loginGuider() throws Exception {
        // Logs in with the seeded guider account and discards the intent of the screen the login
        // opens.
        AppHost.login("13800000001", "guider123");
    }

    public static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The screen an activity started last (waits for it), started as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws Exception {
        Intent next = nextStarted(from);
        // Builds the activity named by the intent's component with that same intent, so its extras
        // reach the new screen.
        return AppHost.open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    public static Intent nextStarted(final Activity from) throws Exception {
        if (!AppHost.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null)) {
            // The latest toast text goes into the failure message.
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen; toast: " + ShadowToast.getTextOfLatestToast());
        }
        return shadowOf(from).getNextStartedActivity();
    }

    public static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches the whole text exactly, comparing string forms so any CharSequence type compares
        // by content; the first match in depth-first order wins.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = withText(((ViewGroup) v).getChildAt(k), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static void click(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on " + AppHost.screenText(a));
        press(v);
    }

    /** A click after the looper ran (butterknife lets one click through until its re-enable post has run). */
    public static void press(View v) {
        // a frame passes first, so lists have laid out what changed (as before any real tap)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        v.performClick();
        // Running the looper after the click lets butterknife's re-enable post, and anything the
        // click posted, run before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Presses the button of the dialog shown last. */
    public static void pressDialog(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = withText(d.getWindow().getDecorView(), button);
        if (v == null) throw new AssertionError("no \"" + button + "\" in the dialog");
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until the dialog shown last holds a text. */
    public static boolean dialogShows(final String text) throws Exception {
        // Checks for a dialog first because it may not be shown yet. Each poll reads the latest
        // dialog again, so a dialog that replaced an earlier one is the one searched.
        return AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    public static boolean toastIs(final String text) throws Exception {
        // Only the most recent toast counts, so a later toast with different text hides an earlier
        // match.
        return AppHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The visible texts under a view, one a line. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        // Unlike screenText, every visible TextView adds a line even when it is empty, and nothing
        // is trimmed.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The first view of a class in the tree under v. */
    public static <T extends View> T find(View v, Class<T> cls) {
        // The root itself counts, and children are searched depth-first in order, so the first
        // match in layout order is returned.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The fragment of a class somewhere under the activity's fragments. */
    public static <T extends Fragment> T find(FragmentActivity a, Class<T> cls) {
        return find(a.getSupportFragmentManager().getFragments(), cls);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fs, Class<T> cls) {
        // A null list and null entries are both skipped.
        if (fs == null) return null;
        for (Fragment f : fs) {
            if (f == null) continue;
            if (cls.isInstance(f)) return cls.cast(f);
            // A fragment's child fragments are searched before its next sibling.
            T t = find(f.getChildFragmentManager().getFragments(), cls);
            if (t != null) return t;
        }
        return null;
    }

    /** The row (child of the list) whose texts contain the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // text() puts each TextView on its own line, so the searched text must lie within a
            // single view of the row. The first row that matches is returned.
            if (text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure message lists every row's texts, to show what the list held.
        throw new AssertionError("no row " + text + " in " + text(list));
    }

    /**
     * The row (a RecyclerView's child) the finder gives, once its list took in the answers on their
     * way: no loading dialog shows, the list is not refreshing, and the row is laid out at an adapter
     * position. A row pressed before that may be rebound under the press. The finder may give
     * null while the row is not laid out yet.
     */
    public static View settledRow(Callable<View> finder) throws Exception {
        final View[] row = new View[1];
        // The finder runs on every poll and its latest answer is kept in row[0]. The row returned
        // is the one found when the list settled, and a failure shows the last row seen.
        if (!AppHost.waitUntil(() -> settled(row[0] = finder.call()))) throw new AssertionError("the list did not settle: " + (row[0] == null ? "no row" : text(row[0])));
        return row[0];
    }

    private static boolean settled(View row) {
        if (row == null) return false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A ProgressDialog still showing means a request is in progress, so the row may still
            // change.
            if (d instanceof ProgressDialog && d.isShowing()) return false;
        }
        // The row's direct parent is taken to be the RecyclerView; a finder that returns a nested
        // view fails this cast.
        RecyclerView list = (RecyclerView) row.getParent();
        // Walks every ancestor, since a SwipeRefreshLayout may wrap the list at any depth.
        for (ViewParent p = list; p != null; p = p.getParent()) {
            if (p instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) p).isRefreshing()) return false;
        }
        // Pending adapter updates, or a row at NO_POSITION, mean the row's binding may still
        // change or the row is being removed.
        return !list.hasPendingAdapterUpdates() && list.getChildViewHolder(row).getAdapterPosition() != RecyclerView.NO_POSITION;
    }
}
