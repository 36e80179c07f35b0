/*
 * Manages one shared EaseMob client setup and the signed-in chat account for the app. A subclass
 * instance registers itself as the static instance when constructed, and init must run before the
 * getters because it creates the model they read. init checks that the current process is the
 * model's app process, then initialises the SDK, copies the model's settings into the chat
 * options, and installs a connection listener that forwards to overridable hooks. The chat id and
 * password are read lazily from the model and cached; setters write to the model first and update
 * the cache only when the save succeeds.
 */
package com.ixvonor.cmssellers.im.controller;

import android.app.ActivityManager;
import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.ixvonor.cmssellers.im.model.HXSDKModel;
import com.ixvonor.cmssellers.log.LogUtils;

import java.util.List;

/**
 * Sets up the EaseMob IM client once per app process and keeps the chat id and password of the
 * signed-in account (through the model). Subclasses supply the model, the notification texts and
 * click targets, and the contact/blacklist sync.
 */
public abstract class HXSDKHelper {
    private static final String TAG = "HXSDKHelper";

    /**
     * The one helper of the app: the last instance created.
     */
    private static HXSDKHelper instance = null;

    protected Context appContext = null;

    protected HXSDKModel hxModel = null;

    protected EMConnectionListener connectionListener = null;

    protected String hxId = null;

    protected String password = null;

    /**
     * Stays false when init returns early in another process, so a later init call repeats the
     * whole check.
     */
    private boolean sdkInited = false;

    public HXSDKHelper() {
        instance = this;
    }

    public static HXSDKHelper getInstance() {
        return instance;
    }

    /**
     * Initialises the IM client with the app context. Returns false, without initialising, when
     * called from a process other than the model's app process (e.g. a remote service process).
     * A second call does nothing and returns true.
     */
    public synchronized boolean init(Context context) {
        if (sdkInited) {
            return true;
        }
        appContext = context;
        // The model is created before the process check, so hxModel is set even when init returns
        // false.
        hxModel = createModel();
        String processAppName = getAppName(android.os.Process.myPid());
        // The comparison ignores case; a null name, meaning the pid was not found, is treated as
        // the wrong process.
        if (processAppName == null || !processAppName.equalsIgnoreCase(hxModel.getAppProcessName())) {
            LogUtils.e(TAG, "not the IM process: " + processAppName);
            return false;
        }
        EMChat.getInstance().init(context);
        if (hxModel.isDebugMode()) {
            EMChat.getInstance().setDebugMode(true);
        }
        // The options need the SDK initialised first. setAppInited comes last, inside
        // initListeners, once the listener is registered.
        initOptions();
        initListeners();
        sdkInited = true;
        return true;
    }

    public String getHXId() {
        // The first call loads the id from the model and later calls return the cache; hxModel
        // must already exist, so init must have run.
        if (hxId == null) {
            hxId = hxModel.getHXId();
        }
        return hxId;
    }

    public String getPassword() {
        if (password == null) {
            password = hxModel.getPwd();
        }
        return password;
    }

    public void setHXId(String hxId) {
        // A null id is ignored, and the cache changes only when the model reports a successful
        // save.
        if (hxId != null && hxModel.saveHXId(hxId)) {
            this.hxId = hxId;
        }
    }

    public void setPassword(String password) {
        // There is no null check here, so null is passed to the model; logout relies on this to
        // clear the password.
        if (hxModel.savePassword(password)) {
            this.password = password;
        }
    }

    protected abstract HXSDKModel createModel();

    /**
     * Copies the model's settings into the SDK's chat options.
     */
    protected void initOptions() {
        // The chat options object is fetched from the chat manager and changed in place with the
        // model's switches and the subclass's listeners.
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        options.setUseRoster(hxModel.getUseHXRoster());
        options.setNotifyBySoundAndVibrate(hxModel.getSettingMsgNotification());
        options.setNoticeBySound(hxModel.getSettingMsgSound());
        options.setNoticedByVibrate(hxModel.getSettingMsgVibrate());
        options.setUseSpeaker(hxModel.getSettingMsgSpeaker());
        options.setOnNotificationClickListener(getNotificationClickListener());
        options.setNotifyText(getMessageNotifyListener());
    }

    /**
     * Text of the notification for a new message; null keeps the SDK's own text.
     */
    protected OnMessageNotifyListener getMessageNotifyListener() {
        return null;
    }

    /**
     * Intent a notification opens; null keeps the SDK's default.
     */
    protected OnNotificationClickListener getNotificationClickListener() {
        return null;
    }

    /**
     * Watches the connection: on connect the contact and blacklist sync start; once the app is
     * set up the SDK is told so.
     */
    protected void initListeners() {
        // The SDK calls these on its own threads; each callback only forwards to a protected hook
        // so subclasses can change the behaviour.
        connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {
                onConnectionConnected();
            }

            @Override
            public void onDisconnected(int error) {
                onConnectionDisconnected(error);
            }
        };
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        EMChat.getInstance().setAppInited();
    }

    protected void onConnectionConnected() {
        startContactSync();
        startBlacklistSync();
    }

    protected void onConnectionDisconnected(int error) {
        LogUtils.d(TAG, "IM connection lost: " + error);
    }

    protected abstract void startContactSync();

    protected abstract void startBlacklistSync();

    /**
     * Logs the IM account out and forgets the stored password; the callback hears the result.
     */
    public void logout(final EMCallBack callback) {
        // The password is cleared before the SDK logout, so it is forgotten even when the logout
        // later reports an error.
        setPassword(null);
        EMChatManager.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    /**
     * Whether the IM client itself holds a logged-in session.
     */
    public boolean isLoggedIn() {
        return EMChat.getInstance().isLoggedIn();
    }

    /**
     * Whether an account has been signed in on this device: both the chat id and the password
     * are stored.
     */
    public boolean hasLoggedIn(Context context) {
        // Decided only from the stored id and password, unlike isLoggedIn, which asks the SDK
        // about the live session.
        return getHXId() != null && getPassword() != null;
    }

    /**
     * Searches the running processes for the pid; a missing service, a missing list or an absent
     * pid all give null.
     */
    private String getAppName(int pid) {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
