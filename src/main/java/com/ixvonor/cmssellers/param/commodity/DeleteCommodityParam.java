/*
 * Holds a commodity id and jsessionid, which Gson serializes to a JSON string.
 */
package com.ixvonor.cmssellers.param.commodity;

import com.google.gson.Gson;

public class DeleteCommodityParam {
    public String commodityId;
    public String jsessionid;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
