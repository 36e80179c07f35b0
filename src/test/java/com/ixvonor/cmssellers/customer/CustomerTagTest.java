/*
 * Robolectric test of the tag editor opened from customer 721's information screen. It checks the
 * initial tag list, picks a fixed tag, refuses an empty typed tag, adds a typed one, saves, and
 * reads the tag names back from the store. tagNames turns the customer's tagIds into names through
 * the customerTags collection, so the check is on names in stored order. The original tagIds
 * element is kept and put back in finally.
 */
package com.ixvonor.cmssellers.customer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.CustomerInformationActivity;
import com.ixvonor.cmssellers.ui.CustomerTagActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CUSTOMER-TAGS: a customer's tags, picked from the fixed ones or typed, saved. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTagTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static String tagNames(String customerId) {
        StringBuilder sb = new StringBuilder();
        JsonObject c = BackendServer.store().byId("customers", customerId);
        for (JsonElement e : c.getAsJsonArray("tagIds")) {
            sb.append(BackendServer.store().byId("customerTags", e.getAsString()).get("name").getAsString()).append(',');
        }
        // Every name is followed by a comma, so tags "a" and "b" give "a,b,".
        return sb.toString();
    }

    @Test
    public void fixedAndTypedTagsAreSaved() throws Exception {
        JsonObject c = BackendServer.store().byId("customers", "721");
        // The original tagIds element is kept and put back unchanged after the test.
        JsonElement saved = c.get("tagIds");
        try {
            // The wait is for a tag the customer already has, which shows the label row is filled
            // before it is clicked.
            final Activity info = CustomerInfoTest.info("721", "爱购物");
            info.findViewById(R.id.ll_label).performClick();
            Intent next = shadowOf(info).getNextStartedActivity();
            assertEquals(CustomerTagActivity.class.getName(), next.getComponent().getClassName());
            final Activity tags = AppHost.open(CustomerTagActivity.class, next);
            final RecyclerView list = (RecyclerView) tags.findViewById(R.id.rcv_customer_tag);
            assertTrue(AppHost.waitUntil(() -> com.ixvonor.cmssellers.UiSteps.text(list).contains("价格敏感")));
            // The list shows the customer's selected tags, then the add slot, then all fixed tags.
            // Here that is one selected tag followed by two fixed ones, the first of which is the
            // same tag.
            assertEquals("爱购物\n添加\n爱购物\n价格敏感\n", com.ixvonor.cmssellers.UiSteps.text(list));

            // a fixed tag is taken into the customer's tags
            CustomerSteps.tap(CustomerSteps.withText(com.ixvonor.cmssellers.UiSteps.row(list, "价格敏感"), "价格敏感"));
            // the add slot asks for a name: an empty one is refused, a typed one is added
            CustomerSteps.tap(CustomerSteps.withText(list, tags.getString(R.string.add)));
            // Confirming with nothing typed shows the empty-tag toast and adds nothing.
            CustomerSteps.pressDialog(tags.getString(R.string.tips_sure));
            assertEquals(tags.getString(R.string.tips_empty_tag), ShadowToast.getTextOfLatestToast());
            CustomerSteps.tap(CustomerSteps.withText(list, tags.getString(R.string.add)));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_new_tag)).setText("周末常客");
            CustomerSteps.pressDialog(tags.getString(R.string.tips_sure));
            // Picked and typed tags are added to the selected part in the order chosen, ahead of
            // the add slot.
            assertTrue(com.ixvonor.cmssellers.UiSteps.text(list), com.ixvonor.cmssellers.UiSteps.text(list).startsWith("爱购物\n价格敏感\n周末常客\n添加\n"));

            shadowOf(tags).clickMenuItem(R.id.item_save);
            assertTrue(AppHost.waitUntil(tags::isFinishing));
            assertEquals(tags.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
            // The typed tag can be resolved by tagNames only because saving created it in
            // customerTags under an id.
            assertEquals("爱购物,价格敏感,周末常客,", tagNames("721"));
            // the information screen shows the saved tags
            assertTrue(AppHost.waitUntil(() -> AppHost.screenText(info).contains("周末常客")));
        } finally {
            c.add("tagIds", saved);
        }
    }
}
