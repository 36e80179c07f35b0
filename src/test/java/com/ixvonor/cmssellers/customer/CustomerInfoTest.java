/*
 * Robolectric tests that drive the customer information screen and the remark form against the
 * stub backend, then read the backend store to check what was saved. The static info helper logs
 * in as the guider, opens the information screen for one customer id and waits for a marker text;
 * CustomerTagTest reuses it. Tests edit fixture records in BackendServer.store() directly, because
 * the screens load from that store. Each test puts the touched fields back in a finally block,
 * because the store is prepared once per class and later tests expect the first values.
 */
package com.ixvonor.cmssellers.customer;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.CustomerInformationActivity;
import com.ixvonor.cmssellers.ui.CustomerRemarkActivity;
import com.ixvonor.cmssellers.ui.PurchaseHistoryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CUSTOMER-INFO: a customer's information, its remarks and its purchase history. */
@RunWith(RobolectricTestRunner.class)
public class CustomerInfoTest {

    /**
     * The stub backend starts once for the whole class, so every test here reads and edits the
     * same store.
     */
    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * Tests change fixture fields through the object this returns and expect the screens to load
     * those changes.
     */
    private static JsonObject customer(String id) {
        return BackendServer.store().byId("customers", id);
    }

    /** The information screen of a customer, as its row in the customer list opens it. */
    static Activity info(String id, final String marker) throws Exception {
        // Every screen here needs a signed-in guider, so the helper logs in before opening
        // anything.
        AppHost.login("13800000001", "guider123");
        // The screen reads the customer id from the "id" extra, the same key a list row passes.
        Intent intent = new Intent().putExtra("id", id);
        final Activity info = AppHost.open(CustomerInformationActivity.class, intent);
        // The screen fills in after an asynchronous load. Waiting for the marker, a name or a tag,
        // makes sure backend data is shown before callers click. The marker also becomes the
        // failure message if it never appears.
        assertTrue(marker, AppHost.waitUntil(() -> AppHost.screenText(info).contains(marker)));
        return info;
    }

    @Test
    public void remarkIsSavedAndShownAndHistoryListsOrders() throws Exception {
        // Taking a snapshot by re-parsing the JSON text gives an object separate from the live
        // record, so later edits leave the values used for restoring unchanged.
        JsonObject saved = new com.google.gson.JsonParser().parse(customer("721").toString()).getAsJsonObject();
        try {
            remarkAndHistory();
        } finally {
            // Only the three fields the remark form writes are restored, which returns record 721
            // to the state the other tests expect.
            for (String f : new String[]{"memoName", "familyType", "gender"}) customer("721").add(f, saved.get(f));
        }
    }

    private void remarkAndHistory() throws Exception {
        final Activity info = info("721", "小红");
        String screen = AppHost.screenText(info);
        // The loaded screen must show several fixture fields of customer 721 (phone, salutation,
        // group, a tag and the source) before anything is edited.
        assertTrue(screen, screen.contains("13900000001") && screen.contains("女士") && screen.contains("老顾客")
                && screen.contains("爱购物") && screen.contains("扫码"));

        // the remark name row opens the remark form; a name and a family type are saved
        info.findViewById(R.id.tv_modify_name).performClick();
        // Under Robolectric the click only records the intent it starts, so the remark form is
        // then opened by hand from that intent.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(CustomerRemarkActivity.class.getName(), next.getComponent().getClassName());
        final CustomerRemarkActivity remark = AppHost.open(CustomerRemarkActivity.class, next);
        // The form prefills from the backend. Waiting for the female radio to be checked ensures
        // the load has finished, so the load cannot overwrite the values typed next.
        assertTrue(AppHost.waitUntil(() -> ((RadioButton) remark.findViewById(R.id.rb_female)).isChecked()));
        ((EditText) remark.findViewById(R.id.et_name)).setText("红姐");
        ((RadioButton) remark.findViewById(R.id.cb_married)).setChecked(true);
        shadowOf(remark).clickMenuItem(R.id.item_save);
        assertTrue(AppHost.waitUntil(remark::isFinishing));
        // The expected results are the success toast, memoName as typed, familyType "3" from the
        // married choice, and gender "F" carried over from the prefilled radio.
        assertEquals(remark.getString(R.string.edit_customer_success), ShadowToast.getTextOfLatestToast());
        assertEquals("红姐", customer("721").get("memoName").getAsString());
        assertEquals("3", customer("721").get("familyType").getAsString());
        assertEquals("F", customer("721").get("gender").getAsString());
        // the information screen reloads on the event the form posts
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(info).contains("红姐(小红)")));
        assertTrue(AppHost.screenText(info).contains("已婚"));

        // the chat button opens the chat with the customer's IM account
        CustomerSteps.tap(info.findViewById(R.id.bt_send_message));
        // tap idles the main looper, so the click's work is done before the started intent is
        // read.
        next = shadowOf(info).getNextStartedActivity();
        assertEquals(com.ixvonor.cmssellers.im.ui.ChatMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("im9001", next.getStringExtra("id"));
        // The chat uses the customer's IM account as its id and the new remark name as its title,
        // which shows the screen is using the reloaded data.
        assertEquals("红姐", next.getStringExtra("title"));

        // purchase history lists the customer's orders
        CustomerSteps.tap(info.findViewById(R.id.ll_purchase_history));
        next = shadowOf(info).getNextStartedActivity();
        assertEquals(PurchaseHistoryActivity.class.getName(), next.getComponent().getClassName());
        final Activity history = AppHost.open(PurchaseHistoryActivity.class, next);
        // This waits for one order date. The next lines then require an earlier date and an
        // amount, and require that a third date is absent.
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(history).contains("2026-12-10")));
        screen = AppHost.screenText(history);
        assertTrue(screen, screen.contains("2026-12-01") && screen.contains("89.00"));
        assertTrue(screen, !screen.contains("2026-12-11"));
    }

    @Test
    public void remarkWithNothingTypedSendsNothing() throws Exception {
        // Customer 722 gets no gender and a zero-padded birthday, so the form loads with a value
        // filled in while nothing has been changed.
        JsonObject c = customer("722");
        String gender = c.get("gender").getAsString();
        c.addProperty("gender", "");
        c.addProperty("birthday", "1990-05-07");
        try {
            AppHost.login("13800000001", "guider123");
            final CustomerRemarkActivity remark = AppHost.open(CustomerRemarkActivity.class, new Intent().putExtra("id", "722"));
            // the form's values arrive: a stored birthday only, which is not a change
            assertTrue(AppHost.waitUntil(() -> "1990-05-07".contentEquals(((android.widget.TextView) remark.findViewById(R.id.tv_birthday)).getText())));
            // Saving with only the loaded values counts as no edit: the not_edit toast shows, the
            // form stays open, and memoName stays empty.
            shadowOf(remark).clickMenuItem(R.id.item_save);
            assertEquals(remark.getString(R.string.not_edit), ShadowToast.getTextOfLatestToast());
            assertTrue(!remark.isFinishing());
            assertEquals("", customer("722").get("memoName").getAsString());
        } finally {
            // Gender goes back to its saved value; birthday is reset to an empty string, not to a
            // saved value.
            c.addProperty("gender", gender);
            c.addProperty("birthday", "");
        }
    }

    @Test
    public void remarkTakesTheDateItSavesAndKeepsAnUnsetGender() throws Exception {
        JsonObject c = customer("722");
        String gender = c.get("gender").getAsString();
        c.addProperty("gender", "");
        // the date picker saves a birthday without padding
        c.addProperty("birthday", "1990-5-17");
        try {
            AppHost.login("13800000001", "guider123");
            final CustomerRemarkActivity remark = AppHost.open(CustomerRemarkActivity.class, new Intent().putExtra("id", "722"));
            // The unpadded date must appear exactly as stored, so the form shows the stored text
            // without reformatting it.
            assertTrue(AppHost.waitUntil(() -> "1990-5-17".contentEquals(((android.widget.TextView) remark.findViewById(R.id.tv_birthday)).getText())));
            ((EditText) remark.findViewById(R.id.et_name)).setText("王姐");
            // A typed name counts as a change, so this save goes through and the form finishes.
            shadowOf(remark).clickMenuItem(R.id.item_save);
            assertTrue(AppHost.waitUntil(remark::isFinishing));
            assertEquals("王姐", customer("722").get("memoName").getAsString());
            // no gender was checked, so none is sent
            assertEquals("", customer("722").get("gender").getAsString());
        } finally {
            // All three touched fields are reset. memoName is included because the save wrote it.
            c.addProperty("gender", gender);
            c.addProperty("birthday", "");
            c.addProperty("memoName", "");
        }
    }
}
