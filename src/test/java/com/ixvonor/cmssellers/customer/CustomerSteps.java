/*
 * Helpers shared by the customer tests: finding a view by its text, pressing a dialog button,
 * tapping, and bringing forward the customer page of the home message tab. Each action idles the
 * Robolectric main looper afterwards. Posted work, such as list layout and started intents, is
 * therefore finished before the caller asserts.
 */
package com.ixvonor.cmssellers.customer;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.customer.CustomerManageFragment;
import com.ixvonor.cmssellers.fragment.home.MessageManageFragment;

import static com.ixvonor.cmssellers.UiSteps.find;

/** Steps shared by the customer tests. */
final class CustomerSteps {
    private CustomerSteps() {
    }

    /** The view under root whose text is the text. */
    static View withText(View root, String text) {
        // The search is depth-first and the first match in child order wins. Only exact equality
        // of the full text counts, so a label with extra characters is skipped.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        // Returns null when nothing matches. pressDialog turns that into an assertion, but a
        // direct tap would throw a NullPointerException.
        return null;
    }

    /** Presses the button of the latest dialog that reads the text. */
    static void pressDialog(String text) {
        // Only the most recent dialog is searched; any older dialog still open is ignored.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View b = withText(d.getWindow().getDecorView(), text);
        // The failure message holds the dialog's whole text, so a wrong label shows what buttons
        // were there.
        if (b == null) throw new AssertionError("no " + text + " in " + com.ixvonor.cmssellers.UiSteps.text(d.getWindow().getDecorView()));
        b.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps a view and lets the screen settle (the frame after it lays lists out anew). */
    static void tap(View v) {
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }


    /** The view of the customer page of the home's message tab, brought to the front. */
    static View customerPage(FragmentActivity home) {
        MessageManageFragment tab = find(home, MessageManageFragment.class);
        ((android.support.v4.view.ViewPager) tab.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        android.os.Looper.getMainLooper();
        // Idling lets the pager switch pages, so the customer fragment has a view before it is
        // looked up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return find(home, CustomerManageFragment.class).getView();
    }
}
