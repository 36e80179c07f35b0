/*
 * Holds a shipment's company id, tracking number and session id, and turns them into JSON with
 * Gson.
 */
package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 物流详情页
 */
public class ExpressDetailParam {
    public String expressOrderInfoId;//物流公司id
    public String orderNum;//物流单号
    public String jsessionid;
    public String toJson(){
        return new Gson().toJson(this);
    }
}
