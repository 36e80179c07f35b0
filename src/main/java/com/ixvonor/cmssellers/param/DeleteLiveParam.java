/*
 * Holds a live id and session id and turns them into a JSON body with Gson.
 */
package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

public class DeleteLiveParam {
    public String liveId;
    public String jsessionid;

    public String toJson(){
        return new Gson().toJson(this);
    }

}
