/*
 * Shared Robolectric steps for the profile tests: clicking views by id or by shown text, typing
 * into fields, reading the activity started next, waiting for a toast, and decoding the QR bitmap
 * an image view shows. Every click helper idles the main looper after the click, so later steps
 * see the listener's work done. The waiting helpers use AppHost.waitUntil and turn a false result
 * into an AssertionError that names what was missing. qrShown wraps qr so that callers can poll
 * until a code appears.
 */
package com.ixvonor.cmssellers.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvonor.cmssellers.AppHost;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Steps the profile tests share: clicks, the next screen, toasts, reading a drawn QR code. */
final class ProfileSteps {

    private ProfileSteps() {
    }

    /**
     * The id must exist under root: findViewById returning null ends the call with a
     * NullPointerException.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // butterknife's debouncing listener takes the next click only after the looper ran
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly, so no key events or IME actions run.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the first shown view under root that shows the text (a dialog's button). */
    static boolean clickText(View root, String text) {
        // Buttons are TextViews, so this matches dialog buttons. isShown excludes views that are
        // hidden themselves or under a hidden parent.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        // Depth-first, in child order: the first shown match is clicked and the search stops, so a
        // later view with the same text is never clicked.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Clicks a button (or row) of the dialog shown last. */
    static void dialogClick(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.getWindow().getDecorView(), id);
    }

    static void dialogText(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing dialog and a dialog without that text both end as the same AssertionError.
        if (d == null || !clickText(d.getWindow().getDecorView(), text)) throw new AssertionError("no dialog button " + text);
    }

    /** The screen an activity started next (waiting for network answers). */
    static Intent next(final Activity a) throws Exception {
        // Peeking first leaves the started intent queued while waiting. The getNextStartedActivity
        // below removes it, so the next call returns the screen started after it.
        if (!AppHost.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null)) {
            throw new AssertionError(a.getClass().getSimpleName() + " opened no screen; toast: " + ShadowToast.getTextOfLatestToast());
        }
        return shadowOf(a).getNextStartedActivity();
    }

    static String simpleName(Intent i) {
        String n = i.getComponent().getClassName();
        // "com.x.HelpCenterActivity" gives "HelpCenterActivity". A name without a dot gives
        // lastIndexOf -1, and -1 + 1 = 0 returns the whole name.
        return n.substring(n.lastIndexOf('.') + 1);
    }

    static boolean toast(final String text) throws Exception {
        // Either returns true or throws, never false, so assertTrue(toast(..)) only adds a second
        // check.
        if (AppHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()))) return true;
        throw new AssertionError("toast " + text + " not shown; latest: " + ShadowToast.getTextOfLatestToast());
    }

    /** The text of the QR code the image view shows once it shows one (null while it does not). */
    static String qrShown(ImageView view) {
        try {
            // Any other drawable, or a bitmap zxing cannot decode, yields null instead of failing,
            // so a waitUntil condition can keep polling.
            return view.getDrawable() instanceof BitmapDrawable ? qr(view) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of the QR code an image view shows, read back with zxing. */
    static String qr(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = b.getWidth();
        int h = b.getHeight();
        // One int per pixel, row by row with stride w. A 21×21 bitmap gives 441 ints.
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        java.util.Map<com.google.zxing.DecodeHintType, Object> hints = new java.util.EnumMap<>(com.google.zxing.DecodeHintType.class);
        // the bitmap is the bare code (a quiet zone of one module): read it as a pure code
        hints.put(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it.
        // If no code is found, decode throws, and that exception passes to the caller.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))), hints).getText();
    }
}
