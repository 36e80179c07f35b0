/*
 * Gives subclasses a toJson method that serializes their instance fields with Gson.
 */
package com.ixvonor.cmssellers.bean;

import com.google.gson.Gson;

public class BaseBean {

    public String toJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }
}
