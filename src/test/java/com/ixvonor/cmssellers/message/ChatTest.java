/*
 * Exercises the chat screen and the message centre under Robolectric with the app's IM client:
 * incoming messages are injected with receiveMessage, sent ones are read back from the
 * conversation through sent(), and the screens are read and tapped through MessageSteps. The class
 * starts the backend once, prepares the IM before each test with MessageSteps.imOnThisApp, and
 * each test logs in before opening a screen. The qualifier gives the screen a 400dp by 1200dp size
 * for the lists to lay out their rows in.
 */
package com.ixvonor.cmssellers.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.im.ui.ShowImPictureActivity;
import com.ixvonor.cmssellers.ui.MessagesCenterActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CHAT and COMMODITY-SEND-IM: text, face, picture and commodity messages go through the IM. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ChatTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void im() {
        MessageSteps.imOnThisApp();
    }

    /**
     * Keeps only messages this side sent that reached SUCCESS, in conversation order, so pending
     * or failed sends are not counted.
     */
    private static List<EMMessage> sent(String peer) {
        List<EMMessage> out = new ArrayList<EMMessage>();
        for (EMMessage m : EMChatManager.getInstance().getConversation(peer).getAllMessages()) {
            if (m.direct == EMMessage.Direct.SEND && m.status == EMMessage.Status.SUCCESS) out.add(m);
        }
        return out;
    }

    @Test
    public void textFaceAndPictureAreSentAndPictureOpens() throws Exception {
        AppHost.login("13800000001", "guider123");
        // Puts an incoming message in conversation im7101 before the chat opens, so the screen
        // must list it and mark it read.
        EMChatManager.getInstance().receiveMessage("im7101", new TextMessageBody("在吗？"), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMessageActivity.class);
        intent.putExtra("id", "im7101");
        intent.putExtra("title", "小王");
        final ChatMessageActivity chat = AppHost.open(ChatMessageActivity.class, intent);
        final RecyclerView list = (RecyclerView) chat.findViewById(R.id.recycler_view);
        assertTrue(MessageSteps.text(list), MessageSteps.text(list).contains("在吗？"));
        assertEquals(0, EMChatManager.getInstance().getConversation("im7101").getUnreadMsgCount());

        // blank text is not sent
        ((EditText) chat.findViewById(R.id.et_input)).setText("   ");
        // Whitespace-only input disables send, and tapping it anyway sends nothing.
        assertTrue(!chat.findViewById(R.id.btn_send).isEnabled());
        MessageSteps.tap(chat.findViewById(R.id.btn_send));
        assertEquals(0, sent("im7101").size());

        ((EditText) chat.findViewById(R.id.et_input)).setText("在的，欢迎来店");
        MessageSteps.tap(chat.findViewById(R.id.btn_send));
        assertTrue(AppHost.waitUntil(() -> MessageSteps.text(list).contains("在的，欢迎来店")));
        // each row is as high as its message, so the one received before still shows
        assertTrue(MessageSteps.text(list), MessageSteps.text(list).contains("在吗？"));
        // The input is emptied after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_input)).getText().toString());

        MessageSteps.tap(chat.findViewById(R.id.iv_face));
        GridView faces = (GridView) chat.findViewById(R.id.gv_face);
        assertTrue(faces.isShown() && faces.getAdapter().getCount() > 0);
        // Taking the first face's text before the click lets the sent message be compared with it.
        String face = (String) faces.getAdapter().getItem(0);
        faces.performItemClick(null, 0, 0);

        // Writes a real 40 by 30 PNG to the cache directory so the picture message has an actual
        // file to send and show.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent picked = new Intent();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picture.getAbsolutePath());
        picked.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths);
        MessageSteps.tap(chat.findViewById(R.id.iv_picture));
        // Answers the picker the chat started with a one-path list under the selector's result
        // key, the way the picker returns its choice.
        shadowOf(chat).receiveResult(MessageSteps.next(chat, MultiImageSelectorActivity.class), Activity.RESULT_OK, picked);

        // Three sends are expected: the text, the face and the picture; the blank try added none.
        assertTrue(AppHost.waitUntil(() -> sent("im7101").size() == 3));
        List<EMMessage> sent = sent("im7101");
        assertEquals("在的，欢迎来店", ((TextMessageBody) sent.get(0).getBody()).getMessage());
        assertEquals(face, ((TextMessageBody) sent.get(1).getBody()).getMessage());
        // A face is sent as a text message marked by the RYFACE attribute.
        assertTrue(sent.get(1).getBooleanAttribute("RYFACE", false));
        assertEquals(EMMessage.Type.IMAGE, sent.get(2).getType());

        // the picture row opens the big picture
        shadowOf(chat).clearNextStartedActivities();
        // The picture is the last message sent, so it is in the last row of the list.
        final android.view.View row = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        final android.view.View image = row.findViewById(R.id.iv_picture);
        // Waits because the picture view only becomes clickable once the row has bound the image.
        assertTrue(AppHost.waitUntil(() -> image.isClickable()));
        MessageSteps.tap(image);
        Intent big = MessageSteps.next(chat, ShowImPictureActivity.class);
        // The big-picture screen gets the same file path through its "uri" extra.
        assertEquals(picture.getAbsolutePath(), ((android.net.Uri) big.getParcelableExtra("uri")).getPath());
        AppHost.open(ShowImPictureActivity.class, big);
    }

    @Test
    public void commodityFromCommodityRowGoesToPickedChat() throws Exception {
        AppHost.login("13800000001", "guider123");
        EMChatManager.getInstance().receiveMessage("im7201", new TextMessageBody("有新款吗"), null);
        // what the commodity row's "send to customer" keeps and opens
        SharedPreferencesHelper.getInstance().putString("commodityInfo",
                "{\"commodityId\":\"c88\",\"commodityName\":\"羊毛围巾\",\"commodityCurrentPrice\":\"199\",\"commodityPicList\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessagesCenterActivity.class);
        // With isNeedSendMsg the centre acts as a chat picker: tapping a row opens that chat and
        // finishes the centre.
        intent.putExtra("isNeedSendMsg", true);
        Activity center = AppHost.open(MessagesCenterActivity.class, intent);
        final RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) center.findViewById(R.id.recycle_view)).getRecyclerView();
        assertTrue(AppHost.waitUntil(() -> MessageSteps.text(list).contains("im7201")));
        // The system-message row is left out in this mode.
        assertTrue(MessageSteps.text(list), !MessageSteps.text(list).contains("系统消息"));
        MessageSteps.tap(MessageSteps.row(list, "im7201"));
        Intent chatIntent = MessageSteps.next(center, ChatMessageActivity.class);
        assertTrue(center.isFinishing());

        ChatMessageActivity chat = AppHost.open(ChatMessageActivity.class, chatIntent);
        // Opening the chat sends the saved commodity as one card message, flagged by the
        // commodityInfo attribute and naming the product.
        assertTrue(AppHost.waitUntil(() -> sent("im7201").size() == 1));
        EMMessage card = sent("im7201").get(0);
        assertTrue(card.getBooleanAttribute("commodityInfo", false));
        assertTrue(((TextMessageBody) card.getBody()).getMessage().contains("羊毛围巾"));
        String screen = AppHost.screenText(chat);
        assertTrue(screen, screen.contains("羊毛围巾"));
        // The saved commodity is cleared after sending, so reopening the chat does not send it
        // again.
        assertEquals("", SharedPreferencesHelper.getInstance().getString("commodityInfo"));
    }
}
