// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMChat): SDK entry; init keeps the context on
// which the in-memory IM stand-in sends its new-message broadcasts.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    private Context appContext;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Tells the SDK the app's receivers are in place; this stand-in delivers at once, so nothing waits on it. */
    /** Debug logging of the SDK; this stand-in logs nothing of its own. */
    public void setDebugMode(boolean debugMode) {
    }

    public void setAppInited() {
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    public Context getAppContext() {
        return appContext;
    }
}
