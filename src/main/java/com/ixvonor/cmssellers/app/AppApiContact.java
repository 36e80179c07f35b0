/*
 * URL format strings for commodity, shop and preferential-payment pages; each takes one positional
 * argument that String.format fills in at %1$s.
 */
package com.ixvonor.cmssellers.app;

public class AppApiContact {

    public static String baseUrl = "https://appv8.shopguide.example/app";

    public static String commodityDetailUrlFormat = baseUrl + "/v5_7/CommodityDetail/index.htm?id=%1$s";

    public static String shopDetailUrlFormat = "http://h5.a.shopapp.example/html/shopguide/buyer_shop_detail/index.html?index=%1$s";

    //优惠买单
    public static String preferentialPaymentUrlFormat = baseUrl +"/preferentialPayment/index.htm?grouponId=%1$s";
}
