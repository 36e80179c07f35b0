/*
 * Event holding avatar, nickname and phone, serializable to JSON.
 */
package com.ixvonor.cmssellers.event;

import com.google.gson.Gson;

/**
 * The user data changed: avatar, nickname or phone.
 */
public class UserInfoEvent {

    public String avatars;
    public String nickName;
    public String phone;

    /**
     * A new Gson instance serializes the public fields on each call.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
