/*
 * Holds the response for one commodity's activity sign-up: result.data gives the ids, activity
 * price, inventory and time window, plus a list of spec columns.
 */
package com.ixvonor.cmssellers.model;

import java.util.ArrayList;

/**
 * 活动报名表
 *
 */
public class ShopComJoinModel extends V2BaseModel {
    public Result result;

    public class Result {
        public JoinDetail data;
    }
    /**
     * Like Result and Spec, this is an inner class, so creating it directly needs an enclosing
     * ShopComJoinModel instance.
     */
    public class JoinDetail {
        public String activityId;
        public String roundId;
        public String commodityId;
        public String commoditySpecId;
        public String activityPrice;
        public String inventory;
        public String startAt;
        public String endAt;
        public ArrayList<Spec> columnList;
    }
    public class Spec {
        public String columnId;
        public String columnName;
        public String columnValue;
    }
}
