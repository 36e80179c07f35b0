/*
 * Holds a response whose result lists JoinInfo entries, each a commodity tied to an activity with
 * its status and picture list.
 */
package com.ixvonor.cmssellers.model;

import java.util.ArrayList;

/**
 * 活动报名表
 *
 */
public class ShopJoinListModel extends V2BaseModel {
    public Result result;

    public class Result {
        public ArrayList<JoinInfo> data;
    }
    public class JoinInfo {
        public int status;
        public String commodityName;
        public String commodityId;
        public String activityId;
        public ArrayList<String> commodityPicList;
    }
}
