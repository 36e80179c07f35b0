/*
 * A response whose result.data holds four badge counts; any count not set stays 0.
 */
package com.ixvonor.cmssellers.model;

/**
 * The counts of new items shown as badges on the home screen.
 */
public class ActiveFlagModel extends V2BaseModel {

    public ActiveFlagResult result;

    public static class ActiveFlagResult {
        public ActiveFlagData data;
    }

    public static class ActiveFlagData {
        /** 待处理订单数 */
        public int untreatedCount;
        public int newCommodityCount;
        public int newCouponCount;
        public int newTaskCount;
    }
}
