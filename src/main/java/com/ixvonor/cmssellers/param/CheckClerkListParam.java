package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 审核店员: the clerk (saleId) and the status to set (1 通过, 3 不通过).
 */
public class CheckClerkListParam {

    public String saleId;
    public int status;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
