/*
 * Carries msgId and an integer msgStatus, and toJson writes both fields as a JSON object under
 * those names.
 */
package com.ixvonor.cmssellers.im.param;

import com.google.gson.Gson;

/**
 * Sets the status of one system message: -1 deletes it, 0 restores it.
 */
public class DeleteSystemMessageParam {

    public String msgId;
    public int msgStatus;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
