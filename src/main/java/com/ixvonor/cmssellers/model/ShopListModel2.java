/*
 * Holds a response whose result lists shops, each reduced to an id and a name, with no parcel
 * logic.
 */
package com.ixvonor.cmssellers.model;

import java.util.ArrayList;

/**
 * 商场列表
 *
 */
public class ShopListModel2 extends V2BaseModel {
    public ShopList result;

    public static class ShopList {
        public ArrayList<Shop> data;
    }
    public static class Shop {
        public String shopId;
        public String shopName;
    }
}
