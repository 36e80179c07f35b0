/*
 * Exercises the single-field verify screen: a typed code is sent when the button is pressed.
 * Success opens the result screen, while failure shows a toast. Each successful press uses one use
 * of the code, which the store's used value confirms.
 */
package com.ixvonor.cmssellers.coupon;

import android.app.Activity;
import android.widget.EditText;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.VerifyCouponActivity;
import com.ixvonor.cmssellers.ui.VerifyCouponResultActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * COUPON-VERIFY-OLD: the coupon list's "check code" entry opens VerifyCouponActivity; a typed code is
 * verified (validCouponCode) and VerifyCouponResultActivity shows the coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponVerifyOldTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void aTypedCodeIsVerifiedAndItsCouponShown() throws Exception {
        String code = CouponSteps.newCode(2);
        CouponSteps.loginGuider();
        Activity a = AppHost.open(VerifyCouponActivity.class, CouponSteps.intent(VerifyCouponActivity.class));
        ((EditText) a.findViewById(R.id.et_coupon_code)).setText(code);
        CouponSteps.press(a.findViewById(R.id.btn_verify));
        Activity result = CouponSteps.follow(a);
        assertTrue(result instanceof VerifyCouponResultActivity);
        // One press uses one of the code's two uses.
        assertEquals(1, CouponSteps.code(code).get("used").getAsInt());
        String s = AppHost.screenText(result);
        assertTrue(s, s.contains("满200减30代金券") && s.contains(result.getString(R.string.tips_coupon_verify_success)));
        CouponSteps.press(result.findViewById(R.id.btn_back_home));
        // The back-home button starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), CouponSteps.nextStarted(result).getComponent().getClassName());
    }

    @Test
    public void anEmptyOrUsedCodeShowsItsMessage() throws Exception {
        CouponSteps.loginGuider();
        Activity a = AppHost.open(VerifyCouponActivity.class, CouponSteps.intent(VerifyCouponActivity.class));
        // An empty field is refused on the screen with the empty-code toast.
        CouponSteps.press(a.findViewById(R.id.btn_verify));
        assertTrue(CouponSteps.toastIs(a.getString(R.string.coupon_code_empty)));
        ((EditText) a.findViewById(R.id.et_coupon_code)).setText("87654321");
        CouponSteps.press(a.findViewById(R.id.btn_verify));
        assertTrue(CouponSteps.toastIs("核销失败，券码无效或已使用"));
        // The refused attempt leaves the seeded code's used value at 1.
        assertEquals(1, CouponSteps.code("87654321").get("used").getAsInt());
    }
}
