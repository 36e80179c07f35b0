package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 拒绝退款: the refund and the reason.
 */
public class RefuseRefundParam {

    public String refundDetailId;
    public String reason;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
