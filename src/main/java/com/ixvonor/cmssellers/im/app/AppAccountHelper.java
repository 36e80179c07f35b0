/*
 * Gives the app one entry point to the IM account layer and passes most calls to a single shared
 * AppHXSDKHelper. The holder class creates the singleton the first time getInstance is called.
 * Static and instance methods all act on the same static helper, so state set through one path is
 * seen by the other. login2 skips the helper and logs in directly through the SDK's chat manager.
 */
package com.ixvonor.cmssellers.im.app;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.ixvonor.cmssellers.im.domain.User;

import java.util.Map;

public class AppAccountHelper {
    public static AppHXSDKHelper hxHelper = new AppHXSDKHelper();
    public static String currentUserName = "";


    /**
     * The nested holder delays building the instance until getInstance first touches it, and class
     * initialisation makes that creation thread safe.
     */
    private static class AppAccountHelperHolder {
        private static AppAccountHelper instance = new AppAccountHelper();
    }

    private AppAccountHelper() {

    }

    public static AppAccountHelper getInstance() {
        return AppAccountHelperHolder.instance;
    }

    /**
     * Starts the IM client for the application (called once from AppApplication.onCreate).
     */
    public static void init(Context context) {
        hxHelper.init(context);
    }

    public static boolean isLoggedIn(Context context) {
        return hxHelper.hasLoggedIn(context);
    }

    public void setContacts(Map<String, User> contacts) {
        hxHelper.setContacts(contacts);
    }

    public String getUserName() {
        return hxHelper.getHXId();
    }

    public void setUserName(String username) {
        hxHelper.setHXId(username);
    }

    public void setPassword(String pwd) {
        hxHelper.setPassword(pwd);
    }


    public void logout(final EMCallBack callback) {
        hxHelper.logout(callback);
    }

    /**
     * This does not call setUserName or setPassword, so callers have to store those separately if
     * the helper needs them.
     */
    public void login2(final String username, final String password, final EMCallBack callBack) {
        EMChatManager.getInstance().login(username, password, callBack);
    }

    /**
     * Fetches the IM groups on a worker thread, as the call blocks. A failure is only logged.
     */
    public void loadGroupsInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroupManager.getInstance().getGroupsFromServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public boolean isSdkLoggedIn() {
        return hxHelper.isLoggedIn();
    }


}
