/*
 * Robolectric test of the transaction-message screen. Messages from the rongyiwang-app account
 * carry JSON bodies whose type field selects an order notice or a fund notice. They are received
 * before the screen opens. The test checks row order and content, checks that the conversation's
 * unread count drops from 2 to 0 on opening, and checks which detail screen and extras each tap
 * starts.
 */
package com.ixvonor.cmssellers.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.im.ui.TransactionMessagesActivity;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.ui.FundDetailActivity;
import com.ixvonor.cmssellers.ui.OrderDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** TRANSACTION-MESSAGES: the platform's order and fund notices, newest first, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class TransactionMessagesTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void im() {
        MessageSteps.imOnThisApp();
    }

    @Test
    public void noticesShowNewestFirstAndOpenOrderOrFund() throws Exception {
        AppHost.login("13800000001", "guider123");
        // Type 1 carries orderId and orderNumber. The row shows the number, and a tap passes the
        // id on.
        EMChatManager.getInstance().receiveMessage("rongyiwang-app", new TextMessageBody(
                "{\"type\":\"1\",\"message\":\"您有新订单\",\"date\":\"2026-12-10 10:20\",\"orderId\":\"501\",\"orderNumber\":\"O20261210001\"}"), null);
        // Type 4 carries commissionType, and its later date places it above the order notice.
        EMChatManager.getInstance().receiveMessage("rongyiwang-app", new TextMessageBody(
                "{\"type\":\"4\",\"message\":\"奖励佣金已到账\",\"date\":\"2026-12-12 08:00\",\"commissionType\":\"2\"}"), null);
        // Both notices count as unread until the screen opens.
        assertEquals(2, EMChatManager.getInstance().getConversation("rongyiwang-app").getUnreadMsgCount());

        Activity screen = AppHost.open(TransactionMessagesActivity.class, new Intent());
        final RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) screen.findViewById(R.id.recycle_view)).getRecyclerView();
        assertTrue(AppHost.waitUntil(() -> MessageSteps.text(list).contains("您有新订单")));
        String rows = MessageSteps.text(list);
        assertTrue(rows, rows.indexOf("奖励佣金已到账") < rows.indexOf("您有新订单"));
        assertTrue(rows, rows.contains("订单号：O20261210001"));
        // Opening the screen marks the whole conversation read.
        assertEquals(0, EMChatManager.getInstance().getConversation("rongyiwang-app").getUnreadMsgCount());

        MessageSteps.tap(MessageSteps.row(list, "您有新订单").findViewById(R.id.cv_message));
        assertEquals("501", MessageSteps.next(screen, OrderDetailActivity.class).getStringExtra("id"));
        MessageSteps.tap(MessageSteps.row(list, "奖励佣金已到账").findViewById(R.id.cv_message));
        // The fund row starts FundDetailActivity with a TradeBaseParam in the data extra. For this
        // notice with commissionType 2, its type is 1 and its date is "1".
        TradeBaseParam param = MessageSteps.next(screen, FundDetailActivity.class).getParcelableExtra("data");
        assertEquals(1, param.type);
        assertEquals("1", param.date);
    }
}
