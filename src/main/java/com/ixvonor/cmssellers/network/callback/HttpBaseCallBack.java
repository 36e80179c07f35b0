/*
 * Base Retrofit callback shared by the controllers: it logs each response URL and body, and on a
 * DefaultBaseModel carrying the conflict code it ends the session and opens the login screen.
 * Subclasses call super.success before handing the model to their own listener, so this check runs
 * first on each response. super.failure only logs the URL and stack trace.
 */
package com.ixvonor.cmssellers.network.callback;

import android.content.Intent;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.LoginActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 公用基本 接口回调类
 *
 * @param <T>
 */
public class HttpBaseCallBack<T> implements Callback<T> {
    protected String TAG = HttpBaseCallBack.class.getSimpleName();

    @Override
    public void success(T t, Response response) {
        LogUtils.d(TAG, "success--> url = " + response.getUrl());
        if (t instanceof DefaultBaseModel) {
            LogUtils.d(TAG, "HttpBaseCallBack --> data = " + ((DefaultBaseModel) t).toJson());

            // "-1": the account was logged in elsewhere
            if ("-1".equals(((DefaultBaseModel) t).code)
                    && !HomeActivity.isLoggingOut) {
                // This runs only while HomeActivity.isLoggingOut is false. The order is: broadcast
                // the logout action, clear the stored token that BaseHttpController.getToken
                // reads, then open LoginActivity with the conflict message.
                AppApplication.getContext().sendBroadcast(new Intent("com.cmssellers.logout"));
                SharedPreferencesHelper.getInstance().putString("token", "");
                Intent intent = new Intent(AppApplication.getContext(), LoginActivity.class);
                // NEW_TASK is needed because the start comes from the application context rather
                // than an activity. CLEAR_TOP finishes any activities above an existing
                // LoginActivity in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("message", AppApplication.getContext().getString(R.string.login_conflict));
                AppApplication.getContext().getApplicationContext()
                        .startActivity(intent);
            }
        } else if (t instanceof V2BaseModel) {
            LogUtils.d(TAG,
                    "HttpBaseCallBack --> data = " + ((V2BaseModel) t).toJson());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        LogUtils.e(TAG, "failure--> url = " + error.getUrl());
        error.printStackTrace();
    }
}
