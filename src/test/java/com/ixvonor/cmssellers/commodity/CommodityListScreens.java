/*
 * Shared helpers for the commodity list tests. They open screens through Robolectric controllers
 * and record them so that `close` can tear them down after each test, and they log in and switch
 * to the home screen's commodity tab. Lists are read through their `RecyclerView` adapters rather
 * than the drawn rows, and a row is only clicked after it is scrolled into view. Views are found
 * by searching the view and fragment trees depth-first, so the first match wins.
 */
package com.ixvonor.cmssellers.commodity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.UiSteps;
import com.ixvonor.cmssellers.adapter.BaseRecyclerViewAdapter;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.fragment.commodity.AllCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.SalesCommodityFragment;
import com.ixvonor.cmssellers.ui.CommodityManageActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.SearchCommodityActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the commodity list tests share: the screens they opened (closed after each test, so that
 * they leave the event bus), the way to the commodity tab, and reading lists and dialogs.
 */
class CommodityListScreens {

    /**
     * Controllers of the screens that `open` created, in the order they were opened; `close`
     * empties the list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    void close() throws Exception {
        // Runs what is queued first: a debounced click is enabled again by a queued task, and
        // Robolectric drops queued tasks between tests.
        shadowOf(Looper.getMainLooper()).idle();
        // Torn down newest first, so a screen is always destroyed before the screen that opened
        // it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** Logs in as the guider and opens the home screen's commodity tab. */
    HomeActivity commodityTab() throws Exception {
        Intent next = AppHost.login("13800000001", "guider123");
        // Opened through `open`, so that the home screen is torn down after the test as well.
        HomeActivity home = open(HomeActivity.class, next);
        home.findViewById(R.id.htv_commodity).performClick();
        // Runs the tab switch's queued work, so that the tab's fragment transaction has started
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        // the screens the home screen opened by itself (the first-time guide) are not looked at
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        // `setup()` takes the activity through create, start and resume, so its views and
        // fragments exist on return.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        // The condition is already true, so `waitUntil` returns on its first check.
        AppHost.waitUntil(() -> true);
        return controller.get();
    }

    /** The fragment of that class on the screen, once its transaction ran. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) throws Exception {
        // Fails with the class's simple name if the fragment never appears; otherwise the second
        // lookup returns it.
        assertTrue(cls.getSimpleName() + " on screen", AppHost.waitUntil(() -> find(activity.getSupportFragmentManager(), cls) != null));
        return find(activity.getSupportFragmentManager(), cls);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        // A null fragment list and null entries are skipped rather than failing.
        if (fm.getFragments() == null) return null;
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            // Only an exact class match counts, so a subclass is not returned when its parent
            // class is asked for.
            if (f.getClass() == cls) return (T) f;
            // Searches each fragment's child fragments before moving on to its siblings.
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The commodities a list shows, top to bottom (what its adapter holds). */
    static List<Commodity> items(Fragment list) {
        List<Commodity> out = new ArrayList<>();
        RecyclerView rv = list.getView() == null ? null : recycler(list.getView());
        // Returns an empty list while the fragment has no view or the adapter is not a
        // `BaseRecyclerViewAdapter`; every held item is cast to `Commodity`.
        if (rv == null || !(rv.getAdapter() instanceof BaseRecyclerViewAdapter)) return out;
        for (Object o : ((BaseRecyclerViewAdapter<?>) rv.getAdapter()).getItems()) {
            out.add((Commodity) o);
        }
        return out;
    }

    /** Names of a commodity list's rows, top to bottom. */
    static List<String> names(Fragment list) {
        List<String> out = new ArrayList<>();
        for (Commodity c : items(list)) {
            out.add(c.commodityName);
        }
        return out;
    }

    static RecyclerView recycler(View v) {
        // Depth-first search of the view tree for the first `RecyclerView`; returns null when
        // there is none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The row of a list showing the commodity of that name, scrolled into view once the list settled. */
    static View row(Fragment list, String name) throws Exception {
        RecyclerView rv = recycler(list.getView());
        assertTrue("list shows " + name, names(list).contains(name));
        // Scrolls to the first row with that name, since `indexOf` returns the first of any
        // duplicates.
        rv.scrollToPosition(names(list).indexOf(name));
        // Polls until a view holder is bound at that position, looking the index up again on each
        // poll in case the list reloaded.
        return UiSteps.settledRow(() -> {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(names(list).indexOf(name));
            return holder == null ? null : holder.itemView;
        });
    }

    /** Clicks the view showing the text in the latest dialog. */
    static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", d);
        assertTrue(d.isShowing());
        View v = withText(d.getWindow().getDecorView(), text);
        assertNotNull("dialog shows " + text, v);
        v.performClick();
    }

    static View withText(View v, String text) {
        // `contentEquals` compares the characters of the text, so styled text also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // A text view that is not clickable gives its parent instead, so that clicking the
            // label reaches the row that handles it; this goes up one level only.
            return v.isClickable() || !(v.getParent() instanceof View) ? v : (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = withText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    static void assertNoDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown, or when the latest one has been dismissed.
        assertFalse(d != null && d.isShowing());
    }
}
