// Stand-in for the EaseMob IM SDK (com.easemob.chat.OnNotificationClickListener): the intent a notification opens.
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {
    Intent onNotificationClick(EMMessage message);
}
