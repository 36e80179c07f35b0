/*
 * Common base for the request controllers. execute checks connectivity and either runs the
 * subclass's doRequest or reports a no-network error. The helpers build UTF-8 JSON request bodies
 * and read the session token. Callbacks report back through the shared listener, which may be null
 * and is checked before each use.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.network.AppNetworkInfo;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import java.io.UnsupportedEncodingException;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 基本的Http访问控制器
 *
 * @param <T>
 */
public abstract class BaseHttpController<T> {

    protected UiDisplayListener<T> listener;

    public BaseHttpController() {

    }

    public BaseHttpController(UiDisplayListener<T> uiDisplayListener){
        this.listener = uiDisplayListener;
    }

    public void setListener(UiDisplayListener<T> listener){
        this.listener = listener;
    }

    protected void execute() {
        // Without a network no request is built and the listener gets onError(true, null). True
        // marks the no-network case; the other error paths in the controllers pass false.
        if (AppNetworkInfo.isNetworkAvailable(AppApplication.getContext())) {
            doRequest();
        } else {
            if (listener != null) {
                listener.onError(true, null);
            }
        }
    }

    protected TypedInput createJsonBody(String param) {
        TypedByteArray jsonBytes = null;
        try {
            // param must not be null, because its length is read first. Java always supports
            // UTF-8, so the null return left by the catch branch is not expected in practice.
            LogUtils.d("BaseHttpController", "getParamInputType --> param length = " + param.length());
            jsonBytes = new TypedByteArray("application/json",
                    param.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonBytes;
    }

    /**
     * json 数组
     *
     * @param params
     * @return
     */
    protected TypedInput createArrayBody(String[] params) {
        // Elements are joined as they are, without quoting, so each must already be JSON text. For
        // example {"1", "{}"} gives [1,{}], and an empty array gives [].
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        for (int i = 0; i < params.length; i++) {
            stringBuffer.append(params[i]);
            if (i < params.length - 1) {
                stringBuffer.append(",");
            }
        }
        String param = String.valueOf(stringBuffer.append("]"));

        TypedByteArray jsonBytes = null;
        try {
            LogUtils.d("BaseHttpController", "getParamInputType --> param length = " + param.length());
            jsonBytes = new TypedByteArray("application/json",
                    param.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonBytes;
    }

    protected String getToken() {
        return SharedPreferencesHelper.getInstance().getString("token");
    }

    protected abstract void doRequest();
}
