/*
 * Plain holder for a list of brands, each with a selection flag; it has no Parcel support.
 */
package com.ixvonor.cmssellers.model;

import java.util.ArrayList;

public class BrandListModel extends V2BaseModel {
    public BrandList result;


    public static class BrandList {
        public ArrayList<Brand> data;

    }

    public static class Brand {
        public String brandId;
        public String brandName;
        public boolean isCheck; //自定义选择标志
    }
}
