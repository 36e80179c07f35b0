/*
 * Holds a response whose result lists JoinInfo entries, each a commodity tied to an activity with
 * its pictures, price, status and apply flag.
 */
package com.ixvonor.cmssellers.model;

import java.util.ArrayList;

/**
 * 活动报名表
 *
 */
public class ShopActivityComModel extends V2BaseModel {
    public Result result;

    /**
     * Result and JoinInfo are inner, not static, classes, so building one by hand needs an
     * enclosing model instance.
     */
    public class Result {
        public ArrayList<JoinInfo> data;
    }
    public class JoinInfo {
        public String activityId;
        public String commodityId;
        public String commodityName;
        public ArrayList<String> commodityPicList;
        public String commodityNo;
        public int status;
        public String commodityCurrentPrice;
        public boolean isApply;
    }
}
