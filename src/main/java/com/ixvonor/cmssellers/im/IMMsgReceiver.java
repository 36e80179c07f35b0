/*
 * Handles incoming chat SDK broadcasts for the app. The constructor registers a receiver for new
 * messages and one for offline messages, adds the optional connection listener and marks the SDK
 * app as inited; unregisterReceivers undoes the registrations. For each new message,
 * newMessageReceiver decides whether the open chat screen or message center handles it, or whether
 * to stop the ordered broadcast and show a notification through showNotification; in all cases
 * except an open group chat it also passes the message to the notify listener.
 */
package com.ixvonor.cmssellers.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.im.db.InviteMessgeDao;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.im.utils.CommonUtils;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.MessagesCenterActivity;
import com.ixvonor.cmssellers.utils.StringHelper;

import de.greenrobot.event.EventBus;

/**
 * 新消息广播接收者
 */
public class IMMsgReceiver {
    private static final String TAG = IMMsgReceiver.class.getSimpleName();

    /**
     * Used for registering and unregistering the receivers, building notifications and the invite
     * DAO, so it must stay valid as long as the receivers are registered.
     */
    private final Context mContext;
    private final InviteMessgeDao inviteMessageDao;
    private NotificationManager notificationManager;
    private IMGroupChangeUIListener groupChangeListener;
    /**
     * Optional; each call site checks it for null before use.
     */
    private IMNotifyMessageUIListener notifyMessageListener;
    /**
     * Optional; added to the chat manager at registration only if non-null, and removed again in
     * unregisterReceivers.
     */
    private EMConnectionListener connectionListener;


    /**
     * Registers the receivers as a side effect, so every instance must later get
     * unregisterReceivers to balance the registerReceiver calls on the context.
     */
    public IMMsgReceiver(Context context, IMGroupChangeUIListener groupChangeListener, IMNotifyMessageUIListener notifyMessageListener, EMConnectionListener connectionListener) {
        this.mContext = context;
        inviteMessageDao = new InviteMessgeDao(mContext);
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        this.groupChangeListener = groupChangeListener;
        this.notifyMessageListener = notifyMessageListener;
        this.connectionListener = connectionListener;
        registerReceivers();
    }


    /**
     * Passing null detaches the current listener from the chat manager before clearing the field;
     * a non-null argument is only stored here.
     */
    public void setConnectionListener(EMConnectionListener connectionListener) {
        if (connectionListener == null) {
            EMChatManager.getInstance().removeConnectionListener(this.connectionListener);
        }
        this.connectionListener = connectionListener;
    }

    private void registerReceivers() {
        // 注册新消息广播
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // Priority 3 places this receiver ahead of lower-priority ones for the ordered new-message
        // broadcast, which is what lets it abort delivery further down.
        intentFilter.setPriority(3);
        mContext.registerReceiver(newMessageReceiver, intentFilter);

        // 注册离线消息广播
        IntentFilter offlineMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getOfflineMessageBroadcastAction());
        mContext.registerReceiver(offlineMessageReceiver, offlineMessageIntentFilter);

        if (connectionListener != null) {
            EMChatManager.getInstance().addConnectionListener(connectionListener);
        }
        // Called after the receivers and listener are in place, so broadcasts that follow have a
        // receiver.
        EMChat.getInstance().setAppInited();
    }

    public void unregisterReceivers() {
        // Unregistering a receiver that is not registered throws, for example on a second call;
        // the catch keeps that from propagating, but the removal of the connection listener is
        // then skipped.
        try {
            mContext.unregisterReceiver(newMessageReceiver);
            mContext.unregisterReceiver(offlineMessageReceiver);
            if (connectionListener != null) {
                EMChatManager.getInstance().removeConnectionListener(connectionListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取新消息广播的receiver
     */
    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender and message id come from the broadcast extras; the full message is then
            // fetched from the chat manager by id.
            String from = intent.getStringExtra("from");
            // 消息id
            String msgId = intent.getStringExtra("msgid");
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);
            // 当前正在与该对象聊天时，不弹通知
            if (ChatMessageActivity.activityInstance != null) {
                // For group chats the target group is compared; a match returns without calling
                // the notify listener.
                if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    if (message.getTo().equalsIgnoreCase(ChatMessageActivity.activityInstance.getToChatUsername())) {
                        return;
                    }
                } else {
                    // For single chats the sender is compared; a match still forwards the message
                    // to the notify listener so the open chat can update.
                    if (from.equalsIgnoreCase(ChatMessageActivity.activityInstance.getToChatUsername())) {
                        if (notifyMessageListener != null) {
                            notifyMessageListener.onNotifyMessage(message);
                        }
                        return;
                    }
                }
            }

            // When the message center is showing it handles the message itself: no notification,
            // and the broadcast is not aborted.
            if (MessagesCenterActivity.isShowingMessages) {
                if (notifyMessageListener != null) {
                    notifyMessageListener.onNotifyMessage(message);
                }
            } else {
                // Stops the ordered broadcast before it reaches lower-priority receivers, then
                // posts the notification.
                abortBroadcast();
                showNotification(message);
                // The EventBus post only happens when a notify listener is set and the message is
                // non-null.
                if (notifyMessageListener != null) {
                    notifyMessageListener.onNotifyMessage(message);
                    if (message != null)
                        EventBus.getDefault().post(message);
                }
            }
        }
    };

    /**
     * 消息回执BroadcastReceiver
     */
    private BroadcastReceiver ackReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            abortBroadcast();
            String msgId = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");

            EMConversation conversation = EMChatManager.getInstance().getConversation(from);
            if (conversation != null) {
                // 把message设为已读
                EMMessage msg = conversation.getMessage(msgId);
                if (msg != null) {
                    if (ChatMessageActivity.activityInstance != null) {
                        if (msg.getChatType() == EMMessage.ChatType.Chat) {
                            if (from.equalsIgnoreCase(ChatMessageActivity.activityInstance.getToChatUsername()))
                                return;
                        }
                    }
                    msg.isAcked = true;
                }
            }
        }
    };

    /**
     * 不做处理的广播接收者
     */
    private BroadcastReceiver noopReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * 离线消息BroadcastReceiver
     */
    private BroadcastReceiver offlineMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sender user ids and group ids of offline messages; each is only printed to standard
            // output.
            String[] users = intent.getStringArrayExtra("fromuser");
            String[] groups = intent.getStringArrayExtra("fromgroup");
            if (users != null) {
                for (String user : users) {
                    System.out.println("收到user离线消息：" + user);
                }
            }
            if (groups != null) {
                for (String group : groups) {
                    System.out.println("收到group离线消息：" + group);
                }
            }
        }
    };

    /**
     * 显示接收到新消息的新消息通知
     *
     * @param message
     */
    protected void showNotification(EMMessage message) {
        if (message == null)
            return;

        // No notification is shown when the app is not in the foreground.
        if (!EasyUtils.isAppRunningForeground(mContext))
            return;
        // Messages from the "platform-app" account never produce a notification, matching its
        // exclusion from the conversation list.
        if ("platform-app".equalsIgnoreCase(message.getFrom())) {
            return;
        }
        // Devices above API 19 get the white icon, older ones the red one.
        int smallIcon = Build.VERSION.SDK_INT > 19
                ? R.drawable.ic_notification_white : R.drawable.ic_notification_red;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        String ticker = CommonUtils.getMessageDigest(message, mContext);
        // For text messages each bracketed token of 2 or 3 characters is replaced by "[表情]", e.g.
        // "[abc]hi" becomes "[表情]hi".
        if (message.getType() == EMMessage.Type.TXT)
            ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
        // A "RYFACE" flag replaces the whole ticker with the face tip; "commodityInfo" is checked
        // only if that flag is absent.
        boolean isFaceKey = message.getBooleanAttribute("RYFACE", false);
        boolean isCommodityInfo = message.getBooleanAttribute("commodityInfo", false);
        if (isFaceKey) {
            ticker = mContext.getString(R.string.tips_face);
        } else if (isCommodityInfo) {
            ticker = mContext.getString(R.string.tips_commodity);
        }
        String nickName = message.getStringAttribute("nickName", "");
        // The title uses the "nickName" attribute when it is non-empty, otherwise the sender id.
        String senderName = StringHelper.isNotEmpty(nickName) ? nickName : message.getFrom();
        mBuilder.setContentTitle(senderName + ": " + ticker);
        mBuilder.setContentText(ticker);

        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", message.getFrom());
        intent.putExtra("type", 1);

        // Request code 11 and FLAG_ONE_SHOT: the pending intent can be sent only once, and it
        // opens HomeActivity with the sender id and type 1 as extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 11, intent, PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        notificationManager.notify(11, notification);
        notificationManager.cancel(11);
    }

    public interface IMNotifyMessageUIListener {
        void onNotifyMessage(EMMessage message);
    }

    public interface IMGroupChangeUIListener {

    }

}
