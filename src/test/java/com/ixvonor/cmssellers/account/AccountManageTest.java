/*
 * Robolectric tests of the account screen for both roles. Each test logs in through AppHost, opens
 * the screen, and checks both what it shows and what the backend store holds after an action. The
 * store is read through AccountSteps.user, so a test sees the changes the app made over the
 * loopback connection. The camera, gallery and crop screens are answered by hand with
 * receiveResult after a picture is written where the request asked. acceptOrderToggles and
 * tradePasswordEntryFollowsTheStore put the data they change back to its former state.
 */
package com.ixvonor.cmssellers.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.AccountManageActivity;
import com.ixvonor.cmssellers.ui.BuyerTagActivity;
import com.ixvonor.cmssellers.ui.ReSetPasswordActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.ixvonor.cmssellers.account.AccountSteps.className;
import static com.ixvonor.cmssellers.account.AccountSteps.click;
import static com.ixvonor.cmssellers.account.AccountSteps.clickText;
import static com.ixvonor.cmssellers.account.AccountSteps.dialogButton;
import static com.ixvonor.cmssellers.account.AccountSteps.finishCrop;
import static com.ixvonor.cmssellers.account.AccountSteps.next;
import static com.ixvonor.cmssellers.account.AccountSteps.picture;
import static com.ixvonor.cmssellers.account.AccountSteps.s;
import static com.ixvonor.cmssellers.account.AccountSteps.toast;
import static com.ixvonor.cmssellers.account.AccountSteps.type;
import static com.ixvonor.cmssellers.account.AccountSteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ACCOUNT-MANAGE (guider type 0, buyer type 1) with AVATAR-UPLOAD, ACCEPT-ORDER, the trade-password entry, LOGOUT, BUYER-TAGS, PASSWORD-CHANGE. */
@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {

    @BeforeClass
    public static void backend() {
        // Brings the store back to the seed once per class, before the first test's app starts.
        AppHost.backend();
    }

    /** Each test starts, and leaves the next one, with clicks taken (see AccountSteps.freshClicks). */
    @org.junit.Before
    @org.junit.After
    public void freshClicks() throws Exception {
        // Runs both before and after each test, so a click left pending by a test's last step does
        // not block the next test.
        AccountSteps.freshClicks();
    }

    /** Logs in and opens the account screen as the profile menu does (type 1 for a buyer). */
    private static Activity account(String phone, String pwd, int type) throws Exception {
        // the role the device used last goes with the login (the sign-in stand-in signs that role's account in)
        SharedPreferencesHelper.getInstance().putInt("userChooseRole", type == 1 ? 2 : 1);
        // Type 0 stores role 1 and type 1 stores role 2 just above, so the login runs with that
        // preference already set.
        AppHost.login(phone, pwd);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AccountManageActivity.class);
        // Only the buyer passes the extra; for a guider the screen gets no type extra at all.
        if (type == 1) i.putExtra("type", 1);
        final Activity a = AppHost.open(AccountManageActivity.class, i);
        // The screen counts as loaded once the phone field shows the logged-in phone, which needs
        // the backend's answer.
        java.util.concurrent.Callable<Boolean> shown = () -> phone.equals(((TextView) a.findViewById(R.id.tv_user_phone)).getText().toString());
        // the first screen of a JVM run may take longer on a busy machine
        assertTrue("account screen shows " + AppHost.screenText(a) + " / " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                AppHost.waitUntil(shown) || AppHost.waitUntil(shown));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void guiderAccountShowsUserAndUploadsCameraAvatar() throws Exception {
        Activity a = account("13800000001", "guider123", 0);
        // Expected values come from the store rather than literals, so a change to the seed needs
        // no change to the test.
        assertEquals(s(user("13800000001"), "nickname"), text(a, R.id.tv_user_nick));
        assertEquals(s(user("13800000001"), "name"), text(a, R.id.tv_user_name));

        click(a, R.id.civ_use_img);
        // Item 0 of the picture dialog leads to the camera intent; the buyer test uses item 1 for
        // the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = next(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a JPEG to the output file the camera request named, then returns RESULT_OK with
        // no data.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The screen then opens the crop screen, and finishCrop answers it, which leads to the
        // upload.
        finishCrop(a);

        assertTrue(toast(a.getString(R.string.upload_file_file_success)));
        String logo = s(user("13800000001"), "logo");
        assertTrue(logo, logo.startsWith("http://cmssellers.b0.upaiyun.com//system/mall/user/logo/"));
        // The new logo is also expected in the userHead preference.
        assertEquals(logo, SharedPreferencesHelper.getInstance().getString("userHead"));
        // The stored copy is looked for under the temp directory. The substring starts one
        // character past the index of the double slash, keeping a single slash, so a logo ending
        // in //system/x.jpg maps to the fixed folder followed by /system/x.jpg.
        File stored = new File(System.getProperty("java.io.tmpdir"), "upyun/cmssellers" + logo.substring(logo.indexOf("//system")+1));
        assertTrue(stored.getPath(), stored.isFile());
    }

    @Test
    public void buyerAccountUploadsGalleryAvatar() throws Exception {
        Activity a = account("13800000002", "buyer123", 1);
        assertEquals(s(user("13800000002"), "nickname"), text(a, R.id.tv_user_nick));
        click(a, R.id.civ_use_img);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = next(a);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File chosen = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-avatar.jpg"));
        // The gallery answer carries the chosen file's URI as data, unlike the camera answer,
        // whose file the request named.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        finishCrop(a);
        assertTrue(toast(a.getString(R.string.upload_file_file_success)));
        assertTrue(s(user("13800000002"), "logo").startsWith("http://cmssellers.b0.upaiyun.com/"));
    }

    /** Each confirmed toggle sends the opposite of the shown state; the screen follows the answer. */
    @Test
    public void acceptOrderToggles() throws Exception {
        Activity a = account("13800000001", "guider123", 0);
        // Reads the current state first, so the test works whichever way the seed sets it.
        boolean before = user("13800000001").get("isOrdering").getAsBoolean();
        click(a, R.id.img_check);
        dialogButton(a.getString(R.string.tips_sure));
        // The store changes only once the request sent after confirming reaches the backend, hence
        // the wait.
        assertTrue(AppHost.waitUntil(() -> user("13800000001").get("isOrdering").getAsBoolean() != before));
        // If the flag was true before, the screen now shows the refuse label; if it was false, the
        // accept label.
        int shown = before ? R.string.label_user_status_refuse_order : R.string.label_user_status_accept_order;
        assertTrue(AppHost.waitUntil(() -> a.getString(shown).equals(text(a, R.id.tv_account_status))));
        click(a, R.id.img_check);
        dialogButton(a.getString(R.string.tips_sure));
        // The second toggle puts the account back in its former state for later tests.
        assertTrue(AppHost.waitUntil(() -> user("13800000001").get("isOrdering").getAsBoolean() == before));
    }

    /** Without a trade password the entry opens the set screen; with one, the manage screen. */
    @Test
    public void tradePasswordEntryFollowsTheStore() throws Exception {
        Activity a = account("13800000002", "buyer123", 1);
        // The test changes drawPassword on the object byId returns and expects each click to
        // follow that value.
        JsonObject buyer = stubs.backend.BackendServer.store().byId("users", "2");
        String saved = s(buyer, "drawPassword");
        // An empty value counts as no trade password for this entry.
        buyer.addProperty("drawPassword", "");
        click(a, R.id.tv_transaction_manage);
        assertEquals("TransactionPswSetActivity", className(next(a)));
        buyer.addProperty("drawPassword", "135790");
        click(a, R.id.tv_transaction_manage);
        assertEquals("TransactionPswMangerActivity", className(next(a)));
        // Restores the former value, or an empty string if the field was missing, since s() gives
        // null for a missing field.
        buyer.addProperty("drawPassword", saved == null ? "" : saved);
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        Activity a = account("13800000001", "guider123", 0);
        click(a, R.id.btn_logout);
        Intent login = next(a);
        assertEquals("LoginActivity", className(login));
        // Logout both starts the login screen and finishes the account screen.
        assertTrue(a.isFinishing());
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        // The token and saved password are expected to be cleared to empty strings, not removed.
        assertEquals("", prefs.getString("token"));
        assertEquals("", prefs.getString("userPwd"));
        // The pushId is cleared in the store only after the app's request arrives, so this waits.
        assertTrue(AppHost.waitUntil(() -> "".equals(s(user("13800000001"), "pushId"))));
    }

    /** BUYER-TAGS: the buyer's tags screen adds a tag from the label list and saves the names. */
    @Test
    public void buyerTagsAreSaved() throws Exception {
        Activity a = account("13800000002", "buyer123", 1);
        click(a, R.id.ll_brand);
        Intent tagsIntent = next(a);
        final Activity tags = AppHost.open(BuyerTagActivity.class, tagsIntent);
        // Waits for the label list to arrive before clicking one of its tags.
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(tags).contains("母婴")));
        // clickText climbs from the tag's text to the nearest ancestor that has a click listener.
        assertTrue(clickText(tags.findViewById(R.id.addTagView), "母婴"));
        shadowOf(tags).clickMenuItem(R.id.item_save);
        assertTrue(AppHost.waitUntil(tags::isFinishing));
        // s() returns the array as JSON text, so the check looks for the quoted id.
        assertTrue(s(user("13800000002"), "labelIds").contains("\"L3\""));
    }

    /** PASSWORD-CHANGE: the buyer's "modify password" opens the reset screen for the bound phone; its checks stop bad input. */
    @Test
    public void passwordChangeChecksTheNewPassword() throws Exception {
        Activity a = account("13800000002", "buyer123", 1);
        click(a, R.id.tv_modify_pwd);
        Intent i = next(a);
        // The reset screen must be opened with type 1 for the buyer's bound phone.
        assertEquals(1, i.getIntExtra("type", 0));
        Activity reset = AppHost.open(ReSetPasswordActivity.class, i);
        click(reset, R.id.bt_set_new_password);
        // The empty-field check is read right after the click, without waiting.
        assertEquals(reset.getString(R.string.password_empty), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.met_new_password, "short1");
        type(reset, R.id.met_new_password_aging, "short1");
        click(reset, R.id.bt_set_new_password);
        // Six characters are rejected with the length toast, and the screen stays open.
        assertEquals(reset.getString(R.string.password_length_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }
}
