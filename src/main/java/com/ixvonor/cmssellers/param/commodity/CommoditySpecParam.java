/*
 * Holds a category id and jsessionid, which Gson serializes to a JSON string.
 */
package com.ixvonor.cmssellers.param.commodity;

import com.google.gson.Gson;

public class CommoditySpecParam {
    public String categoryId;
    public String jsessionid;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
