/*
 * A Robolectric test for the seller's system message list. Two messages are inserted next to the
 * seeded ones, and the test checks the row text. A tap marks a message read on the server and
 * opens its detail, where the link opens a web page. Delete works when the message exists and
 * shows an error when the server has dropped it. Leaving the screen marks every message read. The
 * screen is built with an activity controller, kept so that it can be paused and stopped, and the
 * test then opens the list again with no push service set.
 */
package com.ixvonor.cmssellers.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.im.ui.SystemMessageActivity;
import com.ixvonor.cmssellers.im.ui.SystemMessageDetailActivity;
import com.ixvonor.cmssellers.ui.WebDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SYSTEM-MESSAGES: the seller's system messages, read status, detail and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SystemMessagesTest {

    @BeforeClass
    public static void backend() {
        // Runs once before the test opens a screen, since the test talks to this backend.
        AppHost.backend();
    }

    /**
     * Builds a message for user 1 with status -2, the status the tapped message leaves.
     */
    private static JsonObject message(String id, String title, String content, String link) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("userId", "1");
        m.addProperty("msgTitle", title);
        m.addProperty("msgContent", content);
        m.addProperty("msgLink", link);
        // The day comes from the id's last digit: 4101 gives 2026-12-11 10:00:00 and 4102 gives
        // 2026-12-12.
        m.addProperty("msgPushtime", "2026-12-1" + id.charAt(id.length() - 1) + " 10:00:00");
        m.addProperty("msgStatus", "-2");
        return m;
    }

    private static String status(String id) {
        return BackendServer.store().byId("sysMessages", id).get("msgStatus").getAsString();
    }

    @Test
    public void messagesReadOpenDeleteAndAllMarkedRead() throws Exception {
        BackendServer.store().insert("sysMessages", message("4101", "双十二活动报名", "", "http://shop.example/act/1212"));
        BackendServer.store().insert("sysMessages", message("4102", "提现到账", "您的提现已到账", ""));
        AppHost.login("13800000001", "guider123");
        // Built through a controller so that the same screen can be paused and stopped later.
        ActivityController<SystemMessageActivity> screen = Robolectric.buildActivity(SystemMessageActivity.class, new Intent()).setup();
        final SystemMessageActivity activity = screen.get();
        final RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) activity.findViewById(R.id.recycle_view)).getRecyclerView();
        assertTrue(AppHost.waitUntil(() -> MessageSteps.text(list).contains("提现到账")));
        String rows = MessageSteps.text(list);
        // A row shows the title, the push time and the link on separate lines; the empty content
        // adds nothing.
        assertTrue(rows, rows.contains("双十二活动报名\n2026-12-11 10:00:00\nhttp://shop.example/act/1212"));

        // a tap marks the message read on the server and opens its detail, whose link opens the page
        MessageSteps.tap(MessageSteps.row(list, "双十二活动报名").findViewById(R.id.cv_message));
        Intent detail = MessageSteps.next(activity, SystemMessageDetailActivity.class);
        // The server marks 4101 as 0, and 4102 stays -2, so only the tapped message is marked.
        assertTrue(AppHost.waitUntil(() -> "0".equals(status("4101"))));
        assertEquals("-2", status("4102"));
        SystemMessageDetailActivity shown = AppHost.open(SystemMessageDetailActivity.class, detail);
        assertTrue(AppHost.screenText(shown).contains("双十二活动报名"));
        MessageSteps.tap(shown.findViewById(R.id.tv_message));
        // The detail's tap must start the web screen with the message's link as its url extra.
        assertEquals("http://shop.example/act/1212", MessageSteps.next(shown, WebDetailActivity.class).getStringExtra("url"));

        // delete: the server drops it, then the row goes
        MessageSteps.tap(MessageSteps.row(list, "双十二活动报名").findViewById(R.id.iv_delete));
        assertTrue(AppHost.waitUntil(() -> !MessageSteps.text(list).contains("双十二活动报名")));
        // Once the row is gone, the store no longer holds 4101.
        assertTrue(BackendServer.store().byId("sysMessages", "4101") == null);

        // a message already gone on the server: the error shows and the row stays
        BackendServer.store().remove("sysMessages", "4102");
        MessageSteps.tap(MessageSteps.row(list, "提现到账").findViewById(R.id.iv_delete));
        // For a message the server no longer has, the server error toast shows and the row is
        // kept.
        assertTrue(AppHost.waitUntil(() -> activity.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(MessageSteps.text(list).contains("提现到账"));

        // leaving the screen marks all read
        assertEquals("-2", status("401"));
        // Pausing and stopping the screen must make the server mark 401 as 0.
        screen.pause().stop();
        assertTrue(AppHost.waitUntil(() -> "0".equals(status("401"))));

        // opened again before the push service has started: the list still loads
        com.ixvonor.cmssellers.app.AppApplication.getInstance().setPushService(null);
        SystemMessageActivity again = Robolectric.buildActivity(SystemMessageActivity.class, new Intent()).setup().get();
        final RecyclerView againList = ((com.malinskiy.superrecyclerview.SuperRecyclerView) again.findViewById(R.id.recycle_view)).getRecyclerView();
        // 欢迎使用 is expected from a seeded message, so its row shows the list loaded.
        assertTrue(AppHost.waitUntil(() -> MessageSteps.text(againList).contains("欢迎使用")));
    }
}
