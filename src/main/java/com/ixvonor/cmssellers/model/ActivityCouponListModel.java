/*
 * A response whose result holds one page of activity entries in data, with the paging information
 * in page.
 */
package com.ixvonor.cmssellers.model;

import com.ixvonor.cmssellers.bean.BaseInfo;

import java.util.ArrayList;

/**
 * 活动报名的优惠券/商品列表, paged.
 */
public class ActivityCouponListModel extends V2BaseModel {

    public ActivityCouponListResult result;

    public static class ActivityCouponListResult {
        public ArrayList<ActivityCouponData> data;
        /**
         * The paging information for the list in data.
         */
        public BaseInfo page;
    }

    public static class ActivityCouponData {
        public String activityGoodsId;
        public String goodsId;
        public String picUrl;
        public String title;
        /** 审核状态 */
        public String checkStatus;
    }
}
