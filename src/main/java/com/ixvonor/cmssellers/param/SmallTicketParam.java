package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 小票: the order number and its ticket pictures joined into one string.
 */
public class SmallTicketParam {

    public String orderNo;
    public String ticketPicList;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
