// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMChatManager): an IM client that keeps each
// signed-in user's conversations in memory for the life of the process. login accepts any non-empty
// user, sendMessage files the message under its receiver and reports success from a worker thread, and
// receiveMessage is the receive side: it files a message from a peer as unread and sends the
// ordered new-message broadcast (extras "msgid", "from") on the context given to EMChat.init.
// Like the SDK, it lists each conversation that gets a message in the user's message store
// <user>_emmsg.db (tables conversation_list and unreadcount, made at login), which the app reads.
package com.easemob.chat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.ImageUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, Hashtable<String, EMConversation>> conversationsByUser =
            new HashMap<String, Hashtable<String, EMConversation>>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Accepts any non-empty name, ignores the password and answers the callback on the calling
     * thread before returning, unlike the SDK, which checks the credentials with the server and
     * answers later.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(-1005, "用户名不能为空");
            return;
        }
        synchronized (this) {
            currentUser = username;
        }
        listConversation(null);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    /**
     * Only drops the signed-in user: the conversations stay in memory under that name and the
     * connection listeners hear nothing, whereas the SDK disconnects from the server.
     */
    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /**
     * Returns true for any non-empty nick while signed in but stores and sends nothing, unlike the
     * SDK, which updates the nickname on the server.
     */
    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        return !TextUtils.isEmpty(nick);
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    private synchronized Hashtable<String, EMConversation> store() {
        String user = currentUser == null ? "" : currentUser;
        Hashtable<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new Hashtable<String, EMConversation>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    /** Conversations live in memory, so they are already loaded. */
    public void loadAllConversations() {
        store();
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<String, EMConversation>(store());
    }

    public synchronized EMConversation getConversation(String username) {
        Hashtable<String, EMConversation> conversations = store();
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        // The deleteMessages flag is ignored here, while the SDK uses it to decide whether the
        // stored messages are deleted too.
        return store().remove(username) != null;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : store().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : store().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Only marks the stored message as acked; the SDK also sends a read acknowledgement to the
     * sender.
     */
    public void ackMessageRead(String from, String msgId) {
        EMMessage message = getConversation(from).getMessage(msgId);
        if (message != null) {
            message.isAcked = true;
        }
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
    }

    /** No notifications are raised by this stand-in, so there are none to clear. */
    public void activityResumed() {
    }

    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        if (getCurrentUser() == null || TextUtils.isEmpty(message.to)) {
            message.status = EMMessage.Status.FAIL;
            callback.onError(-1001, "未登录或没有接收者");
            return;
        }
        message.from = getCurrentUser();
        message.direct = EMMessage.Direct.SEND;
        message.status = EMMessage.Status.INPROGRESS;
        getConversation(message.to).addMessage(message);
        listConversation(message.to);
        // Like the SDK, the message is filed at once and delivered on a worker thread, which
        // reports to the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing is transferred: progress jumps straight to 100 and any attachment stays
                // at its local path, whereas the SDK uploads file bodies and sends the message
                // through its server.
                message.progress = 100;
                callback.onProgress(100, null);
                message.status = EMMessage.Status.SUCCESS;
                callback.onSuccess();
            }
        }).start();
    }

    /** Fetches a message's attachment into its local path and tells the body's download callback. */
    public void asyncFetchMessage(final EMMessage message) {
        if (!(message.body instanceof FileMessageBody)) {
            return;
        }
        final FileMessageBody body = (FileMessageBody) message.body;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headers = new HashMap<String, String>();
                if (!TextUtils.isEmpty(body.secret)) {
                    headers.put("share-secret", body.secret);
                }
                Context context = EMChat.getInstance().getAppContext();
                new HttpFileManager(context, EMChatConfig.getInstance().getStorageUrl())
                        .downloadFile(body.remoteUrl, body.localUrl, headers, new CloudOperationCallback() {
                            @Override
                            public void onSuccess(String result) {
                                message.status = EMMessage.Status.SUCCESS;
                                if (body.downloadCallback != null) {
                                    body.downloadCallback.onSuccess();
                                }
                            }

                            @Override
                            public void onError(String error) {
                                message.status = EMMessage.Status.FAIL;
                                if (body.downloadCallback != null) {
                                    body.downloadCallback.onError(-1, error);
                                }
                            }

                            @Override
                            public void onProgress(int progress) {
                                message.progress = progress;
                                if (body.downloadCallback != null) {
                                    body.downloadCallback.onProgress(progress, null);
                                }
                            }
                        });
            }
        }).start();
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg." + packageName();
    }

    public String getOfflineMessageBroadcastAction() {
        return "easemob.offlinemsg." + packageName();
    }

    private static String packageName() {
        Context context = EMChat.getInstance().getAppContext();
        return context == null ? "" : context.getPackageName();
    }

    /**
     * The receive side of this stand-in: a message from {@code from} to the signed-in user arrives.
     * It is stored unread in the conversation with {@code from}, and the new-message broadcast is
     * sent. The message type follows the body (text, image, voice).
     */
    public EMMessage receiveMessage(String from, MessageBody body, Map<String, Object> attributes) {
        EMMessage.Type type = body instanceof ImageMessageBody ? EMMessage.Type.IMAGE
                : body instanceof VoiceMessageBody ? EMMessage.Type.VOICE : EMMessage.Type.TXT;
        EMMessage message = new EMMessage(type, EMMessage.Direct.RECEIVE);
        message.from = from;
        message.to = getCurrentUser();
        message.body = body;
        message.status = EMMessage.Status.SUCCESS;
        message.unread = true;
        if (attributes != null) {
            message.attributes.putAll(attributes);
        }
        if (body instanceof FileMessageBody) {
            // The peer's file plays the server copy; the local copy is fetched into the image folder.
            FileMessageBody fileBody = (FileMessageBody) body;
            fileBody.remoteUrl = fileBody.localUrl;
            fileBody.localUrl = ImageUtils.getImagePath2(fileBody.remoteUrl);
            if (body instanceof ImageMessageBody) {
                ((ImageMessageBody) body).thumbnailUrl = fileBody.remoteUrl;
            }
        }
        getConversation(from).addMessage(message);
        listConversation(from);
        Context context = EMChat.getInstance().getAppContext();
        if (context != null) {
            Intent intent = new Intent(getNewMessageBroadcastAction());
            intent.putExtra("msgid", message.getMsgId());
            intent.putExtra("from", from);
            intent.putExtra("type", type.ordinal());
            context.sendOrderedBroadcast(intent, null);
        }
        return message;
    }

    /**
     * Opens the signed-in user's message store (making its tables when new) and lists the
     * conversation with {@code username} in conversation_list; null only makes the tables.
     */
    private void listConversation(String username) {
        Context context = EMChat.getInstance().getAppContext();
        String user = getCurrentUser();
        if (context == null || user == null) {
            return;
        }
        SQLiteDatabase db = context.openOrCreateDatabase(user + "_emmsg.db", Context.MODE_PRIVATE, null);
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS conversation_list (username TEXT PRIMARY KEY, groupname TEXT, ext TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS unreadcount (username TEXT PRIMARY KEY, count INTEGER)");
            if (username != null) {
                ContentValues values = new ContentValues();
                values.put("username", username);
                db.insertWithOnConflict("conversation_list", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } finally {
            db.close();
        }
    }
}
