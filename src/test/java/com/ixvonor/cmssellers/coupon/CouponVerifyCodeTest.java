/*
 * Robolectric tests for verifying coupon codes typed on the verify screen's keypad. The
 * typeAndVerify helper taps digits by grid position and then presses 验码. Depending on the code,
 * the next screen is either the count screen or the fail screen. On the count screen, tests change
 * the count with the add and subtract buttons or a dialog, then apply it and check the code's used
 * value in the backend. The success screen's record button leads back to the verify screen's
 * history, which must list the code.
 */
package com.ixvonor.cmssellers.coupon;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.CouponVerifyCodeActivity;
import com.ixvonor.cmssellers.ui.CouponVerifyFailActivity;
import com.ixvonor.cmssellers.ui.CouponVerifyManageActivity;
import com.ixvonor.cmssellers.ui.CouponVerifySuccessActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * COUPON-VERIFY-CODE: the home grid's verify entry opens CouponVerifyManageActivity; a code typed on
 * its keypad is looked up, CouponVerifyCodeActivity takes the count within the uses left and
 * verifies it.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponVerifyCodeTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test opens a screen, since every test talks to this backend.
        AppHost.backend();
    }

    /** Taps a code on the keypad (keys 1-9, 清空, 0, 验码) and then 验码. */
    static void typeAndVerify(Activity a, String code) {
        GridView keys = (GridView) a.findViewById(R.id.grid_view);
        for (char c : code.toCharArray()) {
            // Positions 0-8 hold digits 1-9 and position 10 holds 0; for example '7' becomes '7' -
            // '1' = 6, and '0' becomes 10.
            keys.performItemClick(null, c == '0' ? 10 : c - '1', 0);
        }
        // The display must show the whole code before it is submitted.
        assertEquals(code, text(a, R.id.tv_coupon_code));
        // Position 11 is 验码.
        keys.performItemClick(null, 11, 0);
    }

    @Test
    public void aTypedCodeIsVerifiedForTheChosenCount() throws Exception {
        // The argument is the number of uses the new code allows; with 2, as in the dialog test, a
        // count of 3 is refused as above the maximum.
        final String code = CouponSteps.newCode(3);
        CouponSteps.loginGuider();
        Activity verify = AppHost.open(CouponVerifyManageActivity.class, CouponSteps.intent(CouponVerifyManageActivity.class));
        typeAndVerify(verify, code);
        final Activity count = CouponSteps.follow(verify);
        assertTrue(count instanceof CouponVerifyCodeActivity);
        assertTrue(AppHost.waitUntil(() -> "满200减30代金券".equals(text(count, R.id.tv_coupon_type))));

        // The count buttons are pressed only after tv_edit.
        CouponSteps.press(count.findViewById(R.id.tv_edit));
        CouponSteps.press(count.findViewById(R.id.iv_add));
        CouponSteps.press(count.findViewById(R.id.iv_add));
        CouponSteps.press(count.findViewById(R.id.iv_add));
        // Three presses of add reach 3, and one subtract leaves 2, the count applied below.
        assertEquals("3", text(count, R.id.tv_number));
        CouponSteps.press(count.findViewById(R.id.iv_sub));
        assertEquals("2", text(count, R.id.tv_number));

        // Before the apply press, nothing is used, so the later value of 2 comes from this apply.
        assertEquals(0, CouponSteps.code(code).get("used").getAsInt());
        CouponSteps.press(count.findViewById(R.id.bt_apply));
        Activity success = CouponSteps.follow(count);
        assertTrue(success instanceof CouponVerifySuccessActivity);
        assertEquals(2, CouponSteps.code(code).get("used").getAsInt());
        assertEquals("2", text(success, R.id.tv_count));

        // "see the records" opens the verify screen's history, which lists this verification
        CouponSteps.press(success.findViewById(R.id.bt_see_list));
        final Activity history = CouponSteps.follow(success);
        assertTrue(history instanceof CouponVerifyManageActivity);
        // The history loads asynchronously and must come to contain the verified code.
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(history).contains(code)));
    }

    @Test
    public void theCountDialogKeepsTheCountWithinTheUsesLeft() throws Exception {
        String code = CouponSteps.newCode(2);
        CouponSteps.loginGuider();
        Activity verify = AppHost.open(CouponVerifyManageActivity.class, CouponSteps.intent(CouponVerifyManageActivity.class));
        final Activity count = CouponSteps.follow(verifyWith(verify, code));
        assertTrue(AppHost.waitUntil(() -> "满200减30代金券".equals(text(count, R.id.tv_coupon_type))));
        CouponSteps.press(count.findViewById(R.id.tv_edit));
        // Empty, zero, above the 2 uses left, and an 11-digit value beyond int's 2147483647 range;
        // that last one must give the maximum message rather than fail.
        String[][] cases = {{"", count.getString(R.string.tips_input_empty)},
                {"0", count.getString(R.string.tips_input_count_min)},
                {"3", count.getString(R.string.tips_input_count_big_max)},
                {"99999999999", count.getString(R.string.tips_input_count_big_max)}};
        for (String[] c : cases) {
            CouponSteps.press(count.findViewById(R.id.tv_number));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_add_order_number)).setText(c[0]);
            CouponSteps.pressDialog("确定");
            assertTrue(c[1], CouponSteps.toastIs(c[1]));
            // After each refusal the count stays at 1, so no refused value is taken.
            assertEquals("1", text(count, R.id.tv_number));
        }
        // None of the refused entries was applied on the server.
        assertEquals(0, CouponSteps.code(code).get("used").getAsInt());
    }

    @Test
    public void anEmptyOrUsedCodeIsRefused() throws Exception {
        CouponSteps.loginGuider();
        Activity verify = AppHost.open(CouponVerifyManageActivity.class, CouponSteps.intent(CouponVerifyManageActivity.class));
        ((GridView) verify.findViewById(R.id.grid_view)).performItemClick(null, 11, 0);
        assertTrue(CouponSteps.toastIs(verify.getString(R.string.coupon_code_empty)));
        // 87654321 is expected to be a seeded code with no uses left, so the fail screen follows.
        typeAndVerify(verify, "87654321");
        Activity fail = CouponSteps.follow(verify);
        assertTrue(fail instanceof CouponVerifyFailActivity);
        assertTrue(AppHost.screenText(fail).contains(fail.getString(R.string.tips_coupon_has_used)));
    }

    /**
     * Returns the same screen so that typing and following can be written in one expression.
     */
    static Activity verifyWith(Activity verify, String code) {
        typeAndVerify(verify, code);
        return verify;
    }

    /**
     * Reads a TextView's current text by id.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
