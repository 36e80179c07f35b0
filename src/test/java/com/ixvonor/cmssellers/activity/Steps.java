/*
 * Helpers shared by the notice, live, activity and task tests, built on UiSteps' press, find and
 * follow. row and containing find a list row from text shown on screen, searching only views that
 * are visible. pickDate fills the date-time dialog a form's row opens, then idles the looper.
 * addPicture plays through the whole picture flow: it writes a JPEG into a temporary folder, picks
 * it in the album screen, and returns it as the crop result.
 */
package com.ixvonor.cmssellers.activity;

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

import static com.ixvonor.cmssellers.UiSteps.find;
import static org.robolectric.Shadows.shadowOf;

/** Steps the notice, live, activity and task tests share (the common screen steps are in UiSteps). */
final class Steps extends com.ixvonor.cmssellers.UiSteps {
    private Steps() {
    }


    /** The list row (a RecyclerView's child) that shows a text. */
    static View row(Activity a, String text) {
        View v = containing(a.getWindow().getDecorView(), text);
        // The failure message includes the whole screen text, so a wrong or late row shows what
        // was actually on screen.
        if (v == null) throw new AssertionError("no \"" + text + "\" on " + AppHost.screenText(a));
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first visible text view whose text contains a text. */
    static View containing(View v, String text) {
        // Invisible and gone views are skipped with their whole subtree, so text on a hidden page
        // or tab never matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The search is depth-first in child order, so the first TextView found on the screen wins
        // when several contain the text.
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = containing(((ViewGroup) v).getChildAt(k), text);
                if (f != null) return f;
            }
        }
        return null;
    }


    /** Picks a day (days from today) at 10:00 in the date-time dialog a form's row opens. */
    static void pickDate(Activity a, int row, int days) {
        press(a.findViewById(row));
        // The dialog the row's press just showed is cast to AlertDialog, so the row must open an
        // AlertDialog.
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        find(d.getWindow().getDecorView(), android.widget.DatePicker.class)
                .updateDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
        android.widget.TimePicker time = find(d.getWindow().getDecorView(), android.widget.TimePicker.class);
        // Only date-and-time dialogs have a TimePicker; for a date-only dialog, find returns null
        // and the time is skipped.
        if (time != null) {
            time.setCurrentHour(10);
            time.setCurrentMinute(0);
        }
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the positive button posted, so the picked value is on the form
        // before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A picture added to a ChoosePictureUpView: its slot, "从相册选择", the album stand-in, the crop. */
    static void addPicture(Activity form, int pickerId) throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("gallery").toFile();
        java.io.File picture = new java.io.File(dir, "picture.jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
        // A plain 120 by 60 bitmap saved as JPEG at quality 90 gives the album one real image file
        // to list.
        android.graphics.Bitmap.createBitmap(120, 60, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The temporary folder's path goes into the cmssellers.gallery.dir system property before
        // the album screen is built below.
        System.setProperty("cmssellers.gallery.dir", dir.getPath());

        android.support.v7.widget.RecyclerView pictures = find(form.findViewById(pickerId), android.support.v7.widget.RecyclerView.class);
        // Measuring and laying out at 1000 by 1000 makes the RecyclerView create its children;
        // without it, getChildCount can be 0.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1000, 1000);
        // The last child is the empty slot that adds a picture, and its image view opens the
        // source dialog.
        press(pictures.getChildAt(pictures.getChildCount() - 1).findViewById(com.ixvonor.cmssellers.R.id.iv_picture));
        // The list item at index 1 of that dialog is the choose-from-album entry.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The album screen is built from the intent that the form started for a result, so it gets
        // the form's request.
        Activity picker = org.robolectric.Robolectric.buildActivity(me.nereo.multi_image_selector.MultiImageSelectorActivity.class, pick).setup().get();
        android.widget.ListView album = find(picker.getWindow().getDecorView(), android.widget.ListView.class);
        album.performItemClick(null, 0, 0);
        ((ViewGroup) album.getParent()).getChildAt(1).performClick();
        // The album's result code and intent go back to the form as the answer to its original
        // request, which makes the form start the crop.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent crop = shadowOf(form).getNextStartedActivity();
        while (crop != null && !crop.hasExtra("com.yalantis.ucrop.OutputUri")) crop = shadowOf(form).getNextStartedActivity();
        android.net.Uri output = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // The picture is copied to the crop's output path, so the form finds a real file there
        // when the result comes back.
        java.nio.file.Files.copy(picture.toPath(), new java.io.File(output.getPath()).toPath());
        // A RESULT_OK with the same output URI completes the crop, and the form then adds the
        // picture to its slot.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
    }
}
