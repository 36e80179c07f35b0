/*
 * Runs the scan path from the verify screen's menu through CaptureActivity. A QR image is rendered
 * from text and queued as the camera's next frame, and the decoded text decides the next screen. A
 * /coupon/ path with one use left verifies at once, and a /groupcoupon/ path ending in "|n" opens
 * the count screen with n preset. A code already used opens the failure screen, and other text
 * only gives a toast. A buyer is turned away, and the capture screen closes.
 */
package com.ixvonor.cmssellers.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.param.CouponValidCodeParam;
import com.ixvonor.cmssellers.ui.CaptureActivity;
import com.ixvonor.cmssellers.ui.CouponVerifyCodeActivity;
import com.ixvonor.cmssellers.ui.CouponVerifyFailActivity;
import com.ixvonor.cmssellers.ui.CouponVerifyManageActivity;
import com.ixvonor.cmssellers.ui.CouponVerifySuccessActivity;
import com.zxing.camera.CameraManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * COUPON-VERIFY-SCAN: the verify screen's scan entry opens CaptureActivity; the camera (stand-in)
 * sees the customer's QR code, a code with one use left is verified at once, one with more opens
 * the count screen, a used one the failure screen; a buyer may not verify.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponVerifyScanTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** The capture screen as the verify screen's scan entry opens it, with its preview surface up. */
    static Activity openCapture() throws Exception {
        Activity verify = AppHost.open(CouponVerifyManageActivity.class, CouponSteps.intent(CouponVerifyManageActivity.class));
        // The scan entry is a menu item, so it is clicked through the shadow rather than through a
        // view.
        shadowOf(verify).clickMenuItem(R.id.item_coupon_bar);
        Intent capture = CouponSteps.nextStarted(verify);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        Activity a = AppHost.open(CaptureActivity.class, capture);
        SurfaceView preview = (SurfaceView) a.findViewById(R.id.preview_view);
        // Robolectric does not create the preview surface by itself, so every registered
        // SurfaceHolder callback is told that the surface exists.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        return a;
    }

    /** The camera sees a QR code of the text. */
    static void show(String text) throws Exception {
        // The matrix is at least 240 by 240. Its own width and height are used below in case the
        // encoder returns a larger one.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Pixels are row-major, so module (x, y) goes to index y * width + x; with width
                // 240, (3, 2) lands at 483. Set modules are black and the rest white.
                pixels[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap frame = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        frame.setPixels(pixels, 0, m.getWidth(), 0, 0, m.getWidth(), m.getHeight());
        // Every test calls show only after openCapture, once the preview surface is up.
        CameraManager.setNextFrame(frame);
    }

    @Test
    public void aCodeWithOneUseLeftIsVerifiedAtOnce() throws Exception {
        final String code = CouponSteps.newCode(1);
        CouponSteps.loginGuider();
        Activity capture = openCapture();
        show("http://www.mall.example/coupon/" + code);
        final Activity success = CouponSteps.follow(capture);
        assertTrue(success instanceof CouponVerifySuccessActivity);
        // Verified at once means used reaches the total of 1 without the count screen.
        assertEquals(1, CouponSteps.code(code).get("used").getAsInt());
        assertTrue(AppHost.screenText(success).contains("满200减30代金券"));
        assertTrue(AppHost.screenText(success).contains(code));
    }

    @Test
    public void aCodeWithMoreUsesOpensTheCountScreenAndAUsedOneFails() throws Exception {
        String code = CouponSteps.newCode(3);
        CouponSteps.loginGuider();
        Activity capture = openCapture();
        show("http://www.mall.example/groupcoupon/" + code + "|2");
        Intent count = CouponSteps.nextStarted(capture);
        assertEquals(CouponVerifyCodeActivity.class.getName(), count.getComponent().getClassName());
        CouponValidCodeParam p = count.getParcelableExtra("data");
        assertEquals(code, p.code);
        // The number after "|" arrives as codeNum, and the scan itself uses nothing yet.
        assertEquals(2, p.codeNum);
        assertEquals(0, CouponSteps.code(code).get("used").getAsInt());

        // Each case opens a fresh capture screen, because the previous one has already moved on.
        capture = openCapture();
        show("http://www.mall.example/groupcoupon/87654321");
        Activity fail = CouponSteps.follow(capture);
        assertTrue(fail instanceof CouponVerifyFailActivity);
        assertTrue(AppHost.screenText(fail).contains(fail.getString(R.string.tips_coupon_has_used)));

        capture = openCapture();
        show("今天天气不错");
        assertTrue(CouponSteps.toastIs(capture.getString(R.string.qr_code_tips)));
    }

    @Test
    public void aBuyerMayNotVerify() throws Exception {
        String code = CouponSteps.newCode(1);
        // the role the device used last goes with the login (the sign-in stand-in signs that role's account in)
        com.ixvonor.cmssellers.utils.SharedPreferencesHelper.getInstance().putInt("userChooseRole", 2);
        AppHost.login("13800000002", "buyer123");
        final Activity capture = openCapture();
        show("http://www.mall.example/coupon/" + code);
        assertTrue(CouponSteps.toastIs(capture.getString(R.string.tips_buyer_role_not_sweep_coupon)));
        assertTrue(capture.isFinishing());
        // The refused scan leaves the code unused.
        assertEquals(0, CouponSteps.code(code).get("used").getAsInt());
    }
}
