/*
 * Tests the coupon detail screen reached from a list row's manage button. An ongoing coupon gets
 * more stock and is taken off line; an off-line coupon is copied into a prefilled edit form. Each
 * test first creates its coupon in the store with CouponSteps.newCoupon. That coupon's second
 * argument matches the list tab it is opened from here: 1 for the default tab, 2 for the off-line
 * tab. Results are checked by reading the stored record back by id.
 */
package com.ixvonor.cmssellers.coupon;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.param.CreateCouponParam;
import com.ixvonor.cmssellers.ui.CouponDetailActivity;
import com.ixvonor.cmssellers.ui.CouponManageActivity;
import com.ixvonor.cmssellers.ui.EditCouponActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * COUPON-DETAIL: a row's "管理" opens CouponDetailActivity; an ongoing coupon takes more stock and
 * is taken off line, an off-line one is copied into a new coupon form.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * A tab of 2 switches to the off-line tab first, and any other value stays on the default one.
     * The helper waits for the title in the list, presses that row's manage button, and waits
     * until the detail shows the same title.
     */
    static Activity openDetail(String title, int tab) throws Exception {
        CouponSteps.loginGuider();
        final Activity list = AppHost.open(CouponManageActivity.class, CouponSteps.intent(CouponManageActivity.class));
        if (tab == 2) CouponSteps.click(list, "已下架");
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(list).contains(title)));
        CouponSteps.press(CouponListTest.row(list, title).findViewById(R.id.fl_manage));
        final Activity d = CouponSteps.follow(list);
        assertTrue(d instanceof CouponDetailActivity);
        assertTrue(AppHost.waitUntil(() -> title.equals(text(d, R.id.tv_coupon_name))));
        return d;
    }

    @Test
    public void addsStockAndTakesTheCouponOffLine() throws Exception {
        final String id = CouponSteps.newCoupon("新品体验券", "1").get("id").getAsString();
        final Activity d = openDetail("新品体验券", 1);
        // The new coupon starts with 50 in stock.
        assertEquals("50", text(d, R.id.tv_coupon_count));
        assertEquals("全场通用", text(d, R.id.tv_use_limit));

        // an empty count is refused before anything is sent
        CouponSteps.press(d.findViewById(R.id.btn_left));
        CouponSteps.pressDialog("确定");
        assertTrue(CouponSteps.toastIs("请输入数量"));
        // a count the backend refuses shows its answer
        CouponSteps.press(d.findViewById(R.id.btn_left));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_id)).setText("0");
        CouponSteps.pressDialog("确定");
        assertTrue(CouponSteps.toastIs("数量不正确"));
        assertEquals("50", coupon(id).get("totalCount").getAsString());

        CouponSteps.press(d.findViewById(R.id.btn_left));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_id)).setText("30");
        CouponSteps.pressDialog("确定");
        assertTrue(AppHost.waitUntil(() -> "80".equals(text(d, R.id.tv_coupon_count))));
        assertEquals("80", coupon(id).get("totalCount").getAsString());
        assertTrue(CouponSteps.toastIs("添加成功"));

        // The right button takes the coupon off line: its stored listStatus becomes 2, a dialog
        // reports success, and confirming that dialog closes the detail.
        CouponSteps.press(d.findViewById(R.id.btn_right));
        CouponSteps.pressDialog("确定");
        assertTrue(AppHost.waitUntil(() -> "2".equals(coupon(id).get("listStatus").getAsString())));
        assertTrue(CouponSteps.dialogShows("下线成功"));
        CouponSteps.pressDialog("确定");
        assertTrue(d.isFinishing());
    }

    @Test
    public void copiesAnOffLineCouponIntoANewForm() throws Exception {
        CouponSteps.newCoupon("国庆特惠券", "2");
        Activity d = openDetail("国庆特惠券", 2);
        // For an off-line coupon the right button is the copy action, and it starts the edit form
        // with the coupon as its data extra.
        assertEquals("复制新建", text(d, R.id.btn_right));
        CouponSteps.press(d.findViewById(R.id.btn_right));
        Intent edit = CouponSteps.nextStarted(d);
        assertEquals(EditCouponActivity.class.getName(), edit.getComponent().getClassName());
        CreateCouponParam data = edit.getParcelableExtra("data");
        assertEquals("国庆特惠券", data.title);
        Activity form = AppHost.open(EditCouponActivity.class, edit);
        // The form opened with that data shows the copied title and count under the edit title.
        assertEquals("国庆特惠券", text(form, R.id.et_coupon_name));
        assertEquals("50", text(form, R.id.et_coupon_count));
        assertEquals("编辑优惠券", form.getTitle().toString());
    }

    static JsonObject coupon(String id) {
        return BackendServer.store().byId("coupons", id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
