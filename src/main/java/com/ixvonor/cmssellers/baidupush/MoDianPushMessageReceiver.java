/*
 * Receives callbacks from the Baidu push service and mostly logs them. A successful bind stores a
 * bound flag through PushUtils, and any non-empty channel id goes to bindPushId, which creates one
 * UpdatePushIdController per receiver instance on first use and hands it a PushParam carrying that
 * id. Unbind stores the unbound flag on success and detaches the controller's listener.
 * Pass-through messages and clicked notifications parse custom content the same way: the JSON keys
 * type, code and url are copied into the public fields and passed to a new PushData. Tag callbacks
 * only log.
 */
package com.ixvonor.cmssellers.baidupush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.ixvonor.cmssellers.bean.PushData;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.UpdatePushIdController;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.PushParam;
import com.ixvonor.cmssellers.utils.StringHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class MoDianPushMessageReceiver extends PushMessageReceiver {
    public static final String TAG = MoDianPushMessageReceiver.class.getSimpleName();
    /**
     * Stays null until the first bindPushId call, then is reused by later binds on the same
     * instance, which is why onUnbind null-checks it.
     */
    private UpdatePushIdController pushIdController;
    /**
     * These three fields hold values from the last parsed custom content. A key that is absent or
     * JSON null leaves the earlier value in place, so values can carry over from one message to
     * the next on the same instance.
     */
    public String code;
    public String type;
    public String url;

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        // Only error code 0 stores the bound flag. The channel id check below does not depend on
        // this result.
        if (errorCode == 0) {
            PushUtils.saveBindFlag(context, true);
        }
        // An empty channel id is not forwarded, so no controller is created for it.
        if(StringHelper.isNotEmpty(channelId)){
            bindPushId(channelId);
        }
    }


    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);

        // Null or empty custom content skips parsing and leaves the fields untouched. Malformed
        // JSON is caught below and only its stack trace is printed.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case keeps the field's old value. For example, {"type":"1"} updates only type.
                if (!customJson.isNull("type")) {
                    type = customJson.getString("type");
                }
                if (!customJson.isNull("code")) {
                    code = customJson.getString("code");
                }
                if (!customJson.isNull("url")) {
                    url = customJson.getString("url");
                }
                // Receives the three current field values, including any left over from an earlier
                // message. The created object is not kept here.
                new PushData(type,code,url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notifications that arrive are ignored; only a click triggers parsing.
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);
        // Uses the same parsing as onMessage, so a click and a pass-through message with the same
        // custom content set the same fields.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("type")) {
                    type = customJson.getString("type");
                }
                if (!customJson.isNull("code")) {
                    code = customJson.getString("code");
                }
                if (!customJson.isNull("url")) {
                    url = customJson.getString("url");
                }
                new PushData(type,code,url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tag results are only logged; nothing is stored or retried.
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }


    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // Only a successful unbind stores the unbound flag.
        if (errorCode == 0) {
            PushUtils.saveBindFlag(context, false);
        }
        // Null-checked because the controller exists only after a bind has forwarded a channel id.
        // The controller object itself is not discarded, so a later bind reuses it.
        if(pushIdController != null){
            pushIdController.setListener(null);
        }
    }

    //接口请求回调
    private UiDisplayListener<DefaultBaseModel> pushIdListener = new UiDisplayListener<DefaultBaseModel>() {

        // Both outcomes of the push-id request are ignored; the receiver keeps no result or error
        // state.
        @Override
        public void onDataLoaded(DefaultBaseModel data) {
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {

        }
    };

    private void bindPushId(String id){
        if(pushIdController == null){
            pushIdController = new UpdatePushIdController(pushIdListener);
        }
        // A fresh PushParam carrying only the push id is built for each call.
        PushParam pushParam = new PushParam();
        pushParam.pushId = id;
        pushIdController.setPushParam(pushParam);
    }


}
