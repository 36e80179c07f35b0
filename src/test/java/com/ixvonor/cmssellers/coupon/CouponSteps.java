/*
 * Seeds coupon and coupon-code records straight into the backend store and reads them back, on top
 * of the shared UI steps. Each coupon test can therefore set up exactly the data it needs without
 * going through screens. Records are inserted directly, so a screen sees them on its next backend
 * request.
 */
package com.ixvonor.cmssellers.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the coupon tests share: the seller's login, screens opened as their callers open them, dialogs, toasts. */
final class CouponSteps extends com.ixvonor.cmssellers.UiSteps {
    /**
     * There are no instances; everything is static, and the inherited UiSteps statics are reached
     * through this class name.
     */
    private CouponSteps() {
    }


    /** A code of the seeded coupon 601 with total uses, none used yet. */
    static String newCode(int total) {
        JsonObject k = new JsonObject();
        // Math.random() is below 1, so the product lies in 0..89999998 and the code in
        // 10000000..99999998. The code always has eight digits, which the keypad tests type one by
        // one. Two draws can still produce the same code.
        String code = String.valueOf(10000000 + (int) (Math.random() * 89999999));
        k.addProperty("couponId", "601");
        k.addProperty("code", code);
        k.addProperty("phone", "13911112222");
        k.addProperty("total", total);
        k.addProperty("used", 0);
        k.addProperty("codeType", "01");
        // used starts at 0, so the uses left equal total. That number decides whether a scan
        // verifies at once (1) or opens the count screen (more than 1).
        BackendServer.store().insert("couponCodes", k);
        return code;
    }

    static JsonObject code(String code) {
        // Takes the first match, and throws IndexOutOfBoundsException when no record has the code.
        return BackendServer.store().where("couponCodes", "code", code).get(0);
    }

    /** A coupon of the seller's shop, listStatus "1" ongoing or "2" off line. */
    static JsonObject newCoupon(String title, String listStatus) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", "1");
        c.addProperty("shopId", "101");
        c.addProperty("shopName", "优衣库久光店");
        c.addProperty("mallName", "上海久光百货");
        c.addProperty("title", title);
        c.addProperty("totalCount", "50");
        c.addProperty("limitCount", "2");
        c.addProperty("originalPrice", 20.0);
        c.addProperty("currentPrice", 5.0);
        c.addProperty("usedAmount", "0");
        // status follows listStatus: 1 for ongoing, 4 for anything else.
        c.addProperty("status", "1".equals(listStatus) ? 1 : 4);
        c.addProperty("listStatus", listStatus);
        c.addProperty("publishBeginDate", "2026-12-01 10:00:00");
        c.addProperty("publishEndDate", "2026-12-31 10:00:00");
        c.addProperty("validBeginDate", "2026-12-01 10:00:00");
        c.addProperty("validEndDate", "2027-01-31 10:00:00");
        c.addProperty("useRestriction", "全场通用");
        c.addProperty("useDescription", "出示券码");
        // The inserted record is returned, and callers read its "id" from it.
        return BackendServer.store().insert("coupons", c);
    }
}
