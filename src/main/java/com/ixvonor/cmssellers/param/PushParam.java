/*
 * Pairs a push id with the session id and turns them into a JSON body with Gson.
 */
package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

public class PushParam {
    /**
     * 推送id
     */
    public String pushId;


    public String jsessionid;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
