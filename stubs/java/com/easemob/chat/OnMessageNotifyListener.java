// Stand-in for the EaseMob IM SDK (com.easemob.chat.OnMessageNotifyListener): texts of new-message notifications.
package com.easemob.chat;

public interface OnMessageNotifyListener {
    String onNewMessageNotify(EMMessage message);

    String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

    int onSetSmallIcon(EMMessage message);

    String onSetNotificationTitle(EMMessage message);
}
