/*
 * One tracking entry with a context text and a time string; it is Serializable and can be
 * converted to JSON with Gson.
 */
package com.ixvonor.cmssellers.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 物流信息
 */
public class ExpressInfo implements Serializable {

    public String context;
    public String ftime;

    public String toJson() {
        return new Gson().toJson(this);
    }

}
