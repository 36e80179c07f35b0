/*
 * Turns a session id and a list of commodity ids into a JSON request body with Gson.
 */
package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

import java.util.ArrayList;

public class LiveAddressParam{
    public String jsessionid;
    public ArrayList<String> commodityIds;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
