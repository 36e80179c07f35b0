/*
 * Holds batch shelving outcomes under the V2 base fields: result wraps data, which carries success
 * and failure totals and one entry per commodity with its id, success flag and failure reason.
 */
package com.ixvonor.cmssellers.model;

import java.util.ArrayList;

public class CommodityBatchShelveModel extends V2BaseModel {
    public CommodityBatchShelveDataList result;

    public static class CommodityBatchShelveDataList {
        public CommodityBatchShelveData data;
    }

    public static class CommodityBatchShelveData {
        public int totalFailCount;
        public int totalSuccessCount;
        public ArrayList<CommodityBatchShelve> commodityOffShellResultList;
    }

    public static class CommodityBatchShelve {
        public String commodityId;
        public boolean success;
        public String failReason;
    }
}
