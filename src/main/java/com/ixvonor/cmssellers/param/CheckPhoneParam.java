package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * A phone number to check or to send a code to; identity 1 导购, 2 买家.
 */
public class CheckPhoneParam {

    public String phone;
    public String identity;

    public CheckPhoneParam(String phone) {
        this.phone = phone;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
