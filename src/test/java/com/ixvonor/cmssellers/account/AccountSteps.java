/*
 * Static helpers for the account tests. They cover clicks that run the main looper after each
 * press, finding and clicking views by text through the view tree, waits built on
 * AppHost.waitUntil, and direct access to BackendServer's store. signedIn writes a user and a
 * session into the store plus the matching prefs, so a screen can start already signed in without
 * the login form. s() is the shared way to read a field from store objects, turning a missing or
 * JSON-null field into null.
 */
package com.ixvonor.cmssellers.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;

import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the account tests share: typing, the next screen an action opens, reading the store. */
final class AccountSteps {

    private AccountSteps() {
    }

    /**
     * butterknife takes a click only while its static "enabled" flag is set; a click re-sets it by
     * a post to the clicked view, which never runs when a test ends (or the view goes) before the
     * looper ran, and then no later click in the JVM is taken. Each test starts as a fresh app does.
     */
    static void freshClicks() throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static void click(android.view.View root, int id) {
        // An id missing under the root makes findViewById give null, and the test fails right
        // here.
        root.findViewById(id).performClick();
        // butterknife's debouncing listener takes the next click only after the looper ran
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the first visible view under root that shows the text (a dialog's button, a list row). */
    static boolean clickText(android.view.View root, String text) {
        // isShown requires the view and all its ancestors to be visible, so text inside a hidden
        // parent is never clicked.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            // the row's click goes to the nearest view that listens for clicks
            android.view.View v = root;
            // Climbs until it finds a view with a listener or reaches the top of the tree. If
            // nothing listens, the topmost view gets the click.
            while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) {
                v = (android.view.View) v.getParent();
            }
            v.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickText(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Clicks a button of the dialog shown last. */
    static void dialogButton(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A missing dialog and a missing button both fail with the same message.
        if (d == null || !clickText(d.getWindow().getDecorView(), text)) {
            throw new AssertionError("no dialog button " + text);
        }
    }

    /** Writes a small JPEG picture to the file (what a camera or the cropper leaves there). */
    static java.io.File picture(java.io.File f) throws Exception {
        // Creates the parent folders first, because camera and crop output paths may not exist
        // yet.
        f.getParentFile().mkdirs();
        // A 64x64 bitmap in one colour, saved as JPEG at quality 90, gives a small readable image
        // file.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        java.io.FileOutputStream out = new java.io.FileOutputStream(f);
        b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }

    /**
     * Answers the crop screen a fragment started through UCrop as UCrop does: the cropped picture is
     * written to the output address the request named and that address comes back in the result.
     */
    static void finishCrop(Activity host) throws Exception {
        Intent crop = next(host);
        // Compares the class name as a string, so the helper fails clearly when some other screen
        // opened first.
        if (!crop.getComponent().getClassName().equals("com.yalantis.ucrop.UCropActivity")) {
            throw new AssertionError("not the crop screen: " + crop);
        }
        android.net.Uri out = crop.getParcelableExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI);
        picture(new java.io.File(out.getPath()));
        // The result carries the same output URI under UCrop's own extra key, which is what a
        // UCrop result holds.
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, out));
    }

    /** Waits for the screen that a started and answers its intent. */
    static Intent next(final Activity a) throws Exception {
        if (!AppHost.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null)) {
            throw new AssertionError(a.getClass().getSimpleName() + " opened no screen; toast: " + ShadowToast.getTextOfLatestToast());
        }
        return shadowOf(a).getNextStartedActivity();
    }

    static String className(Intent i) {
        // Keeps the part after the last dot; for example, com.ixvonor.cmssellers.ui.LoginActivity
        // gives LoginActivity.
        return i.getComponent().getClassName().substring(i.getComponent().getClassName().lastIndexOf('.') + 1);
    }

    /** Waits for a toast with the text. */
    static boolean toast(final String text) throws Exception {
        return AppHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A verified account of the backend with the roles (current: the first), signed in on this
     * device as a stored login leaves it: the session's token and the account's prefs.
     */
    static JsonObject signedIn(String phone, String nickname, String... roles) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        // The password is "pass" followed by the phone from index 7 on, so an 11-digit phone keeps
        // its last four digits. A phone with fewer than 7 characters throws here.
        u.addProperty("password", "pass" + phone.substring(7));
        u.addProperty("name", "");
        u.addProperty("nickname", nickname);
        u.addProperty("logo", "");
        u.addProperty("status", 1);
        u.addProperty("permission", "GOOD_MGR");
        u.addProperty("isDisabled", 0);
        u.addProperty("isOrdering", true);
        u.addProperty("shopId", "101");
        u.addProperty("shopMid", "m101");
        u.addProperty("huanXiImId", "im" + phone);
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (String r : roles) a.add(new com.google.gson.JsonPrimitive(r));
        u.add("identityType", a);
        // The first role becomes the current one and is also parsed into userChooseRole below, so
        // roles must be non-empty and numeric.
        u.addProperty("currentId", roles[0]);
        u.add("labelIds", new com.google.gson.JsonArray());
        // u has no id before the insert; the session and the prefs read it from u afterwards.
        BackendServer.store().insert("users", u);
        JsonObject session = new JsonObject();
        // The token is built from the phone, so signed-in users with different phones get
        // different tokens.
        String token = "tok" + phone;
        session.addProperty("token", token);
        session.addProperty("userId", s(u, "id"));
        BackendServer.store().insert("sessions", session);
        com.ixvonor.cmssellers.utils.SharedPreferencesHelper prefs = com.ixvonor.cmssellers.utils.SharedPreferencesHelper.getInstance();
        // These prefs are the ones a stored login leaves, so the app starts already signed in as
        // this user.
        prefs.putString("token", token);
        prefs.putString("userId", s(u, "id"));
        prefs.putString("bindPhoneNumber", phone);
        prefs.putString("userNikeName", nickname);
        prefs.putString("permission", "GOOD_MGR");
        prefs.putString("accountStatus", "1");
        prefs.putString("userShopId", "101");
        prefs.putInt("userChooseRole", Integer.parseInt(roles[0]));
        prefs.putString("userHuanXinImId", "im" + phone);
        prefs.putString("userHuanXinImPwd", "impwd");
        return u;
    }

    static JsonObject user(String phone) {
        // Scans in order; the first user with the phone is returned, and null means there is none.
        for (JsonElement e : BackendServer.store().collection("users")) {
            JsonObject u = e.getAsJsonObject();
            if (phone.equals(s(u, "phone"))) return u;
        }
        return null;
    }

    /** The SMS code the backend sent to a phone (null when none). */
    static String smsCode(String phone) {
        return smsCode(phone, null);
    }

    /** The SMS code sent to a phone for a purpose ("regist", "verify"; null: any). */
    static String smsCode(String phone, String purpose) {
        for (JsonElement e : BackendServer.store().collection("smsCodes")) {
            JsonObject c = e.getAsJsonObject();
            // Returns the first matching code in the collection's order.
            if (phone.equals(s(c, "phone")) && (purpose == null || purpose.equals(s(c, "purpose")))) return s(c, "code");
        }
        return null;
    }

    static String s(JsonObject o, String f) {
        // Primitives give their string form, so the number 1 gives "1". Arrays and objects give
        // their JSON text, such as ["L3"]. A null object, a missing field or JSON null gives null.
        return o == null || !o.has(f) || o.get(f).isJsonNull() ? null
                : o.get(f).isJsonPrimitive() ? o.get(f).getAsString() : o.get(f).toString();
    }
}
