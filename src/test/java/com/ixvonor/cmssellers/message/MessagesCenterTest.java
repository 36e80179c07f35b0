/*
 * Robolectric tests of the home screen's message tab, which lists entry rows and IM chats. IM
 * messages are delivered through EMChatManager before home opens. The tab's RecyclerView is then
 * read as text to check row content, order and unread badges. Both tests follow one sequence: log
 * in, receive messages, open home, tap the message tab and wait for the list. They then drive row
 * taps, long presses and the context menu, and check the started intents, the list text and the
 * stored conversations.
 */
package com.ixvonor.cmssellers.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.im.IMHelper;
import com.ixvonor.cmssellers.im.fragment.MessagesCenterFragment;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.im.ui.SystemMessageActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MESSAGE-CENTER: the home's message tab lists the entry rows and the chats with unread counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MessagesCenterTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * This runs before every test because each test gets a fresh Application, and the IM must be
     * bound to it before any message is received.
     */
    @Before
    public void im() {
        MessageSteps.imOnThisApp();
    }

    @Test
    public void conversationsShowWithUnreadCountsAndDelete() throws Exception {
        Intent next = AppHost.login("13800000001", "guider123");
        Map<String, Object> who = new HashMap<String, Object>();
        who.put("nickName", "张顾客");
        // Two messages from im7001 build one conversation with two unread. The map's nickName is
        // what the row shows as its title, as the asserts below expect.
        EMChatManager.getInstance().receiveMessage("im7001", new TextMessageBody("这件有红色吗"), who);
        EMChatManager.getInstance().receiveMessage("im7001", new TextMessageBody("要M码"), who);
        who.put("nickName", "李顾客");
        EMChatManager.getInstance().receiveMessage("im7002", new TextMessageBody("什么时候发货"), who);

        final Activity home = AppHost.open(HomeActivity.class, next);
        MessageSteps.tap(home.findViewById(R.id.htv_message));
        final MessagesCenterFragment center = com.ixvonor.cmssellers.UiSteps.find((FragmentActivity) home, MessagesCenterFragment.class);
        final RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView)
                center.getView().findViewById(R.id.recycle_view)).getRecyclerView();
        // Loading is asynchronous, so the test waits for a chat row before reading the whole list
        // once into rows.
        assertTrue(AppHost.waitUntil(() -> MessageSteps.text(list).contains("张顾客")));
        String rows = MessageSteps.text(list);
        assertTrue(rows, rows.contains("系统消息") && rows.contains("交易消息"));
        // A chat row shows the title followed by the latest message, so the earlier text of the
        // same chat is not the one shown.
        assertTrue(rows, rows.contains("张顾客\n要M码\n"));
        // im7002, received last, sits above im7001, so chats are listed newest first.
        assertTrue(rows, rows.indexOf("李顾客") < rows.indexOf("张顾客"));
        // The badge counts both unread messages from im7001.
        assertEquals("2", ((android.widget.TextView) MessageSteps.row(list, "张顾客").findViewById(R.id.tv_count)).getText().toString());

        // a chat row opens the chat with that customer; a header row opens its screen
        shadowOf(home).clearNextStartedActivities();
        // Intents queued while home opened were cleared just before this tap, so next() can only
        // match an intent started by this tap.
        MessageSteps.tap(MessageSteps.row(list, "张顾客"));
        Intent chat = MessageSteps.next(home, ChatMessageActivity.class);
        // The chat is addressed by the IM id extra and titled with the sender's nickName.
        assertEquals("im7001", chat.getStringExtra("id"));
        assertEquals("张顾客", chat.getStringExtra("title"));
        MessageSteps.tap(MessageSteps.row(list, "系统消息"));
        MessageSteps.next(home, SystemMessageActivity.class);

        // long press, delete: the chat leaves the list and the conversation table
        MessageSteps.row(list, "李顾客").performLongClick();
        // The long press registers the row for the context menu. Selecting item id 0 in the
        // context-menu feature is the delete this test drives, and it acts on the row that was
        // long-pressed.
        home.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(0));
        assertTrue(AppHost.waitUntil(() -> !MessageSteps.text(list).contains("李顾客")));
        assertTrue(MessageSteps.text(list).contains("张顾客"));
        // After the deletion, only im7001's conversation remains in IMHelper's table.
        assertEquals(1, IMHelper.loadConversations().size());
    }

    @Test
    public void buyerDeletesTheRowPressed() throws Exception {
        // the buyer has the two entry rows only
        com.ixvonor.cmssellers.utils.SharedPreferencesHelper.getInstance().putInt("userChooseRole", 2);
        // Role 2 is stored before login so the session starts in that role, whose list lacks the
        // 店员审核 entry checked below.
        Intent next = AppHost.login("13800000002", "buyer123");
        // A null attribute map gives these chats no nickName, so their rows are found by message
        // text instead.
        EMChatManager.getInstance().receiveMessage("im7401", new TextMessageBody("第一位"), null);
        EMChatManager.getInstance().receiveMessage("im7402", new TextMessageBody("第二位"), null);
        final Activity home = AppHost.open(HomeActivity.class, next);
        MessageSteps.tap(home.findViewById(R.id.htv_message));
        final MessagesCenterFragment center = com.ixvonor.cmssellers.UiSteps.find((FragmentActivity) home, MessagesCenterFragment.class);
        final RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView)
                center.getView().findViewById(R.id.recycle_view)).getRecyclerView();
        assertTrue(AppHost.waitUntil(() -> MessageSteps.text(list).contains("第一位")));
        assertFalse(MessageSteps.text(list).contains("店员审核"));

        // Long-pressing the second row rather than the first checks that the delete follows the
        // pressed row, not a fixed position.
        MessageSteps.row(list, "第二位").performLongClick();
        home.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(0));
        assertTrue(AppHost.waitUntil(() -> !MessageSteps.text(list).contains("第二位")));
        assertTrue(MessageSteps.text(list).contains("第一位"));
    }
}
