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
final class CouponSteps {
    private CouponSteps() {
    }

    static void loginGuider() throws Exception {
        AppHost.login("13800000001", "guider123");
    }

    static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The screen an activity started last (waits for it), started as Android would. */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) throws Exception {
        Intent next = nextStarted(from);
        return AppHost.open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    static Intent nextStarted(final Activity from) throws Exception {
        if (!AppHost.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen; toast: " + ShadowToast.getTextOfLatestToast());
        }
        return shadowOf(from).getNextStartedActivity();
    }

    static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = withText(((ViewGroup) v).getChildAt(k), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void click(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on " + AppHost.screenText(a));
        press(v);
    }

    /** A click after the looper ran (butterknife lets one click through until its re-enable post has run). */
    static void press(View v) {
        // a frame passes first, so lists have laid out what changed (as before any real tap)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Presses the button of the dialog shown last. */
    static void pressDialog(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = withText(d.getWindow().getDecorView(), button);
        if (v == null) throw new AssertionError("no \"" + button + "\" in the dialog");
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until the dialog shown last holds a text. */
    static boolean dialogShows(final String text) throws Exception {
        return AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    static boolean toastIs(final String text) throws Exception {
        return AppHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A code of the seeded coupon 601 with total uses, none used yet. */
    static String newCode(int total) {
        JsonObject k = new JsonObject();
        String code = String.valueOf(10000000 + (int) (Math.random() * 89999999));
        k.addProperty("couponId", "601");
        k.addProperty("code", code);
        k.addProperty("phone", "13911112222");
        k.addProperty("total", total);
        k.addProperty("used", 0);
        k.addProperty("codeType", "01");
        BackendServer.store().insert("couponCodes", k);
        return code;
    }

    static JsonObject code(String code) {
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
        c.addProperty("status", "1".equals(listStatus) ? 1 : 4);
        c.addProperty("listStatus", listStatus);
        c.addProperty("publishBeginDate", "2026-12-01 10:00:00");
        c.addProperty("publishEndDate", "2026-12-31 10:00:00");
        c.addProperty("validBeginDate", "2026-12-01 10:00:00");
        c.addProperty("validEndDate", "2027-01-31 10:00:00");
        c.addProperty("useRestriction", "全场通用");
        c.addProperty("useDescription", "出示券码");
        return BackendServer.store().insert("coupons", c);
    }
}
