/*
 * Callback pair for a login flow: one signals it finished, the other reports success and the
 * account model.
 */
package com.ixvonor.cmssellers.adapter;

import com.ixvonor.cmssellers.model.LoginAccountModel;

public interface OnLoginDataListener {
    void onLoginFinished();
    void onLoginResult(boolean isSuccess, LoginAccountModel model);
}
