/*
 * Tests the sign-up activity list and its coupon screens under Robolectric against the backend
 * store. One test applies for an activity and checks the enroll record. Two tests work on activity
 * coupons: one adds stock to and then withdraws an approved coupon, and one enters a new coupon
 * from a filled form. The last seeds two ended activities and deletes them in the list's selection
 * mode. Each action goes through its confirm dialog, if it has one, before the store is checked.
 */
package com.ixvonor.cmssellers.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.ActiveCouponDetailActivity;
import com.ixvonor.cmssellers.ui.EditActiveCouponActivity;
import com.ixvonor.cmssellers.ui.OrganizeSignActivity;
import com.ixvonor.cmssellers.ui.OrganizeSignDetailActivity;
import com.ixvonor.cmssellers.ui.OrganizeSignInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ACTIVITY-LIST, ACTIVITY-APPLY, ACTIVITY-COUPON: the sign-up activities from the home grid, one
 * applied for; an activity coupon's detail taking more stock.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizeSignTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the class, so coupons and activities seeded by one test stay in the store
        // for the tests after it.
        AppHost.backend();
    }

    @Test
    public void appliesForAnActivityFromTheList() throws Exception {
        Steps.loginGuider();
        final Activity list = AppHost.open(OrganizeSignActivity.class, Steps.intent(OrganizeSignActivity.class));
        // This activity is already in the store, not seeded here, and the other tests use its id,
        // 801.
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(list).contains("双旦狂欢节")));
        Steps.press(Steps.row(list, "双旦狂欢节").findViewById(R.id.ll_item));
        final Activity detail = Steps.follow(list);
        assertTrue(detail instanceof OrganizeSignDetailActivity);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(detail).contains("活动期间报名商户发放专属优惠券")));
        // The button reads as apply-now because this guider's shop has not yet enrolled in the
        // activity.
        assertEquals("立即报名", ((TextView) detail.findViewById(R.id.bt_submit)).getText().toString());

        Steps.press(detail.findViewById(R.id.bt_submit));
        Intent next = Steps.nextStarted(detail);
        assertEquals(OrganizeSignInfoActivity.class.getName(), next.getComponent().getClassName());
        // The next screen gets the activity's id as a string extra, which here is 801.
        assertEquals("801", next.getStringExtra("id"));
        // The enroll request finishes after the press, so the test polls; a size of exactly 1
        // holds only if no earlier test in the class enrolled.
        assertTrue(AppHost.waitUntil(() -> BackendServer.store().coll("activityEnrolls").size() == 1));
    }

    @Test
    public void addsStockToAnApprovedActivityCoupon() throws Exception {
        JsonObject c = new JsonObject();
        c.addProperty("activityId", "801");
        c.addProperty("goodsId", "G1");
        c.addProperty("shopId", "m101");
        c.addProperty("userId", "1");
        c.addProperty("title", "双旦满100减20");
        // checkStatus "2" marks the coupon as approved, which is the state in which adding stock
        // is offered.
        c.addProperty("checkStatus", "2");
        c.addProperty("stockCount", 50);
        c.addProperty("originalPrice", 20.0);
        c.addProperty("currentPrice", 5.0);
        BackendServer.store().insert("activityCoupons", c);
        // insert gave c its id in place, and that id is used to read the stored coupon back.
        String id = c.get("id").getAsString();

        Steps.loginGuider();
        Intent i = Steps.intent(OrganizeSignInfoActivity.class);
        i.putExtra("id", "801");
        final Activity info = AppHost.open(OrganizeSignInfoActivity.class, i);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(info).contains("双旦满100减20")));
        Steps.press(Steps.row(info, "双旦满100减20").findViewById(R.id.iv_picture));
        final Activity d = Steps.follow(info);
        assertTrue(d instanceof ActiveCouponDetailActivity);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(d).contains("双旦满100减20")));

        Steps.press(d.findViewById(R.id.bt_edit));
        // The edit press shows the add-stock dialog, and its commit button is pressed directly on
        // the dialog's views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_commit).performClick();
        assertEquals("请输入追加数量", ShadowToast.getTextOfLatestToast());
        // The empty count was refused, so the stock is still the seeded 50.
        assertEquals(50, BackendServer.store().byId("activityCoupons", id).get("stockCount").getAsInt());

        ((EditText) dialog.findViewById(R.id.et_count)).setText("30");
        dialog.findViewById(R.id.bt_commit).performClick();
        Steps.pressDialog("确定");
        assertTrue(Steps.toastIs("追加成功"));
        // The added 30 goes onto the seeded 50, giving 80.
        assertEquals(80, BackendServer.store().byId("activityCoupons", id).get("stockCount").getAsInt());

        // withdrawn: the detail reloads with the new status and both buttons off
        Steps.press(d.findViewById(R.id.btn_cancel_apply));
        Steps.pressDialog("确定");
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(d).contains("已取消")));
        // Withdrawing stores checkStatus "4", and the reloaded detail then turns its edit button
        // off.
        assertEquals("4", BackendServer.store().byId("activityCoupons", id).get("checkStatus").getAsString());
        assertTrue(!d.findViewById(R.id.bt_edit).isEnabled());
    }

    /**
     * Types text into an EditText on the screen; the id must belong to an EditText, or the cast
     * fails.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void entersACouponIntoAnAppliedActivity() throws Exception {
        Steps.loginGuider();
        Intent i = Steps.intent(OrganizeSignInfoActivity.class);
        i.putExtra("id", "801");
        // isBand with start and end dates opens the info screen for an activity this shop has
        // already applied for.
        i.putExtra("isBand", true);
        i.putExtra("startDate", "2026-12-20 00:00");
        i.putExtra("endDate", "2027-01-03 23:59");
        final Activity info = AppHost.open(OrganizeSignInfoActivity.class, i);
        android.support.v7.widget.RecyclerView rv = com.ixvonor.cmssellers.UiSteps.find(info.findViewById(R.id.recycle_view), android.support.v7.widget.RecyclerView.class);
        // The list fills after opening, so the test polls until it has at least two children; the
        // second one is pressed to add a coupon.
        assertTrue(AppHost.waitUntil(() -> rv.getChildCount() >= 2));
        android.view.View add = rv.getChildAt(1).findViewById(R.id.iv_picture);
        // If the second child has no iv_picture view, the whole child is pressed instead.
        Steps.press(add != null ? add : rv.getChildAt(1));
        final Activity form = Steps.follow(info);
        assertTrue(form instanceof EditActiveCouponActivity);

        // nothing typed: the name's message, nothing sent
        Steps.press(form.findViewById(R.id.btn_apply));
        // With every field empty, the coupon-name check fires first and nothing is sent.
        assertEquals("请输入优惠券名称", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_coupon_name, "双旦满200减50");
        type(form, R.id.et_coupon_count, "100");
        type(form, R.id.et_coupon_old_price, "50");
        type(form, R.id.et_coupon_current_price, "10");
        // The validity runs from 5 to 40 days ahead, with each day set to 10:00 wherever the
        // dialog has a time picker.
        Steps.pickDate(form, R.id.ll_validity_start_date, 5);
        Steps.pickDate(form, R.id.ll_validity_end_date, 40);
        type(form, R.id.et_coupon_content, "单笔满200元可用");
        type(form, R.id.et_usage_template_content, "到店出示券码");
        Steps.addPicture(form, R.id.choosePicture);
        Steps.press(form.findViewById(R.id.btn_apply));
        Steps.pressDialog("确定");
        assertTrue(AppHost.waitUntil(form::isFinishing));
        JsonObject c = BackendServer.store().where("activityCoupons", "title", "双旦满200减50").get(0);
        assertEquals("801", c.get("activityId").getAsString());
        // A newly entered coupon is stored with checkStatus "0" and linked to activity 801.
        assertEquals("0", c.get("checkStatus").getAsString());
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(info).contains("双旦满200减50")));
    }

    /**
     * Seeds an activity of type 1 whose end date is already past, and returns it with the id the
     * store gave it.
     */
    private static JsonObject ended(String name) {
        JsonObject a = new JsonObject();
        a.addProperty("name", name);
        a.addProperty("activityType", 1);
        a.addProperty("activityRule", "清仓");
        a.addProperty("startAt", "2026-10-01 00:00:00");
        a.addProperty("endAt", "2026-10-07 23:59:59");
        a.addProperty("createAt", "2026-12-14 12:00:00");
        BackendServer.store().insert("activities", a);
        return a;
    }

    @Test
    public void deletesTwoEndedActivitiesFromTheList() throws Exception {
        JsonObject a = ended("秋季特卖会");
        JsonObject b = ended("夏季特卖会");

        Steps.loginGuider();
        final Activity list = AppHost.open(OrganizeSignActivity.class, Steps.intent(OrganizeSignActivity.class));
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(list).contains("秋季特卖会")));
        // an ended activity shows its end on the 24-hour clock
        assertTrue(AppHost.screenText(list).contains("2026-10-07 23:59"));
        // The menu item puts the list into selection mode, and idling lets the posted view changes
        // run before any press.
        org.robolectric.Shadows.shadowOf(list).clickMenuItem(R.id.menu_id);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // nothing chosen: its message, nothing sent
        Steps.press(list.findViewById(R.id.btn_del));
        assertEquals(list.getString(R.string.tips_choose), ShadowToast.getTextOfLatestToast());
        // The empty delete did not touch the seeded activity, which still has no hiddenFor field.
        assertTrue(!a.has("hiddenFor"));

        // ticked top to bottom (newest first): exactly those two rows leave
        Steps.press(Steps.row(list, "夏季特卖会").findViewById(R.id.ll_item));
        Steps.press(Steps.row(list, "秋季特卖会").findViewById(R.id.ll_item));
        Steps.press(list.findViewById(R.id.btn_del));
        assertTrue(Steps.toastIs(list.getString(R.string.tips_delete_success)));
        // Deleting does not remove the record; it adds this shop's id to hiddenFor, and that hides
        // the activity for this shop only.
        assertEquals("[\"m101\"]", BackendServer.store().byId("activities", a.get("id").getAsString()).get("hiddenFor").toString());
        assertEquals("[\"m101\"]", BackendServer.store().byId("activities", b.get("id").getAsString()).get("hiddenFor").toString());
        assertTrue(AppHost.waitUntil(() -> !AppHost.screenText(list).contains("秋季特卖会")));
        assertTrue(!AppHost.screenText(list).contains("夏季特卖会"));
        // An activity that was not ticked stays on the list.
        assertTrue(AppHost.screenText(list).contains("双旦狂欢节"));
    }
}
