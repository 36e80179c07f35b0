/*
 * Creates coupons through the edit form under Robolectric and checks the stored coupon in the stub
 * backend. It also checks the form's refusal messages for bad input. The static steps here drive
 * real widgets and dialogs and idle the main looper so that posted work runs; they are
 * package-visible so other coupon tests can reuse them. addPicture feeds the album and crop
 * results back to the form. fill sets every field a valid coupon needs except the picture, so the
 * last refusal the invalid-form test reaches is the missing picture.
 */
package com.ixvonor.cmssellers.coupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.CouponManageActivity;
import com.ixvonor.cmssellers.ui.CouponPreviewActivity;
import com.ixvonor.cmssellers.ui.EditCouponActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixvonor.cmssellers.UiSteps.find;
import static org.robolectric.Shadows.shadowOf;

/**
 * COUPON-CREATE: "+" on the coupon list opens EditCouponActivity; the form takes the default
 * templates, a picture (album, crop, upload), prices, counts and four dates, previews, and
 * createCoupon stores the coupon; the form's checks stop a wrong form with their message.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponCreateTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * Logs in, opens the coupon list and taps add; follow must return the started activity, and it
     * has to be the edit form.
     */
    static Activity openForm() throws Exception {
        CouponSteps.loginGuider();
        Activity list = AppHost.open(CouponManageActivity.class, CouponSteps.intent(CouponManageActivity.class));
        list.findViewById(R.id.add_button).performClick();
        Activity form = CouponSteps.follow(list);
        assertTrue(form instanceof EditCouponActivity);
        return form;
    }

    /** A click after the looper ran (butterknife lets one click through until its re-enable post has run). */
    static void press(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
        // Idling after the click as well lets work the click posted, such as showing a dialog, run
        // before the caller looks for its result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks a day (days from today) at 10:00 in the form's date dialog opened by the layout. */
    static void pickDate(Activity a, int layout, int days) {
        press(a.findViewById(layout));
        // The date dialog is taken as the latest dialog shown after pressing the layout.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so 30 days from the 20th lands in the next
        // month, and a negative value gives a past day.
        c.add(Calendar.DAY_OF_MONTH, days);
        DatePicker date = find(d.getWindow().getDecorView(), DatePicker.class);
        // DatePicker counts months from 0, as Calendar does, so the month is passed on unchanged.
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(d.getWindow().getDecorView(), TimePicker.class);
        time.setCurrentHour(10);
        time.setCurrentMinute(0);
        // The positive button commits the picked date and time to the form.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }


    /** The picture slot, "从相册选择", the album stand-in, then the crop's result. */
    static void addPicture(Activity form) throws Exception {
        // Writes a 120 by 60 JPEG into a new temp folder and points the system property at that
        // folder before the album opens.
        File dir = Files.createTempDirectory("gallery").toFile();
        File picture = new File(dir, "coupon.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        System.setProperty("cmssellers.gallery.dir", dir.getPath());

        RecyclerView pictures = find(form.findViewById(R.id.choosePicture), RecyclerView.class);
        // The picture grid is measured and laid out at 1000 by 1000 so that its children exist;
        // the last laid-out slot is the one pressed.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1000, 1000);
        press(pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.iv_picture));
        // Chooses the item at index 1 of the dialog the picture slot opened.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Builds and runs the album activity from the recorded intent, selects its first picture,
        // then clicks the view next to the album list to confirm.
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        ListView album = find(picker.getWindow().getDecorView(), ListView.class);
        album.performItemClick(null, 0, 0);
        ((ViewGroup) album.getParent()).getChildAt(1).performClick();
        // Hands the picker's result code and data to the form as if the picker had returned; the
        // form then starts the crop.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent crop = shadowOf(form).getNextStartedActivity();
        Uri output = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // The crop's output file is written by copying the picture there, and an OK result
        // carrying that uri is delivered as the crop's answer.
        Files.copy(picture.toPath(), new File(output.getPath()).toPath());
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
    }

    static void fill(Activity form, String title) {
        // These values pass every check: 2 per person out of 200, a current price of 9.9 below the
        // old price of 50.456, application from day 1 to day 10, and validity from day 1 to day
        // 30.
        type(form, R.id.et_coupon_name, title);
        type(form, R.id.et_coupon_count, "200");
        type(form, R.id.et_coupon_people_limit, "2");
        type(form, R.id.et_coupon_old_price, "50.456");
        type(form, R.id.et_coupon_current_price, "9.9");
        pickDate(form, R.id.ll_apply_start_date, 1);
        pickDate(form, R.id.ll_apply_end_date, 10);
        pickDate(form, R.id.ll_validity_start_date, 1);
        pickDate(form, R.id.ll_validity_end_date, 30);
    }

    @Test
    public void createsACouponWithItsPicture() throws Exception {
        final Activity form = openForm();
        // the shop's default templates fill the use limit and the usage text
        assertTrue(AppHost.waitUntil(() -> "单笔满200元可用，不与其他优惠同享".equals(text(form, R.id.et_coupon_content))));
        assertEquals("到店出示券码，由店员核销", text(form, R.id.et_usage_template_content));
        fill(form, "双十二满100减20");
        // The old price keeps two decimals by cutting off the rest: 50.456 reads back as 50.45,
        // not 50.46.
        assertEquals("50.45", text(form, R.id.et_coupon_old_price));
        addPicture(form);

        // Preview starts CouponPreviewActivity, which the test opens itself; its text must show
        // the shop and the title.
        press(form.findViewById(R.id.btn_preview));
        Intent preview = CouponSteps.nextStarted(form);
        assertEquals(CouponPreviewActivity.class.getName(), preview.getComponent().getClassName());
        final Activity p = AppHost.open(CouponPreviewActivity.class, preview);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(p).contains("优衣库久光店")));
        assertTrue(AppHost.screenText(p).contains("双十二满100减20"));

        press(form.findViewById(R.id.btn_apply));
        // Apply sends the coupon, and the test polls the store by title until the record appears.
        assertTrue(AppHost.waitUntil(() -> !BackendServer.store().where("coupons", "title", "双十二满100减20").isEmpty()));
        JsonObject c = BackendServer.store().where("coupons", "title", "双十二满100减20").get(0);
        // The stored coupon must carry the shop, count, price and template text from the form,
        // plus an uploaded picture url.
        assertEquals("101", c.get("shopId").getAsString());
        assertEquals("200", c.get("totalCount").getAsString());
        assertEquals(9.9, c.get("currentPrice").getAsDouble(), 0.001);
        assertEquals("单笔满200元可用，不与其他优惠同享", c.get("useRestriction").getAsString());
        assertTrue(c.get("detailPicUrls").toString(), c.getAsJsonArray("detailPicUrls").get(0).getAsString()
                .startsWith("http://cmssellers.b0.upaiyun.com/system/mall/user/coupon/m101/"));
        // A confirmation dialog follows the save, and pressing it finishes the form.
        assertTrue(CouponSteps.dialogShows("确定"));
        CouponSteps.pressDialog("确定");
        assertTrue(form.isFinishing());
    }

    @Test
    public void aWrongFormShowsItsMessageAndSendsNothing() throws Exception {
        Activity form = openForm();
        // The count taken here must be unchanged after every refused apply.
        int before = BackendServer.store().collection("coupons").size();
        // An empty form stops at its first check, the coupon name.
        press(form.findViewById(R.id.btn_apply));
        assertTrue(CouponSteps.toastIs(form.getString(R.string.tips_input_coupon_name)));

        fill(form, "会员专享券");
        // A limit of 300 per person is more than the total of 200.
        type(form, R.id.et_coupon_people_limit, "300");
        press(form.findViewById(R.id.btn_apply));
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), CouponSteps.toastIs(form.getString(R.string.tips_limit_count_not_big_sum)));
        type(form, R.id.et_coupon_people_limit, "2");

        type(form, R.id.et_coupon_current_price, "10000000");
        press(form.findViewById(R.id.btn_apply));
        assertTrue(CouponSteps.toastIs(form.getString(R.string.tips_input_current_price_big)));
        type(form, R.id.et_coupon_current_price, "9.9");

        // An application start one day in the past is refused.
        pickDate(form, R.id.ll_apply_start_date, -1);
        press(form.findViewById(R.id.btn_apply));
        assertTrue(CouponSteps.toastIs(form.getString(R.string.tips_input_publish_date_big_now)));
        pickDate(form, R.id.ll_apply_start_date, 1);

        // Validity ending on day 5 comes before the application end on day 10, so it is refused.
        pickDate(form, R.id.ll_validity_end_date, 5);
        press(form.findViewById(R.id.btn_apply));
        assertTrue(CouponSteps.toastIs(form.getString(R.string.tips_valid_over_date_big_publish_date)));
        pickDate(form, R.id.ll_validity_end_date, 30);

        // With every field valid but no picture, the picture message is the last refusal, and the
        // store still holds the same number of coupons.
        press(form.findViewById(R.id.btn_apply));
        assertTrue(CouponSteps.toastIs(form.getString(R.string.tips_detail_one_pic)));
        assertEquals(before, BackendServer.store().collection("coupons").size());
    }

    static String text(Activity a, int id) {
        // Reads the text a field currently shows.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
