/*
 * Seeds one verification record dated today into validHistory. It then checks that the verify
 * screen's second tab shows that record and omits the older seeded code 87654321 until the date
 * filter is widened. The filter lives in a popup window, reached through the application shadow.
 * The final check scrolls the list, because only rows near the visible area are bound.
 */
package com.ixvonor.cmssellers.coupon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.CouponVerifyManageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * COUPON-VERIFY-HISTORY: the verify screen's second tab lists the verifications, today's first;
 * the date filter widens it to all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponVerifyHistoryTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void listsTodaysVerificationsThenAllByTheDateFilter() throws Exception {
        // time and date come from the same formatted instant, and date is its first ten characters
        // (yyyy-MM-dd), so the record falls on today.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject h = new JsonObject();
        h.addProperty("userId", "1");
        h.addProperty("couponId", "601");
        h.addProperty("title", "满200减30代金券");
        h.addProperty("couponCode", "55667788");
        h.addProperty("phone", "13900000003");
        h.addProperty("time", now);
        h.addProperty("date", now.substring(0, 10));
        h.addProperty("count", 1);
        h.addProperty("currentPrice", "0.0");
        h.addProperty("point", "1.00");
        h.addProperty("type", "1");
        BackendServer.store().insert("validHistory", h);

        CouponSteps.loginGuider();
        final Activity a = AppHost.open(CouponVerifyManageActivity.class, CouponSteps.intent(CouponVerifyManageActivity.class));
        CouponSteps.press(a.findViewById(R.id.tv_tab2));
        boolean shown = AppHost.waitUntil(() -> AppHost.screenText(a).contains("55667788"));
        // The screen text is passed as the failure message, so a miss shows what the tab did list.
        assertTrue(AppHost.screenText(a), shown);
        assertFalse(AppHost.screenText(a).contains("87654321"));

        View date = a.findViewById(R.id.flv_date);
        CouponSteps.press(date.findViewById(R.id.ll_sort));
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView dates = (ListView) popup.getContentView().findViewById(R.id.listView1);
        // Position 4 of the popup's list is the entry that widens the range to all records.
        dates.performItemClick(null, 4, 0);
        // all of them, down to the seeded one of Dec 5, the last row
        final android.support.v7.widget.RecyclerView rows = ((com.malinskiy.superrecyclerview.SuperRecyclerView) a.findViewById(R.id.recycle_view)).getRecyclerView();
        boolean all = AppHost.waitUntil(() -> {
            // RecyclerView binds only rows near the visible area, so each poll first scrolls to
            // the last row, where the oldest record sits, and then reads the screen.
            // getItemCount() grows as the load arrives, so the target moves with it.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return AppHost.screenText(a).contains("87654321");
        });
        assertTrue(AppHost.screenText(a), all);
    }
}
