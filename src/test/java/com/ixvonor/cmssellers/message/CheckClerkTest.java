/*
 * A Robolectric test for the shop's clerk applications list. Application 732 is inserted next to
 * the seeded 731 for the clerk 赵店员. Its row's agree button approves the application and then
 * withdraws it; the test checks each change on the server's status field, and checks that the
 * other application stays unchanged. It then taps a row whose application was removed from the
 * server, and finally, after paging, it checks that a tap on a first-page row still acts on that
 * row's application. The tall-screen qualifier gives the list more height for its rows.
 */
package com.ixvonor.cmssellers.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.message.CheckClerkFragment;
import com.ixvonor.cmssellers.ui.CheckClerkActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** CLERK-AUDIT: the shop's clerk applications, approved and withdrawn from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CheckClerkTest {

    @BeforeClass
    public static void backend() {
        // Runs once before the test opens a screen, since the test talks to this backend.
        AppHost.backend();
    }

    private static int status(String id) {
        // Reads an application's status straight from the store, so the checks go by the server,
        // not by the screen.
        return BackendServer.store().byId("clerkApplies", id).get("status").getAsInt();
    }

    private static Button button(RecyclerView list, String name) {
        // The row's single action button, which this test sees labelled pass before approval and
        // cancel after.
        return (Button) MessageSteps.row(list, name).findViewById(R.id.btn_agree);
    }

    @Test
    public void applicationsApprovedAndWithdrawn() throws Exception {
        JsonObject apply = new JsonObject();
        apply.addProperty("id", "732");
        apply.addProperty("shopId", "101");
        apply.addProperty("userId", "9");
        apply.addProperty("name", "钱店员");
        apply.addProperty("phone", "13800000009");
        apply.addProperty("logo", "");
        // Status 2 is the state 731 starts in, where its row offers pass.
        apply.addProperty("status", 2);
        BackendServer.store().insert("clerkApplies", apply);
        AppHost.login("13800000001", "guider123");
        final Activity screen = AppHost.open(CheckClerkActivity.class, new Intent());
        final RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) screen.findViewById(R.id.recycle_view)).getRecyclerView();
        assertTrue(AppHost.waitUntil(() -> MessageSteps.text(list).contains("钱店员")));
        // The row lists the name, the phone and the pass label, one per line.
        assertTrue(MessageSteps.text(list).contains("赵店员\n13800000003\n" + screen.getString(R.string.pass)));

        // pass: the application is approved, the row then offers cancel
        MessageSteps.tap(button(list, "赵店员"));
        // After the pass tap, 731 must become 1 on the server and its button must read cancel.
        assertTrue(AppHost.waitUntil(() -> status("731") == 1
                && screen.getString(R.string.cancel).equals(button(list, "赵店员").getText().toString())));
        // Only the tapped application changes.
        assertEquals(2, status("732"));

        // cancel withdraws it
        MessageSteps.tap(button(list, "赵店员"));
        // The cancel tap moves 731 to 3.
        assertTrue(AppHost.waitUntil(() -> status("731") == 3));

        // an application gone from the server: its message shows
        BackendServer.store().remove("clerkApplies", "732");
        MessageSteps.tap(button(list, "钱店员"));
        // The removed application's tap must show the server's 数据不存在 message.
        assertTrue(AppHost.waitUntil(() -> "数据不存在".equals(ShadowToast.getTextOfLatestToast())));

        // a tap on a first-page row after the second page came in checks that row's clerk
        BackendServer.store().byId("clerkApplies", "731").addProperty("status", 2);
        for (int i = 740; i < 750; i++) {
            // Parsing the JSON text makes a separate copy for each of ids 740-749, so each insert
            // gets its own object.
            JsonObject more = new com.google.gson.JsonParser().parse(apply.toString()).getAsJsonObject();
            more.addProperty("id", String.valueOf(i));
            more.addProperty("name", "店员" + i);
            BackendServer.store().insert("clerkApplies", more);
        }
        final CheckClerkFragment page = (CheckClerkFragment) ((android.support.v4.app.FragmentActivity) screen)
                .getSupportFragmentManager().getFragments().get(0);
        page.refresh();
        // After the refresh, 10 rows show; loadMore then adds one more from the second page.
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 10));
        page.loadMore();
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 11));
        // The tap after the second page has loaded must still approve 731, while 749 from the same
        // list stays at 2.
        MessageSteps.tap(button(list, "赵店员"));
        assertTrue(AppHost.waitUntil(() -> status("731") == 1));
        assertEquals(2, status("749"));
    }
}
