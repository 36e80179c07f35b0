/*
 * Robolectric tests for push binding, IM message receipt and system-message count polling. Results
 * are read from three places: the backend store (the user's pushId), SharedPreferences
 * (bind_flag), and the default greenrobot EventBus, whose events the Heard subscriber collects.
 * Polling is driven by advancing the main looper's clock, so the 180-second interval is checked
 * without real waiting. Each test registers Heard only around its own steps and unregisters it in
 * finally, because the bus is process-wide and would otherwise keep delivering to it in later
 * tests.
 */
package com.ixvonor.cmssellers.message;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.baidupush.MoDianPushMessageReceiver;
import com.ixvonor.cmssellers.event.SystemMessageEvent;
import com.ixvonor.cmssellers.im.fragment.MessagesCenterFragment;
import com.ixvonor.cmssellers.im.service.SystemMessagePushService;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.MessagesCenterActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PUSH and IM receivers: push bind, new-message handling, system message count polling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class PushAndReceiversTest {

    /** What the app posts on its event bus. */
    public static class Heard {
        /**
         * Events are kept in arrival order, and the tests read index 0 as the first one posted.
         */
        final List<Object> events = new ArrayList<Object>();

        /**
         * greenrobot EventBus dispatches to methods named onEvent by parameter type, so each
         * overload collects one event kind.
         */
        public void onEvent(SystemMessageEvent e) {
            events.add(e);
        }

        /**
         * EMMessage events are the ones the tests expect when a chat message arrives while the
         * message center is flagged closed.
         */
        public void onEvent(EMMessage m) {
            events.add(m);
        }
    }

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void im() {
        MessageSteps.imOnThisApp();
    }

    /**
     * Reads user 1's pushId from the backend store. It returns an empty string instead of failing
     * while no bind has written the field.
     */
    private static String pushId() {
        JsonObject u = BackendServer.store().byId("users", "1");
        return u.has("pushId") ? u.get("pushId").getAsString() : "";
    }

    @Test
    public void pushBindSendsChannelIdOnlyWhenThereIsOne() throws Exception {
        AppHost.login("13800000001", "guider123");
        MoDianPushMessageReceiver receiver = new MoDianPushMessageReceiver();
        // a failed bind without a channel: no flag, nothing sent
        receiver.onBind(RuntimeEnvironment.getApplication(), 30607, "app1", "u1", "", "r1");
        // A non-zero result code with no channel id leaves bind_flag unset, and no pushId is sent.
        assertEquals("", SharedPreferencesHelper.getInstance().getString("bind_flag"));
        // Result code 0 with a channel is the successful bind. The flag becomes ok, and the
        // channel id reaches the backend asynchronously as the user's pushId, hence the wait.
        receiver.onBind(RuntimeEnvironment.getApplication(), 0, "app1", "u1", "chan-8842", "r2");
        assertEquals("ok", SharedPreferencesHelper.getInstance().getString("bind_flag"));
        assertTrue(AppHost.waitUntil(() -> "chan-8842".equals(pushId())));
    }

    @Test
    public void systemMessageCountIsPolledEvery180Seconds() throws Exception {
        AppHost.login("13800000001", "guider123");
        JsonObject m = new JsonObject();
        m.addProperty("id", "4201");
        m.addProperty("userId", "1");
        m.addProperty("msgTitle", "新功能上线");
        m.addProperty("msgStatus", "-2");
        // msgStatus -2 is the unread value, as the system-message tests show it turning to 0 when
        // read; this adds a second unread message to the one already in the store.
        BackendServer.store().insert("sysMessages", m);
        // the next start of the app with the stored session starts the polling
        Robolectric.buildService(SystemMessagePushService.class, new Intent()).create();
        // Heard registers only after the service is created, so any event must come from the
        // timer, not from creation.
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            // 170 seconds of looper time is short of the 180-second period, so no count should
            // arrive. The sleep and the extra idle give any request already in flight the chance
            // to post back and break the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(170));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(heard.events.isEmpty());
            // Another 11 seconds, 181 in all, passes the period and fires the first poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertTrue(AppHost.waitUntil(() -> !heard.events.isEmpty()));
            // The count is 2: the one unread message already in the store (see the next test) plus
            // the one inserted above.
            assertEquals(2, ((SystemMessageEvent) heard.events.get(0)).msgCount);
        } finally {
            EventBus.getDefault().unregister(heard);
        }
    }

    @Test
    public void systemMessageCountArrivesAfterAFormLogin() throws Exception {
        Intent next = AppHost.login("13800000001", "guider123");
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            // the home screen starts the polling and asks once: the seeded unread message counts
            AppHost.open(HomeActivity.class, next);
            // No service is built by hand here; opening home is what starts the polling and an
            // immediate request.
            assertTrue(AppHost.waitUntil(() -> !heard.events.isEmpty()));
            // Only the unread message already in the store counts, so msgCount is 1.
            assertEquals(1, ((SystemMessageEvent) heard.events.get(0)).msgCount);
        } finally {
            EventBus.getDefault().unregister(heard);
        }
    }

    @Test
    public void newMessageRefreshesTheListOrNotifiesWhenTheCenterIsClosed() throws Exception {
        Intent next = AppHost.login("13800000001", "guider123");
        FragmentActivity home = AppHost.open(HomeActivity.class, next);
        MessageSteps.tap(home.findViewById(R.id.htv_message));
        final MessagesCenterFragment center = com.ixvonor.cmssellers.UiSteps.find(home, MessagesCenterFragment.class);
        final android.view.View list = center.getView().findViewById(R.id.recycle_view);
        // the system message count the home screen asked for has come
        assertTrue(AppHost.waitUntil(() -> AppApplication.getInstance().getPushService().getMsgCount() == 1));
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            // the message center shows: the list takes the message, nothing is notified
            EMChatManager.getInstance().receiveMessage("im7301", new TextMessageBody("明天有货吗"), null);
            assertTrue(AppHost.waitUntil(() -> MessageSteps.text(list).contains("明天有货吗")));
            assertTrue(heard.events.isEmpty());

            // a chooser opened and closed from the commodity list leaves the center flagged closed:
            // the next message is notified and posted
            Intent choose = new Intent(home, MessagesCenterActivity.class);
            choose.putExtra("isNeedSendMsg", true);
            // The chooser runs from setup to destroy synchronously, so the closed flag is set
            // before the next message is received.
            Robolectric.buildActivity(MessagesCenterActivity.class, choose).setup().pause().stop().destroy();
            EMChatManager.getInstance().receiveMessage("im7302", new TextMessageBody("在店里吗"), null);
            // Exactly one event arrives: the EMMessage for im7302. The count request finished
            // earlier, so no SystemMessageEvent joins it.
            assertTrue(AppHost.waitUntil(() -> heard.events.size() == 1));
            assertEquals("im7302", ((EMMessage) heard.events.get(0)).getFrom());
            // The list still takes the message even though it was also posted as an event.
            assertTrue(AppHost.waitUntil(() -> MessageSteps.text(list).contains("在店里吗")));
        } finally {
            EventBus.getDefault().unregister(heard);
        }
    }
}
