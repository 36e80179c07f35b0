/*
 * Static helpers for the chat list: loadConversations takes every conversation known to the chat
 * SDK, keeps only those that have messages, are recorded in the local conversation table and are
 * not from the "platform-app" account, then orders them newest first through sortConversations.
 * getMessageDigest turns a single message into a short preview string from string resources,
 * depending on its type.
 */
package com.ixvonor.cmssellers.im;

import android.content.Context;
import android.content.res.Resources;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.im.db.DbConversationOpenHelper;
import com.ixvonor.cmssellers.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class IMHelper {

    private static String TAG = "IMHelper";

    public static ArrayList<EMConversation> loadConversations() {
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        ArrayList<EMConversation> conversationList = new ArrayList<EMConversation>();
        // The local table supplies the user names that count as recent chats; a conversation
        // missing from it is left out even if it has messages.
        DbConversationOpenHelper helper = new DbConversationOpenHelper(AppApplication.getContext());
        ArrayList<String> lastChatList = helper.getConversationUserNames();
        // 过滤掉messages size为0的conversation
        for (EMConversation conversation : conversations.values()) {
            // The "platform-app" account is matched case-insensitively and never appears in the
            // list.
            if (!"platform-app".equalsIgnoreCase(conversation.getUserName())) {
                if (conversation.getAllMessages().size() != 0 && lastChatList.contains(conversation.getUserName()))
                    conversationList.add(conversation);
            }
        }
        sortConversations(conversationList);
        LogUtils.d(TAG, "loadConversationsWithRecentChat --> size = " + conversationList.size());
        return conversationList;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    public static void sortConversations(List<EMConversation> conversationList) {
        // Sorts in place by last message time, newest first: con1 at 100 and con2 at 200 compare
        // as 1, so con1 goes after con2; equal times compare as 0.
        Collections.sort(conversationList, new Comparator<EMConversation>() {

            @Override
            public int compare(EMConversation con1, EMConversation con2) {
                return compareByLastMessage(con1, con2);
            }

            private int compareByLastMessage(EMConversation con1, EMConversation con2) {
                // Both conversations must have a last message; loadConversations only passes ones
                // with at least one message.
                EMMessage msgPre = con2.getLastMessage();
                EMMessage msgNext = con1.getLastMessage();
                return msgPre.getMsgTime() == msgNext.getMsgTime() ? 0 : msgPre.getMsgTime() > msgNext.getMsgTime() ? 1 : -1;
            }
        });
    }

    public static String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        Resources resources = context.getResources();
        switch (message.getType()) {
            case LOCATION: // 位置消息
                // Received locations return the formatted sender text right away and skip the log
                // line below; sent ones use the plain prefix.
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    digest = String.format(resources.getString(R.string.location_recv), message.getFrom());
                    return digest;
                } else {
                    digest = resources.getString(R.string.location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                ImageMessageBody imageMessageBody = (ImageMessageBody) message.getBody();
                // Image previews are the picture label followed by the file name.
                digest = resources.getString(R.string.picture) + imageMessageBody.getFileName();
                break;
            case VOICE: // 语音消息
                digest = resources.getString(R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = resources.getString(R.string.video);
                break;
            case TXT: // 文本消息
                // Text messages flagged "is_voice_call" get the voice-call label in front of their
                // text; other text messages are shown as they are.
                if (!message.getBooleanAttribute("is_voice_call", false)) {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = resources.getString(R.string.voice_call) + txtBody.getMessage();
                }
                break;
            case FILE: // 普通文件消息
                digest = resources.getString(R.string.file);
                break;
            // Unhandled types give an empty preview.
            default:
                System.err.println("error, unknow type");
                return "";
        }

        LogUtils.d(TAG, "getMessageDigest --> digest = " + digest);
        return digest;
    }
}
