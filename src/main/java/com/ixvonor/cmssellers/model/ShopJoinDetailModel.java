/*
 * Holds the response for one activity's detail: result.data gives its id, name and description.
 */
package com.ixvonor.cmssellers.model;

/**
 * 活动报名表
 *
 */
public class ShopJoinDetailModel extends V2BaseModel {
    public Result result;

    public class Result {
        public JoinDetail data;
    }
    public class JoinDetail {
        public String activityId;
        public String activityName;
        public String description;
    }
}
