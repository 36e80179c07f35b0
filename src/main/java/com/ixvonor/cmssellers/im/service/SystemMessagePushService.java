/*
 * Runs as a background service that registers itself with the application, polls the server every
 * three minutes for the system-message count and rebroadcasts it on the EventBus. It also drives
 * the account login: the account login request stores the returned profile in shared preferences,
 * then the IM login reads those stored credentials back, loads contacts into memory and the
 * database, and is retried from the polling timer while still pending. Commodity submissions are
 * saved through SubmitCommodityDBHelper and uploaded one at a time, and each finished or timed-out
 * upload pulls the next pending record from the database. Callers also use it to send IM messages
 * to one user or, one after another, to many, deleting the local conversation after each
 * successful send.
 */
package com.ixvonor.cmssellers.im.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OnLoginDataListener;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.bean.MassMessage;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.dao.datahelper.SubmitCommodityDBHelper;
import com.ixvonor.cmssellers.event.CommitCommodityStatusEvent;
import com.ixvonor.cmssellers.event.SystemMessageEvent;
import com.ixvonor.cmssellers.event.UpdateCommodityData;
import com.ixvonor.cmssellers.im.app.AppAccountHelper;
import com.ixvonor.cmssellers.im.controller.SystemMessageCountController;
import com.ixvonor.cmssellers.im.db.InviteMessgeDao;
import com.ixvonor.cmssellers.im.db.UserDao;
import com.ixvonor.cmssellers.im.domain.PushSystemMessage;
import com.ixvonor.cmssellers.im.domain.User;
import com.ixvonor.cmssellers.im.utils.Utils;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.LoginAccountModel;
import com.ixvonor.cmssellers.network.AppNetworkInfo;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.login.LoginAccountController;
import com.ixvonor.cmssellers.param.LoginParam;
import com.ixvonor.cmssellers.ui.CommodityManageActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.upload.UploadCommodityInfoHelper;
import com.ixvonor.cmssellers.utils.DeviceUuidFactory;
import com.ixvonor.cmssellers.utils.MD5Encryption;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit.RetrofitError;

public class SystemMessagePushService extends Service {

    private static final String TAG = SystemMessagePushService.class.getSimpleName();
    /**
     * Last known system-message count; only a successful poll with a positive count or setMsgCount
     * changes it.
     */
    private int msgCount = 0;
    /**
     * Set in onDestroy and checked by the polling timer, the poll listener and submitCommodity, so
     * callbacks that arrive late do nothing once the service is gone.
     */
    private boolean destroyed = false;
    private CountDownTimer messageTimer;
    private SystemMessageCountController systemMessageCountController;
    private OnLoginDataListener onLoginDataListener;
    private UploadCommodityInfoHelper uploadCommodityInfoHelper;
    private NotificationManager notificationManager;
    private String phoneNumber;
    /**
     * True from a successful account login until the IM login succeeds; while it stays true the
     * polling timer and retryImLogin try the IM login again.
     */
    private boolean imLoginPending = false;
    /**
     * Guards against starting a second IM login while one is in flight; both login callbacks clear
     * it.
     */
    private boolean imLoggingIn = false;
    /**
     * The account password from login(), written to preferences under "userPwd" once the account
     * login succeeds.
     */
    private String password;
    /**
     * Also created lazily in submitCommodity, because that method can run before onCreate has set
     * this field.
     */
    private SubmitCommodityDBHelper commodityDbHelper;
    /**
     * 是否开始了上传过程
     */
    private boolean uploading;
    /**
     * 上传超时的timer
     */
    private CountDownTimer uploadTimeoutTimer;
    /**
     * 登录网络请求
     */
    private LoginAccountController loginAccountController;

    /**
     * Polling starts here only for a user who is already logged in; otherwise callers start it
     * later through startSystemMessagePolling.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG, "--> onCreate");
        final AppApplication application = AppApplication.getInstance();
        // Registers this instance with the application, which is how other code reaches the public
        // methods below.
        application.setPushService(this);
        systemMessageCountController = new SystemMessageCountController(systemMessageListener);
        destroyed = false;
        if (Utils.isLoggedIn()) {
            startSystemMessagePolling();
        }
        commodityDbHelper = new SubmitCommodityDBHelper(AppApplication.getContext());
        notificationManager = (NotificationManager) AppApplication.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Replaces any running poll timer so that repeated calls never leave two timers polling at
     * once.
     */
    public void startSystemMessagePolling() {
        LogUtils.d(TAG, "--> loadSystemMessage");
        if (messageTimer != null) {
            messageTimer.cancel();
            messageTimer = null;
        }
        // A 180-second countdown with ticks ignored; onFinish restarts it, so the first count
        // request goes out three minutes after start and then every three minutes.
        messageTimer = new CountDownTimer(180 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }


            @Override
            public void onFinish() {
                LogUtils.d(TAG, "loadSystemMessage --> onFinish");
                // Returning without restarting is the only way the loop ends, either after
                // onDestroy or once HomeActivity reports the app is exiting.
                if (destroyed || HomeActivity.isExit) {
                    return;
                }
                // Restarted before the network work so that a failed or skipped request still
                // leaves the next poll scheduled.
                messageTimer.start();
                if (AppNetworkInfo.isNetworkAvailable(getApplicationContext())) {
                    requestSystemMessageCount();
                    // Retries a pending IM login on the same three-minute rhythm, but only while
                    // the user is still logged in and no attempt is already running.
                    if (imLoginPending && !imLoggingIn && Utils.isLoggedIn()) {
                        loginIM();
                    }
                }
            }
        };
        messageTimer.start();
    }

    @Override
    public void onDestroy() {
        // Detaching the listener and cancelling both timers stops any further callbacks from
        // reaching a destroyed service.
        super.onDestroy();
        LogUtils.d(TAG, "--> onDestroy");
        destroyed = true;
        if (systemMessageCountController != null) {
            systemMessageCountController.setListener(null);
            systemMessageCountController = null;
        }
        if (messageTimer != null) {
            messageTimer.cancel();
            messageTimer = null;
        }
        if (uploadTimeoutTimer != null) {
            uploadTimeoutTimer.cancel();
            uploadTimeoutTimer = null;
        }
        if (commodityDbHelper != null) {
            // Passes 2, the status the upload paths below give a failed upload, so records from an
            // interrupted upload or still queued are not left marked as running.
            commodityDbHelper.updateAllStatus(2);
        }
    }

    /**
     * Does nothing after onDestroy, when the controller has been dropped; the result arrives
     * through systemMessageListener.
     */
    public void requestSystemMessageCount() {
        if (systemMessageCountController != null) {
            systemMessageCountController.refreshCount();
        }
    }

    public int getMsgCount() {
        return msgCount;
    }

    /**
     * Unlike a poll result, this posts the new count even when it is zero, so it can clear the
     * badge that polls only raise.
     */
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
        SystemMessageEvent messageEvent = new SystemMessageEvent();
        messageEvent.msgCount = msgCount;
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Sends nothing unless both messages are present and there is at least one receiver; the
     * receivers are copied into a fresh list before sending.
     */
    public void sendMassMessage(EMMessage message, MassMessage massMessage) {
        if (massMessage != null && message != null
                && massMessage.users != null && massMessage.users.size() > 0) {
            // 系统群发消息
            final List<String> receivers = new ArrayList<String>();
            for (String shopCode : massMessage.users) {
                receivers.add(shopCode);
            }
            sendMassMessageAt(message, receivers, 0);
        }
    }

    /**
     * Sends to one receiver at a time: each callback, success or error, starts the next index, so
     * only one send is in flight and a failure skips that user without stopping the rest. The same
     * EMMessage object is reused, with its receipt changed before each send; for three receivers
     * the calls run index 0, 1, 2 and stop at 3.
     */
    private void sendMassMessageAt(final EMMessage message, final List<String> receivers, final int index) {
        if (index >= receivers.size()) {
            return;
        }
        final String toUser = receivers.get(index);
        message.setReceipt(toUser);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Only a successful send removes the local conversation; after an error the
                // conversation with that user is kept.
                deleteSentConversation(toUser);
                sendMassMessageAt(message, receivers, index + 1);
            }

            @Override
            public void onError(int code, String error) {
                sendMassMessageAt(message, receivers, index + 1);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** A message sent for the app leaves no conversation or invite message behind. */
    private void deleteSentConversation(String toUser) {
        // Removes both the IM conversation with that user and any invite message stored for them;
        // failures are only printed, so a send callback never throws.
        try {
            EMChatManager.getInstance().deleteConversation(toUser, false);
            new InviteMessgeDao(AppApplication.getInstance()).deleteMessage(toUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored, so the caller gets no result; only success triggers the local cleanup.
     */
    public void sendMessageToUser(EMMessage message, final String toUser) {
        if (message != null) {
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                    deleteSentConversation(toUser);
                }

                @Override
                public void onError(int code, String error) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    /**
     * Receives the results of refreshCount; network errors are ignored, so a failed poll keeps the
     * last count.
     */
    private UiDisplayListener<PushSystemMessage> systemMessageListener = new UiDisplayListener<PushSystemMessage>() {

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {

        }

        @Override
        public void onDataLoaded(PushSystemMessage data) {
            onSystemMessageLoaded(data);
        }

        public void onSystemMessageLoaded(PushSystemMessage data) {
            LogUtils.d(TAG, "loadSystemMessage --> onSuccessDisplay");
            if (!destroyed && data != null) {
                // A count of zero or less, or an unsuccessful reply, leaves msgCount and the shown
                // count unchanged; a reply of 5 sets msgCount to 5 and posts an event carrying 5.
                if (data.success && data.info > 0) {
                    msgCount = data.info;
                    SystemMessageEvent messageEvent = new SystemMessageEvent();
                    messageEvent.msgCount = data.info;
                    EventBus.getDefault().post(messageEvent);
                }
            }
        }
    };

    public void setImLoginPending(boolean imLoginPending) {
        this.imLoginPending = imLoginPending;
    }

    /**
     * Unlike the timer retry, this one does not check network or login state first; loginIM checks
     * the network and reports failure itself.
     */
    public void retryImLogin() {
        if (imLoginPending && !imLoggingIn) {
            loginIM();
        }
    }

    public void setLoginDataListener(OnLoginDataListener onLoginDataListener) {
        this.onLoginDataListener = onLoginDataListener;
    }

    /**
     * Reads the IM id and password that onLoginResult stored. When the network is down or either
     * value is blank it reports onLoginResult(true, null) at once without trying.
     */
    public void loginIM() {
        final String imId = SharedPreferencesHelper.getInstance().getString(
                "userHuanXinImId");
        final String imPassword = SharedPreferencesHelper.getInstance().getString(
                "userHuanXinImPwd");
        LogUtils.d(TAG, "onLoginIM --> phoneNum = " + imId);
        if (AppNetworkInfo.isNetworkAvailable(getApplicationContext())
                && StringHelper.isNotEmpty(imId) && StringHelper.isNotEmpty(imPassword)) {
            AppAccountHelper.getInstance().login2(imId, imPassword,
                    new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // Work on success only happens while a login is still pending; a
                            // success after the pending flag was cleared just resets imLoggingIn.
                            imLoggingIn = false;
                            if (imLoginPending) {
                                // 登陆成功，保存用户名密码
                                AppAccountHelper.getInstance().setUserName(imId);
                                AppAccountHelper.getInstance().setPassword(imPassword);
                                try {
                                    // ** 第一次登录或者之前logout后再登录，加载所有本地群和会话
                                    EMGroupManager.getInstance().loadAllGroups();
                                    EMChatManager.getInstance().loadAllConversations();
                                    // 处理好友和群组
                                    List<String> usernames = EMContactManager.getInstance()
                                            .getContactUserNames();
                                    EMLog.d("roster", "contacts size: " + usernames.size());
                                    // Keyed by username, so a contact that shares a name with one
                                    // of the two fixed entries below is replaced by that entry.
                                    Map<String, User> userlist = new HashMap<String, User>();
                                    for (String username : usernames) {
                                        User user = new User();
                                        user.setUsername(username);
                                        userlist.put(username, user);
                                    }
                                    // 添加user"申请与通知"
                                    User newFriends = new User();
                                    newFriends
                                            .setUsername("item_new_friends");
                                    String strChat = "申请与通知";
                                    newFriends.setNick(strChat);

                                    newFriends
                                            .setHeader("");
                                    userlist.put("item_new_friends", newFriends);
                                    // 添加"群聊"
                                    User groupUser = new User();
                                    String strGroup = "群聊";
                                    groupUser.setUsername("item_groups");
                                    groupUser.setNick(strGroup);
                                    groupUser.setHeader("");
                                    userlist.put("item_groups", groupUser);

                                    // 存入内存
                                    AppAccountHelper.getInstance().setContacts(userlist);
                                    // 存入db
                                    UserDao dao = new UserDao(getApplicationContext());
                                    List<User> users = new ArrayList<User>(userlist.values());
                                    dao.saveContactList(users);
                                    // 更新群组资讯
                                    EMGroupManager.getInstance().getGroupsFromServer();
                                } catch (Exception e) {
                                    // Any failure in loading groups, conversations or contacts is
                                    // only printed; the nickname update and the completion below
                                    // still run.
                                    e.printStackTrace();
                                }

                                // 更新自己的昵称号
                                AppAccountHelper.currentUserName = SharedPreferencesHelper
                                        .getInstance().getString(
                                                "userNikeName");
                                // Sends the nickname from preferences, trimmed, to the IM server;
                                // failure is only logged and does not stop the login from
                                // completing.
                                if (!EMChatManager.getInstance().updateCurrentUserNick(
                                        AppAccountHelper.currentUserName
                                                .trim())) {
                                    LogUtils.e("LoginActivity", "update current user nick fail");
                                } else {
                                    LogUtils.d("LoginActivity", "update current user nick success");
                                }
                                // 更新环信登陆状态
                                SharedPreferencesHelper.getInstance().putBoolean(
                                        "isImLogin", true);
                                // Cleared only after everything above is done, so an IM error
                                // leaves it true and the polling timer retries later.
                                imLoginPending = false;
                                if (onLoginDataListener != null) {
                                    onLoginDataListener.onLoginFinished();
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            // The pending flag is left as it is, so the next timer tick or
                            // retryImLogin can try again.
                            imLoggingIn = false;
                            if (onLoginDataListener != null) {
                                onLoginDataListener.onLoginResult(true, null);
                            }
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
            // Marked as running only after login2 has been called.
            imLoggingIn = true;
        } else {
            if (onLoginDataListener != null) {
                onLoginDataListener.onLoginResult(true, null);
            }
        }
    }

    /**
     * 提交商品信息
     *
     * @param isUpdate  是否更新数据库中已有的记录
     */
    public void submitCommodity(Commodity commodity, boolean isUpdate) {
        // A null commodity is the normal end of the upload queue, when loadPendingCommodity finds
        // nothing more to send.
        if (commodity == null || destroyed) {
            return;
        }
        // isEditMode is true only when the commodity has no commodityId yet.
        commodity.isEditMode = StringHelper.isEmpty(commodity.commodityId);
        // Status 0 with zero progress puts the commodity back in the queue; a record passed back
        // in after a failure starts again from the beginning.
        commodity.status = 0;
        commodity.progress = 0;
        commodity.isPictureError = false;
        if (commodityDbHelper == null) {
            commodityDbHelper = new SubmitCommodityDBHelper(AppApplication.getContext());
        }
        if (!isUpdate) {
            commodityDbHelper.insertCommodity(commodity);
        } else {
            commodityDbHelper.updateCommodity(commodity);
        }
        // Tells listeners that the stored commodity list changed before any upload has started.
        UpdateCommodityData updateCommodityData = new UpdateCommodityData();
        EventBus.getDefault().post(updateCommodityData);
        // Only one upload runs at a time. If another is running, this commodity just waits in the
        // database at status 0 until a finished or timed-out upload calls loadPendingCommodity and
        // picks it up.
        if (!uploading) {
            if (uploadCommodityInfoHelper == null) {
                uploadCommodityInfoHelper = new UploadCommodityInfoHelper();
            }
            // Set again on every start because the timeout path clears it to ignore late results
            // from an abandoned upload.
            uploadCommodityInfoHelper.setListener(uploadCommodityListener);
            uploading = true;
            // Started before the upload, so the 180-second limit covers the whole upload from this
            // point.
            resetUploadTimeout();
            commodity.status = 1;
            uploadCommodityInfoHelper.startUpload(commodity, commodity.uploadCommodityPicList);
            // Saves status 1 so the stored record shows the upload as running.
            commodityDbHelper.updateCommodity(commodity);
        }
    }

    /**
     * Whatever SubmitCommodityDBHelper returns here is passed straight back into submitCommodity
     * with isUpdate true; null ends the queue.
     */
    private Commodity loadPendingCommodity() {
        return commodityDbHelper.getPendingCommodity();
    }

    /**
     * Builds the 180-second timer on first use and restarts it afterwards, so every upload gets a
     * fresh full 180 seconds.
     */
    private void resetUploadTimeout() {
        if (uploadTimeoutTimer == null) {
            uploadTimeoutTimer = new CountDownTimer(180 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Acts only if the upload has not finished yet; onUploadFinished clears
                    // uploading and cancels this timer.
                    if (uploading) {
                        uploading = false;
                        // Detaching the listener first means a result that arrives after the
                        // timeout is never delivered, so the same record cannot be finished twice.
                        uploadCommodityInfoHelper.setListener(null);
                        final Commodity commodity = uploadCommodityInfoHelper.getCommodity();
                        // Marked as failed with its current progress kept, and the event is a
                        // final failure, not a progress update.
                        commodity.status = 2;
                        CommitCommodityStatusEvent statusEvent = new CommitCommodityStatusEvent();
                        statusEvent.isUpdateProgress = false;
                        statusEvent.commodity = commodity;
                        statusEvent.isSuccess = false;
                        statusEvent.progress = commodity.progress;
                        EventBus.getDefault().post(statusEvent);
                        commodityDbHelper.updateCommodity(commodity);
                        // Goes on with the next queued commodity, so one stuck upload does not
                        // block the rest.
                        submitCommodity(loadPendingCommodity(), true);
                    }
                }
            };
            uploadTimeoutTimer.start();
        } else {
            uploadTimeoutTimer.cancel();
            uploadTimeoutTimer.start();
        }
    }

    /**
     * Receives results from UploadCommodityInfoHelper; each finished upload leads straight into
     * the next queued one.
     */
    UploadCommodityInfoHelper.OnUploadCommodityListener uploadCommodityListener = new UploadCommodityInfoHelper.OnUploadCommodityListener() {
        @Override
        public void onUploadFinished(boolean isSuccess, Commodity commodity) {
            uploading = false;
            // Status 4 is kept as it is; any other status becomes 3 on success or 2 on failure,
            // and progress becomes 100 or 0.
            if (commodity.status != 4) {
                commodity.status = isSuccess ? 3 : 2;
            }
            commodity.progress = isSuccess ? 100 : 0;
            CommitCommodityStatusEvent statusEvent = new CommitCommodityStatusEvent();
            statusEvent.commodity = commodity;
            statusEvent.isSuccess = isSuccess;
            statusEvent.progress = commodity.progress;
            EventBus.getDefault().post(statusEvent);
            // Stops the timeout so it cannot mark this finished upload as failed later.
            if (uploadTimeoutTimer != null) {
                uploadTimeoutTimer.cancel();
            }
            if (isSuccess) {
                // A successful commodity is deleted from the database; a failed one is saved with
                // status 2 and a notification is shown.
                commodityDbHelper.deleteById(commodity.commodityId);//上传成功后，会删除数据库的商品
            } else {
                commodityDbHelper.updateCommodity(commodity);
                showUploadFailNotification();
            }
            // Runs in both cases and ends the queue when nothing is pending.
            submitCommodity(loadPendingCommodity(), true);
        }

        @Override
        public void onProgress(int progress, Commodity commodity) {
            CommitCommodityStatusEvent statusEvent = new CommitCommodityStatusEvent();
            statusEvent.commodity = commodity;
            statusEvent.isUpdateProgress = true;
            statusEvent.progress = progress;
            EventBus.getDefault().post(statusEvent);
            if (commodityDbHelper != null) {
                commodity.progress = progress;
                commodityDbHelper.updateCommodity(commodity);
            }
        }
    };

    private void showUploadFailNotification() {
        // Picks the white icon on API level 20 and above and the red icon below that.
        int icon = Build.VERSION.SDK_INT > 19
                ? R.drawable.ic_notification_white : R.drawable.ic_notification_red;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                AppApplication.getContext()).setSmallIcon(
                icon).setWhen(System.currentTimeMillis()).setAutoCancel(true);
        builder.setContentTitle("商品发布失败");
        builder.setContentText("你有一个商品未发布成功，请点击查看");
        Intent intent = new Intent(AppApplication.getContext(), CommodityManageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same random value is used as the request code and the notification id, so each
        // failure adds its own notification with its own one-shot intent instead of replacing the
        // last one.
        int uniqueSeed = new Random().nextInt();
        builder.setContentIntent(PendingIntent.getActivity(
                AppApplication.getContext(), uniqueSeed, intent,
                PendingIntent.FLAG_ONE_SHOT));
        Notification notification = builder.build();
        notificationManager.notify(uniqueSeed, notification);
    }

    /**
     * phone and password are sent in the request, while phoneNumber and accountPassword are only
     * kept in fields and written to preferences once the login succeeds. The progress dialog shown
     * here is closed on every failure path; the result arrives through loginAccountListener.
     */
    public void login(Context context, String phone, String password,
                      final String phoneNumber, String accountPassword) {
        ProgressDialogHelper.showResourceDialog(context, R.string.on_login, false);
        this.phoneNumber = phoneNumber;
        this.password = accountPassword;
        if (loginAccountController == null) {
            // Created once and reused; later calls only replace its LoginParam.
            loginAccountController = new LoginAccountController(loginAccountListener);
        }
        LoginParam loginParam = new LoginParam(phone, password);
        // The request also carries this device's UUID from DeviceUuidFactory.
        loginParam.devId = new DeviceUuidFactory(context).getDeviceUuid();
        loginAccountController.setLoginParam(loginParam);
        loginAccountController.execute();
    }

    private UiDisplayListener<LoginAccountModel> loginAccountListener = new UiDisplayListener<LoginAccountModel>() {
        @Override
        public void onError(boolean isNetWorkError, RetrofitError retrofitError) {
            ProgressDialogHelper.dismissCurrent();
            // Checks run from weakest to strongest, and a later check overrides an earlier one:
            // the default message, then the network message, then a 401 status. A network error
            // whose response has status 401 therefore shows the account or password message.
            String errorMsg = getString(R.string.login_fail);
            if (isNetWorkError) {
                errorMsg = getString(R.string.network_not_available);
            }
            if (retrofitError != null && retrofitError.getResponse() != null
                    && retrofitError.getResponse().getStatus() == 401) {
                errorMsg = getString(R.string.tip_account_password_error);
            }
            ToastHelper.showBriefToast(AppApplication.getContext(), errorMsg);
            if (onLoginDataListener != null) {
                onLoginDataListener.onLoginResult(false, null);
            }
        }

        @Override
        public void onDataLoaded(LoginAccountModel data) {
            onLoginResult(data);
        }

        // Only a successful reply that carries info stores the profile and goes on to the IM
        // login; other replies close the dialog and report false to the listener.
        public void onLoginResult(LoginAccountModel data) {
            if (data != null && data.success) {
                if (data.info != null) {
                    // Each profile field is stored, or an empty string when it is blank, so values
                    // from an earlier account are overwritten and not left behind.
                    if (StringHelper.isNotEmpty(data.info.permission)) {
                        SharedPreferencesHelper.getInstance().putString(
                                "permission", data.info.permission);
                    } else {
                        SharedPreferencesHelper.getInstance().putString(
                                "permission", "");
                    }
                    // 绑定手机状态的保存
                    SharedPreferencesHelper.getInstance().putString(
                            "bindPhoneNumber", phoneNumber);
                    if (StringHelper.isNotEmpty(data.info.status)) {
                        SharedPreferencesHelper.getInstance().putString(
                                "userStatus", data.info.status);
                    } else {
                        SharedPreferencesHelper.getInstance().putString(
                                "userStatus", "");
                    }
                    if (StringHelper.isNotEmpty(data.info.huanXiImId)) {
                        SharedPreferencesHelper.getInstance().putString(
                                "userHuanXinImId", data.info.huanXiImId);
                        // The IM password is derived, not sent: an MD5 of the IM id plus a fixed
                        // suffix, hashed with MD5 again together with appCode when appCode is
                        // present. For id "u1" and appCode "A" it is MD5(MD5("u1" + suffix) +
                        // "A").
                        String pwd = MD5Encryption.encrypt(data.info.huanXiImId + "YOUR_PASSWORD_SALT");
                        if (StringHelper.isNotEmpty(data.info.appCode)) {
                            pwd = MD5Encryption.encrypt(pwd + data.info.appCode);
                        }
                        SharedPreferencesHelper.getInstance().putString(
                                "userHuanXinImPwd", pwd);
                    } else {
                        // Blank IM credentials are stored as empty strings, which makes the
                        // loginIM call below report failure without trying to log in.
                        SharedPreferencesHelper.getInstance().putString(
                                "userHuanXinImId", "");
                        SharedPreferencesHelper.getInstance().putString(
                                "userHuanXinImPwd", "");
                    }

                    if (StringHelper.isNotEmpty(data.info.logo)) {
                        SharedPreferencesHelper.getInstance().putString(
                                "userHead", data.info.logo);
                    } else {
                        SharedPreferencesHelper.getInstance().putString(
                                "userHead", "");
                    }
                    if (StringHelper.isNotEmpty(data.info.name)) {
                        SharedPreferencesHelper.getInstance().putString(
                                "userName", data.info.name);
                    } else {
                        SharedPreferencesHelper.getInstance().putString(
                                "userName", "");
                    }
                    if (StringHelper.isNotEmpty(data.info.nickname)) {
                        SharedPreferencesHelper.getInstance().putString(
                                "userNikeName", data.info.nickname);
                    } else {
                        SharedPreferencesHelper.getInstance().putString(
                                "userNikeName", "");
                    }
                    if (StringHelper.isNotEmpty(data.info.phone)) {
                        SharedPreferencesHelper.getInstance().putString(
                                "bindPhoneNumber", data.info.phone);
                    } else {
                        SharedPreferencesHelper.getInstance().putString(
                                "bindPhoneNumber", "");
                    }

                    if (StringHelper.isNotEmpty(data.info.shopId)) {
                        SharedPreferencesHelper.getInstance().putString(
                                "userShopId", data.info.shopId);
                    } else {
                        SharedPreferencesHelper.getInstance().putString(
                                "userShopId", "");
                    }
                    if (StringHelper.isNotEmpty(data.info.shopMId)) {
                        SharedPreferencesHelper.getInstance().putString(
                                "userShopMid", data.info.shopMId);
                    } else {
                        SharedPreferencesHelper.getInstance().putString(
                                "userShopMid", "");
                    }

                    if (StringHelper.isNotEmpty(data.info.jsessionid)) {
                        SharedPreferencesHelper.getInstance().putString(
                                "token", data.info.jsessionid);
                    } else {
                        SharedPreferencesHelper.getInstance().putString(
                                "token", "");
                    }
                    if (StringHelper.isNotEmpty(data.info.userId)) {
                        SharedPreferencesHelper.getInstance().putString(
                                "userId", data.info.userId);
                    } else {
                        SharedPreferencesHelper.getInstance().putString(
                                "userId", "");
                    }

                    SharedPreferencesHelper.getInstance().putString(
                            "userPwd", password);
                    if (StringHelper.isNotEmpty(data.info.currentId)) {
                        // currentId must be a decimal integer string; Integer.parseInt throws on
                        // anything else, and a blank value stores role 0.
                        SharedPreferencesHelper.getInstance().putInt(
                                "userChooseRole",
                                Integer.parseInt(data.info.currentId));
                    } else {
                        SharedPreferencesHelper.getInstance().putInt(
                                "userChooseRole", 0);
                    }
                    if (data.info.identityType != null && data.info.identityType.size() > 0) {
                        SharedPreferencesHelper.getInstance().putStringList(
                                "userRoles", data.info.identityType);
                    } else {
                        SharedPreferencesHelper.getInstance().putStringList(
                                "userRoles", new ArrayList<>());
                    }
                    SharedPreferencesHelper.getInstance().putString(
                            "accountStatus", data.info.status);
                    // The pending flag must be set before loginIM, because its success callback
                    // does nothing unless the flag is set.
                    setImLoginPending(true);
                    loginIM();
                } else {
                    ProgressDialogHelper.dismissCurrent();
                    String failMsg = getString(R.string.login_fail);
                    // Shows the server's message when there is one, otherwise the default
                    // login-failure text.
                    if (StringHelper.isNotEmpty(data.message)) {
                        failMsg = data.message;
                    }
                    ToastHelper.showToastText(AppApplication.getContext(), failMsg);
                    if (onLoginDataListener != null) {
                        onLoginDataListener.onLoginResult(false, data);
                    }
                }
            } else {
                // A null or unsuccessful reply shows no toast; the listener gets false together
                // with whatever reply arrived, possibly null.
                ProgressDialogHelper.dismissCurrent();
                if (onLoginDataListener != null) {
                    onLoginDataListener.onLoginResult(false, data);
                }
            }
        }
    };
}
