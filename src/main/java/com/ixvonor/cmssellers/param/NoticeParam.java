package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 获取店铺公告.
 */
public class NoticeParam {

    public String shopId;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
