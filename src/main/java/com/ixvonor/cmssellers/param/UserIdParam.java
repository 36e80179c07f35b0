package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * A user id.
 */
public class UserIdParam {

    public String userId;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
