/*
 * Adapts the shared IM helper to this app. It supplies the notification ticker text and the screen
 * a notification opens, leaves contact and blacklist sync empty, creates the app's model, and
 * clears local state after logout. Messages from one fixed sender id are treated as trade notices
 * and open the home screen. All other messages are shown as chat text and open the chat screen.
 * The contacts map is set from outside and set to null on a successful logout.
 */
package com.ixvonor.cmssellers.im.app;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.im.controller.HXSDKHelper;
import com.ixvonor.cmssellers.im.domain.User;
import com.ixvonor.cmssellers.im.model.HXSDKModel;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.im.utils.CommonUtils;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.utils.StringHelper;

import java.util.Map;

public class AppHXSDKHelper extends HXSDKHelper {
    // 好友列表
    private Map<String, User> contacts;

    @Override
    protected void initOptions() {
        super.initOptions();
    }


    @Override
    protected OnMessageNotifyListener getMessageNotifyListener() {
        return new OnMessageNotifyListener() {

            @Override
            public String onNewMessageNotify(EMMessage message) {
                String ticker;
                // The fixed sender gets a fixed ticker with no sender prefix; every other message
                // returns inside the else branch as "name: text".
                if ("rongyiwang-app".equals(message.getFrom())) {
                    ticker = "\u6709\u65b0\u7684\u4ea4\u6613\u4fe1\u606f";
                } else {
                    ticker = CommonUtils.getMessageText(message, appContext);
                    if (message.getType() == EMMessage.Type.TXT) {
                        // 将表情代码替换为[表情]
                        ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                    }
                    boolean isFace = message.getBooleanAttribute("RYFACE", false);
                    boolean isCommodity = message.getBooleanAttribute("commodityInfo", false);
                    // The face flag takes priority over the commodity flag, and either one
                    // replaces the text ticker computed above.
                    if (isFace) {
                        ticker = appContext.getString(R.string.tips_face);
                    } else if (isCommodity) {
                        ticker = appContext.getString(R.string.tips_commodity);
                    }

                    String userName = message.getStringAttribute("nickName", "");
                    // The nickName attribute is preferred; when it is absent or empty, the sender
                    // id is shown instead.
                    return (StringHelper.isNotEmpty(userName) ? userName : message.getFrom()) + ": " + ticker;
                }
                return ticker;
            }

            @Override
            public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public int onSetSmallIcon(EMMessage message) {
                return 0;
            }

            @Override
            public String onSetNotificationTitle(EMMessage message) {
                return null;
            }
        };
    }

    @Override
    protected OnNotificationClickListener getNotificationClickListener() {
        return new OnNotificationClickListener() {

            @Override
            public Intent onNotificationClick(EMMessage message) {
                Intent intent;
                if ("rongyiwang-app".equals(message.getFrom())) {
                    intent = new Intent(appContext, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The home screen receives the sender id and type 1 as extras.
                    intent.putExtra("id", message.getFrom());
                    intent.putExtra("type", 1);
                } else {
                    intent = new Intent(appContext, ChatMessageActivity.class);
                    // Only one-to-one chats pass the sender id and nickName title; for any other
                    // chat type the chat screen opens with no extras.
                    EMMessage.ChatType chatType = message.getChatType();
                    if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                        intent.putExtra("id", message.getFrom());
                        intent.putExtra("title", message.getStringAttribute("nickName", ""));
                    }
                }
                return intent;
            }

        };
    }

    /**
     * Both sync hooks are empty, so no contact or blacklist sync runs from them.
     */
    @Override
    protected void startContactSync() {
    }

    @Override
    protected void startBlacklistSync() {
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected HXSDKModel createModel() {
        return new AppHXSDKModel(appContext);
    }

    public AppHXSDKModel getModel() {
        // The cast relies on hxModel being the object that createModel returns.
        return (AppHXSDKModel) hxModel;
    }

    public void setContacts(Map<String, User> contacts) {
        this.contacts = contacts;
    }


    @Override
    public void logout(final EMCallBack callback) {

        // On success, contacts are cleared and the database closed before the caller hears back.
        // onError is passed on to the caller.
        super.logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                setContacts(null);
                getModel().closeDB();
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

            // Progress is forwarded unchanged, and a null callback is allowed for every event.
            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

}
