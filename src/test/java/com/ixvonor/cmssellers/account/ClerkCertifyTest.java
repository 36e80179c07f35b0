/*
 * Drives the clerk certification screen end to end under Robolectric, against the BackendServer
 * store that AppHost.backend starts once for the class. certification signs a phone in as
 * unverified and opens the screen. photo fills one picture slot: it goes through the chooser
 * dialog, a fake camera or gallery result and the crop step, then waits for the upload to end.
 * pick opens whatever list screen the clerk screen started, clicks rows in it and feeds its result
 * back to the same clerk activity. The happy-path test ends by reading the stored audit and user
 * records, while the failure test checks the order of the toasts and that nothing was sent.
 */
package com.ixvonor.cmssellers.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppContact;
import com.ixvonor.cmssellers.ui.BrandListActivity;
import com.ixvonor.cmssellers.ui.ChooseAdministrativeAreaAddressActivity;
import com.ixvonor.cmssellers.ui.ClerkCertificationUserActivity;
import com.ixvonor.cmssellers.ui.MallListActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.backend.BackendServer;

import static com.ixvonor.cmssellers.account.AccountSteps.className;
import static com.ixvonor.cmssellers.account.AccountSteps.click;
import static com.ixvonor.cmssellers.account.AccountSteps.clickText;
import static com.ixvonor.cmssellers.account.AccountSteps.finishCrop;
import static com.ixvonor.cmssellers.account.AccountSteps.next;
import static com.ixvonor.cmssellers.account.AccountSteps.picture;
import static com.ixvonor.cmssellers.account.AccountSteps.s;
import static com.ixvonor.cmssellers.account.AccountSteps.signedIn;
import static com.ixvonor.cmssellers.account.AccountSteps.type;
import static com.ixvonor.cmssellers.account.AccountSteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CLERK-CERTIFY: photos (camera or gallery, crop, upload), area, mall, brand, phone; submitAudit. */
@RunWith(RobolectricTestRunner.class)
public class ClerkCertifyTest {

    /**
     * Runs once per class, so both tests share one backend store; each test uses its own phone, so
     * their user and audit records stay apart.
     */
    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Each test starts, and leaves the next one, with clicks taken (see AccountSteps.freshClicks). */
    @org.junit.Before
    @org.junit.After
    public void freshClicks() throws Exception {
        AccountSteps.freshClicks();
    }

    /** An unverified guider opens the certification screen (Home's "certify" button). */
    private static Activity certification(String phone) throws Exception {
        // Status 0 on the returned account and "0" in the preferences make the user start
        // unverified; the happy path later expects both to become 2, and the failure test expects
        // status to stay 0.
        signedIn(phone, "待认证店员", "1").addProperty("status", 0);
        SharedPreferencesHelper.getInstance().putString("accountStatus", "0");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ClerkCertificationUserActivity.class);
        return AppHost.open(ClerkCertificationUserActivity.class, i);
    }

    /** A photo for a slot: from the camera (item 0) or the gallery (item 1), cropped, then uploaded. */
    private static void photo(final Activity a, int slot, final int notify, boolean camera) throws Exception {
        // Clicking a slot shows a chooser dialog: item 0 starts the camera and item 1 the gallery,
        // as the action asserts below check.
        click(a, slot);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 0 : 1);
        Intent pick = next(a);
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
            Uri out = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The capture target must lie under AppContact.tempDirectory; picture writes an image
            // at that path before an OK result with no data is delivered, because a camera result
            // is read from EXTRA_OUTPUT, not from the result intent.
            assertTrue(out.getPath().startsWith(AppContact.tempDirectory));
            picture(new File(out.getPath()));
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The gallery path instead returns the chosen file as the result's data URI; nanoTime
            // keeps file names distinct across calls within one run.
            File chosen = picture(new File(AppContact.tempDirectory, "gallery-" + System.nanoTime() + ".jpg"));
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        }
        finishCrop(a);
        // The upload counts as done only when this slot's notify view is GONE and none of the
        // three progress rings is shown, so the next photo() or click starts only after every
        // earlier upload has ended.
        assertTrue(AppHost.waitUntil(() -> a.findViewById(notify).getVisibility() == View.GONE
                && !a.findViewById(R.id.donut_progress1).isShown() && !a.findViewById(R.id.donut_progress2).isShown()
                && !a.findViewById(R.id.donut_progress3).isShown()));
    }

    /** Opens the picker the clerk screen started, lets the user act on it and hands its result back. */
    private static <T extends Activity> void pick(Activity a, Class<T> cls, String... rows) throws Exception {
        Intent i = next(a);
        // The started intent must name the expected picker class; it is then opened as a real
        // activity with that same intent.
        assertEquals(cls.getSimpleName(), className(i));
        final T picker = AppHost.open(cls, i);
        for (final String row : rows) {
            // Each row is clicked in order and retried until its text appears; on failure the
            // message carries the picker's screen text and the latest toast.
            assertTrue(row + " not in: " + AppHost.screenText(picker) + " / " + ShadowToast.getTextOfLatestToast(),
                    AppHost.waitUntil(() -> clickText(picker.getWindow().getDecorView(), row)));
        }
        // Picking must finish the picker; its result code and intent are then handed to the clerk
        // screen against the original intent, as a real return would do.
        assertTrue("picker stayed open: " + AppHost.screenText(picker) + " / " + ShadowToast.getTextOfLatestToast(), AppHost.waitUntil(picker::isFinishing));
        shadowOf(a).receiveResult(i, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void clerkCertifiesWithPhotosAreaMallAndBrand() throws Exception {
        Activity a = certification("13900000088");
        // The phone field is filled in from the signed-in account.
        assertEquals("13900000088", ((android.widget.TextView) a.findViewById(R.id.et_phone_num)).getText().toString());
        // Front and work photos come from the camera and the back photo from the gallery, so both
        // source paths are covered.
        photo(a, R.id.fl_idCard_front, R.id.ll_idCard_front_notify, true);
        photo(a, R.id.fl_idCard_negative, R.id.ll_idCard_negative_notify, false);
        photo(a, R.id.fl_work_pic, R.id.ll_work_pic_notify, true);

        click(a, R.id.tv_city);
        // The intent is peeked first so it can be handed back with the result later; next then
        // consumes it to open the area screen.
        Intent areaIntent = shadowOf(a).peekNextStartedActivity();
        assertEquals("ChooseAdministrativeAreaAddressActivity", className(areaIntent));
        final ChooseAdministrativeAreaAddressActivity area = AppHost.open(ChooseAdministrativeAreaAddressActivity.class, next(a));
        // The first click picks the top-level row anywhere on the screen; the same name is then
        // clicked again inside fl_node for the city level, and the district click finishes the
        // area screen.
        assertTrue(AppHost.waitUntil(() -> clickText(area.getWindow().getDecorView(), "上海市")));
        final View cities = area.findViewById(R.id.fl_node);
        assertTrue(AppHost.waitUntil(() -> clickText(cities, "上海市")));
        assertTrue(AppHost.waitUntil(() -> clickText(cities, "静安区")));
        assertTrue(area.isFinishing());
        shadowOf(a).receiveResult(areaIntent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // The label joins the three chosen levels with single spaces.
        assertEquals("上海市 上海市 静安区", ((android.widget.TextView) a.findViewById(R.id.tv_city)).getText().toString());

        // The mall row works only after an area is set, and brand only after a mall, as
        // missingInputStopsTheApplication shows.
        click(a, R.id.ll_mall);
        pick(a, MallListActivity.class, "上海久光百货");
        click(a, R.id.ll_brand);
        pick(a, BrandListActivity.class, "优衣库");
        assertEquals("优衣库", ((android.widget.TextView) a.findViewById(R.id.tv_brand)).getText().toString());

        type(a, R.id.et_description, "久光百货二楼优衣库店员");
        click(a, R.id.btn_apply);
        // Apply opens Home and moves the status to 2, both in the local preference and in the
        // stored user.
        assertEquals("HomeActivity", className(next(a)));
        assertEquals("2", SharedPreferencesHelper.getInstance().getString("accountStatus"));
        JsonObject u = user("13900000088");
        assertEquals("2", s(u, "status"));
        JsonObject audit = null;
        // The audit for this user is found by matching userId to the user's id; if several match,
        // the last one is kept.
        for (JsonElement e : BackendServer.store().collection("audits")) {
            if (s(u, "id").equals(s(e.getAsJsonObject(), "userId"))) audit = e.getAsJsonObject();
        }
        // These ids must equal what the backend fixtures hold for the area, mall and brand rows
        // clicked above, along with the account's phone.
        assertEquals("310100", s(audit, "cityId"));
        assertEquals("310106", s(audit, "areaId"));
        assertEquals("M1", s(audit, "mallId"));
        assertEquals("101", s(audit, "shopId"));
        assertEquals("B1", s(audit, "brandId"));
        assertEquals("13900000088", s(audit, "telPhone"));
        // Each image field must hold an uploaded URL under the idCard path, not a local file path.
        assertTrue(s(audit, "faceImg").startsWith("http://cmssellers.b0.upaiyun.com//idCard/"));
        assertTrue(s(audit, "backImg").startsWith("http://cmssellers.b0.upaiyun.com//idCard/"));
        assertTrue(s(audit, "workImg").startsWith("http://cmssellers.b0.upaiyun.com//idCard/"));
    }

    /** Checks in order: pictures, then (role 1) the work picture and the area; mall needs an area first. Nothing is sent. */
    @Test
    public void missingInputStopsTheApplication() throws Exception {
        Activity a = certification("13900000099");
        // With nothing filled in, apply reports the missing pictures first.
        click(a, R.id.btn_apply);
        assertEquals(a.getString(R.string.tips_up_clerkcer_pic_info), ShadowToast.getTextOfLatestToast());
        // The mall and brand rows refuse with a toast instead of starting a picker while their
        // prerequisite (area, then mall) is missing.
        click(a, R.id.ll_mall);
        assertEquals(a.getString(R.string.tips_choose_location_area), ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_brand);
        assertEquals(a.getString(R.string.tips_select_mall), ShadowToast.getTextOfLatestToast());
        // Adding photos one at a time moves apply's error to the next missing input: the back
        // photo, then the work photo, then the area.
        photo(a, R.id.fl_idCard_front, R.id.ll_idCard_front_notify, true);
        click(a, R.id.btn_apply);
        assertEquals(a.getString(R.string.tips_up_id_card_negative_pic), ShadowToast.getTextOfLatestToast());
        photo(a, R.id.fl_idCard_negative, R.id.ll_idCard_negative_notify, false);
        click(a, R.id.btn_apply);
        assertEquals(a.getString(R.string.tips_up_work_front_pic), ShadowToast.getTextOfLatestToast());
        photo(a, R.id.fl_work_pic, R.id.ll_work_pic_notify, true);
        click(a, R.id.btn_apply);
        assertEquals(a.getString(R.string.tips_choose_location_area), ShadowToast.getTextOfLatestToast());
        // No started screen and a stored status still at 0 show that nothing was submitted.
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertEquals("0", s(user("13900000099"), "status"));
    }
}
