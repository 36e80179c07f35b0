/*
 * Drives the coupon management screen end to end against the in-process backend store. Coupons are
 * seeded straight into the store, the guider logs in, and the screen is opened with the intent its
 * caller builds. The assertions then read both the rendered text and the store, so a change in
 * either the tab filter or the title count is caught. The backend starts once per class, so
 * records from one test stay visible in the other, and neither test assumes an empty store.
 */
package com.ixvonor.cmssellers.coupon;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.CouponDetailActivity;
import com.ixvonor.cmssellers.ui.CouponManageActivity;
import com.ixvonor.cmssellers.ui.EditCouponActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * COUPON-LIST: the home grid's coupon entry opens CouponManageActivity; its ongoing and off-line
 * tabs list the seller's coupons, the title carries the ongoing count (CouponCountEvent), an
 * off-line coupon is deleted from its row's menu, "+" opens the coupon form.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void listsBothTabsAndCountsOngoingCouponsInTheTitle() throws Exception {
        String id = CouponSteps.newCoupon("春季上新券", "1").get("id").getAsString();
        CouponSteps.newCoupon("周末五折券", "2");
        CouponSteps.loginGuider();
        final Activity a = AppHost.open(CouponManageActivity.class, CouponSteps.intent(CouponManageActivity.class));
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(a).contains("春季上新券")));
        // The expected count is read from the store rather than fixed, because every coupon with
        // listStatus "1" counts, seeded ones included.
        int ongoing = BackendServer.store().where("coupons", "listStatus", "1").size();
        assertEquals("优惠券管理(" + ongoing + ")", a.getTitle().toString());
        // Ongoing is the tab shown first, so an off-line coupon must not appear until 已下架 is
        // pressed.
        assertFalse(AppHost.screenText(a).contains("周末五折券"));

        CouponSteps.click(a, "已下架");
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(a).contains("周末五折券")));

        // a row's "manage" opens the detail screen of that coupon
        CouponSteps.click(a, "进行中");
        CouponSteps.press(row(a, "春季上新券").findViewById(R.id.fl_manage));
        android.content.Intent detail = CouponSteps.nextStarted(a);
        assertEquals(CouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("id"));
        // The type extra is 1 for a row opened from the ongoing tab.
        assertEquals(1, detail.getIntExtra("type", 0));

        CouponSteps.press(a.findViewById(R.id.add_button));
        assertEquals(EditCouponActivity.class.getName(), CouponSteps.nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void deletesAnOffLineCouponFromItsRowMenu() throws Exception {
        final String id = CouponSteps.newCoupon("清仓旧券", "2").get("id").getAsString();
        CouponSteps.loginGuider();
        final Activity a = AppHost.open(CouponManageActivity.class, CouponSteps.intent(CouponManageActivity.class));
        CouponSteps.click(a, "已下架");
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(a).contains("清仓旧券")));

        row(a, "清仓旧券").performLongClick();
        // The long click registers the row for its context menu. Passing an item with id 0 and
        // group 0 to onMenuItemSelected with the context-menu feature delivers the choice the test
        // treats as delete, without any menu being drawn.
        RoboMenuItem delete = new RoboMenuItem(0);
        delete.setGroupId(0);
        a.onMenuItemSelected(android.view.Window.FEATURE_CONTEXT_MENU, delete);
        // Both the store and the screen are polled, because the removal goes to the backend first
        // and the list refreshes only after its answer.
        assertTrue(AppHost.waitUntil(() -> BackendServer.store().byId("coupons", id) == null));
        assertTrue(AppHost.waitUntil(() -> !AppHost.screenText(a).contains("清仓旧券")));
        assertTrue(CouponSteps.toastIs("删除成功"));
    }

    /** The list row (RecyclerView child) that shows a text. */
    static View row(Activity a, String text) {
        View v = CouponSteps.withText(a.getWindow().getDecorView(), text);
        // The walk climbs from the text view until the parent is the RecyclerView, so the row
        // itself is returned. The text must sit inside a RecyclerView row; otherwise the climb
        // leaves the view tree, and the cast or the next getParent fails.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
